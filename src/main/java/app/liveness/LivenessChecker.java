package app.liveness;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.util.Log;
import android.util.SparseArray;

import androidx.annotation.Nullable;

import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.Frame;
import com.google.android.gms.vision.face.Face;
import com.google.android.gms.vision.face.Landmark;
import com.dalveren.livenesscheck.data.Config;
import com.dalveren.livenesscheck.tflite.Classifier;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import callback.LivenessListener;

/**
 * 單純針對人臉識別的解決方案：
 * 只實作Detector.Processor<Face>，全部的判斷邏輯都在這個檔案中。
 **/
public class LivenessChecker implements Detector.Processor<Face> {

    /** ---------- Instance fields ---------- **/
    /** Input parameters. **/

    public int photoQuality = 100;                                      // 回傳quality (with SET)

    /** parameter **/
    public int stepCount = 1;                                           // task number
    public long skipFirstMillis =  500;                                 // ignore faces in the first N milliseconds (with SET)
    public long checkFromMillis = 500;                                  // start checking N ms after the face is locked
    public long checkPeriodMillis = 200;                                // period of checks (ms)
    public long frontalFaceCheckPeriod = 10000;                         // face needs to be locked within 10000 ms (SET)
    public long livenessTimePeriod = 3000;                              // stop liveness check event after 3000 ms (SET)

    public long timeoutWaitMillis= 2000;                                // wait time after check timeout happens (SET)
    public long successWaitMillis = 2000;                               // wait time after a check is passed (SET)
    public float frontalEulerYThreshold = 10;                           // set max face euler Y axis for a frontal face (SET)
    public float frontalEulerZThreshold = 10;                           // set max face euler Z axis  for a frontal face (SET)
    public float frontalWidthMinRate = 0.4f;                            // set min face width for a frontal face (SET)
    public float frontalHeightMinRate = 0.4f;                           // set min face height for a frontal face (SET)
    public float lastFrameXDiffThreshold = 0.02f;                       // max x position change (ratio of face width) from the last frame to lock the face (SET)
    public float lastFrameYDiffThreshold = 0.02f;                       // max y position change (ratio of face height) from the last frame to lock the face (SET)
    public float xThresholdLeft = 0.02f;                                // a standard threshold for a frontal face: distance from face to left bound (SET)
    public float xThresholdRight = 0.02f;                               // a standard threshold for a frontal face: distance from face to right bound (SET)
    public float yThresholdTop = 0.02f;                                 // a standard threshold for a frontal face: distance from face to top bound (SET)
    public float yThresholdBottom = 0.02f;                              // a standard threshold for a frontal face: distance from face to bottom bound (SET)
    public long qcErrorMessageChangeTime = 1000;                        // not send constantly similar msssage and set minimum time interval to send a message (SET)
    public boolean qcFeatureOn = false;                                 // close QC feature, face liveness check will only focus on liveness, QC will be skipped (SET)
    public float qcThresholdOk = -1.0f;                                 // qc "ok" score above the threshold counts as an acceptable face; not used when <= 0 (SET)
    public float qcThresholdBlur = 0.8f;                                // qc "blur" score above the threshold counts as a blurred face (SET)
    public float qcThresholdBlock = 0.6f;                               // qc "block" score above the threshold counts as a blocked face (SET)
    public float qcThresholdBright = 0.8f;                              // qc "bright" score above the threshold counts as a too bright environment (SET)
    public float qcThresholdDark = 0.6f;                                // qc "dark" score above the threshold counts as a too dark environment (SET)
    public float secondSnapshotDiffScale = 2.5f;                        // scale of the last frame x/y diff thresholds for the second snapshot (SET)
    public long noFaceFrameThreshold = 100;                             // Maximum time (ms) with no face detected after liveness checking starts (SET)
    public long multiFaceFrameThreshold = 100;                          // Maximum time (ms) with more than one face detected after liveness checking starts (SET)
    /**
     * -1 means no run is being timed. handleFaceCount keeps at most one of the two timers running.
     */
    public long noFaceSinceMillis = -1;                                 // Starting time point if there is no face detected after liveness checking starts
    public long multiFaceSinceMillis = -1;                              // Starting time point if there are more than one face detected after liveness checking starts
    public boolean oneFrameNoFaceReject = true;                         // reject once no-face or multi-face (SET)
    public int maxTimeOutTimes = 4;                                     // maximum time out times, if reach the maximum time out numner limit, liveness check fails(SET)
    public int timeOutCount = 0;
    public int maxNotOneFaceTimes = 1;                                  // maximum once no-face or multi-face times, if reach the maximum once no-face or multi-face numner limit, liveness check fails(SET)
    public int notOneFaceCount = 0;
    public float significantFaceRate = 0.2f;                            // set minimum face width and height rate in frame for a face should be counted in Multi-face detection checking (SET)

    public Context context;                                             // please know your context for this checker
    public FaceLivenessAnalyzer faceTracker;                            // internal tracker of facial behaviour
    public FrameHolder frameSource;                                     // 取出frame用
    public Classifier classifier;                                       // TFLite

    /** Status variables.
     * Control flow / tracking variables used during detection. **/
    public int stepIndex = 0;                                           // task index
    public boolean[] stepDone;                                          // task statuses
    public boolean searchStarted = false;                               // timer started
    public long searchStartMillis = System.currentTimeMillis();         // time that search for a face started
    public long lastCheckMillis = searchStartMillis;                    // Last time of post check
    public boolean faceLocked = false;                                  // face locked for detection
    public int previousPose = -1;                                       // track the last chosen pose
    public boolean poseSeen = false;                                    // whether pose 0 or 1 has been chosen
    public long faceLockMillis = System.currentTimeMillis();            // time last face locked
    public long resetMillis = System.currentTimeMillis();               // timer reset

    /**Per-step temporary fields.
     * Holds per-step or intermediate values for one iteration of checking. **/
    public int frameCount = 0;                                          // detected tracking frames
    public boolean stepPassed = false;                                  // whether facial check result (Blink/MAR/EyeNoseDist/Yaw) is yes or no

