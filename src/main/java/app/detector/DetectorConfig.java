/*
 * Holds model size, input and crop dimensions for a detector, plus JPEG qualities and thumbnail
 * height for chat pictures, and offers a shared default instance.
 */
package app.detector;

public class DetectorConfig {
    public int modelSize;
    public int inputWidth;
    public int inputHeight;
    public int cropWidth;
    public int cropStep;
    public int cropHeight;
    // JPEG qualities of a chat picture and its thumbnail, and the thumbnail's height.
    public int fullImageQuality = 80;
    public int thumbImageQuality = 60;
    public int thumbImageHeight = 200;

    /**
     * Arguments come as modelSize, inputWidth, inputHeight, cropWidth, cropHeight, cropStep, so
     * cropHeight precedes cropStep, unlike the field order.
     */
    public DetectorConfig(int modelSize,int inputWidth, int inputHeight, int cropWidth, int cropHeight, int cropStep)
    {
        this.inputWidth = inputWidth;
        this.inputHeight = inputHeight;
        this.modelSize = modelSize;
        this.cropWidth = cropWidth;
        this.cropStep = cropStep;
        this.cropHeight = cropHeight;
    }

    public int getInputHeight(){
        return inputHeight;
    }

    public int getInputWidth(){
        return inputWidth;
    }

    public int getModelSize(){
        return modelSize;
    }

    public int getCropWidth(){
        return cropWidth;
    }

    public int getCropStep(){
        return cropStep;
    }

    public int getCropHeight(){
        return cropHeight;
    }

    /**
     * Maps to modelSize 640, inputWidth 640, inputHeight 80, cropWidth 200, cropHeight 200,
     * cropStep 80; it is static and its fields are public and mutable, so a change is seen by
     * every reader of defaultConfig.
     */
    public static DetectorConfig defaultConfig = new DetectorConfig(640, 640, 80, 200, 200, 80);
}
