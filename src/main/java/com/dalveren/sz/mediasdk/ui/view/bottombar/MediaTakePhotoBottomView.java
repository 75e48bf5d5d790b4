/*
 * Bottom control bar of a camera capture screen: it inflates one tool layout, finds the shutter,
 * album, next, camera-switch, music and left/right tool views, and wraps the shutter in a
 * CameraButtonController that every recording, progress and enable call goes through. Host code
 * configures it with setMode, applyToolFlags and applyRegion, then moves between photo (1) and
 * video (2) with setCurrentMode, which picks the visible tool row and the controller mode. State
 * is shared through view tags: Integer tags identify tool views for findViewWithTag lookups, the
 * music container's Boolean tag records whether music is offered, and the next container's Boolean
 * tag records whether enough has been recorded. User taps are reported only through the
 * OnTakePhotoToolListener given to setiTakePhotoTool, and the constructor runs initViews before
 * any other method, so every method can rely on the looked-up views.
 */
package com.dalveren.sz.mediasdk.ui.view.bottombar;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import com.dalveren.android.base.roboto.widget.RobotoTextView;
import com.dalveren.sz.mediasdk.data.AdaptRegion;
import com.dalveren.sz.mediasdk.mediautils.ScreenUtils;
import com.dalveren.sz.mediasdk.mediautils.loader.SSZMediaPicasso;
import com.dalveren.sz.mediasdk.ui.uti.PictureFileUtils;
import com.dalveren.sz.mediasdk.ui.view.CameraButton;
import com.dalveren.sz.mediasdk.ui.view.roundedimageview.RoundedImageView;
import com.dalveren.sz.mediasdk.ui.view.tool.SSZCameraToolView;
import com.dalveren.sz.mediasdk.widget.SSZMarqueeTextView;

import media.MediaItem;

import app.delivery.core.util.ResourceUtils;

import app.media4.TextLayoutUtils;
import app.media4.ViewLayoutHelper;

import camera3.CameraButtonController;

import res.DrawableIds;
import res.LayoutIds;
import res.StringIds;
import res.ViewIds;

/**
 * Child views are public fields, so callers can change visibility outside these methods; the show
 * and hide methods here assume their own rules: tool rows follow currentMode and next follows the
 * recorded progress.
 */
public class MediaTakePhotoBottomView extends RelativeLayout {
    /**
     * 相册容器
     */
    public RelativeLayout albumContainer;
    /**
     * 拍摄按钮
     */
    public CameraButton cameraButton;
    /**
     * 切换摄像头按钮
     */
    public SSZCameraToolView switchTool;
    /**
     * 时长文字
     */
    public RobotoTextView durationText;
    /**
     * 相册图片
     */
    public RoundedImageView galleryImage;
    /**
     * 相册文字
     */
    public RobotoTextView galleryText;
    /**
     * 下一步容器
     */
    public RelativeLayout nextContainer;
    /**
     * 下一步按钮icon
     */
    public ImageView nextIcon;
    /**
     * 下一步文字
     */
    public RobotoTextView nextText;
    /**
     * 提示文字
     */
    public RobotoTextView tipText;
    public LinearLayout musicContainer;
    /**
     * 照片模式右边工具
     */
    public LinearLayout photoRightTools;
    /**
     * 视频模式右边工具
     */
    public LinearLayout videoRightTools;
    /**
     * 左边工具
     */
    public LinearLayout leftToolContainer;
    /**
     * 左边工具icon
     */
    public ImageView leftToolIcon;
    public ImageView musicIcon;
    public RobotoTextView musicText;
    public LinearLayout rightContainer;
    /**
     * 左边工具布局
     */
    public View leftToolLayout;
    public SSZMarqueeTextView leftToolText;
    /**
     * Remembered so that showAlbum, showAllTools and resetView only reveal the album when it was
     * enabled; hideAll and hideAlbum still hide it either way.
     */
    public boolean enableAlbum;
    /**
     * 拍照录像控制区域
     */
    public CameraButtonController controller;
    /**
     * Flipped by the switch button's click handler before the listener is told, and overwritten by
     * setIsFront.
     */
    public boolean isFront;
    public View rootView;
    public OnTakePhotoToolListener toolListener;
    public View toolsPanel;
    //1-拍照 2-视频
    public int currentMode;
    //0-默认 1-魔法 2-美颜 3-音乐
    public int mode = 0;
    //工具栏配置，1-仅拍照，2-仅视频，3-两个都有
    public int modeFlags = 0;
    /**
     * Picks the controller mode for video in setCurrentMode (0 gives controller mode 1, anything
     * else 3) and, when 1, lets setRecordEnabled reveal next; only setToolState writes it.
     */
    public int toolState = 0;
    public boolean hasPermission;
    public View toolRootContainer;
    /**
     * Same units as the shutter progress, since setMinDuration hands this value to the
     * controller's minimum as well; setDuration and showSegmentControls compare against it.
     */
    public int minDuration;
    /** Set once a timer count-down has ended, until the capture state is reset. */
    public boolean countDownFinished;
    /**
     * Posted on tipText by showMaxTip; every path that hides the tip, and detaching, removes it
     * first, so at most one hide is pending and none runs after detach.
     */
    public Runnable hideTipTask = new Runnable() {
        @Override
        public void run() {
            tipText.setVisibility(INVISIBLE);
        }
    };

