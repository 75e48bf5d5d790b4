/*
 * Collects per-frame measurements from Google Play services vision Face objects into lists and
 * tests them for liveness gestures: blink, eye-to-nose distance change, mouth ratio change and yaw
 * change. Each has* test turns samples into 0/1 states through a band between a lower and an upper
 * threshold, dropping values inside the band, and reports true when hasTransition sees the state
 * change. Blink and mouth ratio checks are vetoed when other motions are detected, through the is*
 * range checks. Callers feed frames with addFaceSample, query the tests, and call clear before a
 * new session.
 */
package app.liveness;

import androidx.annotation.Nullable;

import com.google.android.gms.vision.face.Face;
import com.google.android.gms.vision.face.Landmark;
import com.dalveren.livenesscheck.data.Config;

import java.util.ArrayList;

public class FaceLivenessAnalyzer {

    // euler angle y
    public float eulerYUpperThreshold = 20f;
    public float eulerYLowerThreshold = 15f;

    public float eulerYDiffThreshold = 40f;


    // eye open proba
    public float eyeOpenTopThreshold = 0.7f;
    public float eyeOpenBottomThreshold = 0.51f;


    // MAR (Mouth Aspect Ratio)
    public float marDiffThreshold = 0.25f;
    public float marLowerThreshold = 0.11f; // close mouth
    public float marUpperThreshold = 0.16f; // open mouth

    // eye-nose relative dists
    public float eyeNoseDistThreshold = 0.5f; // max ratio of eye-nose distance variation to MAR variation
    public float eyeNoseDistUpperThreshold = 0.1f;
    public float eyeNoseDistLowerThreshold = 0.09f;

    public float relativeMouthDiffThreshold = 0.15f;

    /**
     * Every has* test needs more than this many samples before it can return true.
     */
    public int skip = 0;

    /**
     * Lists of one entry per frame added; relativeMouthYs is rebuilt on each sample rather than
     * appended.
     */
    public ArrayList<Float> faceHeights = null;
    public ArrayList<Float> eyeOpenProbs = null;
    public ArrayList<Float> eulerYs = null;
    public ArrayList<Float> marRatios = null;
    public ArrayList<Float> relativeMouthYs = null;
    public ArrayList<Float> eyeNoseDists = null;
    public ArrayList<Float> mouthYs = null;

    /**
     * loadConfig overwrites every threshold and skip, so the field initializers above never
     * survive construction.
     */
    public FaceLivenessAnalyzer( @Nullable Config config){
        loadConfig(config);
        faceHeights = new ArrayList<>();
        eyeOpenProbs = new ArrayList<>();
        eulerYs = new ArrayList<>();
        marRatios = new ArrayList<>();
        relativeMouthYs = new ArrayList<>();
        eyeNoseDists = new ArrayList<>();
        mouthYs = new ArrayList<>();
    }

