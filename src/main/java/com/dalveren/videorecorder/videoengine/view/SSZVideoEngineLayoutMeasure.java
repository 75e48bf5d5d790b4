package com.dalveren.videorecorder.videoengine.view;

/**
 * Layout measure of the video engine's views. VideoRenderView creates one and calls nothing on
 * it, so it holds no state.
 */
public class SSZVideoEngineLayoutMeasure {
}
