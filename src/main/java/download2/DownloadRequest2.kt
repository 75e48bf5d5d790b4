/*
 * Describes one download: a source URL, a destination Uri and tuning options, in a mutable object
 * that can be passed between components as a Parcelable. The file name, minimum callback interval
 * and pass-if-completed flag live in private backing fields behind read-only properties, changed
 * through set methods or their with counterparts, which return this for chaining. write() puts the
 * fields into a Parcel in a fixed order and readFromParcel() reads them back in that same order
 * through the primary constructor, so the two must always change together. equals and hashCode
 * cover the same ten values.
 */
package download2

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import com.dalveren.android.base.common.checker.FileChecker.VerifyInfoSet
import java.io.File

/**
 * The primary constructor is internal, so callers outside the module use the two constructors
 * below; its defaults are the same values the (url, uri) constructor passes explicitly.
 */
class DownloadRequest2 internal constructor(
    val url: String,
    val uri: Uri,
    filename: String? = null,
    var priority: Int = 0,
    var autoCallbackToUIThread: Boolean = true,
    var wifiRequired: Boolean = false,
    var connectionCount: Int = 1,
    minIntervalMillisCallbackProcess: Int = 3000,
    passIfAlreadyCompleted: Boolean = true,
    internal var fileChecker: VerifyInfoSet = VerifyInfoSet()
) :Parcelable{

    constructor(url: String, uri: Uri) : this(url, uri, null, 0, true, false, 1, 3000, true)

    /**
     * Uri.fromFile builds a file-scheme Uri from the path; every other option keeps its default.
     */
    constructor(url: String, file: File) : this(url = url, uri = Uri.fromFile(file))

    /**
     * Headers are not in equals, hashCode, toString or the parcel, so a request read back from a
     * Parcel always has null headers.
     */
    var headers: Map<String, List<String>>? = null

    private var fileName: String? = filename

    val filename: String?
        get() = fileName

    private var minInterval = minIntervalMillisCallbackProcess

    val minIntervalMillisCallbackProcess: Int
        get() = minInterval

    private var passIfAlready = passIfAlreadyCompleted

    val passIfAlreadyCompleted: Boolean
        get() = passIfAlready

    fun setMinIntervalMillisCallbackProcess(minIntervalMillisCallbackProcess: Int) {
        this.minInterval = minIntervalMillisCallbackProcess
    }

    fun setPassIfAlreadyCompleted(passIfAlreadyCompleted: Boolean) {
        this.passIfAlready = passIfAlreadyCompleted
    }


    /**
     * Returns the same instance so calls chain, for example DownloadRequest2(url,
     * file).withFilename("a.bin").withPassIfAlreadyCompleted(false) changes and returns one
     * object.
     */
    fun withPassIfAlreadyCompleted(passIfAlreadyCompleted: Boolean): DownloadRequest2 {
        setPassIfAlreadyCompleted(passIfAlreadyCompleted)
        return this
    }


    fun setFilename(filename: String?) {
        this.fileName = filename
    }

    /**
     * Unlike setFilename this takes only a non-null name; clearing the name needs
     * setFilename(null).
     */
    fun withFilename(filename: String): DownloadRequest2 {
        setFilename(filename)
        return this
    }

    fun withMinIntervalMillisCallbackProcess(minIntervalMillisCallbackProcess: Int): DownloadRequest2 {
        setMinIntervalMillisCallbackProcess(minIntervalMillisCallbackProcess)
        return this
    }

    /**
     * Headers and fileChecker are left out; a missing file name prints as "null".
     */
    override fun toString(): String {
        return "url:$url\nuri:$uri\nfilename:$fileName\npriority:$priority\n" +
                "autoCallbackToUIThread:$autoCallbackToUIThread\nisWifiRequired:$wifiRequired\n" +
                "connectionCount:$connectionCount\n" +
                "minIntervalMillisCallbackProcess:$minIntervalMillisCallbackProcess\npassIfAlreadyCompleted:" +
                "$passIfAlreadyCompleted\n"
    }

    /**
     * Zero declares that the flattened form holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        write(this, out, flags)
    }

    /**
     * Compares the private backing fields directly, the same ten values hashCode combines, so
     * equal requests always hash alike.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DownloadRequest2) return false

        if (url != other.url) return false
        if (uri != other.uri) return false
        if (fileName != other.fileName) return false
        if (priority != other.priority) return false
        if (autoCallbackToUIThread != other.autoCallbackToUIThread) return false
        if (wifiRequired != other.wifiRequired) return false
        if (connectionCount != other.connectionCount) return false
        if (minInterval != other.minInterval) return false
        if (passIfAlready != other.passIfAlready) return false
        if (fileChecker != other.fileChecker) return false

        return true
    }

    /**
     * Each field is folded in by multiplying the running value by 31 and adding the field's hash;
     * booleans add 1 or 0 and a null file name adds 0.
     */
    override fun hashCode(): Int {
        var result = url.hashCode()
        result = 31 * result + uri.hashCode()
        result = 31 * result + (fileName?.hashCode() ?: 0)
        result = 31 * result + priority
        result = 31 * result + (if (autoCallbackToUIThread) 1 else 0)
        result = 31 * result + (if (wifiRequired) 1 else 0)
        result = 31 * result + connectionCount
        result = 31 * result + minInterval
        result = 31 * result + (if (passIfAlready) 1 else 0)
        result = 31 * result + fileChecker.hashCode()
        return result
    }

    companion object {

        /**
         * Field order must mirror write(): url, uri string, file name, priority, two flag bytes,
         * connection count, interval, flag byte, then the checker's own data; a null url string
         * becomes "".
         */
        fun readFromParcel(parcel: Parcel): DownloadRequest2 {
            return DownloadRequest2(
                parcel.readString() ?: "",
                Uri.parse(parcel.readString()) ?: Uri.EMPTY,
                parcel.readString(),
                parcel.readInt(),
                parcel.readByte().toBoolean(),
                parcel.readByte().toBoolean(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readByte().toBoolean(),
                VerifyInfoSet.createFromParcel(parcel)
            )
        }

        /**
         * Any non-zero byte reads as true; toByte below writes only 1 or 0.
         */
        fun Byte.toBoolean() = this != 0.toByte()

        fun Boolean.toByte() = if (this) 1.toByte() else 0.toByte()

        @JvmField
        val CREATOR: Parcelable.Creator<DownloadRequest2> = ParcelCreator()

        /**
         * flags is only forwarded to the checker's writeToParcel; the uri goes out as its string
         * form and is parsed back on read.
         */
        fun write(
            request: DownloadRequest2,
            parcel: Parcel,
            flags: Int
        ) {
            parcel.writeString(request.url)
            parcel.writeString(request.uri.toString())
            parcel.writeString(request.fileName)
            parcel.writeInt(request.priority)
            parcel.writeByte(request.autoCallbackToUIThread.toByte())
            parcel.writeByte(request.wifiRequired.toByte())
            parcel.writeInt(request.connectionCount)
            parcel.writeInt(request.minInterval)
            parcel.writeByte(request.passIfAlready.toByte())
            request.fileChecker.writeToParcel(parcel, flags)
        }

        private class ParcelCreator : Parcelable.Creator<DownloadRequest2> {
            override fun createFromParcel(parcel: Parcel) = readFromParcel(parcel)

            /**
             * Returns an array of the requested size filled with nulls.
             */
            override fun newArray(size: Int): Array<DownloadRequest2?> = arrayOfNulls(size)
        }
    }
}