    /** UI state (populated during steps).
     * Current UI-facing state shared between detection and view layers. **/
    public boolean running = true;                                      // status of the whole liveness checker (idle or not)
    public int currentPose = -1;                                        // pose to show during blink step (UI)
    public boolean stateReported = false;                               // post State, to avoid repeated sending...
    public boolean poseReported = false;                                // post pose
    public boolean centerMatched = false;                               // 是否中心與初始匹配
    public boolean snapshotTaken = false;                               // snapshot taken

    @Nullable public File saveDir;

    /** Face state (populated after locking a face).
     * Parameters reflecting frontal face's appearance **/
    public float centerFaceX, centerFaceY, initialFaceX, initialFaceY;  // face position for second (center) and first (initial) snapshot
    public boolean startReported = false;                               // indicate liveness check start

    // stuff during timeout
    public boolean timeoutPending = false;                              // waiting during a timeout
    public long timeoutStartMillis = System.currentTimeMillis();
    public long timeoutDurationMillis = -1;
    public int timeoutType = -1; // 1 after a check timeout, 2 after a passed step

    // every liveness session UUID
    public String sessionId = "ds_liveness_check_android";
    public boolean qcInitDone = false;

    public boolean qcRejected = false;

    /**
     * These codes equal the classifier's label position plus one, so argMax(...) + 1 in
     * classifyFaceQuality maps straight onto them.
     */
    private static final int ok = 0;
    private static final int blur = 1;
    private static final int block = 2;
    private static final int bright = 3;
    private static final int dark = 4;
    public int faceState = -1; // 0 is ok; 1 is blur; 2 is block; 3 is bright; 4 is dark

    public int qcResult = -1;
    public boolean qcStateSent = false;
    public long qcStateMillis = System.currentTimeMillis();

    // snapshot index to generate ID
    public int snapshotCount = 0;

    /**
     * onResult codes sent by this class: 0 passed, 1 no face locked in time, 2 timeout limit
     * reached, 3 not-one-face limit reached, 4 snapshot failed, 5–8 blur/block/bright/dark at
     * search timeout. onStateChanged codes: 0 ready, 1 pose shown, 2 after a check timeout, 3
     * after a passed step, 4–7 blur/block/bright/dark. The last argument is the 1-based step
     * number.
     */
    @Nullable public LivenessListener listener;

    /**
     * applyConfig runs before stepDone is allocated, so the array length always matches the
     * configured step count. The tracker gets the raw config, which may be null.
     */
    public LivenessChecker(@Nullable Config config, FrameHolder frameHolder, Context mContext) {
        applyConfig(config);

        frameSource = frameHolder;
        this.context = mContext;

        faceTracker = new FaceLivenessAnalyzer(config);

        // stepDone is sized once, from stepCount, here. stepCount must not change afterwards (for
        // example through a later applyConfig) unless this array is reallocated, because every
        // loop over stepCount indexes it.
        stepDone = new boolean[stepCount];
        for (int i = 0; i < stepCount; i++) {
            stepDone[i] = false;
        }
    }


    /**
     * Both bounds are inclusive: randomInt(0, 3) returns 0, 1, 2 or 3. Each call uses a fresh
     * Random.
     */
    public static int randomInt(int min, int max){
        Random rand = new Random();
        return rand.nextInt((max - min) + 1) + min;
    }

    /**
     * With oneFrameNoFaceReject, any single frame with zero or several significant faces counts at
     * once. Otherwise a run must last longer than its threshold. For example, with 100 ms the
     * first multi-face frame at t=0 only starts the timer, and a frame at t=101 triggers. Each
     * trigger clears its timer, so the next count needs a fresh run.
     */
    public final void handleFaceCount(int validFaces){
        if(oneFrameNoFaceReject){
            if(! (validFaces == 1)){
                handleNotOneFace();
            }
        }else{
            // handle more-than-one face situations
            if (validFaces > 1) {
                // A multi-face frame ends any no-face run, and a no-face frame ends any multi-face
                // run, so mixed frames never add up.
                noFaceSinceMillis = -1;
                if (multiFaceSinceMillis < 0) multiFaceSinceMillis = System.currentTimeMillis();
                else {
                    if (System.currentTimeMillis() - multiFaceSinceMillis > multiFaceFrameThreshold) {
                        multiFaceSinceMillis = -1;
                        handleNotOneFace();
                    }
                }
            } else {
                multiFaceSinceMillis = -1;
            }
            // handle no-face situations
            if (validFaces < 1) {
                multiFaceSinceMillis = -1;
                if (noFaceSinceMillis < 0) noFaceSinceMillis = System.currentTimeMillis();
                else {
                    if (System.currentTimeMillis() - noFaceSinceMillis > noFaceFrameThreshold) {
                        noFaceSinceMillis = -1;
                        handleNotOneFace();
                    }
                }
            } else {
                noFaceSinceMillis = -1;
            }
        }
    }

