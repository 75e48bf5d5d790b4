/*
 * Holds one sticker's placement on a video: its centre as fractions of the video size, its scale,
 * its rotation in degrees and its source size. From these, calculationPoints derives the four
 * corners in pixels and as fractions of the video. The setters only store values, so
 * calculationPoints has to run after pivot, size, scale, rotation and video size are set for the
 * point arrays to match them. The object can travel as a Parcelable, which writes a fixed field
 * order that the Parcel constructor reads back, or as a Serializable.
 */
package com.dalveren.sz.mediasdk.ui.view.edit.sticker;

import android.graphics.Matrix;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import java.io.Serializable;

public class StickerCompressEntity implements Parcelable, Serializable {
    public String path;
    public String stickerId = "";
    public String text = "";
    public boolean isGif;                      // 是否是动图
    public float scale; //缩放
    public int rotate;//旋转角度
    public float middleX;//中心点像素x
    public float middleY;//中心点像素y
    public float pivotCenterXPos;//中心点占宽高的百分比
    public float pivotCenterYPos;
    public int stickerWidth;//素材真实的宽高
    public int stickerHeight;
    public int videoParentWidth;//视频宽高
    public int videoParentHeight;

    /**
     * Four x,y pairs in the same corner order as srcPoints, after rotation, in video pixels.
     */
    public float[] dstPoints = new float[8];//算好是所有的点
    public float[] srcPoints = new float[8];//原始点
    public float[] realDstPoints = new float[8];//点取百分比

    public StickerCompressEntity(String path) {
        this.path = path;
    }


    //计算所有的点位
    public void calculationPoints() {

        // A zero video size would divide by zero below, so nothing is recomputed and the previous
        // points stay.
        if (videoParentHeight == 0 || videoParentWidth == 0)
            return;

        middleX = pivotCenterXPos * videoParentWidth;//算出point点的像素位置，并且是中心点
        middleY = pivotCenterYPos * videoParentHeight;

        // Example: a 100x50 sticker at scale 2 gives half sizes of 100 and 50; in a 1000x500 video
        // with pivot (0.5, 0.5) the centre is (500, 250).
        float halfStickerWidth = stickerWidth * scale * 0.5f;//真实像素宽高,还得累计缩放
        float halfStickerHeight = stickerHeight * scale * 0.5f;


        // In screen coordinates with y pointing down, the corners run bottom-left, bottom-right,
        // top-left, top-right; the example gives (400,300), (600,300), (400,200), (600,200).
        srcPoints[0] = middleX - halfStickerWidth;
        srcPoints[1] = middleY + halfStickerHeight;
        srcPoints[2] = srcPoints[0] + halfStickerWidth * 2;
        srcPoints[3] = middleY + halfStickerHeight;
        srcPoints[4] = middleX - halfStickerWidth;
        srcPoints[5] = middleY - halfStickerHeight;
        srcPoints[6] = srcPoints[2];
        srcPoints[7] = middleY - halfStickerHeight;


        // Rotates about the centre: move it to the origin, rotate by rotate degrees (clockwise on
        // screen), then move it back. Example: at 90 degrees, (400, 300) maps to (450, 150).
        Matrix matrix = new Matrix();
        matrix.setTranslate(-middleX, -middleY);
        matrix.postRotate(rotate);
        matrix.postTranslate(middleX, middleY);

        matrix.mapPoints(dstPoints, srcPoints);

        // Even indices are divided by the width and odd indices by the height, so (450, 150) in a
        // 1000x500 video becomes (0.45, 0.3); rotated corners can fall outside 0 to 1.
        realDstPoints[0] = dstPoints[0] / videoParentWidth;
        realDstPoints[1] = dstPoints[1] / videoParentHeight;
        realDstPoints[2] = dstPoints[2] / videoParentWidth;
        realDstPoints[3] = dstPoints[3] / videoParentHeight;
        realDstPoints[4] = dstPoints[4] / videoParentWidth;
        realDstPoints[5] = dstPoints[5] / videoParentHeight;
        realDstPoints[6] = dstPoints[6] / videoParentWidth;
        realDstPoints[7] = dstPoints[7] / videoParentHeight;
        Log.d("StickerCompressEntity", "" + toString());
    }


    //中心点像素x
    public float getMiddleX() {
        return middleX;
    }

    public float getMiddleY() {
        return middleY;
    }

    //中心点占宽的百分比
    public float getPivotCenterXPos() {
        return pivotCenterXPos;
    }

