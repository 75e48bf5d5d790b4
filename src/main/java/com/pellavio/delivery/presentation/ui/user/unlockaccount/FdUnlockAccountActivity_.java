/*
 * Binds the account unlock screen, where the user enters an identity number and photographs the
 * front and back of an identity card, then submits both. View binding follows the same notifier
 * sequence: onCreate installs viewInjector around super.onCreate, and each setContentView override
 * triggers onViewChanged. Two ImageSlot objects pair each side's layout, image and placeholder.
 * Tapping a placeholder records its slot in selectedSlot and starts a camera capture with request
 * code 35, and a successful result is routed by onActivityResult to onImageCaptured for that slot.
 * The send button builds an RxJava chain of presenter steps that runs on the io scheduler, with
 * the result delivered to success and error consumers.
 */
package com.pellavio.delivery.presentation.ui.user.unlockaccount;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.delivery.core.presentation.ui.user.unlockaccount.UnlockAccountActivity;
import app.delivery.core.presentation.ui.user.unlockaccount.UnlockAccountBackClickListener;
import app.delivery.core.presentation.ui.user.unlockaccount.UnlockAccountErrorConsumer;
import app.delivery.core.presentation.ui.user.unlockaccount.UnlockAccountImagesCallable;
import app.delivery.core.presentation.ui.user.unlockaccount.UnlockAccountImagesMapper;
import app.delivery.core.presentation.ui.user.unlockaccount.UnlockAccountPresenter;
import app.delivery.core.presentation.ui.user.unlockaccount.UnlockAccountSubmitMapper;
import app.delivery.core.presentation.ui.user.unlockaccount.UnlockAccountSuccessConsumer;
import app.delivery.core.presentation.ui.user.unlockaccount.UnlockAccountTextWatcher;
import app.delivery.core.presentation.ui.user.unlockaccount.UnlockAccountUploadMapper;
import app.delivery.core.presentation.ui.user.unlockaccount.UnlockAccountView;
import app.delivery.core.presentation.view.HubScheduleOverviewView;
import app.core.delivery.rx.SchedulerProvider;
import app.support.reactive.scheduler.SchedulerHelper;
import app.delivery.core.util.ResourceUtils;

import java.util.Objects;

import vn.foody.delivery.R;

