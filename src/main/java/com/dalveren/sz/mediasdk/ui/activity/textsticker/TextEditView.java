/*
 * Runs a full-screen editor for text stickers. showEditor loads a TextEditInfo, or a fresh one
 * when given null, sets the colors and the color picker from it, opens the soft keyboard and
 * starts a popup watcher that reports the keyboard height. When the keyboard shows, the edit area
 * shrinks to the space above it and the color picker is lifted by the keyboard height. Saved text
 * animates from its sticker position, scale and angle into the centered editing pose. Tapping done
 * or the backdrop runs exit, which either commits at once or animates the text back to its sticker
 * pose and commits around that animation; results go to TextEditViewCallback as a new TextEditInfo
 * copy, and show and confirm events go to a tracker.
 */
package com.dalveren.sz.mediasdk.ui.activity.textsticker;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import colorpicker.ColorPalette;
import colorpicker.ColorPickerView;
import com.dalveren.android.base.roboto.widget.RobotoTextView;
import com.dalveren.sz.mediasdk.widget.KeyboardLayout;
import com.dalveren.sz.mediasdk.widget.highlight.HighlightEditTextView;
import com.dalveren.foody.driver.im.utils.ChatUtils;
import app.resources.BackgroundExecutor;
import app.autosize.TextStickerFilter;
import ui.keyboard.KeyboardPopupWindow;
import app.keyed.Keyed;
import com.google.gson.JsonObject;
import res.ColorResources;
import res.DimenResources;
import res.LayoutIds;
import res.ViewIds;
import app.delivery.core.util.ResourceUtils;
import tracking.ControllerFactory;
import tracking.MagicTracker;
import app.media4.ClickListener;
import color.UsageTracker;

public class TextEditView extends RelativeLayout {
    /**
     * Receives editor events. onTextChanged fires as the return animation starts and
     * onTextConfirmed when editing ends, both with the pending copy and with whether the
     * originally loaded text was empty.
     */
    public interface TextEditViewCallback extends Keyed {

        void onTextChanged(TextEditInfo textEditInfo, boolean trigByUser, boolean isEmpty);

        void onTextStyleChanged();

        /**
         * Gets the color picker's current page index, not the picked color.
         */
        void onColorChanged(int scrollIndex);

        void onTextConfirmed(TextEditInfo textEditInfo, boolean trigByUser, boolean isEmpty);

        /**
         * Called as the enter animation starts, with whether the loaded text is empty.
         */
        void onEmptyChanged(boolean isEmpty);
    }

    private RelativeLayout container;

    private HighlightEditTextView editText;
    /**
     * Copy of editInfo built in commitEdit; when both the loaded and the typed text are non-empty,
     * the copy built at animation start is reused for the final confirm.
     */
    private TextEditInfo pendingInfo;
    private RobotoTextView doneButton;
    private ColorPickerView colorPicker;
    private KeyboardLayout keyboardLayout;
    private RelativeLayout editContainer;
    private FrameLayout colorPickerContainer;
    /**
     * Static, so it is shared by every instance: -1 until the keyboard watcher first reports a
     * shown keyboard, then the last reported height in pixels.
     */
    public static float keyboardHeight = -1;
    private TextEditViewCallback callback;
    private KeyboardPopupWindow keyboardWatcher;
    private ValueAnimator animator;
    /**
     * Last picked color resource id, used as the font color in plain mode and as the background in
     * highlight mode.
     */
    private int colorId;
    /**
     * Color as of showEditor, compared with colorId at confirm to report whether the color
     * changed.
     */
    private int pickerInitColorId;

    /**
     * Zero in plain mode; in highlight mode it holds the picked color while fontColorId is derived
     * from it.
     */
    private int backgroundColorId;
    private int fontColorId;
    private boolean initialPositionPending = true;

    /**
     * Set by showEditor and never null after it, so every path reading it, including exit,
     * commitEdit and the animations, needs showEditor to have run first.
     */
    private TextEditInfo editInfo;

