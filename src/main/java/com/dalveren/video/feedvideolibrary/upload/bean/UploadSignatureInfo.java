/*
 * Holds an upload token response: vid, image id, region, status ret and msg, the per-service
 * SignatureBean list, and expiry data. SZUploadSDKModule builds it from the token JSON with Gson
 * and then sets tokenStartTime. For Parcelable, writeToParcel writes twelve fields in a fixed
 * order that the Parcel constructor reads back identically, and the services list goes through
 * SignatureBean.CREATOR.
 */
package com.dalveren.video.feedvideolibrary.upload.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

@Keep
public class UploadSignatureInfo implements Serializable, Parcelable
{

	public String vid;//返回的vid
	@SerializedName("img_id")
	public String imgId;//图片id
	public boolean image_gray;
	public String region;//区域
	public String msg;
	public int ret;
	/**
	 * Stays null when the JSON has no "services" key. Android's typed-list parcel calls carry that
	 * null through a write and read.
	 */
	public List<SignatureBean> services;
	public String biz;
	public String smid;
	public long expire;//签名失效时间
	/**
	 * SZUploadSDKModule sets this from SystemClock.elapsedRealtime, so the value is a since-boot
	 * time rather than a wall-clock time.
	 */
	public long tokenStartTime;//签名过期时间的计算需要 一个启始时间
	public long mid;

	public String getBiz()
	{
		return this.biz;
	}

	public long getExpire()
	{
		return this.expire;
	}

	public boolean getImage_gray()
	{
		return this.image_gray;
	}

	public String getImgId()
	{
		return this.imgId;
	}

	public long getMid()
	{
		return this.mid;
	}

	public String getMsg()
	{
		return this.msg;
	}

	public String getRegion()
	{
		return this.region;
	}

	public int getRet()
	{
		return this.ret;
	}

	public List<SignatureBean> getServices()
	{
		return this.services;
	}

	public String getSmid()
	{
		return this.smid;
	}

	public long getTokenStartTime()
	{
		return this.tokenStartTime;
	}

	public String getVid()
	{
		return this.vid;
	}

	public void setBiz(String biz)
	{
		this.biz = biz;
	}

	public void setExpire(long expire)
	{
		this.expire = expire;
	}

	public void setImage_gray(boolean image_gray)
	{
		this.image_gray = image_gray;
	}

	public void setImgId(String imgId)
	{
		this.imgId = imgId;
	}

	public void setMid(long mid)
	{
		this.mid = mid;
	}

	public void setMsg(String msg)
	{
		this.msg = msg;
	}

	public void setRegion(String region)
	{
		this.region = region;
	}

	public void setRet(int ret)
	{
		this.ret = ret;
	}

	public void setServices(List<SignatureBean> services)
	{
		this.services = services;
	}

	public void setSmid(String smid)
	{
		this.smid = smid;
	}

	public void setTokenStartTime(long tokenStartTime)
	{
		this.tokenStartTime = tokenStartTime;
	}

	public void setVid(String vid)
	{
		this.vid = vid;
	}

	/**
	 * This order differs from the field declaration order, and the Parcel constructor must follow
	 * this write order, not the declarations.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		dest.writeString(vid);
		dest.writeString(region);
		dest.writeString(msg);
		dest.writeInt(ret);
		dest.writeString(biz);
		// Each element is written through SignatureBean.writeToParcel.
		dest.writeTypedList(services);
		dest.writeLong(expire);
		dest.writeLong(tokenStartTime);
		dest.writeLong(mid);
		dest.writeString(smid);
		dest.writeString(imgId);
		// Stored as an int here and read back with readInt, whereas SignatureBean stores its
		// boolean as a byte. Each class must keep its own read and write widths matched.
		dest.writeInt(image_gray ? 1 : 0);
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	public UploadSignatureInfo(Parcel in)
	{
		vid = in.readString();
		region = in.readString();
		msg = in.readString();
		ret = in.readInt();
		biz = in.readString();
		// Rebuilds the list as an ArrayList, creating each element through SignatureBean.CREATOR.
		services = in.createTypedArrayList(SignatureBean.CREATOR);
		expire = in.readLong();
		tokenStartTime = in.readLong();
		mid = in.readLong();
		smid = in.readString();
		imgId = in.readString();
		image_gray = in.readInt() != 0;
	}

	public static final Creator<UploadSignatureInfo> CREATOR = new Creator<UploadSignatureInfo>()
	{
		@Override
		public UploadSignatureInfo createFromParcel(Parcel in)
		{
			return new UploadSignatureInfo(in);
		}

		@Override
		public UploadSignatureInfo[] newArray(int size)
		{
			return new UploadSignatureInfo[size];
		}
	};
}
