/*
 * Holds one camera configuration (flash, facing, audio, mode and size) as a value object that
 * callers read through getters and compare by value. New instances start from fixed defaults, and
 * the copy constructor either clones another instance or keeps those defaults when given null. The
 * nested presets class builds shared, ready-made configurations once, in its static initializer,
 * by writing the private fields directly, since audio, mode and size have no setters.
 */
package app.camera2;

import androidx.annotation.Nullable;

import app.camera.size.Size2;

import com.otaliastudios.cameraview.controls.Audio;
import com.otaliastudios.cameraview.controls.Facing;
import com.otaliastudios.cameraview.controls.Flash;
import com.otaliastudios.cameraview.controls.Mode;

public class CameraSettings {

    /**
     * Sentinel size meaning no size was requested; a settings object keeps it until a preset or
     * copy supplies a real size.
     */
    public static final Size2 UNSPECIFIED_SIZE = new Size2(-1,-1);

    private Flash flash = Flash.OFF;
    private Facing facing = Facing.BACK;
    private Audio audio = Audio.OFF;
    private Mode mode = Mode.PICTURE;
    private Size2 size = UNSPECIFIED_SIZE;


    public CameraSettings() {
    }

    public Flash getFlash() {
        return flash;
    }

    public void setFlash(Flash flash) {
        this.flash = flash;
    }

    public Facing getFacing() {
        return facing;
    }

    public void setFacing(Facing facing) {
        this.facing = facing;
    }

    public Audio getAudio() {
        return audio;
    }

    public Mode getMode() {
        return mode;
    }

    public Size2 getSize() {
        return size;
    }

    /**
     * A null argument returns early and leaves every field at its default, so the result then
     * equals a newly constructed instance.
     */
    public CameraSettings(@Nullable CameraSettings other) {
        if (other == null) {
            return;
        }
        this.flash = other.flash;
        this.facing = other.facing;
        this.audio = other.audio;
        this.mode = other.mode;
        this.size = other.size;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing exact classes rather than using instanceof means a subclass instance is never
        // equal to a plain CameraSettings.
        if (o == null || CameraSettings.class != o.getClass()) return false;

        CameraSettings that = (CameraSettings) o;

        // The four enum fields are compared by identity, which is correct for enum constants.
        if (flash != that.flash) return false;
        if (facing != that.facing) return false;
        if (audio != that.audio) return false;
        if (mode != that.mode) return false;
        if (!size.equals(that.size)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Combines the five fields in the same order with multiplier 31. Equal objects get equal
        // hashes as long as Size2.hashCode agrees with Size2.equals.
        int result = flash != null ? flash.hashCode() : 0;
        result = 31 * result + (facing != null ? facing.hashCode() : 0);
        result = 31 * result + (audio != null ? audio.hashCode() : 0);
        result = 31 * result + (mode != null ? mode.hashCode() : 0);
        result = 31 * result + (size != null ? size.hashCode() : 0);
        return result;
    }


    /**
     * DEFAULT and EMPTY are separate instances with equal contents. setFlash and setFacing change
     * a preset in place, so the change is seen by everyone holding that preset.
     */
    public static class CameraPresets {

        public static final CameraSettings DEFAULT = new CameraSettings();
        public static final CameraSettings VIDEO_WITH_AUDIO;
        public static final CameraSettings EMPTY = new CameraSettings();
        public static final CameraSettings FRONT_700;

        static {
            VIDEO_WITH_AUDIO = new CameraSettings();
            VIDEO_WITH_AUDIO.audio = Audio.ON;
            VIDEO_WITH_AUDIO.mode = Mode.VIDEO;

            FRONT_700 = new CameraSettings();
            FRONT_700.facing = Facing.FRONT;
            FRONT_700.size = new Size2(700, 700);
        }
    }
}
