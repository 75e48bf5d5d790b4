/*
 * Holds an immutable set of DRM scheme data entries, each with a scheme UUID, an optional license
 * URL, a mime type and an optional payload, plus an optional scheme type string. Both classes are
 * Parcelable. Every constructor except the Parcel one sorts the entries with compare(), and equals
 * and hashCode rely on that order. The Parcel constructor keeps the order in which the entries
 * were written. mergeWith concatenates two sets whose scheme types are compatible. The static
 * merge keeps only entries that have data, and prefers the first set's entry for a given UUID.
 */
package media.drm;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import util.Checks;
import util.MediaUtil;

import player.MediaConstants;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;

public final class DrmInitData
    implements Comparator<DrmInitData.SchemeData>, Parcelable {

  public static final class SchemeData implements Parcelable {

    public static final Creator<SchemeData> CREATOR = new Creator<SchemeData>() {
      @Override
      public SchemeData createFromParcel(Parcel in) {
        return new SchemeData(in);
      }

      @Override
      public SchemeData[] newArray(int size) {
        return new SchemeData[size];
      }
    };

    public final UUID uuid;

    @Nullable
    public final String licenseUrl;

    public final String mimeType;

    @Nullable
    public final byte[] data;

    /**
     * 0 means the hash is not yet computed; a hash whose real value is 0 is therefore recomputed
     * on every call.
     */
    public int cachedHashCode;

    public SchemeData(UUID uuid, String mimeType, @Nullable byte[] data) {
      this(uuid, null, mimeType, data);
    }

    /**
     * uuid and mimeType must be non-null, which Checks enforces; licenseUrl and data may be null.
     */
    public SchemeData(UUID uuid, @Nullable String licenseUrl, String mimeType, @Nullable byte[] data) {
      this.uuid = Checks.checkNotNull(uuid);
      this.licenseUrl = licenseUrl;
      this.mimeType = Checks.checkNotNull(mimeType);
      this.data = data;
    }

    /**
     * Reads the fields in the order writeToParcel writes them: the UUID as most then least
     * significant bits, the license URL, the mime type, then the byte array.
     */
    public SchemeData(Parcel in) {
      uuid = new UUID(in.readLong(), in.readLong());
      licenseUrl = in.readString();
      mimeType = MediaUtil.castNonNull(in.readString());
      data = in.createByteArray();
    }

    /**
     * True only when this entry has data, the other has none, and this entry's uuid is nil or
     * equal to the other's uuid.
     */
    public boolean matches(SchemeData other) {
      return hasData() && !other.hasData() && matchesUuid(other.uuid);
    }

    public SchemeData withData(@Nullable byte[] data) {
      return new SchemeData(uuid, licenseUrl, mimeType, data);
    }

    public boolean hasData() {
      return data != null;
    }

    /**
     * An entry whose own uuid is MediaConstants.UUID_NIL matches every uuid.
     */
    public boolean matchesUuid(UUID uuid) {
      return MediaConstants.UUID_NIL.equals(this.uuid) || uuid.equals(this.uuid);
    }

    @Override
    public boolean equals(@Nullable Object obj) {
      if (!(obj instanceof SchemeData)) {
        return false;
      }
      if (obj == this) {
        return true;
      }
      SchemeData other = (SchemeData) obj;
      // Payloads are compared by content, so two entries with equal bytes in separate arrays are
      // equal.
      return MediaUtil.areEqual(licenseUrl, other.licenseUrl)
          && MediaUtil.areEqual(mimeType, other.mimeType)
          && MediaUtil.areEqual(uuid, other.uuid)
          && Arrays.equals(data, other.data);
    }

    @Override
    public int hashCode() {
      // Combines the four fields with a multiplier of 31; a null licenseUrl contributes 0.
      if (cachedHashCode == 0) {
        int result = uuid.hashCode();
        result = 31 * result + (licenseUrl == null ? 0 : licenseUrl.hashCode());
        result = 31 * result + mimeType.hashCode();
        result = 31 * result + Arrays.hashCode(data);
        cachedHashCode = result;
      }
      return cachedHashCode;
    }

    @Override
    public int describeContents() {
      return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
      dest.writeLong(uuid.getMostSignificantBits());
      dest.writeLong(uuid.getLeastSignificantBits());
      dest.writeString(licenseUrl);
      dest.writeString(mimeType);
      dest.writeByteArray(data);
    }

  }

  @Nullable
  public final String schemeType;

  public final SchemeData[] schemeDatas;

  /**
   * Always equals the array length.
   */
  public final int schemeDataCount;

  public int cachedHashCode;

  /**
   * The list constructors skip cloning, because toArray already returns a new array that the
   * in-place sort can reorder freely.
   */
  public DrmInitData(List<SchemeData> schemeDatas) {
    this(null, false, schemeDatas.toArray(new SchemeData[0]));
  }

  public DrmInitData(SchemeData... schemeDatas) {
    this(null, schemeDatas);
  }

  public DrmInitData(@Nullable String schemeType, List<SchemeData> schemeDatas) {
    this(schemeType, false, schemeDatas.toArray(new SchemeData[0]));
  }

  /**
   * Varargs input is cloned, so that sorting does not reorder the caller's array.
   */
  public DrmInitData(@Nullable String schemeType, SchemeData... schemeDatas) {
    this(schemeType, true, schemeDatas);
  }

  public DrmInitData(@Nullable String schemeType, boolean cloneSchemeDatas, SchemeData... schemeDatas) {
    this.schemeType = schemeType;
    if (cloneSchemeDatas) {
      schemeDatas = schemeDatas.clone();
    }
    this.schemeDatas = schemeDatas;
    this.schemeDataCount = schemeDatas.length;
    // Sorting ensures that universal scheme data (i.e. data that applies to all schemes) is matched
    // last. It's also required by the equals and hashCode implementations.
    Arrays.sort(this.schemeDatas, this);
  }

  public DrmInitData(Parcel in) {
    schemeType = in.readString();
    schemeDatas = MediaUtil.castNonNull(in.createTypedArray(SchemeData.CREATOR));
    schemeDataCount = schemeDatas.length;
  }

  /**
   * The index must be in 0..schemeDataCount-1; any other index throws
   * ArrayIndexOutOfBoundsException.
   */
  public SchemeData get(int index) {
    return schemeDatas[index];
  }

  /**
   * The scheme types must be equal or at least one must be null, otherwise checkArgument fails.
   * The result takes whichever type is non-null and keeps duplicate entries from both sides.
   */
  public DrmInitData mergeWith(DrmInitData other) {
    @Nullable String mergedSchemeType = this.schemeType;
    boolean isNullOrEqualSchemeType = this.schemeType == null || other.schemeType == null || TextUtils.equals(this.schemeType, other.schemeType);
    Checks.checkArgument(isNullOrEqualSchemeType);
    if (mergedSchemeType == null) {
      mergedSchemeType = other.schemeType;
    }
    SchemeData[] mergedSchemeDatas = MediaUtil.concatArrays(this.schemeDatas, other.schemeDatas);
    return new DrmInitData(mergedSchemeType, mergedSchemeDatas);
  }

  /**
   * Returns this when the type is unchanged; otherwise the already sorted array is reused without
   * cloning.
   */
  public DrmInitData withSchemeType(@Nullable String schemeType) {
    return MediaUtil.areEqual(this.schemeType, schemeType)
        ? this
        : new DrmInitData(schemeType, false, schemeDatas);
  }

  @Override
  public boolean equals(@Nullable Object obj) {
    if (this == obj) {
      return true;
    }
    if (obj == null || getClass() != obj.getClass()) {
      return false;
    }
    DrmInitData other = (DrmInitData) obj;
    return MediaUtil.areEqual(this.schemeType, other.schemeType)
        && Arrays.equals(this.schemeDatas, other.schemeDatas);
  }

  @Override
  public int hashCode() {
    if (cachedHashCode == 0) {
      int result = (schemeType == null ? 0 : schemeType.hashCode());
      result = 31 * result + Arrays.hashCode(schemeDatas);
      cachedHashCode = result;
    }
    return cachedHashCode;
  }

  /**
   * When first has the nil uuid, the result is 0 if second is also nil and 1 otherwise; in every
   * other case the result comes from UUID.compareTo.
   */
  @Override
  public int compare(SchemeData first, SchemeData second) {
    return MediaConstants.UUID_NIL.equals(first.uuid)
        ? (MediaConstants.UUID_NIL.equals(second.uuid) ? 0 : 1) : first.uuid.compareTo(second.uuid);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(schemeType);
    dest.writeTypedArray(schemeDatas, 0);
  }

  /**
   * Checks only the first limit entries; merge passes the count taken from the first set, so
   * duplicates inside the second set are all kept.
   */
  public static boolean containsUuid(
      ArrayList<SchemeData> schemeDatas, int limit, UUID uuid) {
    for (int i = 0; i < limit; i++) {
      if (schemeDatas.get(i).uuid.equals(uuid)) {
        return true;
      }
    }
    return false;
  }

  /**
   * Returns null when neither input has an entry with data. The scheme type comes from first when
   * it is non-null. For example, first = {A with data, B without data} and second = {A with data,
   * C with data} give {first's A, C}.
   */
  @Nullable
  public static DrmInitData merge(@Nullable DrmInitData first, @Nullable DrmInitData second) {
    ArrayList<SchemeData> mergedSchemeDatas = new ArrayList<>();
    String schemeType = null;
    if (first != null) {
      schemeType = first.schemeType;
      for (SchemeData schemeData : first.schemeDatas) {
        if (schemeData.hasData()) {
          mergedSchemeDatas.add(schemeData);
        }
      }
    }
    if (second != null) {
      if (schemeType == null) {
        schemeType = second.schemeType;
      }
      int firstDataCount = mergedSchemeDatas.size();
      for (SchemeData schemeData : second.schemeDatas) {
        if (schemeData.hasData() && !containsUuid(mergedSchemeDatas, firstDataCount, schemeData.uuid)) {
          mergedSchemeDatas.add(schemeData);
        }
      }
    }
    return mergedSchemeDatas.isEmpty()
        ? null : new DrmInitData(schemeType, mergedSchemeDatas);
  }

  public static final Creator<DrmInitData> CREATOR = new Creator<DrmInitData>() {
    @Override
    public DrmInitData createFromParcel(Parcel in) {
      return new DrmInitData(in);
    }

    @Override
    public DrmInitData[] newArray(int size) {
      return new DrmInitData[size];
    }
  };

}
