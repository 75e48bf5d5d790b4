/*
 * Runs a photo capture screen on top of PhotoPicker. onCreate reads the intent extras, and when
 * setContentView fires the notifier, onViewChanged binds the inherited view fields, attaches the
 * take, retake and send handlers, and applies the title, mask, facing and intro dialog. A capture
 * goes from the take button through FdCameraView's camera into a TakePictureCallback built with
 * the view, start time and activity. Retake discards the stored file and returns to live preview,
 * and send hands the stored path back to the caller. All three handlers share the camera view's
 * takingPicture flag and mPicturePath.
 */
package com.pellavio.delivery.presentation.ui.camera;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.errorreport.GlobalErrorReporter;
import base.app.core.presentation.dialog.model.DialogConfig;
import app.core.delivery.presentation.ui.home.order.pick.InstructionCloseListener;
import base.app.core.presentation.ui.camera.IntroCancelListener;
import base.app.core.presentation.ui.camera.IntroConfirmListener;
import base.app.core.presentation.ui.camera.PhotoPicker;
import base.app.core.presentation.ui.camera.TakePictureCallback;
import app.fileutil.FileUtils;
import app.delivery.core.util.ResourceUtils;
import base.app.core.widget.dialog.DialogHelper;

import androidx.transition.Transition;
import androidx.transition.TransitionManager;

import vn.foody.delivery.R;

import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;
import androidx.transition.AutoTransition;

public final class FdCameraActivity_ extends PhotoPicker implements HasViews, OnViewChangedListener {
    /**
     * Collects the listeners registered during onCreate and is notified by every setContentView
     * override.
     */
    public final OnViewChangedNotifier delegate = new OnViewChangedNotifier();

    @Override
    public <T extends View> T internalFindViewById(int i) {
        // Lets the notifier look up views in this activity through HasViews.
        return findViewById(i);
    }

