package com.dalveren.sz.mediasdk.config;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * The gallery's layout type as the album fragments and gallery views pass it: 0 is the plain
 * picker grid (the default of every galleryType field), 1 the grouped gallery.
 */
@IntDef({0, 1})
@Retention(RetentionPolicy.SOURCE)
public @interface SSZMediaGalleryType {
}
