/*
 * Holds a login token with its client id, user id, phone, update time and optional expiry, and
 * moves it between Android components through a Parcel. writeToParcel and TobTokenCreator must
 * keep the same field order, because a Parcel carries no field names. expiresAt is preceded by an
 * int flag, so a null expiry survives the round trip. equals and hashCode compare all six fields,
 * while toString leaves out expiresAt.
 */
package app.login.data

import android.os.Parcel
import android.os.Parcelable
import com.dalveren.foody.driver.login.LoginUtils

class TobToken(
    val token: String?,
    val clientId: String?,
    val userId: Long,
    val phone: String,
    val tokenUpdateTimeMs: Long,
    val expiresAt: Long?
) : Parcelable {


    fun getUserIdText() = userId.toString()

    /**
     * Delegates entirely to LoginUtils.isBothBlank, called on token with clientId as its argument.
     */
    val isValid: Boolean
        get() = with(LoginUtils) { token.isBothBlank(clientId) }

    private class TobTokenCreator : Parcelable.Creator<TobToken> {
        override fun createFromParcel(parcel: Parcel): TobToken {
            // Reads in write order: token, clientId, userId, phone, tokenUpdateTimeMs, then the
            // flag and the optional expiry. The !! on phone throws if a null string was read
            // there.
            return TobToken(
                parcel.readString(),
                parcel.readString(),
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readLong(),
                // a leading int flags whether expiresAt was written
                if (parcel.readInt() == 0) null else parcel.readLong()
            )
        }

        override fun newArray(size: Int): Array<TobToken?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Prints each field on its own line; expiresAt is not included.
     */
    override fun toString(): String {
        val sb = StringBuilder().apply {
            append("tob_token[${this@TobToken.token}]").append("\n")
            append("client_id[${this@TobToken.clientId}]").append("\n")
            append("user_id[${this@TobToken.userId}]").append("\n")
            append("phone[").append(this@TobToken.phone).append("]").append("\n")
            append("tob_token_update_ts(Ms)[${this@TobToken.tokenUpdateTimeMs}]").append("\n")
        }
        return sb.toString()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TobToken) return false
        if (this.token != other.token){
            return false
        }
        if (this.clientId != other.clientId){
            return false
        }
        if (this.userId != other.userId){
            return false
        }
        if (this.phone != other.phone){
            return false
        }
        if (this.tokenUpdateTimeMs != other.tokenUpdateTimeMs){
            return false
        }
        if (this.expiresAt != other.expiresAt){
            return false
        }
        return true
    }

    /**
     * Folds the same six fields equals compares with a multiplier of 31; a null field adds 0, so
     * token null and clientId null both leave ret at 0 after two steps.
     */
    override fun hashCode(): Int {
        var ret = 0
        ret = ret * 31 + (this.token?.hashCode() ?: 0)
        ret = ret * 31 + (this.clientId?.hashCode() ?: 0)
        ret = ret * 31 + (this.userId.hashCode())
        ret = ret * 31 + (this.phone.hashCode())
        ret = ret * 31 + (this.tokenUpdateTimeMs.hashCode())
        ret = ret * 31 + (this.expiresAt?.hashCode() ?: 0)
        return ret
    }


    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(token)
        out.writeString(clientId)
        out.writeLong(userId)
        out.writeString(phone)
        out.writeLong(tokenUpdateTimeMs)
        // A non-null expiry writes 1 and then the long, while null writes only 0; createFromParcel
        // reads the long only after a non-zero flag.
        if (expiresAt != null){
            out.writeInt(1)
            out.writeLong(expiresAt)
        }else{
            out.writeInt(0)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TobToken> = TobTokenCreator()
    }
}
