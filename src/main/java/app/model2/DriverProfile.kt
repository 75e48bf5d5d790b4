/*
 * Driver profile that Gson reads through its serialized names and Android passes between
 * components as a Parcelable. The parceling is written by hand in writeToParcel and read back
 * positionally in CREATOR. The two must stay in step field by field. A transient data source
 * records whether the instance was built locally or came from the network. markLocal and
 * markNetwork set it, and isNetwork reads it.
 */
package app.model2

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.dalveren.apm.base.gson.toJson
import com.dalveren.foody.driver.login.business.LoginRepository
import com.dalveren.foody.driver.user.model.DataSource

open class DriverProfile(

  @SerializedName("id")
  val id: Long = LoginRepository.getLoginData().userId,

  @SerializedName("work_status")
  var workStatus: Int = 1,

  @SerializedName("employment_status")
  var employmentStatus: Int? = null,
  /**
   * 司机处罚信息
   */
  @SerializedName("restriction")
  var restriction: Restriction? = null,

  /**
   * 上次变更司机状态的原因
   */
  @SerializedName("employment_status_remark_type")
  var employmentStatusRemarkType: Int = 102,

  /**
   * 上次变更司机状态文案
   */
  @SerializedName("employment_status_remark_text")
  var employmentStatusRemarkText: String? = null,

  /**
   * 申请人的 id
   */
  @SerializedName("applicant_id")
  var applicantId: String? = null,

  /**
   * 自动抢单是否开启
   * 1：开启
   * 2：关闭
   */
  @SerializedName("auto_take_enabled")
  var autoTakeEnabled: Int = 2,

  /**
   * 数据来源：本地构建/网络
   */
  @Transient
  var dataSource: DataSource = DataSource.LOCAL,
) : Parcelable {

  /**
   * mark data source as local
   */
  fun markLocal(): DriverProfile {
    // Returns the same instance so the call can be chained after construction or parsing.
    this.dataSource = DataSource.LOCAL
    return this
  }

  /**
   * mark data source as network
   */
  fun markNetwork(): DriverProfile {
    this.dataSource = DataSource.NETWORK
    return this
  }

  fun isNetwork(): Boolean {
    return DataSource.NETWORK == this.dataSource
  }

  override fun toString(): String {
    // Serialises through Gson, so the transient data source is left out of the text.
    return toJson()
  }

  override fun describeContents(): Int {
    return 0
  }

  /**
   * Each nullable field is preceded by a 0/1 presence flag; createFromParcel must read fields in
   * exactly this order, so any change here needs the matching change there.
   */
  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeLong(id)
    parcel.writeInt(workStatus)
    if (null == employmentStatus) {
      parcel.writeInt(0)
    } else {
      parcel.writeInt(1)
      parcel.writeInt(employmentStatus!!)
    }

    if (null == restriction) {
      parcel.writeInt(0)
    } else {
      parcel.writeInt(1)
      restriction!!.writeToParcel(parcel, flags)
    }

    parcel.writeInt(employmentStatusRemarkType)
    parcel.writeString(employmentStatusRemarkText)
    parcel.writeString(applicantId)
    parcel.writeInt(autoTakeEnabled)
    // The data source is skipped by Gson because it is transient, but it survives parceling as its
    // enum name.
    parcel.writeString(dataSource.name)
  }

  companion object CREATOR : Parcelable.Creator<DriverProfile> {
    override fun createFromParcel(parcel: Parcel): DriverProfile {
      // Arguments are positional and follow the write order: id, work status, flagged employment
      // status, flagged restriction, remark type, remark text, applicant id, auto-take flag, then
      // data source name.
      return DriverProfile(
        parcel.readLong(),
        parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readInt().takeIf { it != 0 }?.let {
          Restriction.CREATOR.createFromParcel(parcel)
        },
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt(),
        DataSource.valueOf(parcel.readString()!!),
      )
    }

    override fun newArray(size: Int): Array<DriverProfile?> {
      return arrayOfNulls(size)
    }
  }

}
