package com.dalveren.sz.mediasdk.ui.activity.textsticker;

import com.dalveren.sz.mediasdk.sticker.StickerType;
import com.dalveren.sz.mediasdk.sticker.framwork.model.StickerVm;

/**
 * A text sticker: its text, colours, highlight and size, on top of the sticker's pose. A copy
 * keeps the original's objectId, so it stands for the same sticker.
 */
public class TextEditInfo extends StickerVm {
    public String text;
    public int fontColorId;
    public int backgroundColorId;
    public boolean highLight;
    public int textSize;
    public String colorInfo;
    public String colorInfoIds;
    public int width;
    public int height;

    public TextEditInfo() {
        setType(StickerType.Text.code);
    }

    public TextEditInfo(String text, int fontColorId, int backgroundColorId, boolean highLight, int textSize) {
        this();
        this.text = text;
        this.fontColorId = fontColorId;
        this.backgroundColorId = backgroundColorId;
        this.highLight = highLight;
        this.textSize = textSize;
    }

    public TextEditInfo(TextEditInfo another) {
        this(another.text, another.fontColorId, another.backgroundColorId, another.highLight, another.textSize);
        objectId = another.objectId;
        id = another.id;
        colorInfo = another.colorInfo;
        colorInfoIds = another.colorInfoIds;
        width = another.width;
        height = another.height;
        pivotXPos = another.pivotXPos;
        pivotYPos = another.pivotYPos;
        scale = another.scale;
        fix_scale = another.fix_scale;
        angle = another.angle;
        containerWidth = another.containerWidth;
        containerHeight = another.containerHeight;
        uiWidth = another.uiWidth;
        uiHeight = another.uiHeight;
        halfUiWidth = another.halfUiWidth;
        halfUiHeight = another.halfUiHeight;
        tranZ = another.tranZ;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getFontColorId() {
        return fontColorId;
    }

    public void setFontColorId(int fontColorId) {
        this.fontColorId = fontColorId;
    }

    public int getBackgroundColorId() {
        return backgroundColorId;
    }

    public void setBackgroundColorId(int backgroundColorId) {
        this.backgroundColorId = backgroundColorId;
    }

    public boolean isHighLight() {
        return highLight;
    }

    public void setHighLight(boolean highLight) {
        this.highLight = highLight;
    }

    public int getTextSize() {
        return textSize;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public String getColorInfo() {
        return colorInfo;
    }

    public String getColorInfoIds() {
        return colorInfoIds;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
