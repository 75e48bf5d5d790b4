/*
 * Exposes ScratchCardView to React Native as the RNScratchView component. Props set from
 * JavaScript are forwarded to view setters, and the commands reset and revealAll reach
 * receiveCommand as integer ids. A listener attached in addEventEmitters turns the view's
 * progress, started and done callbacks into direct events targeted at the view's id. Each exported
 * event name doubles as its JavaScript registration name.
 */
package com.dalveren.android.react.impl.view.scratch;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.common.MapBuilder;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.UIManagerModule;
import com.facebook.react.uimanager.ViewGroupManager;
import com.facebook.react.uimanager.annotations.ReactProp;

import java.util.Map;

import app.scratch.ScratchCardView;
import app.scratch.ScratchDoneEvent;
import app.scratch.ScratchListener;
import app.scratch.ScratchProgressEvent;
import app.scratch.ScratchStartedEvent;

public class RNScratchViewManager extends ViewGroupManager<ScratchCardView> {

    /**
     * Component name that JavaScript uses to look up this manager; getName returns it.
     */
    public static final String REACT_CLASS = "RNScratchView";
    public static final String EVENT_SCRATCH_DONE = "onScratchDone";
    public static final String EVENT_SCRATCH_STARTED = "onScratchStarted";
    public static final String EVENT_SCRATCH_PROGRESS_CHANGED = "onScratchProgressChanged";
    
    /**
     * getCommandsMap publishes these ids under the names reset and revealAll, and receiveCommand
     * switches on the same constants, so the two stay in step.
     */
    public static final int RESET = 1;
    public static final int REVEAL_ALL = 2;


    @Override
    public String getName() {
        return REACT_CLASS;
    }

    @Override
    public Map<String, Integer> getCommandsMap() {
        return MapBuilder.of(
                "reset",
                RESET,
                "revealAll",
                REVEAL_ALL
        );
    }

    @Override
    public Map<String, Object> getExportedCustomDirectEventTypeConstants() {
        // Direct events are delivered only to the view that raised them. Each entry maps the
        // native event name to a JavaScript prop of the same name, for example onScratchDone to
        // the onScratchDone handler.
        return MapBuilder.of(
                EVENT_SCRATCH_DONE, MapBuilder.of("registrationName", EVENT_SCRATCH_DONE),
                EVENT_SCRATCH_STARTED, MapBuilder.of("registrationName", EVENT_SCRATCH_STARTED),
                EVENT_SCRATCH_PROGRESS_CHANGED, MapBuilder.of("registrationName", EVENT_SCRATCH_PROGRESS_CHANGED)
        );
    }

    @ReactProp(name = "brushSize")
    public void setBrushSize(ScratchCardView view, float size) {
        // This null check, like the one in each setter below, skips the call instead of throwing
        // when no view is passed.
        if (null != view) view.setScratchBrushSize(size);
    }

    @ReactProp(name = "placeHolder")
    public void setPlaceHolder(ScratchCardView view, String text) {
        if (null != view) view.setPlaceHolder(text);
    }

    @ReactProp(name = "placeHolderColor")
    public void setPlaceHolderColor(ScratchCardView view, String color) {
        if (null != view) view.setPlaceHolderColor(color);
    }

    @ReactProp(name = "isScratchEnabled")
    public void setScratchEnabled(ScratchCardView view, boolean enabled) {
        if (null != view) view.setScratchEnabled(enabled);
    }

    @ReactProp(name = "threshold")
    public void setThreshold(ScratchCardView view, float ratio) {
        // The threshold prop is passed on unchanged as the reveal ratio, and no range check is
        // applied here.
        if (null != view) view.setRevealFullAtRatio(ratio);
    }


    @Override
    public void addEventEmitters(final ThemedReactContext reactContext, final ScratchCardView view) {
        // The UIManagerModule is looked up once and captured by the listener, so every callback
        // dispatches through its event dispatcher.
        final UIManagerModule uiManager = reactContext.getNativeModule(UIManagerModule.class);
        view.setScratchCardListener(new ScratchListener() {
            @Override
            public void onProgressChanged(float progress) {
                uiManager.getEventDispatcher().dispatchEvent(
                        new ScratchProgressEvent(view.getId(), progress));
            }

            @Override
            public void onScratchStarted() {
                uiManager.getEventDispatcher().dispatchEvent(new ScratchStartedEvent(view.getId()));
            }

            @Override
            public void onScratchDone() {
                uiManager.getEventDispatcher().dispatchEvent(new ScratchDoneEvent(view.getId()));
            }
        });
    }

    @Override
    public ScratchCardView createViewInstance(ThemedReactContext context) {
        // Passes null and 0 after the context, so the view is built with no XML attributes and no
        // default style attribute.
        return new ScratchCardView(context, null, 0);
    }

    @Override
    public void receiveCommand(final ScratchCardView view, int commandId, ReadableArray args) {
        // A command id other than RESET or REVEAL_ALL matches no case and is ignored, and args is
        // never read.
        switch (commandId) {
            case RESET:
                view.startScratch();
                break;
            case REVEAL_ALL:
                view.finishScratch();
        }
    }
}