    public void addFaceSample(Face face){
        faceHeights.add(face.getHeight());

        float leftEyeProb = face.getIsLeftEyeOpenProbability();
        float rightEyeProb = face.getIsRightEyeOpenProbability();
        eyeOpenProbs.add((leftEyeProb + rightEyeProb)/2.0f);

        eulerYs.add(face.getEulerY());

        // processing facial landmarks
        float[] xs = new float[12];
        float[] ys = new float[12];
        for (Landmark landmark : face.getLandmarks()) {
            xs[landmark.getType()] = landmark.getPosition().x;
            ys[landmark.getType()] = landmark.getPosition().y;
        }
        // Distance between landmark 0 (BOTTOM_MOUTH) and 6 (NOSE_BASE); the next line measures 5
        // to 11 (LEFT_MOUTH to RIGHT_MOUTH), the mouth width.
        float leftMouthCornerToCenter = (float)Math.sqrt((xs[0]-xs[6])*(xs[0]-xs[6])+(ys[0]-ys[6])*(ys[0]-ys[6]));
        float rightMouthCornerToCenter = (float)Math.sqrt((xs[5]-xs[11])*(xs[5]-xs[11])+(ys[5]-ys[11])*(ys[5]-ys[11]));
        // Mouth-to-nose distance over mouth width; coincident or absent mouth corners give a zero
        // divisor and an infinite or NaN ratio.
        float marRatio = (leftMouthCornerToCenter/rightMouthCornerToCenter);
        marRatios.add(marRatio);

        // mouth y
        mouthYs.add((ys[5]+ys[11])/2.0f);

        // eye-to-nose relative distance
        double leftRightEyeSlope = (ys[4]-ys[10])/(xs[4]-xs[10]+Math.pow(10,-10));
        // Line through the eyes, landmarks 4 and 10; the 1e-10 added to the x difference keeps the
        // slope finite when the eyes share an x.
        double leftRightEyeIntercept = (ys[4]-leftRightEyeSlope*xs[4]);

        float eyeDistance = (float)Math.sqrt((xs[4]-xs[10])*(xs[4]-xs[10])+(ys[4]-ys[10])*(ys[4]-ys[10]));
        // Perpendicular distance from the nose base to the eye line, divided by eye distance to
        // cancel face scale; eyes at (0,0) and (100,0) with nose at (50,40) give 40/100 = 0.4.
        float eyeNoseDist = (float)Math.abs((-ys[6]+leftRightEyeSlope*xs[6]+leftRightEyeIntercept)/Math.sqrt(leftRightEyeSlope*leftRightEyeSlope+1)/(eyeDistance));
        eyeNoseDists.add(eyeNoseDist);

        // relative delta y
        float topY = minOf(mouthYs);
        // topY is the smallest mouth y over all samples, so every offset is recomputed against it;
        // mouthYs [300, 320] with face heights [200, 200] become [0, 0.1].
        if (mouthYs.size() > 0){
            relativeMouthYs.clear();
            for ( int i = 0; i < mouthYs.size(); i++) {
                float relativeDeltaY = (mouthYs.get(i)-topY)/(faceHeights.get(i));
                relativeMouthYs.add(relativeDeltaY);
            }
        }
    }

    /**
     * Empties every list so the next session starts with no samples.
     */
    public void clear(){
        faceHeights.clear();
        eyeOpenProbs.clear();
        eulerYs.clear();
        marRatios.clear();
        relativeMouthYs.clear();
        eyeNoseDists.clear();
        mouthYs.clear();
    }

    /**
     * Range of yaw over all samples; with no samples max minus min overflows to negative infinity,
     * so this is false.
     */
    public final boolean isHeadTurned(){
        float eulerYMax = maxOf(eulerYs);
        float eulerYMin = minOf(eulerYs);
        float eulerYDiff = eulerYMax - eulerYMin;
        return eulerYDiff > this.eulerYDiffThreshold;
    }

    /**
     * Ratio of eye-nose range to mouth-ratio range; a zero mouth range gives infinity (true) when
     * eye-nose varies, or NaN (false) when both are flat.
     */
    public final boolean isEyeNoseRatioChanged(){
        float eyeNoseDistVar = maxOf(eyeNoseDists)-minOf(eyeNoseDists);
        float marVar = maxOf(marRatios) - minOf(marRatios);
        float eyeNoseVarMarVarRatio = eyeNoseDistVar/marVar;
        return eyeNoseVarMarVarRatio > this.eyeNoseDistThreshold;
    }

    public final boolean isMarVariationHigh(){
        float marMax = maxOf(marRatios);
        float marMin = minOf(marRatios);
        float marDiff = marMax - marMin;
        return marDiff > this.marDiffThreshold;
    }

    /**
     * Uses the height-normalized offsets, so the result does not depend on how large the face
     * appears.
     */
    public final boolean isMouthMoving(){
        float relMouthYMax = maxOf(relativeMouthYs);
        float relMouthYMin = minOf(relativeMouthYs);
        float relMouthYdiff = relMouthYMax-relMouthYMin;

        return relMouthYdiff > this.relativeMouthDiffThreshold;
    }

