package api

/**
 * Every field starts as an empty string or a zero id until parsing fills it.
 */
class PersonalInfo {
    @o9.c("full_name")
    var fullName: String = ""

    @o9.c("email")
    var email: String = ""

    @o9.c("phone_number")
    var phoneNumber: String = ""

    @o9.c("national_id_card_number")
    var nationalIdCardNumber: String = ""

    @o9.c("permanent_address")
    var permanentAddress: String = ""

    @o9.c("permanent_province_id")
    var permanentProvinceId: Long = 0

    @o9.c("permanent_district_id")
    var permanentDistrictId: Long = 0
}
