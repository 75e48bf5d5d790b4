/*
 * Reads camera options from a styled attribute array into int fields when the object is built, and
 * uses each option's library default for any attribute that is absent. The getters turn the stored
 * ints into the library's typed values with fromValue on every call. The fields are public and
 * mutable, so a later write changes what the getters return. The caller keeps the TypedArray,
 * which this class never recycles.
 */
package camera.view;

import android.content.Context;
import android.content.res.TypedArray;

import androidx.annotation.NonNull;

import com.otaliastudios.cameraview.controls.Audio;
import com.otaliastudios.cameraview.controls.Engine;
import com.otaliastudios.cameraview.controls.Facing;
import com.otaliastudios.cameraview.controls.Flash;
import com.otaliastudios.cameraview.controls.Grid;
import com.otaliastudios.cameraview.controls.Hdr;
import com.otaliastudios.cameraview.controls.Mode;
import com.otaliastudios.cameraview.controls.PictureFormat;
import com.otaliastudios.cameraview.controls.Preview;
import com.otaliastudios.cameraview.controls.VideoCodec;
import com.otaliastudios.cameraview.controls.WhiteBalance;

import camera.res.CameraResIds;

public class CameraViewAttributes {
    public int preview;
    public int facing;
    public int flash;
    public int grid;
    public int whiteBalance;
    public int mode;
    public int hdr;
    public int audio;
    public int videoCodec;
    public int engine;
    public int pictureFormat;

    /**
     * The context is used only for the facing default, which depends on the device. Every other
     * default is a fixed constant.
     */
    public CameraViewAttributes(@NonNull Context context, @NonNull TypedArray array) {
        preview = array.getInteger(CameraResIds.CameraView_cameraPreview, Preview.DEFAULT.value());
        facing = array.getInteger(CameraResIds.CameraView_cameraFacing, Facing.DEFAULT(context).value());
        flash = array.getInteger(CameraResIds.CameraView_cameraFlash, Flash.DEFAULT.value());
        grid = array.getInteger(CameraResIds.CameraView_cameraGrid, Grid.DEFAULT.value());
        whiteBalance = array.getInteger(CameraResIds.CameraView_cameraWhiteBalance, WhiteBalance.DEFAULT.value());
        mode = array.getInteger(CameraResIds.CameraView_cameraMode, Mode.DEFAULT.value());
        hdr = array.getInteger(CameraResIds.CameraView_cameraHdr, Hdr.DEFAULT.value());
        audio = array.getInteger(CameraResIds.CameraView_cameraAudio, Audio.DEFAULT.value());
        videoCodec = array.getInteger(CameraResIds.CameraView_cameraVideoCodec, VideoCodec.DEFAULT.value());
        engine = array.getInteger(CameraResIds.CameraView_cameraEngine, Engine.DEFAULT.value());
        pictureFormat =
                array.getInteger(CameraResIds.CameraView_cameraPictureFormat, PictureFormat.DEFAULT.value());
    }

    /**
     * Nothing is cached, so each call decodes the current field value.
     */
    @NonNull
    public Audio getAudio() {
        return Audio.fromValue(audio);
    }

    @NonNull
    public Engine getEngine() {
        return Engine.fromValue(engine);
    }

    @NonNull
    public Facing getFacing() {
        return Facing.fromValue(facing);
    }

    @NonNull
    public Flash getFlash() {
        return Flash.fromValue(flash);
    }

    @NonNull
    public Grid getGrid() {
        return Grid.fromValue(grid);
    }

    @NonNull
    public Hdr getHdr() {
        return Hdr.fromValue(hdr);
    }

    @NonNull
    public Mode getMode() {
        return Mode.fromValue(mode);
    }

    @NonNull
    public PictureFormat getPictureFormat() {
        return PictureFormat.fromValue(pictureFormat);
    }

    @NonNull
    public Preview getPreview() {
        return Preview.fromValue(preview);
    }

    @NonNull
    public VideoCodec getVideoCodec() {
        return VideoCodec.fromValue(videoCodec);
    }

    @NonNull
    public WhiteBalance getWhiteBalance() {
        return WhiteBalance.fromValue(whiteBalance);
    }
}
