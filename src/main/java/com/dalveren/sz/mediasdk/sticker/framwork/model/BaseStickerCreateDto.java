package com.dalveren.sz.mediasdk.sticker.framwork.model;

/**
 * What a sticker is created from: its type (which provider builds it) and its id.
 */
public class BaseStickerCreateDto {
    public int type;
    public String id;

    public BaseStickerCreateDto(int type) {
        this.type = type;
    }
}
