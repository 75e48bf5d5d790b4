/*
 * Gson-mapped credentials and endpoints for one upload service: access and secret keys, a token, a
 * bucket, the upload, play and quic domains, a service id, and flags for forcing S3 and for break
 * notification. Its getters and setters only read or write single fields, with no checks.
 */
package com.dalveren.sz.picuploadsdk.bean;

import androidx.annotation.Keep;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

@Keep
public class SignatureBean implements Serializable {

    /**
     * UploadSignatureInfo.decrypt treats accessKey and token as encrypted. It overwrites both in
     * place with the decrypted values, or with null when decryption returns null.
     */
    @SerializedName("access_key")
    public String accessKey;
    public String bucket;
    @SerializedName("play_domain")
    public String playdomain;
    @SerializedName("quic_domain")
    public String quicdomain;
    @SerializedName("secret_key")
    public String secretKey;
    @SerializedName("service_id")
    public String serviceid;
    public String token;
    @SerializedName("upload_domain")
    public String uploaddomain;
    /**
     * Both boolean flags are false until they are set.
     */
    @SerializedName("break_notify")
    public boolean isBreakNotify;
    //是否强制使用S3
    @SerializedName("s3")
    public boolean isStorageProtocolS3;

    //获取AccessKey
    public String getAccessKey() {
        return accessKey;
    }

    //获取桶名
    public String getBucket() {
        return bucket;
    }

    //获取播放域名
    public String getPlaydomain() {
        return playdomain;
    }

    //获取qucik上传域名
    public String getQuicdomain() {
        return quicdomain;
    }

    //获取秘钥
    public String getSecretKey() {
        return secretKey;
    }

    //获取业务ID
    public String getServiceid() {
        return serviceid;
    }

    //获取上传token信息
    public String getToken() {
        return token;
    }

    //获取上传域名
    public String getUploaddomain() {
        return uploaddomain;
    }

    public boolean isStorageProtocolS3(){
        return isStorageProtocolS3;
    }

    public boolean isBreakNotify() {
        return isBreakNotify;
    }

    public void setAccessKey(String accessKey) {
        this.accessKey = accessKey;
    }

    public void setBucket(String bucket) {
        this.bucket = bucket;
    }

    public void setPlaydomain(String playdomain) {
        this.playdomain = playdomain;
    }

    public void setQuicdomain(String quicdomain) {
        this.quicdomain = quicdomain;
    }

    public void setSecretKey(String secretKey) {
        this.secretKey = secretKey;
    }

    public void setServiceid(String serviceid) {
        this.serviceid = serviceid;
    }

    /**
     * This is the only setter for a flag; isBreakNotify has no setter and changes only through
     * deserialization or direct field access.
     */
    public void setStorageProtocolS3(boolean storageProtocolS3) {
        isStorageProtocolS3 = storageProtocolS3;
    }

    /**
     * UploadSignatureInfo.decrypt uses this to replace the stored token, and a null value is
     * stored as given.
     */
    public void setToken(String token) {
        this.token = token;
    }

    public void setUploaddomain(String uploaddomain) {
        this.uploaddomain = uploaddomain;
    }

    @Override
    public String toString() {
        return "SignatureBean{" +
                "serviceid='" + serviceid + '\'' +
                ", playdomain='" + playdomain + '\'' +
                ", uploaddomain='" + uploaddomain + '\'' +
                ", quicdomain='" + quicdomain + '\'' +
                ", token='" + token + '\'' +
                ", bucket='" + bucket + '\'' +
                ", isStorageProtocolS3=" + isStorageProtocolS3 +
                ", accessKey='" + accessKey + '\'' +
                ", secretKey='" + secretKey + '\'' +
                ", isBreakNotify=" + isBreakNotify +
                '}';
    }
}