    //中心点占高的百分比
    public float getPivotCenterYPos() {
        return pivotCenterYPos;
    }

    //取百分比的四个顶点
    public float[] getRealDstPoints() {
        return realDstPoints;
    }

    //旋转角度
    public int getRotate() {
        return rotate;
    }

    //缩放
    public float getScale() {
        return scale;
    }

    //原始点
    public float[] getSrcPoints() {
        return srcPoints;
    }


    //素材真实宽高
    public int getStickerHeight() {
        return stickerHeight;
    }

    //素材真实宽高
    public int getStickerWidth() {
        return stickerWidth;
    }

    //视频的宽
    public int getVideoParentWidth() {
        return videoParentWidth;
    }

    //视频的高
    public int getVideoParentHeight() {
        return videoParentHeight;
    }

    public void setMiddleX(float middleX) {
        this.middleX = middleX;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public void setMiddleY(float middleY) {
        this.middleY = middleY;
    }

    public void setPivotCenterXPos(float pivotCenterXPos) {
        this.pivotCenterXPos = pivotCenterXPos;
    }

    public void setPivotCenterYPos(float pivotCenterYPos) {
        this.pivotCenterYPos = pivotCenterYPos;
    }

    //旋转角度
    public void setRotate(int rotate) {
        this.rotate = rotate;
    }

    public void setStickerWidth(int stickerWidth) {
        this.stickerWidth = stickerWidth;
    }

    /**
     * The array itself is stored, not copied; calculationPoints later writes into it, so it must
     * hold at least as many floats as srcPoints.
     */
    public void setDstPoints(float[] dstPoints) {
        this.dstPoints = dstPoints;
    }

    //素材的真实高
    public void setStickerHeight(int stickerHeight) {
        this.stickerHeight = stickerHeight;
    }

    //视频的宽
    public void setVideoParentWidth(int videoParentWidth) {
        this.videoParentWidth = videoParentWidth;
    }

    //视频的高
    public void setVideoParentHeight(int videoParentHeight) {
        this.videoParentHeight = videoParentHeight;
    }

    /**
     * calculationPoints overwrites this array in place with freshly computed corners.
     */
    public void setSrcPoints(float[] srcPoints) {
        this.srcPoints = srcPoints;
    }


    public String getText() {
        return text;
    }


    public void setText(String text) {
        this.text = text;
    }

    public void setGif(boolean gif) {
        isGif = gif;
    }

    public boolean isGif() {
        return isGif;
    }

    public static final Creator<StickerCompressEntity> CREATOR = new Creator<StickerCompressEntity>() {
        @Override
        public StickerCompressEntity createFromParcel(Parcel in) {
            return new StickerCompressEntity(in);
        }

        @Override
        public StickerCompressEntity[] newArray(int size) {
            return new StickerCompressEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The field order here must match the reads in the Parcel constructor exactly; a new field has
     * to be added at the same position in both.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (isGif ? 1 : 0));
        dest.writeString(path);
        dest.writeFloat(scale);
        dest.writeInt(rotate);
        dest.writeFloat(middleX);
        dest.writeFloat(middleY);
        dest.writeFloat(pivotCenterXPos);
        dest.writeFloat(pivotCenterYPos);
        dest.writeInt(stickerWidth);
        dest.writeInt(stickerHeight);
        dest.writeInt(videoParentWidth);
        dest.writeInt(videoParentHeight);
        dest.writeFloatArray(dstPoints);
        dest.writeFloatArray(srcPoints);
        dest.writeFloatArray(realDstPoints);
    }

    /**
     * stickerId and text are not in the parcel, so they come back as their empty-string defaults.
     */
    public StickerCompressEntity(Parcel in) {
        isGif = in.readByte() != 0;
        path = in.readString();
        scale = in.readFloat();
        rotate = in.readInt();
        middleX = in.readFloat();
        middleY = in.readFloat();
        pivotCenterXPos = in.readFloat();
        pivotCenterYPos = in.readFloat();
        stickerWidth = in.readInt();
        stickerHeight = in.readInt();
        videoParentWidth = in.readInt();
        videoParentHeight = in.readInt();
        dstPoints = in.createFloatArray();
        srcPoints = in.createFloatArray();
        realDstPoints = in.createFloatArray();
    }

    public String getPath() {
        return path;
    }

    public String getStickerId() {
        return stickerId;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setStickerId(String stickerId) {
        this.stickerId = stickerId;
    }
}