    /**
     * Gates run in order: near-frontal angles, inside the margins, large enough, then barely moved
     * since the previous frame. QC runs only on a face that passed all four. initialFaceX/Y hold
     * the position from the previous unlocked frame, so this is a frame-to-frame stability check.
     */
    public final void checkFaceInFrame(Face face, float frameWidth, float frameHeight){
        if(!faceLocked) {
            //先判斷有沒有大致面向前方，再來檢查在不在四個邊界內超出設定大小就離開
            if (Math.abs(face.getEulerY()) <= frontalEulerYThreshold && Math.abs(face.getEulerZ()) <= frontalEulerZThreshold) {
                float faceRightBound = (face.getPosition().x + face.getWidth());
                float faceBottomBound = (face.getPosition().y + face.getHeight());

                if (
                    face.getPosition().x > xThresholdLeft * frameWidth                              //left bound
                    && faceRightBound < (frameWidth - xThresholdRight * frameWidth)                 //right bound
                    && face.getPosition().y > yThresholdTop * frameHeight                           //top bound
                    && faceBottomBound < (frameHeight - yThresholdBottom * frameHeight)) {          //bottom bound
                    // check min size ratio
                    float faceWidthRate = face.getWidth() / frameWidth;
                    // Frame sizes arrive already swapped for 90/270 rotation, so these ratios use
                    // the upright frame.
                    float faceHeightRate = face.getHeight() / frameHeight;

                    if (faceWidthRate >= frontalWidthMinRate && faceHeightRate >= frontalHeightMinRate) {
                        // Get diff of ratio
                        float xDiffRatio = Math.abs(face.getPosition().x - initialFaceX) / face.getWidth();
                        // With a 200 px wide face and the 0.02 default, the face may shift at most
                        // 4 px horizontally between frames.
                        float yDiffRatio = Math.abs(face.getPosition().y - initialFaceY) / face.getHeight();

                        if (xDiffRatio <= lastFrameXDiffThreshold && yDiffRatio <= lastFrameYDiffThreshold) {


                            // qcRejected marks that QC ran on this frame, whatever the result. The
                            // recovery message in receiveDetections is only sent on frames where
                            // it did not run.
                            if (qcFeatureOn){
                                qcRejected = true;
                                qcResult = classifyFaceQuality(face);
                                faceState = qcResult;
                            }
                            else qcResult = ok;

                            // 如果照片沒問題，face locked; liveness check的計時要開始
                            if (qcResult == 0) {
                                // Starts the liveness window: livenessTimePeriod and
                                // checkFromMillis are measured from faceLockMillis.
                                faceLocked = true;
                                faceLockMillis = System.currentTimeMillis();
                                // take 1st snapshot when face is detected & face Locked；
                                if (!snapshotTaken) {
                                    // Only the first lock of a session saves a snapshot.
                                    // snapshotTaken is cleared only by resetAll.
                                    saveSnapshot(frameSource);
                                    snapshotTaken = true;
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Compares against the position stored at the previous liveness check, with the tolerance
     * widened by secondSnapshotDiffScale. For example, 0.02 × 2.5 = 0.05, or 10 px on a 200 px
     * face. A non-frontal face never matches, so the caller stores a new center instead.
     */
    public final boolean isSameFaceCenter(Face face, float frameWidth, float frameHeight){
        // Get diff of ratio
        if (Math.abs(face.getEulerY()) <= frontalEulerYThreshold && Math.abs(face.getEulerZ()) <= frontalEulerZThreshold) {
            float xDiffRatio = Math.abs(face.getPosition().x - centerFaceX) / face.getWidth();
            float yDiffRatio = Math.abs(face.getPosition().y - centerFaceY) / face.getHeight();

            return (xDiffRatio <= lastFrameXDiffThreshold * secondSnapshotDiffScale
                        && yDiffRatio <= lastFrameYDiffThreshold * secondSnapshotDiffScale);
        }
        return false;
    }


    /**
     * timeOutCount is incremented before the comparison. With maxTimeOutTimes 4, the first three
     * timeouts retry and the fourth ends the session.
     */
    public final void handleTimeout(){
        timeOutCount++;
        if (timeOutCount < maxTimeOutTimes) {
            // If every step is already passed when the window closes, this counts as a pass and
            // not as a timeout.
            if (stepIndex == stepCount && stepPassed) {
                saveSnapshot(frameSource); //最後存一次正確快照
                if (listener != null) listener.onResult(0, sessionId);
                resetAll();
            } else {
                // A wait of 0 or less skips the type-1 wait entirely and restarts the search at
                // once.
                if (timeoutWaitMillis > 0) startTimeout(timeoutWaitMillis,1);
                resetState();
            }
        }else{
            // The final snapshot is saved before the result is sent, on both pass and fail.
            saveSnapshot(frameSource);
            if(stepIndex == stepCount && stepPassed){
                //send result
                if(listener != null)  listener.onResult(0, sessionId);
            } else {
                //send fail
                if(listener != null)  listener.onResult(2, sessionId);
            }
            resetAll();
        }
    }

    /**
     * A face counts only if both its width and height ratios are strictly above
     * significantFaceRate. With 0.2 on a 480 px wide frame, that means wider than 96 px. Small
     * background faces are ignored this way.
     */
    public final int countValidFaces(SparseArray<Face> detectedItems, float frameWidth, float frameHeight){
        int validFaceCount = 0;
        for (int i = 0; i < detectedItems.size(); i++){
            Face detectedFace = detectedItems.valueAt(i);
            float validFaceWidthRate = detectedFace.getWidth() / frameWidth;
            float validFaceHeightRate = detectedFace.getHeight() / frameHeight;
            if (validFaceWidthRate > significantFaceRate && validFaceHeightRate > significantFaceRate){
                validFaceCount++;
            }
        }
        return validFaceCount;
    }

    /**
     * With the default maxNotOneFaceTimes of 1, the first occurrence already reaches the limit and
     * ends the session with result 3. Larger values allow limit − 1 restarts.
     */
    public final void handleNotOneFace(){
        notOneFaceCount++;
        //clean states
        if(notOneFaceCount < maxNotOneFaceTimes) {
            //回到初始狀態
            resetState();

            // Clears any QC throttle and pending wait, so the restarted search reports state 0
            // immediately.
            qcStateSent = false;
            timeoutPending = false;

            if(listener != null) listener.onStateChanged(0,-1, stepIndex + 1);
            stateReported = true;
            poseReported = false;
        } else { //reset all and send Result
            saveSnapshot(frameSource);
            if(listener != null) listener.onResult(3, sessionId);
            resetAll();
        }
    }

    /**
     * Appends to the fixed prefix. After that, sessionId no longer equals the prefix, so
     * receiveDetections never generates a second ID for this object, even after resetAll.
     */
    public final void generateSessionId(){
        sessionId += "_" + UUID.randomUUID().toString();
    }

    /**
     * The array must be non-empty.
     */
    public final float maxValue(float[] s) {
        float result = s[0];
        for (int i = 1; i < s.length; i++) {
            if (s[i] > result) {
                result = s[i];
            }
        }
        return result;
    }

    /**
     * Ties go to the lowest index, so among equal scores blur wins over block, bright and dark.
     */
    public final int argMax(float[] s) {
        int result = 0;
        float maxValue = s[result];
        for (int i = 1; i < s.length; i++) {
            if (s[i] > maxValue) {
                maxValue = s[i];
                result = i;
            }
        }
        return result;
    }

    //找最大張臉，否則回傳-1
    public final int largestFaceIndex(SparseArray<Face> detectedItems){
        // Returns a position for valueAt, not a SparseArray key. Among faces of equal area the
        // first one is kept. Returns -1 for no detections.
        int targetIndex = -1;
        if (detectedItems.size() > 0) {
            float targetRectArea = -1f;
            for (int j = 0; j < detectedItems.size(); j++) {
                Face detectedFace = detectedItems.valueAt(j);
                float candidateArea = detectedFace.getWidth() * detectedFace.getHeight();
                if(candidateArea > targetRectArea){
                    targetIndex = j;
                    targetRectArea = candidateArea;
                }
            }
        }
        return targetIndex;
    }

    /**
     * Crops the face from the raw frame, classifies it, and returns 0 (ok) or 1–4 (blur, block,
     * bright, dark).
     */
    public final int classifyFaceQuality(Face face) {
        long tempTime = System.nanoTime();
        // Get landmarks
        float[] landmarkX = new float[12];
        float[] landmarkY = new float[12];
        // Indexed by landmark type, which lies in 0–11 for the 12 slots. Any landmark not detected
        // stays at 0.
        for (Landmark l : face.getLandmarks()) {
            landmarkX[l.getType()] = l.getPosition().x;
            landmarkY[l.getType()] = l.getPosition().y;
        }

        // Crop face
        float cropStartX = Math.min(landmarkX[2], landmarkX[3]);
        float cropHeight = Math.abs(Math.max(landmarkX[8], landmarkX[9]) - cropStartX);
        // Keeps the crop at least 2 px tall even when the two landmarks nearly coincide.
        if (cropHeight < 2.0f) cropHeight = 2.0f;
        float cropStartY = face.getPosition().y;

        Frame frame = frameSource.getFrame();
        Frame.Metadata metadata = frame.getMetadata();

        float cropWidth = face.getWidth();

        // Face coordinates are in the upright image, but the crop is cut from the unrotated frame
        // buffer and rotated afterwards. So each rotation maps the start point back into buffer
        // coordinates and swaps width and height where needed.
        switch (metadata.getRotation()) {
            case 1: {
                float rotatedStartY = Math.abs(metadata.getHeight() - cropHeight - cropStartX);
                cropStartX = cropStartY;
                cropStartY = rotatedStartY;
                cropWidth = face.getHeight();
                break;
            }
            case 2:
                cropStartX = Math.abs(metadata.getWidth() - cropHeight - cropStartX);
                cropStartY = Math.abs(metadata.getHeight() - face.getHeight() - cropStartY);
                cropHeight = face.getHeight();
                break;
            case 3: {
                float rotatedStartX = Math.abs(metadata.getWidth() - face.getHeight() - cropStartY);
                cropStartY = cropStartX;
                cropStartX = rotatedStartX;
                cropWidth = face.getHeight();
                break;
            }
            default:
                cropHeight = face.getHeight();
        }

        // Clamps the crop so it ends at least 1 px inside the frame buffer, so createBitmap
        // receives an in-range rectangle.
        if (cropWidth >= metadata.getWidth() - cropStartX - 1) cropWidth = metadata.getWidth() - cropStartX - 1;
        if (cropHeight >= metadata.getHeight() - cropStartY - 1) cropHeight = metadata.getHeight() - cropStartY - 1;

        Bitmap faceImage = null;

        //crop face canvas
        try {
            Bitmap source = frameToBitmap(frame, metadata);

            Bitmap croppedFace = Bitmap.createBitmap(source,
                    (int) cropStartX,
                    (int) cropStartY,
                    (int) cropWidth,
                    (int) cropHeight
            );
            // createBitmap may return its source unchanged, so the source is recycled only when it
            // is a different object.
            if (source != croppedFace) source.recycle();

            //rotate crop
            faceImage = rotateBitmap(croppedFace, metadata);
            if (croppedFace != faceImage) croppedFace.recycle();
        } catch (Throwable th) {
            // On any failure here, faceImage stays null. The inference block then throws, its
            // catch runs, and every score stays 0.
            Log.i("Bright", "Fail to convert frame to bitmap, crop face or rotate image.");
        }

        long timeSpan = (System.nanoTime() - tempTime) / 1000000;

        Log.i("Bright", "Frame pre-processing time:" + timeSpan);


        long tempTime2 = System.nanoTime();
        float[] inferenceResult = {0, 0, 0, 0};
        int faceState = 0;
        float okResult = 0;
        // Inference
        try {
            Map<String, Float> res = classifier.classify(faceImage, 0);
            faceImage.recycle();
            for (Map.Entry<String, Float> e : res.entrySet()) {
                DecimalFormat df = new DecimalFormat("0.00");
                String formatted = df.format(e.getValue());

                switch (e.getKey()) {
                    case "ok":
                        okResult = e.getValue();
                        break;
                    case "blur":
                        inferenceResult[0] = e.getValue();
                        break;
                    case "block":
                        inferenceResult[1] = e.getValue();
                        break;
                    case "bright":
                        inferenceResult[2] = e.getValue();
                        break;
                    case "dark":
                        inferenceResult[3] = e.getValue();
                        break;
                }

                Log.i("Bright", "Inference Result: " + e.getKey() + ";" + e.getValue());
            }
        } catch (Throwable th) {
            Log.i("Bright", "Fail to do inference.");
        }

        long timeSpan2 = (System.nanoTime() - tempTime2) / 1000000;

        Log.i("Bright", "Face part inference time:" + timeSpan2);

        float okReach = 0;
        // okReach stays 0 unless the ok score clears its own threshold.
        if (okResult > qcThresholdOk) okReach = okResult;

        float[] partReach = {0, 0, 0, 0};
        if (inferenceResult[0] > qcThresholdBlur) partReach[0] = inferenceResult[0];
        if (inferenceResult[1] > qcThresholdBlock) partReach[1] = inferenceResult[1];
        if (inferenceResult[2] > qcThresholdBright) partReach[2] = inferenceResult[2];
        if (inferenceResult[3] > qcThresholdDark) partReach[3] = inferenceResult[3];

        // With an ok threshold, the result is ok if the ok score clears it. Otherwise the result
        // is the strongest label that cleared its own threshold. If none did, it is ok when the ok
        // score beats all four labels, and else the raw top label. Example: ok 0.5 (threshold
        // 0.6), blur 0.3, block 0.7 (threshold 0.6) gives block, 2. With all scores 0 this path
        // returns 1 (blur).
        if (qcThresholdOk > 0) {
            if (okReach > qcThresholdOk) {
                faceState = 0;
            } else {
                if (maxValue(partReach) > 0) {
                    faceState = argMax(partReach) + 1;
                } else if (okResult > inferenceResult[0] && okResult > inferenceResult[1] && okResult > inferenceResult[2] && okResult > inferenceResult[3]) {
                    faceState = 0;
                } else {
                    faceState = argMax(inferenceResult) + 1;
                }
            }
        } else {
            //當沒有ok的threshold時，只看blur、block、bright、dark有沒有達標
            if (maxValue(partReach) > 0) faceState = argMax(partReach) + 1;
        }

        return faceState;
    }

    public final Bitmap frameToBitmap(Frame frame, Frame.Metadata metadata) {
        // The frame's grayscale buffer is read as NV21 and round-tripped through a full-quality
        // JPEG to get a Bitmap. The result is unrotated.
        byte[] imageData = frame.getGrayscaleImageData().array();
        YuvImage yuv = new YuvImage(imageData,
                ImageFormat.NV21,
                metadata.getWidth(),
                metadata.getHeight(),
                null);

        ByteArrayOutputStream byteArrayBitmapStream = new ByteArrayOutputStream();
        Rect rect = new Rect(0, 0, metadata.getWidth(), metadata.getHeight());
        yuv.compressToJpeg(rect, 100, byteArrayBitmapStream);

        byte[] byteArray = byteArrayBitmapStream.toByteArray();
        return BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);
    }

    public final void initClassifier() throws IOException {
        // Closes any previous model first, so only one classifier is open per checker.
        if (classifier != null) {
            classifier.close();
            classifier = null;
        }
        classifier = Classifier.create(context, Classifier.Model.MOBILENET_V2, Classifier.Device.CPU,1);
    }

    @Override
    public void release() {
    }

    /**
     * A null config falls back to the defaults of a new Config. Every value here overwrites the
     * field initializers above.
     */
    public final void applyConfig(@Nullable Config input) {
        Config config = (input == null)? new Config() : input;

        photoQuality = config.getPhoto_quality();
        stepCount = config.getStepNumberSet();
        checkFromMillis = config.getCHECK_FROM_N_Milliseconds();
        skipFirstMillis = config.getSkipFirstNMilliseconds();
        checkPeriodMillis = config.getCHECK_PER_N_Milliseconds();
        timeoutWaitMillis = config.getWaitingTimeAfterTimeout();
        successWaitMillis = config.getWaitingTimeAfterSuccess();
        xThresholdLeft = config.getxThreshold_left();
        xThresholdRight = config.getxThreshold_right();
        yThresholdTop = config.getyThreshold_top();
        yThresholdBottom = config.getyThreshold_bottom();
        qcErrorMessageChangeTime = config.getQcErrorMessageChangeTime();
        qcFeatureOn = config.isQcFeatureOn();
        qcThresholdOk = config.getQcModelThresholdOK();
        qcThresholdBlur = config.getQcModelThresholdBlur();
        qcThresholdBlock = config.getQcModelThresholdBlock();
        qcThresholdBright = config.getQcModelThresholdBright();
        qcThresholdDark = config.getQcModelThresholdDark();
        frontalFaceCheckPeriod = config.getFrontalFaceCheckPeriod();
        livenessTimePeriod = config.getLivenessCheckTimePeriod();
        frontalEulerYThreshold = config.getFrontalFaceEulerYThreshold();
        frontalEulerZThreshold = config.getFrontalFaceEulerZThreshold();
        frontalWidthMinRate = config.getFrontalFaceWidthMinRate();
        frontalHeightMinRate = config.getFrontalFaceHeightMinRate();
        lastFrameXDiffThreshold = config.getLastFrameXDiffThreshold();
        lastFrameYDiffThreshold = config.getLastFrameYDiffThreshold();
        // These two values are read and discarded.
        config.getCheckFrontalFaceCenterXThreshold();
        config.getCheckFrontalFaceCenterYThreshold();
        secondSnapshotDiffScale = config.getLastFrameDiffScaleOfSecondSnapshot();
        noFaceFrameThreshold = config.getConsecutiveNoFaceFrameThreshold();
        multiFaceFrameThreshold = config.getConsecutiveMoreThanOneFaceFrameThreshold();
        oneFrameNoFaceReject = config.isOneFrameNoFaceReject();
        maxTimeOutTimes = config.getMaximumTimeOutTimes();
        maxNotOneFaceTimes = config.getMaximumNotOneFaceTimes();
        significantFaceRate = config.getSignificantFaceRate();
    }

    /**
     * Restarts the search from step 0 with fresh poses and a fresh search timer. running, the
     * counters and the QC state are left alone.
     */
    public final void resetState() {
        frameCount = 0;
        faceTracker.clear();
        faceLocked = false;
        stepPassed = false;
        stepIndex = 0;
        poseSeen = false;
        previousPose = -1;
        for (int i = 0; i < stepCount; i++) {
            stepDone[i] = false;
        }
        searchStartMillis = System.currentTimeMillis();
        lastCheckMillis = searchStartMillis;
    }

    /**
     * 只重置跟人臉相關的state, 不歸零stepIndexx
     * 場景: 做出正確動作後，進入的互動
     * */
    public final void resetFaceState() {
        // Keeps stepIndex and the chosen poses, and restarts only the lock timer and the samples
        // for the current step.
        frameCount = 0;
        faceTracker.clear();
        stepPassed = false;
        poseReported = false;
        faceLockMillis = System.currentTimeMillis();
        lastCheckMillis = faceLockMillis;
    }


    /**
     * Ends the session: with running false, receiveDetections returns early. The classifier is
     * closed and qcInitDone cleared, so a later run warms it up again.
     */
    public final void resetAll(){
        running = false;
        snapshotTaken = false;
        notOneFaceCount = 0;
        timeOutCount = 0;
        centerMatched = false;
        searchStarted = false;
        timeoutPending = false;
        resetMillis = System.currentTimeMillis();
        qcInitDone = false;
        stateReported = false;
        qcStateSent = false;
        startReported = false;
        faceState = -1;

        if (classifier != null) {
            classifier.close();
            classifier = null;
        }

        resetState();
    }

    /**
     * Called once per detected frame. The order matters: session setup, warm-up, timeout handling,
     * the skip window, face counting, locking, QC messages, then liveness checks.
     */
    @Override
    public void receiveDetections(Detector.Detections<Face> detections) {

        // 一開始generate sessionId
        if(sessionId.equals("ds_liveness_check_android")) {
            // The untouched prefix marks a session without a generated ID.
            generateSessionId();
            if (listener != null) listener.onGeneratedUUID(sessionId);
        }

        // 送出liveness check開始的state
        if(!startReported && running) {
            if (listener != null) listener.onStateChanged(0,-1, stepIndex + 1);
            stateReported = true;
            startReported = true;
        }

        // create dummy frame for model warm-up if QC is on
        if (qcFeatureOn && !qcInitDone && running) {
            // A failed model load turns QC off for the rest of this object's life. A failed
            // warm-up inference alone keeps QC on.
            try {
                initClassifier();
                try {
                    long tempTime = System.nanoTime();
                    Bitmap bitmap = Bitmap.createBitmap(224, 224, Bitmap.Config.ARGB_8888);
                    classifier.classify(bitmap, 0);
                    bitmap.recycle();
                    long timeSpan = (System.nanoTime() - tempTime) / 1000000;
                    Log.i("Bright", "First self created frame inference time:" + timeSpan);
                } catch (Throwable th) {
                    Log.i("Bright", "Fail to do first self created frame inference.");
                }
            } catch (Throwable th) {
                Log.i("Bright", "Fail when init classifier.");
                qcFeatureOn = false;
            } finally {
                qcInitDone = true;
            }
        }

        // reset parameters
        faceState = -1;
        // QC results describe only the current frame. Both fields are set again by
        // checkFaceInFrame when QC runs.
        qcRejected = false;

        // do work
        float frameWidth;
        float frameHeight;

        Frame.Metadata frameMetadata = detections.getFrameMetadata();
        frameWidth = frameMetadata.getWidth();
        frameHeight = frameMetadata.getHeight();

        // Rotation 1 and 3 are 90° and 270°. Swapping makes the sizes match the upright face
        // coordinates, so a 640×480 buffer becomes 480 wide and 640 high.
        if (frameMetadata.getRotation() == 1 || frameMetadata.getRotation() == 3) {
            float temp = frameHeight;
            frameHeight = frameWidth;
            frameWidth = temp;
        }

        // During a wait, faceLocked is forced on so face counting still runs. The expiry check
        // comes first, so the last frame after expiry falls through to normal processing.
        if(timeoutPending) {
            faceLocked = true;
            //check timeout period
            if (System.currentTimeMillis() - timeoutStartMillis > timeoutDurationMillis) timeoutPending = false;

            if( faceLocked ) {
                SparseArray<Face> toCountFaces = detections.getDetectedItems();
                int validFaceCount = countValidFaces(toCountFaces, frameWidth, frameHeight);
                handleFaceCount(validFaceCount);
            }

            // Runs on every frame of the wait. It resets to step 0, keeps the first pose picked as
            // the shown pose, and restarts the lock timer, so the new liveness window starts from
            // the last wait frame.
            if( timeoutType == 1 && faceLocked ) { //after a check timeout
                choosePose();
                int toSendPose = currentPose;
                if(!stateReported && running) {
                    if (listener != null) listener.onStateChanged(2, -1, 1);
                    stateReported = true;
                    poseReported = false;
                }
                resetState();
                choosePose();
                currentPose = toSendPose;
                if (toSendPose == 0 || toSendPose == 1) poseSeen = true;
                previousPose = currentPose;
                faceLocked = true;
                faceLockMillis = System.currentTimeMillis();
            }else if( timeoutType == 2 && faceLocked ){
                // Runs on every frame of the wait after a passed step. State 3 is sent once, and
                // the lock timer keeps restarting until the wait ends.
                choosePose();
                if(!stateReported && running) {
                    if (listener != null) listener.onStateChanged(3, -1, stepIndex + 1);
                    stateReported = true;
                    poseReported = false;
                }
                resetFaceState();
            }
        }

        // ignore the first skipFirstMillis milliseconds
        if(System.currentTimeMillis() - resetMillis <= skipFirstMillis || !running ||timeoutPending) {
            // resetMillis changes only in resetAll, so the skip window applies after construction
            // and after each full reset.
            return;
        }

        // record current time if beginning of search
        if (!searchStarted) {
            searchStartMillis = System.currentTimeMillis();
            searchStarted = true;
        }
        SparseArray<Face> detectedItems = detections.getDetectedItems();

        //---- handle no-one-face and multi-face
        int validFaceCount = countValidFaces(detectedItems, frameWidth, frameHeight);

        // Face counting only applies once a face is locked. Before that, a wrong count just stops
        // locking.
        if( faceLocked ) handleFaceCount(validFaceCount);

        //---- pick a face to process 只有一張人臉的時候才會開始處理
        // 如果都沒找到人臉，或者是有兩張人以上，就不會繼續往下了
        int targetFaceIndex = largestFaceIndex(detectedItems);

        // 有臉存在，而且是大臉
        if(targetFaceIndex >= 0 && validFaceCount == 1) {
            // Locking is attempted only when exactly one significant face is present. The largest
            // detection is then used.
            Face detectedFace = detectedItems.valueAt(targetFaceIndex);
            /**-----1. if a frontal face is detected at the first time ( check euler value should be zeros) 第一次turn false, 之後true
             * -----這邊把不是正臉的眼距離、寬度都排除 <- 有可能全掛掉
             * 注意這邊：一開始進來的人臉不一定是frontal face，matched center需要measure frontal face
             */
            checkFaceInFrame(detectedFace, frameWidth, frameHeight);  //may set faceLocked

            // ----- 記錄首張locked face, for try 2
            if (!faceLocked) {
                // While unlocked, this stores the position for the next frame's stability check in
                // checkFaceInFrame.
                initialFaceX = detectedFace.getPosition().x;
                initialFaceY = detectedFace.getPosition().y;
            }
        }

        //----- 如果沒找到人臉，要排除掉===================
        if(!faceLocked && running){
            // didn't find any face within frontalFaceCheckPeriod milliseconds
            if(System.currentTimeMillis() - searchStartMillis > frontalFaceCheckPeriod) {
                // After frontalFaceCheckPeriod ms without a lock (default 10000), the session
                // ends. With QC on, the result code reflects only this frame's QC state.
                saveSnapshot(frameSource);
                if(listener != null) {
                    if(qcFeatureOn){
                        switch (faceState){
                            case bright:listener.onResult(7, sessionId); break;
                            case dark:  listener.onResult(8, sessionId); break;
                            case block: listener.onResult(6, sessionId); break;
                            case blur:  listener.onResult(5, sessionId); break;
                            default:    listener.onResult(1, sessionId);
                        }
                    }else{
                        listener.onResult(1, sessionId);
                    }
                }
                resetAll();
            }
        }

        // ------- check the state of QC process -----
        if(!faceLocked && running){
            // Any QC error within qcErrorMessageChangeTime ms of the last one sent is suppressed,
            // whatever its type. The return to state 0 is sent only after that interval has passed
            // and on a frame where QC did not run.
            if (qcFeatureOn) {
                if (faceState > 0 && faceState < 5) {                          // qc recognizes a problematic facial image
                    // 同一個錯誤在qcErrorMessageChangeTime內不重複發送
                    boolean messageFresh = qcStateSent
                            && System.currentTimeMillis() - qcStateMillis <= qcErrorMessageChangeTime;
                    if (!messageFresh && listener != null) {
                        switch (faceState) {
                            case blur: listener.onStateChanged(4, -1, stepIndex + 1); break;
                            case block: listener.onStateChanged(5, -1, stepIndex + 1); break;
                            case bright: listener.onStateChanged(6, -1, stepIndex + 1); break;
                            case dark: listener.onStateChanged(7, -1, stepIndex + 1); break;
                        }
                        qcStateSent = true;
                        qcStateMillis = System.currentTimeMillis();
                        stateReported = false;
                    }
                } else if (qcStateSent && !qcRejected && !stateReported
                        && System.currentTimeMillis() - qcStateMillis > qcErrorMessageChangeTime) {    //問題解除的時候
                    //現在沒問題，但是之前有跳過錯誤 => 表示狀態要改為0
                    if (listener != null) listener.onStateChanged(0, -1, stepIndex + 1);
                    stateReported = true;
                    qcStateSent = false;
                }
            } else if (!stateReported) {
                //沒有開qc，但是也沒按照設定鎖定臉
                if (listener != null) listener.onStateChanged(0,-1, stepIndex + 1);
                stateReported = true;
                poseReported = false;
            }
        }

        // if there is a face locked, check liveness
        if(faceLocked && running) {
            // pick the pose for the current step
            choosePose();

            // here close time window for liveness checking
            if(System.currentTimeMillis() - faceLockMillis > livenessTimePeriod) {
                // Closes the liveness window livenessTimePeriod ms after the lock. handleTimeout
                // either restarts the search or ends the session.
                handleTimeout();
            }

            if(targetFaceIndex >= 0) {
                Face detectedFace = detectedItems.valueAt(targetFaceIndex);
                faceTracker.addFaceSample(detectedFace);
                frameCount++;

                // The pose is announced once per step. Clearing stateReported lets the next
                // timeout or success message through.
                if (!poseReported) {
                    int poseToSend = -1;
                    switch (currentPose) {
                        case 0:
                            poseToSend = 0;
                            break;  // BLINK
                        case 1:
                            poseToSend = 1;
                            break;  // YAWN
                        case 2:
                            poseToSend = 2;
                            break;  // NOD
                        case 3:
                            poseToSend = 3;
                            break;  // SHAKE
                    }

                    if (listener != null && poseToSend != -1)
                        listener.onStateChanged(1, poseToSend, stepIndex + 1);
                    poseReported = true;
                    stateReported = false;
                }

                // check after some time passes
                if (System.currentTimeMillis() - faceLockMillis > checkFromMillis) {
                    // only check every interval
                    if (System.currentTimeMillis() - lastCheckMillis > checkPeriodMillis) {
                        // With the defaults, the first check comes more than 500 ms after the lock
                        // and later checks come more than 200 ms apart.
                        lastCheckMillis = System.currentTimeMillis();

                        switch (currentPose) {
                            case 0:
                                stepPassed = faceTracker.hasBlinkPattern();
                                break;
                            case 1:
                                stepPassed = faceTracker.hasMarChange();
                                break;
                            case 2:
                                stepPassed = faceTracker.hasEyeNoseDistChange();
                                break;
                            case 3:
                                stepPassed = faceTracker.hasYawChange();
                                break;
                        }

                        // A non-last step advances and starts the success wait. stepPassed is
                        // cleared here, so the last-step branch below cannot fire on the same
                        // check.
                        if (stepPassed && (stepIndex < stepCount - 1)) {
                            stepIndex++;                            // go to next step
                            frameCount = 0;
                            faceTracker.clear();                // reset to clear detection statuses

                            if (successWaitMillis > 0) {
                                startTimeout(successWaitMillis, 2);
                            }

                            stepPassed = false;                 // reset this flag
                            poseReported = false;
                            faceLockMillis = System.currentTimeMillis();
                            lastCheckMillis = faceLockMillis;
                        }
                        // Passing the last step moves stepIndex to stepCount, which starts the
                        // final center comparison.
                        if (stepPassed && (stepIndex == stepCount - 1)) {
                            stepIndex++;
                        }

                        if (stepIndex == stepCount) {
                            // The final pass needs two checks with the face at nearly the same
                            // spot. The first check stores the center, and a later matching check
                            // saves the snapshot and reports 0.
                            centerMatched = isSameFaceCenter(detectedFace, frameWidth, frameHeight);
                            if (!centerMatched) {
                                centerFaceX = detectedFace.getPosition().x;
                                centerFaceY = detectedFace.getPosition().y;
                            }
                            if (centerMatched) {
                                saveSnapshot(frameSource);
                                if (listener != null) listener.onResult(0, sessionId);
                                resetAll();
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Rotation codes 0–3 turn into 0°, 90°, 180° and 270°.
     */
    public final Bitmap rotateBitmap(Bitmap bitmap, Frame.Metadata metadata) throws OutOfMemoryError {
        float angle = 0;
        switch (metadata.getRotation()) {
            case 1:
                angle = 90;
                break;
            case 2:
                angle = 180;
                break;
            case 3:
                angle = 270;
                break;
        }
        Matrix rotateMatrix = new Matrix();
        rotateMatrix.setRotate(angle);
        // May return the input bitmap when no rotation is applied, so callers compare identity
        // before recycling.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), rotateMatrix, true);
    }

    /**
     * Picks at most one pose per step, guarded by stepDone. Consecutive steps never repeat a pose.
     */
    public final void choosePose() {
        if (stepIndex < stepCount - 1 && !stepDone[stepIndex]) { // []=false -> choosePose
            currentPose = randomInt(0, 3);   //BLINK YAWN NOD SHAKE
            while (currentPose == previousPose) {
                currentPose = randomInt(0, 3);
            }
            if (currentPose == 0 || currentPose == 1) poseSeen = true;
            previousPose = currentPose;
            stepDone[stepIndex] = true; // true -> finish pick;
        } else if (stepIndex == stepCount - 1 && !stepDone[stepIndex]) {
            // When there are several steps and neither blink (0) nor yawn (1) has been picked yet,
            // the last step is forced to one of them. So every multi-step session includes at
            // least one.
            if (stepCount > 1) {
                if (poseSeen) {
                    currentPose = randomInt(0, 3);  //BLINK YAWN NOD SHAKE
                    while (currentPose == previousPose) {
                        currentPose = randomInt(0, 3);
                    }
                } else {
                    currentPose = randomInt(0, 1); //BLINK YAWN
                }
            }
            // A single-step session may get any of the four poses.
            if (stepCount == 1) currentPose = randomInt(0, 3);
            stepDone[stepIndex] = true;
        }
    }

    public void setListener(@Nullable LivenessListener listener) {
        this.listener = listener;
    }

    public void setSaveDir(@Nullable File saveDir) {
        this.saveDir = saveDir;
    }

    /**
     * timeoutType 1 follows a check timeout and 2 follows a passed step. receiveDetections skips
     * normal processing until duration ms have passed.
     */
    public final void startTimeout(long duration, int checkType) {
        timeoutDurationMillis = duration;
        timeoutType = checkType;
        timeoutPending = true;
        timeoutStartMillis = System.currentTimeMillis();
    }

    public final void saveSnapshot(FrameHolder frameHolder) {
        try {
            // snapshotCount is never reset here, so names stay unique within the same second.
            snapshotCount++;

            Frame frame = frameHolder.getFrame();
            File dir = (saveDir != null) ?
                    saveDir :
                    context.getFilesDir();
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH).format(new Date());


            // The full path has to be passed to save the content
            String fullPath = dir.getAbsolutePath() + "/faceSnapshot" + snapshotCount + "_" + timeStamp + ".jpg";

            if (frame != null) {

                File file = new File(fullPath);
                if (!file.exists()) { // if not exists: create file
                    try {
                        file.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                // Any failure while saving, including a null frame or running out of memory, sends
                // result 4 and ends the session.
                FileOutputStream bos = new FileOutputStream(file);
                try {
                    Frame.Metadata metadata = frame.getMetadata();
                    Bitmap faceFrameBitmap = frameToBitmap(frame, metadata);
                    Bitmap faceROTimage = rotateBitmap(faceFrameBitmap, metadata);
                    if (faceFrameBitmap != faceROTimage) faceFrameBitmap.recycle();
                    faceROTimage.compress(Bitmap.CompressFormat.JPEG, photoQuality, bos);
                    faceROTimage.recycle();
                } finally {
                    bos.flush();
                    bos.close();
                }

                if (listener != null) listener.onSnapshotSaved(file);
            } else {
                if(listener != null) listener.onResult(4, sessionId);
                resetAll();
            }
        } catch (Exception e) {
            if(listener != null) listener.onResult(4, sessionId);
            resetAll();
        } catch (OutOfMemoryError e) {
            // OutOfMemoryError is an Error, not an Exception, so it needs its own catch.
            if(listener != null) listener.onResult(4, sessionId);
            resetAll();
        }
    }

}
