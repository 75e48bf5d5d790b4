/*
 * Holds one upload service's credentials and settings. Gson fills it from JSON, with
 * @SerializedName mapping the keys access_key, secret_key, coveruploaddomain, coverformat,
 * urlformat and s3, and plain getters and setters expose it. For Parcelable, writeToParcel writes
 * all fifteen fields in a fixed order that the Parcel constructor reads back in the same order.
 * CREATOR is the hook Android uses to rebuild instances, including as list elements inside
 * UploadSignatureInfo. @Keep stops shrinking from renaming the class.
 */
package com.dalveren.video.feedvideolibrary.upload.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@Keep
public class SignatureBean implements Serializable, Parcelable
{
	public String serviceid;
	@SerializedName("access_key")
	public String accesskey;
	@SerializedName("secret_key")
	public String secretkey;
	public String token;
	public String domain;
	public String uploaddomain;
	public String bucket;
	public int mode;
	public int slicesize;
	public int androidpoolsize;
	public String covertoken;
	@SerializedName("coveruploaddomain")
	public String coverUploadDomain;//封面上传域名
	@SerializedName("coverformat")
	public String coverFormat;
	@SerializedName("urlformat")
	public String urlFormat;//播放的格式
	/**
	 * Gson leaves this false when the "s3" key is absent.
	 */
	@SerializedName("s3")
	public boolean isStorageProtocolS3;//Boolean true表示使用s3协议，false表示不使用

	public String getAccesskey()
	{
		return this.accesskey;
	}

	public int getAndroidpoolsize()
	{
		return this.androidpoolsize;
	}

	public String getBucket()
	{
		return this.bucket;
	}

	public String getCoverFormat()
	{
		return this.coverFormat;
	}

	public String getCoverUploadDomain()
	{
		return this.coverUploadDomain;
	}

	public String getCovertoken()
	{
		return this.covertoken;
	}

	public String getDomain()
	{
		return this.domain;
	}

	public int getMode()
	{
		return this.mode;
	}

	public String getSecretkey()
	{
		return this.secretkey;
	}

	public String getServiceid()
	{
		return this.serviceid;
	}

	public int getSlicesize()
	{
		return this.slicesize;
	}

	public String getToken()
	{
		return this.token;
	}

	public String getUploaddomain()
	{
		return this.uploaddomain;
	}

	public String getUrlFormat()
	{
		return this.urlFormat;
	}

	public boolean isStorageProtocolS3()
	{
		return this.isStorageProtocolS3;
	}

	public void setAccesskey(String accesskey)
	{
		this.accesskey = accesskey;
	}

	public void setAndroidpoolsize(int androidpoolsize)
	{
		this.androidpoolsize = androidpoolsize;
	}

	public void setBucket(String bucket)
	{
		this.bucket = bucket;
	}

	public void setCoverFormat(String coverFormat)
	{
		this.coverFormat = coverFormat;
	}

	public void setCoverUploadDomain(String coverUploadDomain)
	{
		this.coverUploadDomain = coverUploadDomain;
	}

	public void setCovertoken(String covertoken)
	{
		this.covertoken = covertoken;
	}

	public void setDomain(String domain)
	{
		this.domain = domain;
	}

	public void setMode(int mode)
	{
		this.mode = mode;
	}

	public void setSecretkey(String secretkey)
	{
		this.secretkey = secretkey;
	}

	public void setServiceid(String serviceid)
	{
		this.serviceid = serviceid;
	}

	public void setSlicesize(int slicesize)
	{
		this.slicesize = slicesize;
	}

	public void setStorageProtocolS3(boolean storageProtocolS3)
	{
		this.isStorageProtocolS3 = storageProtocolS3;
	}

	public void setToken(String token)
	{
		this.token = token;
	}

	public void setUploaddomain(String uploaddomain)
	{
		this.uploaddomain = uploaddomain;
	}

	public void setUrlFormat(String urlFormat)
	{
		this.urlFormat = urlFormat;
	}
	/**
	 * The write order must match the Parcel constructor exactly, so a new field has to be added at
	 * the same position in both.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		dest.writeString(serviceid);
		dest.writeString(accesskey);
		dest.writeString(secretkey);
		dest.writeString(token);
		dest.writeString(domain);
		dest.writeString(uploaddomain);
		dest.writeString(bucket);
		dest.writeInt(mode);
		dest.writeInt(slicesize);
		dest.writeInt(androidpoolsize);
		dest.writeString(covertoken);
		dest.writeString(coverUploadDomain);
		dest.writeString(coverFormat);
		dest.writeString(urlFormat);
		// The boolean is written as a single byte, 1 or 0, to match the readByte below.
		dest.writeByte((byte) (isStorageProtocolS3 ? 1 : 0));
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	/**
	 * Declaring this constructor removes Java's implicit no-argument constructor, because it is
	 * the only one declared.
	 */
	public SignatureBean(Parcel in)
	{
		serviceid = in.readString();
		accesskey = in.readString();
		secretkey = in.readString();
		token = in.readString();
		domain = in.readString();
		uploaddomain = in.readString();
		bucket = in.readString();
		mode = in.readInt();
		slicesize = in.readInt();
		androidpoolsize = in.readInt();
		covertoken = in.readString();
		coverUploadDomain = in.readString();
		coverFormat = in.readString();
		urlFormat = in.readString();
		// Any nonzero byte reads back as true.
		isStorageProtocolS3 = in.readByte() != 0;
	}

	/**
	 * Android's Parcel looks up this public static CREATOR field by name. UploadSignatureInfo
	 * passes it to createTypedArrayList to rebuild its services list.
	 */
	public static final Creator<SignatureBean> CREATOR = new Creator<SignatureBean>()
	{
		@Override
		public SignatureBean createFromParcel(Parcel in)
		{
			return new SignatureBean(in);
		}

		@Override
		public SignatureBean[] newArray(int size)
		{
			// Returns an array of the requested size filled with nulls.
			return new SignatureBean[size];
		}
	};
}
