/*
 * Holds the placement state of one sticker: a fractional pivot, scale, angle, container and UI
 * sizes, and z translation. It links that state to a ViewHolder that renders it. bindComponent
 * attaches the holder and binds it at once, and notifyChanged rebinds after edits. setTranZ and
 * setVisibility write straight to the attached view. The holder is transient, so a deserialized
 * copy has none until restoreTransient or bindComponent supplies one. Identity rests only on a
 * random objectId.
 */
package com.dalveren.sz.mediasdk.sticker.framwork.model;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;

import java.io.Serializable;
import java.util.UUID;

import app.sticker.view.ViewHolder;

import com.dalveren.sz.mediasdk.ui.view.edit.base.BaseItemInfo;

import app.logging.CrashLogger;

import app.sticker.ui.StickerViewHelper;

public class StickerVm extends BaseItemInfo implements Serializable {
    public static final String TAG = "StickerVm";
    /**
     * Zero marks fix_scale as not yet assigned; the constructor starts it at this value.
     */
    public static final float UN_SET = 0f;
    public static final long serialVersionUID = 362498820763181260L;
    /**
     * A fresh random id is made for each new instance. It is not transient, so it is serialized,
     * and equals and hashCode use only this id. Two stickers with identical fields are therefore
     * unequal unless they share the id.
     */
    public String objectId = UUID.randomUUID().toString();
    public int type;
    public float pivotXPos;
    public float pivotYPos;
    public float scale;
    public float fix_scale;
    public int angle;
    public int containerWidth;
    public int containerHeight;
    public int uiWidth;
    public int uiHeight;
    public int halfUiWidth;
    public int halfUiHeight;
    public String id;
    public float tranZ;
    /**
     * It is excluded from serialization, so every method that touches it first checks for null.
     */
    public transient ViewHolder<StickerVm> component;
    public boolean controlVisibile;

    /**
     * The defaults place the pivot at the centre (0.5, 0.5) with no rotation and scale 1.
     */
    public StickerVm() {
        setPivotXPos(0.5f);
        setPivotYPos(0.5f);
        setAngle(0);
        setScale(1.f);
        fix_scale = UN_SET;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getContainerWidth() {
        return containerWidth;
    }

    public void setContainerWidth(int containerWidth) {
        this.containerWidth = containerWidth;
    }

    public int getContainerHeight() {
        return containerHeight;
    }

    public void setContainerHeight(int containerHeight) {
        this.containerHeight = containerHeight;
    }

    public float getPivotXPos() {
        return pivotXPos;
    }

    public void setPivotXPos(float pivotXPos) {
        this.pivotXPos = pivotXPos;
    }

    public float getPivotYPos() {
        return pivotYPos;
    }

    public void setPivotYPos(float pivotYPos) {
        this.pivotYPos = pivotYPos;
    }

    public float getScale() {
        return scale;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public float getFix_scale() {
        return fix_scale;
    }

    public void setFix_scale(float fix_scale) {
        this.fix_scale = fix_scale;
    }

    public int getAngle() {
        return angle;
    }

    public void setAngle(int angle) {
        this.angle = angle;
    }

    public int getUiWidth() {
        return uiWidth;
    }

    public void setUiWidth(int uiWidth) {
        this.uiWidth = uiWidth;
    }

    public int getUiHeight() {
        return uiHeight;
    }

    public void setUiHeight(int uiHeight) {
        this.uiHeight = uiHeight;
    }

    public int getHalfUiWidth() {
        return halfUiWidth;
    }

    public void setHalfUiWidth(int halfUiWidth) {
        this.halfUiWidth = halfUiWidth;
    }

    public int getHalfUiHeight() {
        return halfUiHeight;
    }

    public void setHalfUiHeight(int halfUiHeight) {
        this.halfUiHeight = halfUiHeight;
    }

    public float getTranZ() {
        return tranZ;
    }

    /**
     * The field is always stored. The view's translationZ changes only when a holder with a view
     * is attached.
     */
    public void setTranZ(float tranZ) {
        this.tranZ = tranZ;
        if (component != null && component.getView() != null) {
            ViewCompat.setTranslationZ(component.getView(), tranZ);
        }
    }

    /**
     * The component must be non-null. Binding immediately makes the holder show this model's
     * current state, and any earlier holder is replaced.
     */
    public void bindComponent(ViewHolder<StickerVm> component) {
        CrashLogger.log(TAG, "#bindComponent " + this);
        this.component = component;
        this.component.bind(this);
    }

    /**
     * Does nothing while no holder is bound, so it is safe to call before bindComponent.
     */
    public void notifyChanged() {
        if (component != null) {
            CrashLogger.log(TAG, "#notifyChanged " + this);
            component.bind(this);
        }
    }

    public void setVisibility(int visibility) {
        if (component != null && component.getView() != null) {
            component.getView().setVisibility(visibility);
        }
    }

    public View getStickerView() {
        if (component != null) {
            return component.getView();
        }

        return null;
    }

    /**
     * Hands the current view, this model and the history flag to the helper. Nothing happens when
     * no view is attached.
     */
    public void removeFromContainer(StickerViewHelper viewHelper, boolean pushToHistory) {
        if (component != null && component.getView() != null) {
            CrashLogger.log(TAG, "#removeFromContainer " + this);
            viewHelper.applyStickerView(component.getView(), this, pushToHistory);
        }
    }

    /**
     * Copies only the transient holder reference from another instance, for example from the live
     * original into a deserialized copy.
     */
    public void restoreTransient(StickerVm another) {
        this.component = another.component;
    }

    @NonNull
    @Override
    public String toString() {
        return "StickerVm{" +
                ", pivotXPos=" + pivotXPos +
                ", pivotYPos=" + pivotYPos +
                ", scale=" + scale +
                ", fix_scale=" + fix_scale +
                ", angle=" + angle +
                ", tranZ=" + tranZ +
                ", component=" + component +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        StickerVm stickerVm = (StickerVm) o;
        // The getClass check means an instance of a subclass is never equal to a plain StickerVm,
        // even with the same objectId.
        return objectId.equals(stickerVm.objectId);
    }

    @Override
    public int hashCode() {
        return objectId.hashCode();
    }

}