    /**
     * Passes defStyleAttr 0, so every construction goes through the three-argument constructor and
     * initViews.
     */
    public MediaTakePhotoBottomView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * There is no Context-only constructor.
     */
    public MediaTakePhotoBottomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Runs before any other method can be called, which is why controller and the Boolean tags
        // can be used everywhere without null checks.
        initViews(context);
    }

    /**
     * True only for mode 1; updateToolVisibility uses it so the left tool shows in photo mode only
     * as the magic tool.
     */
    public boolean isMagicMode() {
        return mode == 1;
    }

    public boolean isFront() {
        return isFront;
    }

    /**
     * An empty or null url shows the default resource at once; otherwise the image is fetched as a
     * square a fifth of the screen wide, so a 1080 px screen gives 216 by 216, with the default
     * also as placeholder and error image.
     */
    public final void loadLeftToolIcon(int defaultIconId, String url) {
        if (getContext() == null) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            leftToolIcon.setImageResource(defaultIconId);
        } else {
            int dimen = ScreenUtils.getScreenWidth(getContext()) / 5;
            // RGB_565 stores two bytes per pixel instead of four, halving the decoded bitmap, and
            // the tag groups these requests under one name.
            SSZMediaPicasso.with(getContext())
                    .load(url)
                    .resize(dimen, dimen)
                    .centerCrop()
                    .error(defaultIconId)
                    .placeholder(defaultIconId)
                    .tag("media_sdk_photo_tag")
                    .config(Bitmap.Config.RGB_565)
                    .into(leftToolIcon);
        }
    }

    /**
     * Enables or disables the shutter through the controller; when toolState is 1 it also shows
     * next, but disabling never hides next.
     */
    public void setRecordEnabled(boolean flag) {
        controller.setEnabled(flag);
        if (toolState == 1) {
            nextContainer.setVisibility(View.VISIBLE);
        }
    }

    public void setToolLabel(int toolType, String icon) {
        // findViewWithTag compares with equals, so the int argument boxes to an Integer that
        // matches the Integer tags set in setMode and addToolView. Only tool type 1 is handled
        // below; other types change nothing.
        SSZCameraToolView photoToolView = photoRightTools.findViewWithTag(toolType);
        SSZCameraToolView videoToolView = videoRightTools.findViewWithTag(toolType);
        ImageView leftTool = leftToolContainer.findViewWithTag(toolType);
        switch (toolType) {
            case 1:
                if (photoToolView != null) {
                    photoToolView.setIconOrUrl(DrawableIds.media_sdk_ic_magic, icon);
                }
                if (videoToolView != null) {
                    videoToolView.setIconOrUrl(DrawableIds.media_sdk_ic_magic, icon);
                }
                if (leftTool != null) {
                    loadLeftToolIcon(DrawableIds.media_sdk_ic_magic, icon);
                }
        }
    }

    /**
     * Only the last argument is stored; the new toolState takes effect on the next setCurrentMode
     * or setRecordEnabled call.
     */
    public void setToolState(int mode, int currentMode, int toolState) {
        this.toolState = toolState;
    }

    /**
     * Modes 1 and 2 put the magic or beauty icon and label on the left tool, tag the icon with the
     * mode so lookups by tool type find it, and show the container; mode 3 only applies modeFlags
     * to the music button; any other mode hides the left tool. modeFlags is kept for
     * updateToolVisibility, where bit 1 allows the left tool in photo mode and bit 2 in video
     * mode.
     */
    public void setMode(int mode, int modeFlags) {
        this.mode = mode;
        this.modeFlags = modeFlags;
        switch (mode) {
            case 1:
                leftToolIcon.setImageResource(DrawableIds.media_sdk_ic_magic);
                leftToolIcon.setTag(1);
                leftToolContainer.setVisibility(VISIBLE);
                leftToolText.setText(ResourceUtils.getString(StringIds.media_sdk_btn_name_magic));
                // Same fitting call as in setToolIcon and setGalleryText, with the 45dp bound
                // converted to pixels for this screen.
                TextLayoutUtils.adjustTextSize(leftToolText, ScreenUtils.dip2px(getContext(), 45f),2);
                return;
            case 2:
                leftToolIcon.setImageResource(DrawableIds.media_sdk_ic_beauty);
                leftToolIcon.setTag(2);
                leftToolContainer.setVisibility(VISIBLE);
                leftToolText.setText(ResourceUtils.getString(StringIds.media_sdk_btn_name_beautify));
                TextLayoutUtils.adjustTextSize(leftToolText, ScreenUtils.dip2px(getContext(), 45f),2);
                return;
            case 3:
                setMusicVisibility(modeFlags);
                return;
            default:
                leftToolContainer.setVisibility(GONE);
        }
    }

    public void updateProgress(int progress, boolean durationUnderflow) {
        // Icon and tag change only when the underflow state flips, so repeated calls with the same
        // state touch nothing but the progress. A false tag makes a tap on next report
        // onDurationTooShort; a true tag lets it proceed.
        if (durationUnderflow && nextIcon.getAlpha() != 0.6f) {
            nextIcon.setAlpha(0.6f);
            nextContainer.setTag(false);
        } else if (!durationUnderflow && nextIcon.getAlpha() != 1f) {
            nextIcon.setAlpha(1f);
            nextContainer.setTag(true);
        }
        setProgress(progress);
    }

    /**
     * 设置工具栏是否可用
     */
    public void setToolEnabled(int mode, int toolType, boolean enabled) {
        // Mode 1 affects only the photo row and mode 2 only the video row, but the left tool and,
        // for tool type 3, the music button change whatever the mode. Disabled means image alpha
        // 0x80 (about half of 0xff) and label alpha 0.5, and the container is disabled so it stops
        // responding to taps.
        SSZCameraToolView photoToolView = photoRightTools.findViewWithTag(toolType);
        SSZCameraToolView videoToolView = videoRightTools.findViewWithTag(toolType);
        ImageView leftTool = leftToolContainer.findViewWithTag(toolType);
        if (mode == 1) {
            if (photoToolView != null) {
                photoToolView.setEnabled(enabled);
            }
        } else if (mode == 2){
            if (videoToolView != null) {
                videoToolView.setEnabled(enabled);
            }
        }
        if (leftTool != null) {
            if (enabled) {
                leftTool.setImageAlpha(0xff);
                leftToolText.setAlpha(1f);
                leftToolContainer.setEnabled(true);
            } else {
                leftTool.setImageAlpha(0x80);
                leftToolText.setAlpha(0.5f);
                leftToolContainer.setEnabled(false);
            }
            if (toolType == 3) {
                TextLayoutUtils.refresh(leftToolText);
            }
        }
        if (toolType == 3) {
            musicIcon.setImageAlpha(enabled ? 0xff : 0x80);
            musicText.setAlpha(enabled ? 1f : 0.5f);
            musicContainer.setEnabled(enabled);
            TextLayoutUtils.refresh(musicText);
        }
    }

    /**
     * 设置icon
     */
    public void setToolIcon(int mode, int toolType, int iconResId, String icon) {
        // The icon argument is label text, not an image: it replaces the tool's text while
        // iconResId replaces the image, on the row named by mode, on the left tool when a view
        // there carries this tag, and on the music button for tool type 3.
        SSZCameraToolView photoToolView = photoRightTools.findViewWithTag(toolType);
        SSZCameraToolView videoToolView = videoRightTools.findViewWithTag(toolType);
        ImageView leftTool = leftToolContainer.findViewWithTag(toolType);
        if (mode == 1) {
            if (photoToolView != null) {
                photoToolView.setIcon(iconResId);
                photoToolView.setText(icon);
            }
        } else if (mode == 2){
            if (videoToolView != null) {
                videoToolView.setText(icon);
                videoToolView.setIcon(iconResId);
            }
        }
        if (leftTool != null) {
            leftTool.setImageResource(iconResId);
            leftToolText.setText(icon);
            TextLayoutUtils.adjustTextSize(leftToolText, ScreenUtils.dip2px(getContext(), 45f),2);
        }
        if (toolType == 3) {
            musicText.setText(icon);
            musicIcon.setImageResource(iconResId);
        }
    }

    /**
     * toolTypes[i] pairs with toolStates[i], whose bit 1 means the photo row and bit 2 the video
     * row, so toolStates must be at least as long as toolTypes. Magic (1) can go on either row,
     * beauty (2) and timer (4) only on the video row, music (3) is shown or hidden rather than
     * added, and unknown types are skipped. For example {1, 4} with {3, 2} adds magic to both rows
     * and the timer to the video row. Each call appends new views, and tag lookups return the
     * first match.
     */
    public void applyToolFlags(int[] toolTypes, int[] toolStates) {
        if (toolTypes == null) {
            return;
        }
        for (int i = 0; i < toolTypes.length; i++) {
            int toolType = toolTypes[i];
            int toolStateFlags = toolStates[i];
            switch (toolType) {
                case 1:
                    addToolsByFlags(DrawableIds.media_sdk_ic_magic, StringIds.media_sdk_btn_name_magic, 1, toolStateFlags);
                    break;
                case 2:
                    if ((toolStateFlags & 2) != 0) {
                        addTool(true, DrawableIds.media_sdk_ic_beauty, StringIds.media_sdk_btn_name_beautify, 2);
                    }
                    break;
                case 3:
                    setMusicVisibility(toolStateFlags);
                    break;
                case 4:
                    if ((toolStateFlags & 2) != 0) {
                        addTool(true, DrawableIds.media_sdk_ic_timer_unselect, StringIds.media_sdk_btn_timer, 4);
                    }
                    break;
            }
        }
    }

    /**
     * 显示相册按钮
     */
    public void showAlbum() {
        if (enableAlbum) {
            albumContainer.setVisibility(VISIBLE);
        }
    }

    /**
     * 显示音乐按钮
     */
    public void showMusic() {
        // The cast relies on the Boolean tag initViews stores; the panel is shown even when music
        // is off, with only the music button left hidden.
        boolean enableMusicTool = (Boolean) musicContainer.getTag();
        if (enableMusicTool) {
            musicContainer.setVisibility(VISIBLE);
        }
        toolsPanel.setVisibility(VISIBLE);
    }

    /**
     * 显示拍摄按钮
     */
    public void showCamera() {
        cameraButton.setVisibility(VISIBLE);
    }

    /**
     * 显示切换摄像头按钮
     */
    public void showSwitch() {
        // Reapplying currentMode also restores the matching tool row, left tool and music button
        // that hideAll may have hidden.
        switchTool.setVisibility(VISIBLE);
        setCurrentMode(currentMode);
    }

    /**
     * 显示时长标签
     */
    public void showDurationText() {
        durationText.setVisibility(VISIBLE);
    }

    /**
     * 如果需要显示时长，则显示时长标签，否则隐藏时长标签
     */
    public void showDurationOrHide() {
        // canShowTools returns true in this class, so the label is shown unless a subclass
        // overrides it.
        if (canShowTools()) {
            showDurationText();
        } else {
            hideDurationText();
        }
    }

    /**
     * Restores the idle layout: the album if enabled, the tool rows for currentMode (skipped while
     * mode is 0, so rows keep their visibility), the switch, no next button and an emptied, hidden
     * duration label.
     */
    public final void showAllTools() {
        if (enableAlbum) {
            albumContainer.setVisibility(VISIBLE);
        }
        if (mode != 0) {
            setCurrentMode(currentMode);
        }
        switchTool.setVisibility(VISIBLE);
        nextContainer.setVisibility(GONE);
        hideDurationText();
    }

    public void showMaxTip(int durationMillis) {
        // Cancelling the earlier hide first means a second tip restarts the 5000 ms timer instead
        // of being cut short by the first tip's task.
        tipText.removeCallbacks(hideTipTask);
        tipText.setText(ResourceUtils.getFormattedString(StringIds.media_sdk_tip_music_maxlimitation, durationMillis));
        tipText.setVisibility(VISIBLE);
        tipText.postDelayed(hideTipTask, 5000);
    }

    public void showNextIfFull() {
        // Reads the shutter's cameraState through the controller; state 3 is the only one that
        // shows next here and in hideAll.
        if (controller.cameraButton.cameraState == 3) {
            nextContainer.setVisibility(VISIBLE);
        }
    }

    /**
     * Album goes INVISIBLE rather than GONE so it keeps its space; the shutter and duration label
     * are untouched. A visible tip is hidden and its pending hide cancelled.
     */
    public void hideAll() {
        leftToolContainer.setVisibility(GONE);
        photoRightTools.setVisibility(GONE);
        videoRightTools.setVisibility(GONE);
        albumContainer.setVisibility(INVISIBLE);
        switchTool.setVisibility(GONE);
        musicContainer.setVisibility(GONE);
        if (controller.cameraButton.cameraState == 3) {
            nextContainer.setVisibility(VISIBLE);
        } else {
            nextContainer.setVisibility(GONE);
        }
        if (tipText.getVisibility() == VISIBLE) {
            tipText.removeCallbacks(hideTipTask);
            tipText.setVisibility(INVISIBLE);
        }
    }

    public void resetView() {
        // Unlike showAllTools, this always reapplies currentMode and resets the controller, but
        // leaves the duration label as it is.
        if (enableAlbum) {
            albumContainer.setVisibility(VISIBLE);
        }
        setCurrentMode(currentMode);
        switchTool.setVisibility(VISIBLE);
        controller.reset();
        nextContainer.setVisibility(GONE);
    }

    /**
     * 显示切换摄像头按钮
     */
    public void showSwitchTool() {
        setCurrentMode(currentMode);
        switchTool.setVisibility(VISIBLE);
    }

    public void startHeldBackRecording() {
        // Same controller call as startRecording.
        controller.tryStartRecording();
    }

    public void releaseCamera() {
        controller.release();
    }

    public final void addToolsByFlags(@DrawableRes int icon, @StringRes int name, int tag, int flags) {
        // Bit 1 (value 1) adds the tool to the photo row and bit 2 (value 2) to the video row, so
        // flags 3 adds one view to each and flags 0 adds none.
        if ((flags & 1) != 0) {
            addTool(false, icon, name, tag);
        }
        if ((flags & 2) != 0) {
            addTool(true, icon, name, tag);
        }
    }

    //添加右侧工具
    public final void addTool(boolean isVideo, @DrawableRes int icon, @StringRes int name, final int tag) {
        // The click hands the tool's own tag to the listener, so the host gets back the tool type
        // it configured; with no listener the tap does nothing.
        addToolView(isVideo, icon, name, new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (toolListener != null) {
                    toolListener.onToolClick(tag);
                }
            }
        }, tag);
    }

    //添加右侧工具
    public final void addToolView(boolean isVideo, @DrawableRes int icon, @StringRes int name, OnClickListener
            clickListener, int tag) {
        // A new view is built on every call; its Integer tag is what setToolIcon, setToolEnabled,
        // hasTool and the other lookups search for, and tag 3 (music) also gets setupMarquee.
        SSZCameraToolView cameraToolView = new SSZCameraToolView(getContext());
        cameraToolView.setIconAndText(icon, name);
        cameraToolView.setOnClickListener(clickListener);
        cameraToolView.setTag(tag);
        if (tag == 3) {
            cameraToolView.setupMarquee();
        }
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (isVideo) {
            videoRightTools.addView(cameraToolView, layoutParams);
        } else {
            photoRightTools.addView(cameraToolView, layoutParams);
        }
    }

    public void checkMaxDuration() {
        // When the shutter sits exactly at its maximum, the label shows that maximum and next
        // becomes active, as updateProgress does with no underflow.
        if(cameraButton.getCurrentProgress() == cameraButton.getMaxProgress()){
            setDuration(cameraButton.getMaxProgress());
            nextIcon.setAlpha(1f);
            nextContainer.setTag(true);
        }
    }

    public int getMaxProgress() {
        return controller.getMaxProgress();
    }

    public int getProgress() {
        return controller.getCurrentProgress();
    }


    public void applyRegion(AdaptRegion region) {
        // Works in pixels: switchTool sits 4dp below the region's top margin, and the music
        // container gets 10dp padding on every side plus the region's top margin and 5dp more at
        // the top.
        ViewLayoutHelper.setTopMargin(region.getMarginTop() + ScreenUtils.dip2px(getContext(), 4f), switchTool);
        int padding = ScreenUtils.dip2px(getContext(), 10f);
        int topPadding = region.getMarginTop() + ScreenUtils.dip2px(getContext(), 15f);
        musicContainer.setPadding(padding, topPadding, padding, padding);

        //cameraButton下边距= 整体距离底部高度 - padding
        int cameraW = (int) (ScreenUtils.getScreenWidth(getContext()) * 0.24);
        // cameraW is rounded down to even and a tenth of it is subtracted from the bottom target.
        // With a 1080 px screen cameraW is 259, so padding1 is 25; at 3 px per dp the 24dp target
        // of 72 px becomes 47, or with a function bar 60 - 25 = 35 plus the bar height. A
        // non-positive result falls back to the whole target.
        int padding1 = (int) ((cameraW - cameraW % 2) * 0.1f);

        if (region.isUseFunctionBottom()) {
            int margin = ScreenUtils.dip2px(getContext(), 20f);
            int cameraBottomMargin = margin - padding1;
            if (cameraBottomMargin > 0) {
                ViewLayoutHelper.setBottomMargin(cameraBottomMargin + region.getFunctionBottomHeight(), cameraButton);
            } else {
                ViewLayoutHelper.setBottomMargin(margin + region.getFunctionBottomHeight(), cameraButton);
            }
        } else {
            int margin = ScreenUtils.dip2px(getContext(), 24f);
            int cameraBottomMargin = margin - padding1;
            if (cameraBottomMargin > 0) {
                ViewLayoutHelper.setBottomMargin(cameraBottomMargin, cameraButton);
            } else {
                ViewLayoutHelper.setBottomMargin(margin, cameraButton);
            }
        }

        // Posted rather than run now, since getBottom() is only current once the margin change has
        // been laid out; the right container is then placed below the switch, and only then is the
        // tool root, hidden since initViews, shown.
        switchTool.post(new Runnable() {
            @Override
            public void run() {
                ViewLayoutHelper.setTopMargin(switchTool.getBottom(), rightContainer);
                toolRootContainer.setVisibility(VISIBLE);
            }
        });
    }

    /**
     * Resets tool type 1 to the plain magic drawable on both rows and on the left icon; as in
     * setToolLabel, other types are ignored.
     */
    public void setMagicIcon(int toolType) {
        SSZCameraToolView photoToolView = photoRightTools.findViewWithTag(toolType);
        SSZCameraToolView videoToolView = videoRightTools.findViewWithTag(toolType);
        ImageView leftTool = leftToolContainer.findViewWithTag(toolType);
        switch (toolType) {
            case 1:
                if (photoToolView != null) {
                    photoToolView.setIcon(DrawableIds.media_sdk_ic_magic);
                }
                if (videoToolView != null) {
                    videoToolView.setIcon(DrawableIds.media_sdk_ic_magic);
                }
                if (leftTool != null) {
                    leftTool.setImageResource(DrawableIds.media_sdk_ic_magic);
                }
        }
    }

    public boolean isMaxProgress(){
        // Compares through the controller, whereas checkMaxDuration reads the shutter view
        // directly.
        return getProgress() == getMaxProgress();
    }

    public boolean isReady() {
        // False while the shutter is animating.
        return !controller.cameraButton.isAnimating();
    }

    public void setCurrentMode(int mode) {
        // 1 selects photo and controller mode 0; 2 selects video and controller mode 1, or 3 when
        // toolState is non-zero. Other values still run updateToolVisibility but leave the
        // controller mode as it was.
        currentMode = mode;
        updateToolVisibility(mode);
        if (mode == 1) { //photo
            controller.setMode(0);
        } else if (mode == 2) { //video
            if (toolState == 0) {
                controller.setMode(1);
            } else {
                controller.setMode(3);
            }
        }
    }

    public final void updateToolVisibility(int mode) {
        // Photo (1): photo row only, music button and tip gone with the tip's pending hide
        // cancelled, and the left tool only for magic with bit 1 in modeFlags. Video (2): video
        // row only, music shown if its tag allows (never hidden here), and the left tool for any
        // non-zero mode with bit 2. Both need the left icon tagged by setMode.
        if (mode == 1) {
            photoRightTools.setVisibility(VISIBLE);
            videoRightTools.setVisibility(GONE);
            //隐藏音乐按钮
            musicContainer.setVisibility(GONE);
            tipText.removeCallbacks(hideTipTask);
            tipText.setVisibility(GONE);
            if (this.mode != 0 && ((modeFlags & 1) != 0) &&
                    leftToolIcon.getTag() != null && isMagicMode()) {
                leftToolContainer.setVisibility(View.VISIBLE);
            } else {
                leftToolContainer.setVisibility(View.GONE);
            }
        } else if (mode == 2) {
            videoRightTools.setVisibility(VISIBLE);
            photoRightTools.setVisibility(GONE);
            //音乐显示
            boolean isMusicEnabled = (Boolean) musicContainer.getTag();
            if (isMusicEnabled) {
                musicContainer.setVisibility(VISIBLE);
            }
            if (this.mode != 0 && ((modeFlags & 2) != 0) &&
                    leftToolIcon.getTag() != null) {
                leftToolContainer.setVisibility(View.VISIBLE);
            } else {
                leftToolContainer.setVisibility(View.GONE);
            }
        }
        // Runs for every mode value, including ones that change no visibility.
        TextLayoutUtils.refresh(musicText);
    }

    public void hideDurationText() {
        // Clearing the text as well as hiding it makes setDuration's equality check write the next
        // value.
        durationText.setText("");
        durationText.setVisibility(INVISIBLE);
    }

    public void startRecording() {
        controller.tryStartRecording();
    }

    public void stopRecording() {
        controller.finishRecording();
    }

    public boolean canShowTools() {
        // Always true in this class; showDurationOrHide is its only caller here.
        return true;
    }

    @Override
    public void onDetachedFromWindow() {
        // Removes the pending tip hide so the runnable does not outlive the attached view.
        tipText.removeCallbacks(hideTipTask);
        super.onDetachedFromWindow();
    }

    public void updateToolState(int toolType, int tag) {
        // toolType picks the row (1 photo, 2 video) and tag names the tool to find; for tag 3 the
        // music label, and the left label when a left view carries tag 3, are refreshed too.
        SSZCameraToolView photoToolView = photoRightTools.findViewWithTag(tag);
        SSZCameraToolView videoToolView = videoRightTools.findViewWithTag(tag);
        ImageView leftTool = leftToolContainer.findViewWithTag(tag);
        if (toolType == 1) {
            if (photoToolView != null) {
                photoToolView.refreshLabel();
            }
        } else if (toolType == 2) {
            if (videoToolView != null) {
                videoToolView.refreshLabel();
            }
        }
        if (leftTool != null && tag == 3) {
            TextLayoutUtils.refresh(leftToolText);
        }
        if (tag == 3) {
            TextLayoutUtils.refresh(musicText);
        }
    }

    public final void setMusicVisibility(int modeToolFlag) {
        // Only bit 2 (video) counts: the Boolean tag stores the answer for showMusic,
        // updateToolVisibility and hasTool, and the button is shown or hidden at once. Flags 2 or
        // 3 show it; 0 or 1 hide it.
        if ((modeToolFlag & 2) != 0) {
            musicContainer.setTag(true);
            musicContainer.setVisibility(VISIBLE);
        } else {
            musicContainer.setTag(false);
            musicContainer.setVisibility(View.GONE);
        }
    }

    public boolean hasTool(int mode, int tooType) {
        // Photo mode counts a photo-row tool or a left tool that is visible; video mode counts a
        // video-row tool, a tagged left tool whatever its visibility, or music being enabled,
        // which makes any tool type answer true. Other modes answer false.
        SSZCameraToolView photoToolView = photoRightTools.findViewWithTag(tooType);
        SSZCameraToolView videoToolView = videoRightTools.findViewWithTag(tooType);
        boolean hasMusic = (Boolean) musicContainer.getTag();
        ImageView leftTool = leftToolContainer.findViewWithTag(tooType);
        if (mode == 1) {
            return photoToolView != null || (leftTool != null && leftToolContainer.getVisibility() == VISIBLE);
        } else if (mode == 2) {
            return videoToolView != null || leftTool != null || hasMusic;
        }
        return false;
    }

    public void hideMusic() {
        // Also hides the whole tools panel, which showMusic shows again.
        musicContainer.setVisibility(GONE);
        toolsPanel.setVisibility(GONE);
    }

    public void setCameraCallback(CameraButtonController.CaptureCallback callback) {
        controller.setCallback(callback);
    }

    public void setCameraEnable(boolean enable) {
        controller.setEnabled(enable);
    }

    public void setDuration(int millis) {
        // Milliseconds shown as seconds with one decimal, rounded up by default; 0 clears the
        // label. Below minDuration it rounds down, so 2990 with minDuration 3000 shows 2.9s
        // instead of reaching 3.0s early; within 50 ms above the minimum the exact value is used,
        // so 3020 shows 3.0s rather than 3.1s; 3240 shows 3.3s.
        String tip;
        if (millis == 0) {
            tip = "";
            durationText.setText(tip);
        }else {
            // String.format uses the default locale, so the decimal separator follows the device
            // language.
            tip = String.format("%.1fs", Math.ceil(millis / 100f) / 10);
            if (millis < minDuration) {
                tip = String.format("%.1fs", Math.floor(millis / 100f) / 10);
            } else if (millis > minDuration && millis < minDuration + 50) {
                tip = String.format("%.1fs", millis / 1000f);
            }
            // Writing only changed text avoids a setText on every progress update.
            if (!tip.equals(durationText.getText().toString())) {
                durationText.setText(tip);
            }
        }

    }

    public void setEnableAlbum(boolean enable) {
        // INVISIBLE when disabled keeps the album's space in the layout; the flag also guards
        // later show calls.
        enableAlbum = enable;
        albumContainer.setVisibility(enable ? VISIBLE : INVISIBLE);
    }

    public void setGalleryPath(MediaItem medium) {
        // The mime type must be non-null, since startsWith is called on it. Images are decoded to
        // at most 140 by 140 pixels, cropped to fill and never enlarged; anything else is loaded
        // from its path with a "video:" prefix for the loader to resolve.
        if (medium.getMimeType().startsWith("image")) {
            SSZMediaPicasso.with(getContext())
                    .load(PictureFileUtils.toFileUri(medium.getPath()))
                    .resize(140, 140)
                    .centerCrop()
                    .onlyScaleDown()
                    .into(galleryImage);
        } else {
            SSZMediaPicasso.with(getContext()).load("video:" + medium.getPath()).into(galleryImage);
        }
    }

    public void setGalleryText(String text) {
        // A null or empty text keeps the current label.
        if (!TextUtils.isEmpty(text)) {
            galleryText.setText(text);
            TextLayoutUtils.adjustTextSize(galleryText, ScreenUtils.dip2px(getContext(), 45f),2);
        }
    }

    public void setHasPermission(boolean hasPermission){
        // Besides enabling the shutter, the stored flag makes the switch button ignore taps while
        // false.
        this.hasPermission = hasPermission;
        if(controller != null){
            controller.setEnabled(hasPermission);
        }
    }
    public void setIsFront(boolean isFront) {
        this.isFront = isFront;
    }

    public void setMaxProgress(int maxProgress) {
        controller.setMaxProgress(maxProgress);
    }

    public void setMinDuration(int minDuration) {
        // The same value bounds the rounding in setDuration, the next button in
        // showSegmentControls and the controller's minimum progress.
        this.minDuration = minDuration;
        controller.setMinProgress(minDuration);
    }

    public void setProgress(int progress) {
        controller.updateProgress(progress);
    }

    public void setiTakePhotoTool(OnTakePhotoToolListener iTakePhotoTool) {
        this.toolListener = iTakePhotoTool;
    }

    public void hideCamera() {
        cameraButton.setVisibility(GONE);
    }

    public void hideDurationView() {
        durationText.setVisibility(GONE);
    }

    public void hideNext() {
        nextContainer.setVisibility(GONE);
    }

    public void switchCamera(boolean isFront) {
        // Resets the controller without animation and restores the idle tools; facing is tracked
        // by setIsFront and the switch click.
        controller.resetState(false);
        showAllTools();
    }

    public void initViews(Context context) {
        // Order matters: the layout is inflated into this view first, the tool root stays hidden
        // until applyRegion places it, the music tag is set to false before any method casts it,
        // and the controller wraps cameraButton only after that view is found.
        rootView = LayoutInflater.from(getContext()).inflate(LayoutIds.media_sdk_layout_take_photo_tools, this, true);
        tipText = rootView.findViewById(ViewIds.tv_max_tip);
        photoRightTools = rootView.findViewById(ViewIds.ll_photo_right_tools_container);
        videoRightTools = rootView.findViewById(ViewIds.ll_video_right_tools_container);
        toolRootContainer = rootView.findViewById(ViewIds.cl_tool_root_container);
        toolRootContainer.setVisibility(INVISIBLE);
        toolsPanel = rootView.findViewById(ViewIds.tools_panel);
        galleryImage = rootView.findViewById(ViewIds.iv_gallery);
        galleryText = rootView.findViewById(ViewIds.tv_gallery);

        leftToolLayout = rootView.findViewById(ViewIds.cl_left_tool);
        leftToolText = (SSZMarqueeTextView) rootView.findViewById(ViewIds.tv_left_tool);

        galleryText.setText(ResourceUtils.getString(StringIds.media_sdk_title_library));

        leftToolContainer = rootView.findViewById(ViewIds.ll_left_tool);
        leftToolIcon = (ImageView) rootView.findViewById(ViewIds.iv_left_tool);
        albumContainer = rootView.findViewById(ViewIds.ll_album);
        cameraButton = rootView.findViewById(ViewIds.camera_button);
        nextText = rootView.findViewById(ViewIds.tv_next);
        nextText.setText(ResourceUtils.getString(StringIds.media_sdk_btn_name_next));
        nextIcon = rootView.findViewById(ViewIds.iv_next);
        nextContainer = rootView.findViewById(ViewIds.ll_next);
        switchTool = rootView.findViewById(ViewIds.ctv_switch);
        switchTool.setIconAndText(DrawableIds.media_sdk_ic_camera, StringIds.media_sdk_btn_switch);
        rightContainer = rootView.findViewById(ViewIds.ll_right_container);
        durationText = rootView.findViewById(ViewIds.tv_duration);
        musicContainer = rootView.findViewById(ViewIds.ll_music_container);
        musicText = rootView.findViewById(ViewIds.tv_music);
        musicIcon = rootView.findViewById(ViewIds.iv_music);

        musicContainer.setTag(false);
        musicText.setHorizontalFadingEdgeEnabled(true);
        musicText.setText(ResourceUtils.getString(StringIds.media_sdk_btn_name_add_music));

        setGalleryText(ResourceUtils.getString(StringIds.media_sdk_title_library));

        albumContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (toolListener != null) {
                    toolListener.onAlbumClick();
                }
            }
        });

        //点击左侧工具
        leftToolContainer.setOnClickListener(v -> {
            // The left tool reports the current mode (1 magic, 2 beauty) as its tool type,
            // matching the tags of the right-row tools.
            if (toolListener != null) {
                toolListener.onToolClick(mode);
            }
        });

        //点击音乐工具
        musicContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (toolListener != null) {
                    toolListener.onToolClick(3);
                }
            }
        });

        switchTool.setOnClickListener(v -> {
            // Taps do nothing without permission or without a listener; otherwise isFront flips
            // first so the listener receives the new facing.
            if(!hasPermission){
                return;
            }
            if (toolListener != null) {
                isFront = !isFront;
                toolListener.onSwitchCamera(isFront);
                TextLayoutUtils.refresh(musicText);
            }
        });

        controller = new CameraButtonController(cameraButton);

        // Next starts in the too-short state, tag false and dimmed icon, until updateProgress or
        // checkMaxDuration allow it.
        nextContainer.setTag(false);
        nextIcon.setAlpha(0.6f);

        nextContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (toolListener != null) {
                    // A null tag counts as too short; with enough recorded, the listener is told
                    // whether the tap came during capture or not.
                    boolean durationOverflow = nextContainer.getTag() == null ? false : (Boolean) nextContainer.getTag();
                    if (durationOverflow) {
                        if (isCapturing()) {
                            toolListener.onNextWhileCapturing();
                        } else {
                            toolListener.onNext();
                        }
                    } else {
                        toolListener.onDurationTooShort();
                    }
                }
            }
        });
    }

    /** True while the shutter is recording (a capture started and not yet stopped). */
    public boolean isPendingCapture() {
        // Same result as isCapturing.
        return controller.isVideoMode();
    }

    /** Clears the recorded progress and returns the shutter and the tools to their idle state. */
    public void resetCaptureState() {
        // Cleared first, so isCountDownFinished reports false after any reset.
        countDownFinished = false;
        controller.resetState(false);
        nextContainer.setVisibility(GONE);
        hideDurationText();
        showAllTools();
    }

    /**
     * A timer count-down is about to run: the tools go and the shutter is held until it ends
     * (hideCountDown), after which the next start records at once.
     */
    public void prepareCountDown() {
        // Hides the tools as hideAll does during recording and disables the shutter;
        // showCaptureControls or showIdleState enable it again.
        countDownFinished = false;
        hideAll();
        controller.setEnabled(false);
    }

    /** The count-down is over: the next start records without counting down again. */
    public void hideCountDown() {
        countDownFinished = true;
    }

    public void resetCountDownState() {
        countDownFinished = false;
    }

    public boolean isCountDownFinished() {
        return countDownFinished;
    }

    public void showCaptureControls() {
        cameraButton.setVisibility(VISIBLE);
        controller.setEnabled(true);
    }

    /** Between segments: the switch and the duration show, and next once the minimum is reached. */
    public void showSegmentControls() {
        switchTool.setVisibility(VISIBLE);
        showDurationText();
        // With minDuration 3000, progress 2500 keeps next gone and 3000 shows it.
        nextContainer.setVisibility(getProgress() >= minDuration ? VISIBLE : GONE);
    }

    /** No segment recorded: the shutter and every tool show. */
    public void showIdleState() {
        showCamera();
        controller.setEnabled(true);
        showAllTools();
    }

    /** Back to no segment after a stop; animate plays the shutter's release. */
    public void resetToIdle(boolean animate) {
        controller.resetState(animate);
        showAllTools();
    }

    /** Segments are kept after a stop; animate plays the shutter's release. */
    public void showSegmentState(boolean animate) {
        controller.setFinished(animate);
        showSegmentControls();
    }

    /** Marks the end of the segment just recorded on the shutter's progress ring. */
    public void finishSegment() {
        controller.cancelRecord();
    }

    public void onSegmentRecorded() {
        controller.onRecordEnd();
    }

    /** Recording began: only the shutter and the duration stay. */
    public void onRecordStarted() {
        hideAll();
        // hideAll leaves next visible when the shutter's cameraState is 3, so it is hidden again
        // here.
        nextContainer.setVisibility(GONE);
        showDurationText();
    }

    public void hideAlbum() {
        albumContainer.setVisibility(INVISIBLE);
    }

    /** Hides the photo/video tool rows and the camera switch. */
    public void hideModeTab() {
        leftToolContainer.setVisibility(GONE);
        photoRightTools.setVisibility(GONE);
        videoRightTools.setVisibility(GONE);
        switchTool.setVisibility(GONE);
    }

    public boolean isCapturing() {
        // Recording is judged by the controller's video mode, the same check the next button's
        // click makes.
        return controller.isVideoMode();
    }

    /**
     * Called from the click listeners set in initViews and addTool, which run on the UI thread and
     * skip the call when no listener is set.
     */
    public interface OnTakePhotoToolListener {
        /**
         * 点击相册
         */
        void onAlbumClick();

        /**
         * 点击工具
         *
         * @param tool
         */
        void onToolClick(int tool);

        /**
         * 时长足够，未在录制时点击下一步
         */
        void onNext();

        /**
         * 时长足够，录制中点击下一步
         */
        void onNextWhileCapturing();

        /**
         * 录制小于最小时长
         */
        void onDurationTooShort();

        /**
         * 切换摄像头
         *
         * @param isFront
         */
        void onSwitchCamera(boolean isFront);

    }

}
