/*
 * Holds the trimming state of one video: the chosen range held in TrimVideoParams, two flags, and
 * a seek time error that shifts the range. Each time getter reads the range edges from
 * TrimVideoParams and falls back to 0 when no params are set. The object can travel either as a
 * Parcel or by Java serialization; the Parcel form writes the two flag bytes, then the params,
 * then the error.
 */
package com.dalveren.sz.mediasdk.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalveren.sz.mediasdk.trim.data.TrimVideoParams;

import java.io.Serializable;

public class SSZTrimmerEntity implements Parcelable, Serializable
{
    public TrimVideoParams trimVideoParams;
    public boolean hasTrimmered;
    public boolean libraryTrimmered;
    /**
     * Offset in the same unit as the chosen range; it is subtracted by getEndTime and
     * getSeekErrorStartTime but not by getStartTime.
     */
    public int seekTimeError;
    
    public SSZTrimmerEntity() {
    }
    
    /**
     * Right edge of the chosen range minus seekTimeError; for example, a right edge of 5000 with
     * an error of 120 gives 4880.
     */
    public long getEndTime() {
        if (this.trimVideoParams != null) {
            return this.getTrimVideoParams().getChooseRightTime() - this.seekTimeError;
        }
        return 0L;
    }
    
    /**
     * Left edge shifted by the error; for example, 1000 with an error of 120 gives 880, so the
     * result can drop below zero when the error exceeds the left edge.
     */
    public long getSeekErrorStartTime() {
        if (this.trimVideoParams != null) {
            return this.getTrimVideoParams().getChooseLeftTime() - this.seekTimeError;
        }
        return 0L;
    }
    
    public int getSeekTimeError() {
        return this.seekTimeError;
    }
    
    /**
     * Returns the raw left edge, without the seekTimeError shift that getSeekErrorStartTime
     * applies.
     */
    public long getStartTime() {
        if (this.trimVideoParams != null) {
            return this.getTrimVideoParams().getChooseLeftTime();
        }
        return 0L;
    }
    
    public TrimVideoParams getTrimVideoParams() {
        return this.trimVideoParams;
    }
    
    public boolean isHasTrimmered() {
        return this.hasTrimmered;
    }
    
    public boolean isLibraryTrimmered() {
        return this.libraryTrimmered;
    }
    
    public void setHasTrimmered(final boolean hasTrimmered) {
        this.hasTrimmered = hasTrimmered;
    }
    
    public void setLibraryTrimmered(final boolean libraryTrimmered) {
        this.libraryTrimmered = libraryTrimmered;
    }
    
    public void setSeekTimeError(final int seekTimeError) {
        this.seekTimeError = seekTimeError;
    }
    
    public void setTrimVideoParams(final TrimVideoParams trimVideoParams) {
        this.trimVideoParams = trimVideoParams;
    }
    
    public int describeContents() {
        return 0;
    }
    
    public void writeToParcel(final Parcel parcel, final int n) {
        // Each boolean is written as a single byte of 1 or 0, and the Parcel constructor treats
        // any nonzero byte as true.
        parcel.writeByte((byte)(this.hasTrimmered ? 1 : 0));
        parcel.writeByte((byte)(this.libraryTrimmered ? 1 : 0));
        parcel.writeParcelable(this.trimVideoParams, n);
        parcel.writeInt(this.seekTimeError);
    }
    
    public SSZTrimmerEntity(final Parcel parcel) {
        this.hasTrimmered = (parcel.readByte() != 0);
        this.libraryTrimmered = (parcel.readByte() != 0);
        // The params class loader is supplied so that the nested Parcelable can be resolved while
        // unmarshalling.
        this.trimVideoParams = (TrimVideoParams)parcel.readParcelable(TrimVideoParams.class.getClassLoader());
        this.seekTimeError = parcel.readInt();
    }
    
    public static final Creator<SSZTrimmerEntity> CREATOR = new Creator<SSZTrimmerEntity>() {
        public SSZTrimmerEntity createFromParcel(final Parcel parcel) {
            return new SSZTrimmerEntity(parcel);
        }
        
        public SSZTrimmerEntity[] newArray(final int n) {
            return new SSZTrimmerEntity[n];
        }
    };
}