    private MagicTracker tracker;
    private String jobId;
    /**
     * Holds one more than the value passed to showEditor and is sent with both tracker events.
     */
    private int editSequence;

    public void setJobId(String jobId) {
        this.jobId = jobId;
    }

    public TextEditView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextEditView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Inflated with attach set to true, so the views found below are children of this layout.
        View view = LayoutInflater.from(getContext()).inflate(LayoutIds.media_sdk_fragment_text_edit, this, true);
        bindViews(view);
        setListeners();
    }

    private void bindViews(View view) {
        container = view.findViewById(ViewIds.rl_container);
        editText = view.findViewById(ViewIds.et_add_text);
        colorPickerContainer = view.findViewById(ViewIds.rl_color_picker_container);
        keyboardLayout = view.findViewById(ViewIds.rl_edit_window_view);
        editContainer = view.findViewById(ViewIds.rl_edit_container);
        doneButton = view.findViewById(ViewIds.tv_add_done);
        // setFilters replaces the whole filter array, so this TextStickerFilter built with 250 is
        // the only input filter on the field.
        TextStickerFilter textStickerSizeFilter = new TextStickerFilter(250);
        editText.setFilters(new InputFilter[]{textStickerSizeFilter});
        // Starts as not showing; both keyboard listeners below flip this flag.
        editText.setKeyboardShowing(false);
        editText.setScrollContainer(false);
        // The picker must exist before setListeners runs, because that method registers a callback
        // on it.
        addColorPicker();
    }

    private void setListeners() {
        // Done and the backdrop both lead to exit; both are made unclickable while an animation
        // runs.
        doneButton.setOnClickListener(new ClickListener() {
            @Override
            public void onViewClick(View v) {
                exit();
            }
        });

        keyboardLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                exit();
            }
        });

        keyboardLayout.addOnLayoutChangeListener(new OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int
                    oldBottom) {
                // Doubled to cover the top and bottom padding.
                int ppVertical = ResourceUtils.getDimensionPixelSize(DimenResources.media_sdk_text_editor_text_padding_vertical) * 2;
                Log.d("TextEditView", "onLayoutChange: ");
                // Auto-size bounds follow the edit container's measured size minus padding on both
                // sides, recomputed on every layout change; e.g. a measured height of 1000 with
                // vertical padding 20 gives a max height of 960, so the bounds track
                // resizeEtContainer.
                editText.setAutoSizeMaxHeight(getEditContainer(TextEditView.this).getMeasuredHeight() - ppVertical);
                editText.setAutoSizeMaxWidth(getEditContainer(TextEditView.this).getMeasuredWidth() - ResourceUtils.getDimensionPixelSize(DimenResources.media_sdk_text_editor_text_padding_horizontal) * 2);
            }
        });

        colorPicker.setColorPickerCallback(new ColorPickerView.ColorPickerCallback() {
            @Override
            public void onColorSelected(int color) {
                // applyTextColor updates colorId and restyles the text before the callback is
                // told.
                applyTextColor(color);
                if (getTextEditCallback() != null) {
                    getTextEditCallback().onColorChanged(getColorPicker().getCurrentPageIndex());
                }
            }

            @Override
            public void onHighLightChanged(boolean isHighLight) {
                // Toggling highlight restyles the text with the current colorId and notifies the
                // callback.
                updateTextStyle(isHighLight);
            }

        });

        keyboardLayout.setOnKeyBoardStateListener(new KeyboardLayout.OnKeyBoardStateListener() {
            @Override
            public void onKeyBoardStateChanged(int keyBoardState) {
                // 3: keyboard shown
                if (keyBoardState == 3) {
                    editText.setKeyboardShowing(true);
                } else {
                    editText.setKeyboardShowing(false);
                }
            }
        });

        keyboardLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

            }
        });
    }

    private KeyboardLayout getKeyboardLayout() {
        return keyboardLayout;
    }

    private static float getKeyboardHeight() {
        return keyboardHeight;
    }

    private static float setKeyboardHeight(float keyboardHeight) {
        TextEditView.keyboardHeight = keyboardHeight;
        return keyboardHeight;
    }

    private static FrameLayout getColorPickerContainer(TextEditView textEditView) {
        return textEditView.colorPickerContainer;
    }

    private boolean setInitialPositionPending(boolean initialPositionPending) {
        this.initialPositionPending = initialPositionPending;
        return initialPositionPending;
    }

    private RobotoTextView getDoneButton() {
        return doneButton;
    }

    private static RelativeLayout getEditContainer(TextEditView textEditView) {
        return textEditView.editContainer;
    }

    private TextEditInfo getEditInfo() {
        return editInfo;
    }

    private ColorPickerView getColorPicker() {
        return colorPicker;
    }

    private TextEditViewCallback getTextEditCallback() {
        return callback;
    }

    public void setTextEditViewCallback(TextEditViewCallback callback) {
        this.callback = callback;
    }

    private HighlightEditTextView getEditText() {
        return editText;
    }

    /**
     * Shows the editor for textEditInfo. It must run before exit, commitEdit or
     * trackEditTextConfirm, since those read editInfo and the tracker it sets up.
     */
    public void showEditor(TextEditInfo textEditInfo, int editSequence) {
        setVisibility(VISIBLE);
        // E.g. a caller passing 4 stores 5.
        this.editSequence = editSequence + 1;

        // Cleared before applyEditInfoState, so the selection set there is 0; saved text is put
        // back only in setEditTextState.
        editText.setText("");
        editInfo = textEditInfo;
        if (textEditInfo == null) {
            Log.d("TextEditView", "show: null = textEditInfo");
            editInfo = new TextEditInfo();
        }
        Log.d("TextEditView", "show: textEditInfo size = " + editInfo.getTextSize());
        applyEditInfoState();
        // Non-empty text is restored in a posted runnable so that the keyboard layout has been
        // measured. Empty text is positioned instead by the keyboard watcher once the keyboard
        // appears.
        if (!TextUtils.isEmpty(editInfo.getText())) {
            keyboardLayout.post(new Runnable() {
                @Override
                public void run() {
                    int kbWidth = getKeyboardLayout().getWidth();
                    int kbHeight = getKeyboardLayout().getHeight();
                    setEditTextState(kbWidth, kbHeight);
                }
            });
        }
        // The watcher is started before the keyboard is requested, so its first height report is
        // caught.
        setupKeyboardWatcher();
        setKeyBoardVisibleState(true);
        trackEditTextShow();
    }

    /**
     * A highlighted sticker starts from its background color. A plain one starts from its font
     * color when that id is positive, otherwise from the first palette color. colorId and
     * pickerInitColorId both get this value.
     */
    private void applyEditInfoState() {
        int initColorId = editInfo.isHighLight() ? editInfo.getBackgroundColorId() : (editInfo.getFontColorId() > 0 ? editInfo.getFontColorId() : ColorPalette.colors[0]);
        colorId = initColorId;
        pickerInitColorId = initColorId;
        colorPicker.setHighLightCheckState(editInfo.isHighLight());
        colorPicker.setColorItemSelect(colorId);
        if (editInfo.isHighLight()) {
            setTextHighLight(colorId);
        } else {
            setTextColor(colorId);
        }
        // Places the cursor at the end of the current text, which showEditor has just emptied, so
        // this is 0 on that path.
        int selection = 0;
        if (getEditText().getText() != null) {
            selection = getEditText().getText().toString().length();
        }
        editText.setSelection(selection);
    }

    /**
     * Releases any earlier popup first so only one watcher and listener are live. The context must
     * be an Activity or the cast throws ClassCastException.
     */
    private void setupKeyboardWatcher() {
        releaseKeyboardWatcher();
        KeyboardPopupWindow popupWindow = new KeyboardPopupWindow((Activity) getContext());
        popupWindow.show();

        popupWindow.setListener(new KeyboardPopupWindow.KeyboardListener() {
            @Override
            public void onKeyboardChanged(int height, int keyboardState) {
                Log.d("TextEditView", "onHeightChanged: height = " + height);
                // 1: keyboard shown, 0: keyboard hidden
                if (keyboardState == 1) {
                    getEditText().setKeyboardShowing(true);

                    // Stored in the static field before resizing, because resize and placement
                    // read the height back from it.
                    TextEditView.setKeyboardHeight(height);
                    int containerHeight = getKeyboardLayout().getHeight();
                    // E.g. a 2000 px container and an 800 px keyboard leave an edit area of 1200
                    // px minus the picker and done heights.
                    resizeEtContainer(getKeyboardHeight(), containerHeight);
                    setInitialPositionPending(false);

                    // Only new or empty text is placed here; saved text is positioned by the
                    // setEditTextState animation.
                    if (getEditInfo() == null || TextUtils.isEmpty(getEditInfo().getText())) {
                        Log.d("TextEditView", "onGlobalLayout: 设置et初始位置");
                        placeEditTextInitially(getKeyboardHeight(), containerHeight);
                    }
                    // Moves the picker up by the keyboard height so it sits just above the
                    // keyboard.
                    getColorPickerContainer(TextEditView.this).setTranslationY(-getKeyboardHeight());
                } else if (keyboardState == 0) {
                    getEditText().setKeyboardShowing(false);
                    getColorPickerContainer(TextEditView.this).setTranslationY(0);
                }
            }
        });

        this.keyboardWatcher = popupWindow;
    }

    /**
     * Dismisses and releases the popup, then clears the field, so a second call does nothing.
     */
    private void releaseKeyboardWatcher() {
        if (keyboardWatcher != null) {
            keyboardWatcher.dismiss();
            keyboardWatcher.release();
            keyboardWatcher = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Releases the popup when the view leaves the window so the watcher does not outlive it.
        releaseKeyboardWatcher();
        super.onDetachedFromWindow();
    }

    /**
     * Height of the window's visible frame; e.g. top 60 and bottom 2260 give 2200.
     */
    private int getDisplayHeight() {
        Rect frame = new Rect();
        editContainer.getWindowVisibleDisplayFrame(frame);
        return frame.bottom - frame.top;
    }

    /**
     * Computes where the text starts, relative to the center of the editing area, from its saved
     * sticker position, and how far up it ends. It then restores size, scale, angle and text and
     * runs the enter animation. kbWidth is the keyboard layout's width.
     */
    private void setEditTextState(int kbWidth, int containerHeight) {
        int colorFlH = colorPickerContainer.getHeight();
        int doneH = doneButton.getHeight();
        float displayH = containerHeight;

        float edPivotX = (float) (kbWidth) / 2;

        float translationX = editInfo.getPivotXPos();
        float translationY = editInfo.getPivotYPos();

        // Vertical center of the layout excluding the done button; e.g. (2000 - 80) / 2 = 960.
        float currentEtCenterYPos = (containerHeight - getDoneButton().getHeight()) / 2f;
        Log.d("TextEditView", "setEditTextDefaultPos: displayH = " + (displayH - getKeyboardHeight()));

        // Pivot positions are fractions of the saved container size; e.g. pivotY 0.3 times a 1600
        // px container gives 480.
        float etTranslationY = translationY * editInfo.getContainerHeight();
        float etTranslationX = translationX * editInfo.getContainerWidth();
        Log.d("TextEditView", "setEditTextState: etCenterY = " + etTranslationY);
        Log.d("TextEditView", "setEditTextState: etCenterX = " + etTranslationX);

        int textViewHalfLayoutHeight = editInfo.getHalfUiHeight();
        // Adding half the UI height, e.g. 60, gives 540, so startY below is 540 - 960 = -420.
        float currentEtYPos = textViewHalfLayoutHeight + etTranslationY;
        float currentEtXPos = editInfo.getHalfUiWidth() + etTranslationX;

        Log.d("TextEditView", "setEditTextState: etXPos = " + currentEtXPos);
        Log.d("TextEditView", "setEditTextState: etYPos = " + currentEtYPos);

        // E.g. pivotX 0.5 times 1000 plus a half width of 150 gives 650; minus half of a 1080 px
        // width (540) gives startX 110.
        float startX = currentEtXPos - edPivotX;
        float startY = currentEtYPos - currentEtCenterYPos;

        // Reduces to (keyboard + picker + done) / 2 - done; e.g. 800, 120 and 80 give 420, so the
        // text ends at translationY -420. The keyboard height is the static value from the last
        // report.
        float exitY = (displayH - (displayH - getKeyboardHeight() - colorFlH - doneH)) / 2f - doneH;
        Log.d("TextEditView", "setEditTextState: endTranslationY = " + exitY);
        /**
         * 设置正确textSize
         */
        editText.setIntTextSize(editInfo.getTextSize());

        // Scale and rotation start at the saved values so the enter animation begins from the
        // sticker pose without a jump.
        editText.setScaleY(editInfo.getScale());
        editText.setScaleX(editInfo.getScale());
        editText.setRotation(editInfo.getAngle());

        editText.setText(editInfo.getText());
        // Puts the cursor after the restored text.
        editText.setSelection(editText.getText().toString().length());
        Log.d("TextEditView", "setEditTextState: textSize = " + editInfo.getTextSize());
        animateEnter(startX, startY, 0, exitY);
    }

    /**
     * Resets the text to a neutral pose at size 28 and raises it by the margin minus the done
     * height. E.g. a keyboard of 800, picker of 120 and done button of 80 give a margin of 500 and
     * translationY -420, the same end point setEditTextState reaches.
     */
    private void placeEditTextInitially(float keyboardHeight, int containerHeight) {
        int colorFlH = colorPickerContainer.getHeight();
        int doneH = doneButton.getHeight();
        float displayH = containerHeight;

        float etMargin = (displayH - (displayH - keyboardHeight - colorFlH - doneH)) / 2f;

        editText.setScaleY(1);
        editText.setScaleX(1);
        editText.setRotation(0);
        editText.setTranslationX(0);
        editText.setTranslationY(-(etMargin - doneH));
        editText.setTextSize(28);
    }

    /**
     * Runs rotation, scale and translation together on one 350 ms animator, from the sticker pose
     * to the editing pose.
     */
    private void animateEnter(float startX, float startY, float exitX, float exitY) {
        // Angles above 180 are shifted by -360, e.g. 270 becomes -90, so the text turns back 90
        // degrees instead of 270.
        PropertyValuesHolder angle = PropertyValuesHolder.ofFloat("rotation", editInfo.getAngle() > 180 ? editInfo.getAngle() - 360 : editInfo.getAngle(), 0);
        PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat("ScaleX", editInfo.getScale(), 1);
        PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat("ScaleY", editInfo.getScale(), 1);
        PropertyValuesHolder translationX = PropertyValuesHolder.ofFloat("translationX", startX, 0);
        // Ends at -exitY, lifting the text above the keyboard area.
        PropertyValuesHolder translationY = PropertyValuesHolder.ofFloat("translationY", startY, -exitY);

        // Kept in the animator field, replacing any earlier reference.
        animator = ObjectAnimator.ofPropertyValuesHolder(editText, angle, scaleX, scaleY, translationX, translationY);
        animator.setDuration(350);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Done and the backdrop stay unclickable until the animation ends, so exit cannot
                // start mid-animation.
                getDoneButton().setClickable(false);
                getKeyboardLayout().setClickable(false);
                if (getTextEditCallback() != null && getEditInfo() != null) {
                    getTextEditCallback().onEmptyChanged(TextUtils.isEmpty(getEditInfo().getText()));
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                getDoneButton().setClickable(true);
                getKeyboardLayout().setClickable(true);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator.start();
    }

    /**
     * Reverses the enter animation, from the editing pose back to the saved angle, scale and
     * offset, starting Y from the current translation. Its start calls commitEdit(true), which
     * sends onTextChanged; its end calls commitEdit(false), which confirms and hides the view.
     */
    private void animateToPosition(float translationX, float translationY) {
        editText.clearAnimation();
        // Uses the same over-180 mapping as animateEnter, applied to the end angle.
        PropertyValuesHolder angle = PropertyValuesHolder.ofFloat("rotation", 0, editInfo.getAngle() > 180 ? editInfo.getAngle() - 360 : editInfo.getAngle());
        PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat("ScaleX", 1, editInfo.getScale());
        PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat("ScaleY", 1, editInfo.getScale());
        PropertyValuesHolder translationXHolder = PropertyValuesHolder.ofFloat("translationX", 0, translationX);
        PropertyValuesHolder translationYHolder = PropertyValuesHolder.ofFloat("translationY", editText.getTranslationY(), translationY);
        animator = ObjectAnimator.ofPropertyValuesHolder(editText, angle, scaleX, scaleY, translationXHolder, translationYHolder);
        animator.setDuration(350);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                getDoneButton().setClickable(false);
                getKeyboardLayout().setClickable(false);
                commitEdit(true);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                getDoneButton().setClickable(true);
                getKeyboardLayout().setClickable(true);
                commitEdit(false);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator.start();

    }

    /**
     * Sizes the edit area to the space left above the keyboard. E.g. a container of 2000 and
     * keyboard of 800 leave 1200; minus a picker of 120 and done of 80 gives 1000 px. The int cast
     * drops any fraction.
     */
    private void resizeEtContainer(float keyboardHeight, int containerHeight) {
        float displayH = containerHeight - keyboardHeight;

        RelativeLayout.LayoutParams etContainerLP = (LayoutParams) editContainer.getLayoutParams();

        int colorFlH = colorPickerContainer.getHeight();
        int doneH = doneButton.getHeight();
        int etContainerH = (int) (displayH - colorFlH - doneH);

        Log.d("TextEditView", "setEtContainerSize: displayH = " + ((int) displayH));
        Log.d("TextEditView", "setEtContainerSize: colorFlH = " + colorFlH);
        Log.d("TextEditView", "setEtContainerSize: doneH = " + doneH);
        etContainerLP.height = etContainerH;
        Log.d("TextEditView", "setEtContainerSize: etContainerH = " + etContainerH);
        editContainer.setLayoutParams(etContainerLP);
        // The edit text's max height matches the container so it never grows past the visible
        // area.
        editText.setMaxHeight(etContainerH);
    }

    private void addColorPicker() {
        colorPicker = new ColorPickerView(getContext());
        // Full width and wrapped height inside the picker frame.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        colorPickerContainer.addView(colorPicker, layoutParams);
    }

    /**
     * Plain mode: the picked color becomes the font color on a transparent background, and
     * backgroundColorId is reset to 0.
     */
    private void setTextColor(int colorId) {
        this.fontColorId = colorId;
        this.backgroundColorId = 0;
        editText.setTextHighlight(ResourceUtils.getColor(colorId), ResourceUtils.getColor(ColorResources.transparent));
        editText.setCursorVisible(true);
    }

    /**
     * Highlight mode: the picked color becomes the background and the font color is derived from
     * it. White gives black, the three listed ids give media_sdk_CC000000, and any other gives
     * white. Comparisons are on resource ids, not color values.
     */
    private void setTextHighLight(int colorId) {
        if (colorId == ColorResources.white) {
            this.fontColorId = ColorResources.black;
        } else {
            if (colorId == ColorResources.media_sdk_F8D5D5
                    || colorId == ColorResources.media_sdk_F9DCB8
                    || colorId == ColorResources.media_sdk_EFEFEF) {
                this.fontColorId = ColorResources.media_sdk_CC000000;
            } else {
                this.fontColorId = ColorResources.white;
            }
        }

        this.backgroundColorId = colorId;
        editText.setTextHighlight(ResourceUtils.getColor(fontColorId), ResourceUtils.getColor(backgroundColorId));
    }

    private void setKeyBoardVisibleState(boolean isAdd) {
        // true focuses the edit text and opens the keyboard; false hides the keyboard.
        if (isAdd) {
            editText.setFocusable(true);
            editText.setFocusableInTouchMode(true);
            editText.requestFocus();
            // Show the soft keyboard after a short delay.
            BackgroundExecutor.getInstance().postDelayed(new Runnable() {
                @Override
                public void run() {
                    ChatUtils.showSoftInput(getEditText());
                }
            }, 100);
        } else {
            ResourceUtils.hideKeyboard(editText);
        }
        editContainer.requestFocus();
    }

    /**
     * Works out the offset from the center of the keyboard layout to the saved sticker center.
     * Empty saved text uses pivots of 0.5 and keeps both offsets at 0.
     */
    private void exit() {
        float edPivotX = editInfo.getPivotXPos();
        float edPivotY = editInfo.getPivotYPos();
        if (TextUtils.isEmpty(editInfo.getText())) {
            edPivotX = 0.5F;
            edPivotY = 0.5F;
        }
        Log.d("TextEditView", "exit: etPivotX = " + edPivotX);
        Log.d("TextEditView", "exit: etPivotY = " + edPivotY);

        float etCenterY = edPivotY * editInfo.getContainerHeight();
        float etCenterX = edPivotX * editInfo.getContainerWidth();

        Log.d("TextEditView", "exit: containerH = " + editInfo.getContainerHeight());
        Log.d("TextEditView", "exit: containerW = " + editInfo.getContainerWidth());

        Log.d("TextEditView", "exit: etCenterX = " + etCenterX);
        Log.d("TextEditView", "exit: etCenterY = " + etCenterY);

        // Uses the full layout height, unlike setEditTextState, which subtracts the done button.
        float currentEtCenterXPos = (float) keyboardLayout.getWidth() / 2;
        float currentEtCenterYPos = (float) keyboardLayout.getHeight() / 2;

        Log.d("TextEditView", "exit: currentEtCenterXPos = " + currentEtCenterXPos);
        Log.d("TextEditView", "exit: currentEtCenterYPos = " + currentEtCenterYPos);

        // E.g. pivotX 0.5 times 1000 plus a half width of 150 gives 650; minus half of 1080 gives
        // x = 110.
        float currentEtXPos = editInfo.getHalfUiWidth() + etCenterX;
        float currentEtYPos = editInfo.getHalfUiHeight() + etCenterY;
        Log.d("TextEditView", "exit: etXPos = " + currentEtXPos);
        Log.d("TextEditView", "exit: etYPos = " + currentEtYPos);

        float x = 0;
        float y = 0;
        if (!TextUtils.isEmpty(editInfo.getText())) {
            x = currentEtXPos - currentEtCenterXPos;
            y = currentEtYPos - currentEtCenterYPos;
        }
        Log.d("TextEditView", "exit: xOffset = " + x);
        Log.d("TextEditView", "exit: yOffset = " + y);

        setKeyBoardVisibleState(false);
        // Commits without animation when either the typed or the saved text is empty, so a new
        // sticker never plays the return animation.
        if (TextUtils.isEmpty(editText.getText().toString()) || TextUtils.isEmpty(editInfo.getText())) {
            commitEdit(false);
        } else {
            animateToPosition(x, y);
        }
    }

    /**
     * Chooses highlight or plain styling from the picker's highlight checkbox, after recording
     * colorId.
     */
    private void applyTextColor(int color) {
        colorId = color;
        if (colorPicker.isHighLightChecked()) {
            setTextHighLight(color);
        } else {
            setTextColor(color);
        }
    }

    /**
     * @param isForAnim true when called as the exit animation starts
     * */
    private void commitEdit(boolean isForAnim) {
        // Reflects the originally loaded text, not what was typed.
        boolean isEmpty = TextUtils.isEmpty(editInfo.getText());

        String text = editText.getText().toString();
        boolean isHighLight = colorPicker.isHighLightChecked();
        int textSize = editText.getIntTextSize();

        // Tracking runs only on the final commit, not at animation start.
        if (!isForAnim)
            trackEditTextConfirm(text, isHighLight, textSize);

        if (callback != null) {
            // pendingInfo is rebuilt for an empty original, empty typed text or at animation
            // start. Otherwise the copy made at animation start is reused.
            if (isEmpty || isForAnim || TextUtils.isEmpty(text)) {
                pendingInfo = new TextEditInfo(editInfo);
                pendingInfo.setText(text);
                pendingInfo.setHighLight(isHighLight);
                pendingInfo.setFontColorId(fontColorId);
                pendingInfo.setBackgroundColorId(backgroundColorId);
                pendingInfo.setTextSize(textSize);

                // Records the edit text's measured size at the moment the copy is built.
                pendingInfo.setWidth(editText.getMeasuredWidth());
                pendingInfo.setHeight(editText.getMeasuredHeight());

            }

            // At animation start only onTextChanged is sent. Otherwise it confirms, releases the
            // watcher and hides the view. With no callback set, none of this happens.
            if (isForAnim) {
                callback.onTextChanged(pendingInfo, true, isEmpty);
            } else {
                callback.onTextConfirmed(pendingInfo, true, isEmpty);
                releaseKeyboardWatcher();
                setVisibility(GONE);
            }
        }

    }

    /**
     * Restyles with the current colorId in the chosen mode, then tells the callback.
     */
    private void updateTextStyle(boolean isHighLight) {
        if (isHighLight) {
            setTextHighLight(colorId);
        } else {
            setTextColor(colorId);
        }
        if (callback != null) {
            callback.onTextStyleChanged();
        }
    }

    private void trackEditTextConfirm(String text, boolean isHighLight, int textSize) {
        // colorId is a color resource id, resolved through Resources before being turned into a
        // hex string.
        String hexColorStr = UsageTracker.colorToHex(getContext().getResources().getColor(this.colorId));
        Log.d("TextEditView", "trackEditTextConfirm: hexColorStr = " + hexColorStr);
        // is_edited compares the typed text with the loaded text; is_color_changed compares the
        // picked color with the color at show time.
        boolean textEdited = !text.equals(editInfo.getText());
        boolean colorEdited = pickerInitColorId != colorId;
        Log.d("TextEditView", "trackEditTextConfirm: pickerInitColorId = " + pickerInitColorId + " mColorId = " + this.colorId);
        JsonObject extraMap = new JsonObject();
        extraMap.addProperty("is_highlighted", isHighLight);//	是否是荧光笔(boolean)
        extraMap.addProperty("text_color", hexColorStr);//	文字颜色
        extraMap.addProperty("is_color_changed", colorEdited);//	在编辑过程中，是否改变过颜色
        extraMap.addProperty("is_edited", textEdited);//	是否编辑过文字

        // Relies on the tracker created by trackEditTextShow during showEditor.
        tracker.reportTextEditConfirm(jobId, extraMap, "video", text, editSequence);
    }

    /**
     * Creates the tracker on first use and reuses it on later shows.
     */
    private void trackEditTextShow() {
        if (tracker == null)
            tracker = ControllerFactory.getTracker(getContext());
        tracker.reportTextEditShow(jobId, "video", true, editSequence);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return super.dispatchTouchEvent(event);
    }
}
