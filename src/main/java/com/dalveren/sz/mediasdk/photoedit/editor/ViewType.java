/*
 * Kinds of view the photo editor distinguishes; plain constants with no behavior.
 */
package com.dalveren.sz.mediasdk.photoedit.editor;

public enum ViewType {
    BRUSH_DRAWING,
    TEXT,
    IMAGE,
    EMOJI,
    PHOTO,
    VIEW;
}
