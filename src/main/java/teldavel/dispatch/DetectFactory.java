/*
 * Creates the detector used by the dispatcher, always a new DefaultDetectImpl.
 */
package teldavel.dispatch;

import detect.DefaultDetectImpl;

import detector.Detector;

public class DetectFactory {

    public static Detector createDetector(int version) {
        return new DefaultDetectImpl();
    }
}