    /**
     * Runs after each setContentView and depends on readIntentExtras having already filled the
     * intentValue fields.
     */
    @Override
    public void onViewChanged(HasViews viewFinder) {
        this.mHeaderLayout = (FrameLayout) viewFinder.internalFindViewById(R.id.layout_header);
        this.mainLayout = (FrameLayout) viewFinder.internalFindViewById(R.id.layout_main);
        this.mCameraView = (FdCameraView) viewFinder.internalFindViewById(R.id.camera_view);
        this.mPreviewImage = (ImageView) viewFinder.internalFindViewById(R.id.iv_preview);
        this.mMaskImage = (ImageView) viewFinder.internalFindViewById(R.id.iv_mask);
        this.mRetakeButton = (ImageView) viewFinder.internalFindViewById(R.id.iv_retake_picture);
        this.mTakeButton = (ImageView) viewFinder.internalFindViewById(R.id.iv_take_picture);
        this.mSendButton = (ImageView) viewFinder.internalFindViewById(R.id.iv_send);
        ImageView imageView = this.mTakeButton;
        if (imageView != null) {
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PhotoPicker activity = FdCameraActivity_.this;
                    FdCameraView cameraView = activity.mCameraView;
                    // The flag is set before takePicture, so a second tap before it is cleared is
                    // ignored; with no open camera, the tap does nothing.
                    if (cameraView.camera != null && !cameraView.takingPicture) {
                        cameraView.takingPicture = true;
                        long startTime = System.currentTimeMillis();
                        try {
                            cameraView.camera.takePicture(null, null, null, new TakePictureCallback(cameraView, startTime, activity));
                        } catch (Throwable e) {
                            e.printStackTrace();
                            GlobalErrorReporter.report(e, "cameraView: take picture failed");
                            System.currentTimeMillis();
                            activity.mPicturePath = null;
                            activity.onPictureResult(null);
                            cameraView.takingPicture = false;
                        }
                    }
                }
            });
        }
        ImageView imageView2 = this.mRetakeButton;
        if (imageView2 != null) {
            imageView2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PhotoPicker activity = FdCameraActivity_.this;
                    // Ignored while takingPicture is set, so a capture in progress keeps its
                    // state.
                    if (!activity.mCameraView.takingPicture) {
                        // A 300 ms AutoTransition on mainLayout animates the change from the still
                        // image back to the live camera.
                        Transition transition = new AutoTransition();
                        transition.setDuration(300L);
                        TransitionManager.beginDelayedTransition(activity.mainLayout, transition);
                        activity.mCameraView.startPreview();
                        activity.mCameraView.setVisibility(View.VISIBLE);
                        // The mask comes back only if the intent asked for it, matching the setup
                        // in onViewChanged.
                        if (activity.intentValueMaskVisible) {
                            activity.mMaskImage.setVisibility(View.VISIBLE);
                        }
                        activity.mTakeButton.setVisibility(View.VISIBLE);
                        // The discarded photo's file is deleted before the path is cleared. After
                        // that, send does nothing until a new picture sets mPicturePath.
                        FileUtils.deleteFile(activity.mPicturePath);
                        activity.mPicturePath = null;
                        activity.mPreviewImage.setImageBitmap(null);
                        activity.mPreviewImage.setVisibility(View.GONE);
                        activity.mRetakeButton.setVisibility(View.GONE);
                        activity.mSendButton.setVisibility(View.GONE);
                    }
                }
            });
        }
        ImageView imageView3 = this.mSendButton;
        if (imageView3 != null) {
            imageView3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    FdCameraActivity_ activity = FdCameraActivity_.this;
                    // A null or empty path means there is no picture yet, so the tap is ignored
                    // and the screen stays open.
                    if (!TextUtils.isEmpty(activity.mPicturePath)) {
                        activity.mPictureConfirmed = false;
                        Intent intent = new Intent();
                        intent.putExtra("intent_key_picture_path", activity.mPicturePath);
                        // The caller reads the path from
                        // "intent_key_picture_path".
                        activity.setResult(Activity.RESULT_OK, intent);
                        activity.finish();
                    }
                }
            });
        }
        // A null or empty title hides the whole header bar, including its back button.
        if (TextUtils.isEmpty(this.intentValueTitle)) {
            this.mHeaderLayout.setVisibility(View.GONE);
        } else {
            ((TextView) findViewById(R.id.tv_app_bar_title)).setText(this.intentValueTitle);
            findViewById(R.id.iv_app_bar_back).setOnClickListener(new InstructionCloseListener(this));
            this.mHeaderLayout.setVisibility(View.VISIBLE);
        }
        this.mMaskImage.setVisibility(this.intentValueMaskVisible ? View.VISIBLE : View.GONE);
        this.mCameraView.setFacing(this.intentValueFacing);
        // 0 means no intro. Otherwise the intro text is read from that string resource, parsed as
        // HTML, and shown with take-photo and cancel buttons.
        if (this.intentValueIntroContentId != 0) {
            DialogConfig dialogConfig = new DialogConfig();
            dialogConfig.title = this.intentValueTitle;
            dialogConfig.message = ResourceUtils.fromHtml(ResourceUtils.getString(this.intentValueIntroContentId));
            dialogConfig.positiveText = ResourceUtils.getString(R.string.fd_action_take_photo);
            dialogConfig.positiveListener = new IntroConfirmListener(this);
            dialogConfig.negativeText = ResourceUtils.getString(R.string.fd_action_cancel);
            dialogConfig.negativeListener = new IntroCancelListener(this);
            DialogHelper.showDialog(this, dialogConfig);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Order matters here. The delegate must become the current notifier before
        // registerOnViewChangedListener so that this activity is registered with it. Extras are
        // read before super.onCreate. The previous notifier is restored before setContentView
        // triggers onViewChanged through the delegate.
        OnViewChangedNotifier viewInjector = this.delegate;
        OnViewChangedNotifier previousInjector = OnViewChangedNotifier.replaceNotifier(viewInjector);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        readIntentExtras();
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(previousInjector);
        setContentView(R.layout.fd_activity_camera);
    }

    /**
     * All three setContentView variants call delegate.notifyViewChanged after the content is set, so each path
     * gets the same follow-up.
     */
    @Override
    public void setContentView(int i) {
        super.setContentView(i);
        this.delegate.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams layoutParams) {
        super.setContentView(view, layoutParams);
        this.delegate.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        this.delegate.notifyViewChanged(this);
    }

    @Override
    public void setIntent(Intent intent) {
        super.setIntent(intent);
        // Rereads the extras so the intentValue fields follow the new intent; views already set up
        // are not changed here.
        readIntentExtras();
    }

    /**
     * Each key overwrites its field only when present, so a missing key keeps the field's current
     * value, and with no extras nothing changes.
     */
    public final void readIntentExtras() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey("title")) {
                this.intentValueTitle = extras.getString("title");
            }
            if (extras.containsKey("introContentId")) {
                this.intentValueIntroContentId = extras.getInt("introContentId");
            }
            if (extras.containsKey("facing")) {
                this.intentValueFacing = extras.getInt("facing");
            }
            if (extras.containsKey("maskVisible")) {
                this.intentValueMaskVisible = extras.getBoolean("maskVisible");
            }
        }
    }
}
