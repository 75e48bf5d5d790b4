/*
 * Describes a user action by four optional strings, can pass through Parcels, and can act as a
 * filter. isEmpty treats null and "" alike, and matchesFilter builds on it to test whether another
 * info fits this one's non-empty fields. TrackingEvent2 stores one of these and consults isEmpty
 * when formatting itself.
 */
package app.tracking8

import android.os.Parcel
import android.os.Parcelable

class UserBehaviorTrackingInfo( val pageType: String? = "",
                                val pageSection: String? = "",
                                val targetType: String? = "",
                                val operation: String? = ""
) : Parcelable{
    private class UserBehaviorTrackingInfoCreator: Parcelable.Creator<UserBehaviorTrackingInfo> {
       /**
        * Reads the four strings in the order writeToParcel writes them. Nulls survive the round
        * trip, so the "" defaults do not reapply.
        */
       override fun createFromParcel(parcel: Parcel): UserBehaviorTrackingInfo{
            return UserBehaviorTrackingInfo(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<UserBehaviorTrackingInfo?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR : Parcelable.Creator<UserBehaviorTrackingInfo> = UserBehaviorTrackingInfoCreator()
    }

    /**
     * True when all four fields are null or "". matchesFilter relies on it: an empty filter
     * matches any non-empty info and even a null one, because other?.isEmpty() is then null. A
     * filter with pageType "home" rejects null and any info whose pageType differs.
     */
    fun isEmpty() = pageType.isNullOrEmpty()
                 && pageSection.isNullOrEmpty()
                 && targetType.isNullOrEmpty()
                 && operation.isNullOrEmpty()

    // Empty fields match anything; two fully empty infos never match.
    fun matchesFilter(other: UserBehaviorTrackingInfo?) = (this.isEmpty() && other?.isEmpty() == true).not()
                                                                          && (this@UserBehaviorTrackingInfo.pageType.isNullOrEmpty() || other?.pageType == this@UserBehaviorTrackingInfo.pageType)
                                                                          && (this@UserBehaviorTrackingInfo.pageSection.isNullOrEmpty() || other?.pageSection == this@UserBehaviorTrackingInfo.pageSection)
                                                                               && (this@UserBehaviorTrackingInfo.targetType.isNullOrEmpty() || other?.targetType == this@UserBehaviorTrackingInfo.targetType)
                                                                                    && (this@UserBehaviorTrackingInfo.operation.isNullOrEmpty() || other?.operation == this@UserBehaviorTrackingInfo.operation)

    /**
     * Compares all four fields exactly, so null and "" differ here, although isEmpty treats them
     * alike.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UserBehaviorTrackingInfo) return false
        if (pageType != other.pageType) return false
        if (pageSection != other.pageSection) return false
        if (targetType != other.targetType) return false
        if (operation != other.operation) return false
        return true
    }

    /**
     * Hashes the same four fields as equals, with null as 0, so equal infos always produce equal
     * hashes.
     */
    override fun hashCode(): Int {
        var result = pageType?.hashCode() ?: 0
        result = 31 * result + (pageSection?.hashCode() ?: 0)
        result = 31 * result + (targetType?.hashCode() ?: 0)
        result = 31 * result + (operation?.hashCode() ?: 0)
        return result
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
        return "UserBehaviorTrackingInfo(" +
               "pageType=$pageType, " +
               "pageSection=$pageSection, " +
               "targetType=$targetType, " +
               "operation=$operation)"
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(pageType)
        out.writeString(pageSection)
        out.writeString(targetType)
        out.writeString(operation)
    }
}
