package com.dalveren.sz.mediasdk.ui.view.edit.base;

import java.io.Serializable;

/**
 * What one item on the edit canvas shows (a text sticker's TextEditInfo is one); a sticker view is
 * given it through setInfo.
 */
public class BaseItemInfo implements Serializable {
}
