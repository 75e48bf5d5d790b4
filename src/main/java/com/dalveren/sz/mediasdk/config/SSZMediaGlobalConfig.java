/*
 * Bundles six media sub-configurations (general, camera, album, edit, export, music) and a job
 * identifier into one object that can travel through an Android Parcel. Instances come from the
 * nested Builder, which starts each sub-config as a fresh default instance, so a config built
 * without setters has no null parts; the no-argument constructor does exactly that. The Parcel
 * constructor and writeToParcel must keep one field order, with jobId first. checkParams hands
 * validation to four of the sub-configs and gives the edit config the current jobId, which is null
 * unless setJobId ran earlier.
 */
package com.dalveren.sz.mediasdk.config;

import android.os.Parcel;
import android.os.Parcelable;


public class SSZMediaGlobalConfig implements Parcelable {

    public SSZMediaGeneralConfig generalConfig;
    public SSZMediaCameraConfig cameraConfig;
    public SSZMediaAlbumConfig albumConfig;
    public SSZMediaEditConfig editConfig;
    public SSZMediaExportConfig exportConfig;
    public SSZMediaMusicConfig musicConfig;
    public String jobId;

    /**
     * Copies the builder's references, not the objects, so this config and the builder share the
     * same sub-config instances. jobId is not carried by the builder and stays null here.
     */
    public SSZMediaGlobalConfig(Builder builder) {
        this.generalConfig = builder.generalConfig;
        this.cameraConfig = builder.cameraConfig;
        this.albumConfig = builder.albumConfig;
        this.editConfig = builder.editConfig;
        this.exportConfig = builder.exportConfig;
        this.musicConfig = builder.musicConfig;
    }

    public SSZMediaGlobalConfig() {
        this(new Builder());
    }

    /**
     * Reads in exactly the order writeToParcel writes, jobId first. Each sub-config is restored
     * with its own class loader, and a sub-config written as null comes back as null.
     */
    public SSZMediaGlobalConfig(Parcel in) {
        jobId = in.readString();
        generalConfig = in.readParcelable(SSZMediaGeneralConfig.class.getClassLoader());
        cameraConfig = in.readParcelable(SSZMediaCameraConfig.class.getClassLoader());
        albumConfig = in.readParcelable(SSZMediaAlbumConfig.class.getClassLoader());
        editConfig = in.readParcelable(SSZMediaEditConfig.class.getClassLoader());
        exportConfig = in.readParcelable(SSZMediaExportConfig.class.getClassLoader());
        musicConfig = in.readParcelable(SSZMediaMusicConfig.class.getClassLoader());
    }

    /**
     * Runs the camera, album, general and edit checks in that order; export and music are not
     * checked here. All four must be non-null, or a NullPointerException is thrown before the
     * later checks run.
     */
    public void checkParams() {
        this.cameraConfig.checkParams();
        this.albumConfig.checkParams();
        this.generalConfig.checkParams();
        this.editConfig.checkParams(jobId);
    }

    public SSZMediaAlbumConfig getAlbumConfig() {
        return albumConfig;
    }

    public SSZMediaCameraConfig getCameraConfig() {
        return cameraConfig;
    }

    public SSZMediaEditConfig getEditConfig() {
        return editConfig;
    }

    public SSZMediaExportConfig getExportConfig() {
        return exportConfig;
    }

    public SSZMediaGeneralConfig getGeneralConfig() {
        return generalConfig;
    }

    public static class Builder {
        public SSZMediaGeneralConfig generalConfig;
        public SSZMediaCameraConfig cameraConfig;
        public SSZMediaAlbumConfig albumConfig;
        public SSZMediaExportConfig exportConfig;
        public SSZMediaEditConfig editConfig;
        public SSZMediaMusicConfig musicConfig;

        /**
         * Each builder creates its own default instances, so two builders never share sub-configs.
         */
        public Builder() {
            generalConfig = new SSZMediaGeneralConfig();
            cameraConfig = new SSZMediaCameraConfig();
            albumConfig = new SSZMediaAlbumConfig();
            exportConfig = new SSZMediaExportConfig();
            editConfig = new SSZMediaEditConfig();
            musicConfig = new SSZMediaMusicConfig();
        }

        public Builder setAlbumConfig(SSZMediaAlbumConfig albumConfig) {
            this.albumConfig = albumConfig;
            return this;
        }

        public Builder setCameraConfig(SSZMediaCameraConfig cameraConfig) {
            this.cameraConfig = cameraConfig;
            return this;
        }

        public Builder setEditConfig(SSZMediaEditConfig editConfig) {
            this.editConfig = editConfig;
            return this;
        }

        public Builder setExportConfig(SSZMediaExportConfig exportConfig) {
            this.exportConfig = exportConfig;
            return this;
        }

        public Builder setGeneralConfig(SSZMediaGeneralConfig generalConfig) {
            this.generalConfig = generalConfig;
            return this;
        }

        public Builder setMusicConfig(SSZMediaMusicConfig musicConfig) {
            this.musicConfig = musicConfig;
            return this;
        }

        /**
         * Every call returns a new config, but configs built from the same builder share its
         * sub-config objects.
         */
        public SSZMediaGlobalConfig build() {
            return new SSZMediaGlobalConfig(this);
        }
    }

    public static final Creator<SSZMediaGlobalConfig> CREATOR = new Creator<SSZMediaGlobalConfig>() {
        @Override
        public SSZMediaGlobalConfig createFromParcel(Parcel in) {
            return new SSZMediaGlobalConfig(in);
        }

        @Override
        public SSZMediaGlobalConfig[] newArray(int size) {
            return new SSZMediaGlobalConfig[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public SSZMediaMusicConfig getMusicConfig() {
        return musicConfig;
    }

    public void setJobId(String jobId) {
        this.jobId = jobId;
    }

    public String getJobId() {
        return jobId;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match the Parcel constructor field for field; changing one side alone
        // shifts every later value.
        dest.writeString(jobId);
        dest.writeParcelable(generalConfig, flags);
        dest.writeParcelable(cameraConfig, flags);
        dest.writeParcelable(albumConfig, flags);
        dest.writeParcelable(editConfig, flags);
        dest.writeParcelable(exportConfig, flags);
        dest.writeParcelable(musicConfig, flags);
    }
}