    /**
     * Averaged eye-open values above eyeOpenTopThreshold count as open (1), below
     * eyeOpenBottomThreshold as closed (0), and values between are dropped; with 0.7 and 0.51,
     * [0.9, 0.6, 0.3, 0.8] gives states [1, 0, 1].
     */
    public boolean hasBlinkPattern(){
        int nSamples = eyeOpenProbs.size();
        if (nSamples > skip){
            int numCanFindState = 0;
            for (int i = 0; i < nSamples; i++){
                if (eyeOpenProbs.get(i) > this.eyeOpenTopThreshold || eyeOpenProbs.get(i) < this.eyeOpenBottomThreshold){
                    numCanFindState += 1;
                }
            }
            // First pass sized the array; this pass fills it in the same sample order, so tmp_indx
            // ends at numCanFindState.
            int[] inferenceStates = new int[numCanFindState];
            int tmp_indx = 0;
            for (int i = 0; i < nSamples; i++){
                if (eyeOpenProbs.get(i) > this.eyeOpenTopThreshold){
                    inferenceStates[tmp_indx] = 1;
                    tmp_indx += 1;
                } else if (eyeOpenProbs.get(i) < this.eyeOpenBottomThreshold){
                    inferenceStates[tmp_indx] = 0;
                    tmp_indx += 1;
                }
            }

            // A blink counts only if the mouth ratio, yaw and mouth position stayed within their
            // ranges.
            if (hasTransition(inferenceStates, numCanFindState)){
                if(!isMarVariationHigh())
                    if(!isHeadTurned())
                        if(!isMouthMoving())
                            return true;
            }
        }

        return false;
    }

    /**
     * Each distance is measured against the smallest distance seen, so the minimum sample itself
     * has a difference of 0; with thresholds 0.09 and 0.1, distances [0.30, 0.42, 0.31] give
     * differences [0, 0.12, 0.01] and states [0, 1, 0].
     */
    public boolean hasEyeNoseDistChange(){
        int nSamples = eyeNoseDists.size();
        if(nSamples > skip){
            int numCanFindState = 0;
            for (int i = 0; i < nSamples; i++){
                float eyeNoseDistDiff = eyeNoseDists.get(i)-minOf(eyeNoseDists);
                if (eyeNoseDistDiff > this.eyeNoseDistUpperThreshold || eyeNoseDistDiff < this.eyeNoseDistLowerThreshold){
                    numCanFindState += 1;
                }
            }
            int[] inferenceStates = new int[numCanFindState];
            int tmp_indx = 0;
            for (int i = 0; i < nSamples; i++){
                float eyeNoseDistDiff = eyeNoseDists.get(i)-minOf(eyeNoseDists);
                if (eyeNoseDistDiff > this.eyeNoseDistUpperThreshold){
                    inferenceStates[tmp_indx] = 1;
                    tmp_indx += 1;
                } else if (eyeNoseDistDiff < this.eyeNoseDistLowerThreshold){
                    inferenceStates[tmp_indx] = 0;
                    tmp_indx += 1;
                }
            }

            if (hasTransition(inferenceStates, numCanFindState)){
                // A head turn also moves the nose relative to the eye line, so it vetoes the
                // result.
                if(!isHeadTurned())
                    return true;
            }
        }
        return false;
    }

    /**
     * Same banding as hasEyeNoseDistChange, applied to mouth ratio offsets from their minimum with
     * marLowerThreshold and marUpperThreshold.
     */
    public boolean hasMarChange(){
        int nSamples = marRatios.size();
        if(nSamples > skip){
            int numCanFindState = 0;
            for (int i = 0; i < nSamples; i++){
                float marDiff = marRatios.get(i)-minOf(marRatios);
                if (marDiff > this.marUpperThreshold || marDiff < this.marLowerThreshold){
                    numCanFindState += 1;
                }
            }
            int[] inferenceStates = new int[numCanFindState];
            int tmp_indx = 0;
            for (int i = 0; i < nSamples; i++){
                float marDiff = marRatios.get(i)-minOf(marRatios);
                if (marDiff > this.marUpperThreshold){
                    inferenceStates[tmp_indx] = 1;
                    tmp_indx += 1;
                } else if (marDiff < this.marLowerThreshold){
                    inferenceStates[tmp_indx] = 0;
                    tmp_indx += 1;
                }
            }

            // Vetoed by a head turn, a moving mouth position, or eye-nose variation large relative
            // to mouth ratio variation.
            if (hasTransition(inferenceStates, numCanFindState)){
                if(!isHeadTurned())
                    if(!isMouthMoving())
                        if(!isEyeNoseRatioChanged()){
                            return true;
                        }
            }
        }
        return false;
    }

