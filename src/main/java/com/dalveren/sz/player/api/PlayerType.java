/*
 * Five fixed player type constants, whose declaration order gives their ordinal values.
 */
package com.dalveren.sz.player.api;

public enum PlayerType {
    TX,
    SHOPEE,
    AGORA,
    MMCRTC,
    MMC
}
