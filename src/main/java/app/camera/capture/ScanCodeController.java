package app.camera.capture;

import android.graphics.ImageFormat;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.multi.GenericMultipleBarcodeReader;
import com.otaliastudios.cameraview.CameraView;
import com.otaliastudios.cameraview.frame.Frame;
import com.otaliastudios.cameraview.frame.FrameProcessor;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import action.DecodeAction;
import state.StateUseCase;

/**
 * Scans the camera's preview frames for QR and bar codes (ZXing) while started. A frame with codes
 * ends the scan and hands its QR codes and its bar codes to the action's listener on the UI thread;
 * the caller starts the next scan.
 */
public class ScanCodeController extends UseCase<DecodeAction> implements StateUseCase {

    @NonNull
    public final AtomicBoolean scanning = new AtomicBoolean(false);

    @NonNull
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    @NonNull
    public final FrameProcessor frameProcessor = new FrameProcessor() {
        @Override
        public void process(@NonNull Frame frame) {
            // Camera1 frames are NV21 bytes, whose first plane is the luminance decoding reads.
            if (!scanning.get() || frame.getDataClass() != byte[].class
                    || frame.getFormat() != ImageFormat.NV21) {
                return;
            }
            byte[] data = frame.getData();
            decode(data, frame.getSize().getWidth(), frame.getSize().getHeight());
        }
    };

    /** Read when the use case is made: the action holds its listener only weakly. */
    @Nullable
    public final DecodeAction.DecodeListener callback;

    public ScanCodeController(@NonNull DecodeAction action) {
        super(action);
        callback = action.getListener();
    }

    @Override
    public void onBind(@NonNull CameraView view) {
        super.onBind(view);
        view.addFrameProcessor(frameProcessor);
    }

    @Override
    public void onUnbind() {
        scanning.set(false);
        if (bridgeMap != null) {
            bridgeMap.removeFrameProcessor(frameProcessor);
        }
        super.onUnbind();
    }

    @Override
    public void onTakeAction() {
        scanning.set(true);
    }

    @Override
    public void onPause() {
        scanning.set(false);
    }

    public final void decode(@NonNull byte[] luminance, int width, int height) {
        Result[] results;
        try {
            BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(
                    new PlanarYUVLuminanceSource(luminance, width, height, 0, 0, width, height, false)));
            results = new GenericMultipleBarcodeReader(new MultiFormatReader()).decodeMultiple(bitmap);
        } catch (NotFoundException e) {
            return;
        }
        // Only the first frame with codes is reported, also when frames overlap.
        if (!scanning.compareAndSet(true, false)) {
            return;
        }
        final List<String> qrCodes = new ArrayList<>();
        final List<String> barCodes = new ArrayList<>();
        for (Result result : results) {
            if (result.getBarcodeFormat() == BarcodeFormat.QR_CODE) {
                qrCodes.add(result.getText());
            } else {
                barCodes.add(result.getText());
            }
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onDecodeSucceeded(qrCodes, barCodes);
                }
            }
        });
    }
}