    /**
     * Yaw offsets from the smallest yaw, banded with eulerYLowerThreshold and
     * eulerYUpperThreshold; with 15 and 20, yaws [-10, 15, -8] give offsets [0, 25, 2] and states
     * [0, 1, 0]; no other motion vetoes this test.
     */
    public boolean hasYawChange(){
        int nSamples = eulerYs.size();
        if (nSamples > skip){
            int numCanFindState = 0;
            for (int i = 0; i < nSamples; i++){
                float eulerYDiff = eulerYs.get(i)-minOf(eulerYs);
                if (eulerYDiff > this.eulerYUpperThreshold || eulerYDiff < this.eulerYLowerThreshold){
                    numCanFindState += 1;
                }
            }
            int[] inferenceStates = new int[numCanFindState];
            int tmp_indx = 0;
            for (int i = 0; i < nSamples; i++){
                float eulerYDiff = eulerYs.get(i)-minOf(eulerYs);
                if (eulerYDiff > this.eulerYUpperThreshold){
                    inferenceStates[tmp_indx] = 1;
                    tmp_indx += 1;
                } else if (eulerYDiff < this.eulerYLowerThreshold){
                    inferenceStates[tmp_indx] = 0;
                    tmp_indx += 1;
                }
            }

            if (hasTransition(inferenceStates, numCanFindState)){
                return true;
            }
        }
        return false;
    }

    /**
     * Needs at least three states; returns true at the first adjacent pair that differs, so [0, 0,
     * 1] is true while [1, 0] is false for being too short.
     */
    public final boolean hasTransition(int[] inferenceStates, int numCanFindState){
        if (numCanFindState > 2){
            boolean hasTransition01 = false;
            boolean hasTransition10 = false;
            for (int i = 0; i < numCanFindState-1; i++){
                if (inferenceStates[i]==0 && inferenceStates[i+1]==1) hasTransition01 = true;
                if (inferenceStates[i]==1 && inferenceStates[i+1]==0) hasTransition10 = true;
                if (hasTransition01 || hasTransition10){
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * A null config falls back to a new Config's values; only thresholds and skip change,
     * collected samples stay.
     */
    public final void loadConfig(@Nullable Config config){
        if (config == null) config = new Config();
        eulerYUpperThreshold = config.getEULER_ANGLE_Y_UPPER_THREDHOLD();
        eulerYLowerThreshold = config.getEULER_ANGLE_Y_LOWER_THREDHOLD();
        eulerYDiffThreshold = config.getEULER_ANGLE_Y_DIFF_THREDHOLD();

        eyeOpenTopThreshold = config.getEYE_OPEN_PROBABILITY_TOP_THRESHOLD();
        eyeOpenBottomThreshold = config.getEYE_OPEN_PROBABILITY_BOTTOM_THRESHOLD();
        marDiffThreshold = config.getMAR_DIFF_THRESHOLD();
        marLowerThreshold = config.getMAR_LOWER_THRESHOLD();
        marUpperThreshold = config.getMAR_UPPER_THRESHOLD();
        eyeNoseDistThreshold = config.getEYE_NOSE_DIST_THRESHOLD();
        eyeNoseDistUpperThreshold = config.getEYE_NOSE_DIST_UPPER_THRESHOLD();
        eyeNoseDistLowerThreshold = config.getEYE_NOSE_DIST_LOWER_THRESHOLD();
        relativeMouthDiffThreshold = config.getRELATIVE_MOUTH_DIST_Y_DIFF_THRESHOLD();
        skip = config.getSKIP();
    }

    /**
     * An empty list returns -Float.MAX_VALUE; NaN entries never replace the running value because
     * every comparison with NaN is false.
     */
    public final float maxOf(ArrayList<Float> floatArr){
        float maxval = -3.4028235E38F;
        for (int i=0; i < floatArr.size(); i++){
            if(floatArr.get(i) > maxval)
                maxval = floatArr.get(i);
        }
        return maxval;
    }

    /**
     * An empty list returns Float.MAX_VALUE, and the same NaN rule as maxOf applies.
     */
    public final float minOf(ArrayList<Float> floatArr){
        float minval = Float.MAX_VALUE;
        for (int i=0; i < floatArr.size(); i++){
            if(floatArr.get(i) < minval)
                minval = floatArr.get(i);
        }
        return minval;
    }
}