import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;
import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public final class FdUnlockAccountActivity_ extends UnlockAccountActivity implements HasViews, OnViewChangedListener {

    /**
     * Receives the listener registration made in onCreate and is notified after every
     * setContentView so views are bound against the current content.
     */
    public final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();

    @Override
    public void onViewChanged(HasViews finder) {
        // The layout and placeholder views are kept as plain Views; they are bundled into the two
        // slots only at the end of this method, after all lookups.
        identityEditText = (EditText) finder.internalFindViewById(R.id.et_identity);
        frontLayout = finder.internalFindViewById(R.id.layout_identity_front);
        frontImage = (ImageView) finder.internalFindViewById(R.id.iv_identity_front);
        frontPlaceholder = finder.internalFindViewById(R.id.iv_identity_front_placeholder);
        backLayout = finder.internalFindViewById(R.id.layout_identity_back);
        backImage = (ImageView) finder.internalFindViewById(R.id.iv_identity_back);
        backPlaceholder = finder.internalFindViewById(R.id.iv_identity_back_placeholder);
        sendButton = (Button) finder.internalFindViewById(R.id.btn_send);
        View view0 = finder.internalFindViewById(R.id.iv_delete_front);
        View view1 = finder.internalFindViewById(R.id.iv_delete_back);
        // Each placeholder doubles as the capture button for its side.
        View view2 = frontPlaceholder;
        if (view2 != null) {
            view2.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(android.view.View view) {
                    UnlockAccountActivity activity = FdUnlockAccountActivity_.this;
                    ResourceUtils.hideKeyboard(activity.identityEditText);
                    // selectedSlot is set before the camera starts, so the request 35 result is
                    // matched to this side; tapping the other side before a result arrives
                    // redirects it there.
                    UnlockAccountActivity.ImageSlot slot = activity.selectedSlot = activity.frontSlot;
                    // Only a non-empty returned path is stored, so an empty result keeps whatever
                    // path the slot held before.
                    String path = ResourceUtils.startCameraCapture(activity, 35);
                    if (!path.isEmpty()) {
                        slot.path = path;
                    }
                }
            });
        }
        View view3 = backPlaceholder;
        if (view3 != null) {
            view3.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(android.view.View view) {
                    UnlockAccountActivity activity = FdUnlockAccountActivity_.this;
                    ResourceUtils.hideKeyboard(activity.identityEditText);
                    UnlockAccountActivity.ImageSlot slot = activity.selectedSlot = activity.backSlot;
                    String path = ResourceUtils.startCameraCapture(activity, 35);
                    if (!path.isEmpty()) {
                        slot.path = path;
                    }
                }
            });
        }
        if (view0 != null) {
            view0.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(android.view.View view) {
                    UnlockAccountActivity activity = FdUnlockAccountActivity_.this;
                    ResourceUtils.hideKeyboard(activity.identityEditText);
                    UnlockAccountActivity.ImageSlot slot = activity.frontSlot;
                    // Removing an image clears the path and the slot's contents, hides the image
                    // area with INVISIBLE (its space is kept), and shows the placeholder again.
                    slot.path = null;
                    slot.clear();
                    slot.contentView.setVisibility(View.INVISIBLE);
                    slot.placeholderView.setVisibility(View.VISIBLE);
                    // The send button state is recomputed because one side has just lost its
                    // image.
                    activity.updateSendButton();
                }
            });
        }
        if (view1 != null) {
            view1.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(android.view.View view) {
                    UnlockAccountActivity activity = FdUnlockAccountActivity_.this;
                    ResourceUtils.hideKeyboard(activity.identityEditText);
                    UnlockAccountActivity.ImageSlot slot = activity.backSlot;
                    slot.path = null;
                    slot.clear();
                    slot.contentView.setVisibility(View.INVISIBLE);
                    slot.placeholderView.setVisibility(View.VISIBLE);
                    activity.updateSendButton();
                }
            });
        }
        Button button = sendButton;
        if (button != null) {
            button.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(android.view.View view) {
                    // Here the activity is typed as this subclass rather than
                    // UnlockAccountActivity.
                    FdUnlockAccountActivity_ activity = FdUnlockAccountActivity_.this;
                    ResourceUtils.hideKeyboard(activity.identityEditText);
                    UnlockAccountPresenter unlockPresenter = activity.presenter;
                    // The identity comes from the activity's field, not from the EditText; the
                    // image paths come from the two slots and may be null after a delete.
                    String identity = activity.identity;
                    String frontPath = activity.frontSlot.path;
                    String backPath = activity.backSlot.path;
                    // The presenter's view can be null, so the loading indicator is shown only
                    // when one is attached.
                    HubScheduleOverviewView presenterView = unlockPresenter.view;
                    if (presenterView != null) {
                        ((UnlockAccountView) presenterView).showLoading();
                    }
                    // fromCallable defers the work until subscription, and each flatMap receives
                    // the previous step's output, so the order is images from paths, then upload,
                    // then submit with the identity and a null third argument.
                    Observable observable = Observable.fromCallable(new UnlockAccountImagesCallable(unlockPresenter, frontPath, backPath))
                            .flatMap(new UnlockAccountImagesMapper(unlockPresenter))
                            .flatMap(new UnlockAccountUploadMapper(unlockPresenter))
                            .flatMap(new UnlockAccountSubmitMapper(unlockPresenter, identity, null));
                    // The result is discarded; this line only throws NullPointerException when
                    // SchedulerProvider has no instance.
                    Objects.requireNonNull(SchedulerProvider.getInstance());
                    // subscribeOn(Schedulers.io()) runs the callable and the mapping steps on an
                    // io thread, and the result then passes through SchedulerHelper.observeOnMain
                    // before reaching the success and error consumers.
                    Disposable disposable = SchedulerHelper.observeOnMain(observable.subscribeOn(Schedulers.io()))
                            .subscribe(new UnlockAccountSuccessConsumer(unlockPresenter), new UnlockAccountErrorConsumer(unlockPresenter));
                    // Keeping the Disposable in the presenter's disposables lets the upload be
                    // disposed together with the presenter's other work.
                    unlockPresenter.disposables.add(disposable);
                }
            });
        }
        ((TextView) findViewById(R.id.tv_app_bar_title)).setText(R.string.fd_label_unlock_account);
        findViewById(R.id.iv_app_bar_back).setOnClickListener(new UnlockAccountBackClickListener(this));
        // The slots are built from views bound above, so each content change creates new slot
        // objects.
        frontSlot = new UnlockAccountActivity.ImageSlot(frontLayout, frontImage, frontPlaceholder);
        backSlot = new UnlockAccountActivity.ImageSlot(backLayout, backImage, backPlaceholder);
        // The watcher is attached unconditionally, so the identity field must be in the layout.
        identityEditText.addTextChangedListener(new UnlockAccountTextWatcher(this));
    }

    @Override
    public <T extends android.view.View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Camera capture for the identity card side that was tapped last.
            case (35) : {
                // A cancelled capture is not passed to onImageCaptured.
                if (resultCode == android.app.Activity.RESULT_OK) {
                    // Slots are compared by reference; a selectedSlot that is neither current
                    // slot, such as null, causes the result to be ignored.
                    if (frontSlot == selectedSlot) {
                        onImageCaptured(frontSlot);
                    } else {
                        if (backSlot == selectedSlot) {
                            onImageCaptured(backSlot);
                        }
                    }
                }
                break;
            }
        }
    }

    @Override
    public void onCreate(android.os.Bundle savedInstanceState) {
        // This instance is registered for view binding while the superclass is being created.
        OnViewChangedNotifier previousViewInjector = OnViewChangedNotifier.replaceNotifier(viewInjector);
        // This registration lands on viewInjector, which the previous line made the current
        // notifier.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        // The previous notifier is restored once the superclass is created.
        OnViewChangedNotifier.replaceNotifier(previousViewInjector);
        // Setting the layout after the restore triggers onViewChanged through the override below,
        // which binds the views and builds the slots.
        setContentView(R.layout.fd_activity_unlock_account);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notification comes after super.setContentView so the views exist when onViewChanged
        // looks them up.
        viewInjector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(android.view.View view, android.view.ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        viewInjector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(android.view.View view) {
        super.setContentView(view);
        viewInjector.notifyViewChanged(this);
    }
}
