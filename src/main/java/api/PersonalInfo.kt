/*
 * Personal details exchanged as supplement_info, read from ContractDetail and sent in
 * UpdateContractRequest.
 */
package api

class PersonalInfo {
    @com.google.gson.annotations.SerializedName("full_name")
    var fullName: String = ""

    @com.google.gson.annotations.SerializedName("email")
    var email: String = ""

    @com.google.gson.annotations.SerializedName("phone_number")
    var phoneNumber: String = ""

    /**
     * Text fields default to empty strings and ids to 0, so a key missing from the JSON leaves
     * these values instead of null.
     */
    @com.google.gson.annotations.SerializedName("national_id_card_number")
    var nationalIdCardNumber: String = ""

    @com.google.gson.annotations.SerializedName("permanent_address")
    var permanentAddress: String = ""

    /**
     * Province and district ids are Long, unlike the Int ids used by the contract types.
     */
    @com.google.gson.annotations.SerializedName("permanent_province_id")
    var permanentProvinceId: Long = 0

    @com.google.gson.annotations.SerializedName("permanent_district_id")
    var permanentDistrictId: Long = 0
}
