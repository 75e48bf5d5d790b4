/*
 * Lists six scene categories as plain constants without fields.
 */
package com.dalveren.szconfigurationcenter;

public enum SceneType {
    SCENE_PUSH,
    SCENE_PLAYER,
    SCENE_CONVERT,
    SCENE_COMMON,
    SCENE_FEEDS,
    SCENE_SELLER
}
