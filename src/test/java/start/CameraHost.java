package start;

import android.hardware.Camera;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import javax.imageio.ImageIO;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;

/**
 * The device's camera taking a picture: Robolectric's camera hands the JPEG callback no bytes,
 * where a phone's camera hands it the JPEG it shot at the picture size its parameters set. Here
 * that picture is a plain scene (grey, with a lighter card in the middle). Used by the start tests
 * that take pictures, through @Config(shadows = CameraHost.class), with
 * {@link StartBackends#cameras()}'s device.
 */
@Implements(Camera.class)
public class CameraHost extends ShadowCamera {
    @RealObject private Camera realCamera;

    @Implementation
    @Override
    protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
        if (shutter != null) {
            shutter.onShutter();
        }
        // A phone gives the raw callback no data unless a raw buffer was added.
        if (raw != null) {
            raw.onPictureTaken(null, realCamera);
        }
        if (jpeg != null) {
            Camera.Size size = getParameters().getPictureSize();
            jpeg.onPictureTaken(scene(size.width, size.height), realCamera);
        }
    }

    static byte[] scene(int width, int height) {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D canvas = image.createGraphics();
        canvas.setColor(Color.GRAY);
        canvas.fillRect(0, 0, width, height);
        canvas.setColor(Color.LIGHT_GRAY);
        canvas.fillRect(width / 4, height / 3, width / 2, height / 3);
        canvas.dispose();
        ByteArrayOutputStream jpegBytes = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "jpeg", jpegBytes);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return jpegBytes.toByteArray();
    }
}
