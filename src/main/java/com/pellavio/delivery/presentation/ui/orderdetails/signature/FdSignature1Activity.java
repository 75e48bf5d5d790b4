/*
 * Runs the signature and parcel-photo step for an order. It reads the order and display values
 * from the intent, hosts a fragment in the container, and uploads what the user produced. Fragment
 * callbacks store the signature in signBitmap and the photo paths in parcelImagePaths, then call
 * uploadSignatureAndImages, which goes on only once every required piece is present. That method
 * encodes the images on an io thread, then on the main thread configures the presenter's upload
 * use case and chains one or two uploads whose outcomes reach the presenter's consumers.
 * onUploadSuccess deletes the local photo files and returns the note with RESULT_OK.
 */
package com.pellavio.delivery.presentation.ui.orderdetails.signature;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.core.delivery.rx.SchedulerProvider;
import app.delivery.core.presentation.base.BaseActivity;
import app.delivery.core.util.ResourceUtils;
import app.fileutil.FileUtils;
import core.app.delivery.domain.usecase.UploadImageUseCase;
import core.delivery.app.di.app.component.DaggerAppComponent;
import shared.delivery.core.data.media.DateUtil;
import shared.delivery.core.ui.screens.orderdetails.signature.SignatureActivityView;
import shared.delivery.core.ui.screens.orderdetails.signature.SignatureFragment;
import shared.delivery.core.ui.screens.orderdetails.signature.SignatureFragmentHost;
import shared.delivery.core.ui.screens.orderdetails.signature.SignaturePresenter;
import shared.delivery.core.ui.screens.orderdetails.signature.SignatureWithImagesFragment;
import shared.delivery.core.ui.screens.orderdetails.signature.UploadErrorConsumer;
import shared.delivery.core.ui.screens.orderdetails.signature.UploadParcelImagesFunction;
import shared.delivery.core.ui.screens.orderdetails.signature.UploadStepCallback;
import shared.delivery.core.ui.screens.orderdetails.signature.UploadStepFunction;
import shared.delivery.core.ui.screens.orderdetails.signature.UploadSuccessConsumer;

import com.pellavio.delivery.FdApplication;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Callable;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;

import io.reactivex.Observable;

import vn.foody.delivery.R;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import kotlin.text.StringsKt;
import io.reactivex.android.schedulers.AndroidSchedulers;

public final class FdSignature1Activity extends BaseActivity<SignaturePresenter> implements SignatureActivityView, SignatureFragmentHost {
    /**
     * Set by onSignatureSaved; the readiness check in uploadSignatureAndImages treats a non-null
     * value as having a signature.
     */
    public Bitmap signBitmap;
    /**
     * Encoded form of signBitmap, written on the io thread in uploadSignatureAndImages and read
     * later by the main-thread subscriber.
     */
    public String signImage;
    /**
     * Encoded parcel photos, one for each path in parcelImagePaths and in the same order, produced
     * together with signImage.
     */
    public ArrayList<String> encodedParcelImages;
    public static final int STEP_NONE = 0;

    /**
     * Replaces the stored paths instead of appending to them, so a repeated selection keeps only
     * the latest set; a null or empty list leaves no paths, which fails the readiness check
     * whenever photos are required.
     */
    @Override
    public void onNoteAndImagesSelected(String note, ArrayList<String> arrayList) {
        this.note = note;
        parcelImagePaths.clear();
        if (!(arrayList == null || arrayList.isEmpty())) {
            parcelImagePaths.addAll(arrayList);
        }
        uploadSignatureAndImages();
    }

    @Override
    public void onParcelImagesCancelled() {
        onBackPressed();
    }

    /**
     * Only hides the progress and shows a message; the stored signature, paths and note are left
     * unchanged.
     */
    @Override
    public void onParcelImagesUploadFailed() {
        hideLoading();
        showError(ResourceUtils.getString(R.string.fd_error_upload_parcel_images));
    }

    @Override
    public void onSignatureUploadFailed() {
        hideLoading();
        showError(ResourceUtils.getString(R.string.fd_error_upload_signature));
    }

    @Override
    public void onSignatureCancelled() {
        onBackPressed();
    }

    /**
     * When parcel photos are also required, this swaps in another fragment instead of uploading,
     * and addToBackStack lets back return to the current one.
     */
    @Override
    public void onSignatureSaved(Bitmap bitmap) {
        Intrinsics.checkNotNullParameter(bitmap, "signBmp");
        this.signBitmap = bitmap;
        if (isParcelImagesRequired) {
            FragmentManager supportFragmentManager = getSupportFragmentManager();
            FragmentTransaction supportsActionBar = supportFragmentManager.beginTransaction();
            supportsActionBar.replace(R.id.container, createSignatureFragment());
            supportsActionBar.addToBackStack(null);
            supportsActionBar.commit();
            return;
        }
        uploadSignatureAndImages();
    }
    /**
     * Order and display values are copied from the intent in onCreate. The string fields start and
     * stay non-null, which the null checks in the fragment factories rely on.
     */
    public String orderCode = "";
    public int orderType = -1;
    public int subOrderType;
    public String stepCode = "";
    public int signType;
    public boolean isSignatureRequired;
    public boolean isParcelImagesRequired;
    public String title = "";
    public String targetStateName = "";
    public int paymentType;
    public String moneyLabel = "";
    public String money = "";
    public int moneyColor;
    public boolean isGroup;
    /**
     * Local files of the chosen parcel photos; they are deleted and the list is cleared after a
     * successful upload.
     */
    public final ArrayList<String> parcelImagePaths = new ArrayList<>();
    /**
     * Note taken from the images fragment and returned to the caller in the note extra.
     */
    public  String note;

    @Override
    public void onUploadSuccess() {
        // Deletes each local photo file before returning, so no photo files remain once the upload
        // has succeeded.
        Iterator<String> it = parcelImagePaths.iterator();
        while (it.hasNext()) {
            FileUtils.deleteFile(it.next());
        }
        parcelImagePaths.clear();
        Intent intent = new Intent();
        intent.putExtra("note", this.note);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public SignaturePresenter createPresenter() {
        return new SignaturePresenter(this);
    }

    @Override
    public void injectDependencies() {
        // The presenter makes its own upload use case; the component has nothing more to give it.
        ((DaggerAppComponent) FdApplication.instance.repositoryComponent).inject(this.presenter);
    }

    @Override
    public void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        Intrinsics.checkNotNullExpressionValue(supportFragmentManager, "supportFragmentManager");
        for (Fragment fragment : supportFragmentManager.getFragments()) {
            fragment.onActivityResult(i, i2, intent);
        }
    }

    @Override
    public void onCancelUpload() {
        hideLoading();
        super.onCancelUpload();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.fd_activity_signature1);
        Intent intent = getIntent();
        // Missing string extras fall back to empty strings, orderType falls back to -1 and the
        // other ints to 0.
        String stringExtra = intent.getStringExtra("orderCode");
        if (stringExtra == null) {
            stringExtra = "";
        }
        this.orderCode = stringExtra;
        this.orderType = intent.getIntExtra("orderType", -1);
        this.subOrderType = intent.getIntExtra("subOrderType", 0);
        String stringExtra2 = intent.getStringExtra("stepCode");
        if (stringExtra2 == null) {
            stringExtra2 = "";
        }
        this.stepCode = stringExtra2;
        this.signType = intent.getIntExtra("signType", 0);
        this.isSignatureRequired = intent.getBooleanExtra("isSignatureRequired", false);
        this.isParcelImagesRequired = intent.getBooleanExtra("isParcelImagesRequired", false);
        String stringExtra3 = intent.getStringExtra("title");
        if (stringExtra3 == null) {
            stringExtra3 = "";
        }
        this.title = stringExtra3;
        String stringExtra4 = intent.getStringExtra("targetStateName");
        if (stringExtra4 == null) {
            stringExtra4 = "";
        }
        this.targetStateName = stringExtra4;
        this.paymentType = intent.getIntExtra("paymentType", 0);
        String stringExtra5 = intent.getStringExtra("moneyLabel");
        if (stringExtra5 == null) {
            stringExtra5 = "";
        }
        this.moneyLabel = stringExtra5;
        String stringExtra6 = intent.getStringExtra("money");
        String a = stringExtra6 != null ? stringExtra6 : "";
        this.money = a;
        this.moneyColor = intent.getIntExtra("moneyColor", 0);
        this.isGroup = intent.getBooleanExtra("isGroup", false);
        // Fragments are added only on a fresh start, because on recreation the fragment manager
        // restores the one already shown and adding it again would stack a duplicate. With neither
        // flag set, no fragment is added.
        if (bundle == null) {
            if (this.isSignatureRequired && this.isParcelImagesRequired) {
                FragmentManager supportFragmentManager = getSupportFragmentManager();
                FragmentTransaction supportsActionBar = supportFragmentManager.beginTransaction();

                supportsActionBar.replace(R.id.container, createParcelImagesFragment());
                supportsActionBar.commit();
            } else if (this.isSignatureRequired) {
                FragmentManager supportFragmentManager2 = getSupportFragmentManager();
                FragmentTransaction supportsActionBar = supportFragmentManager2.beginTransaction();
                supportsActionBar.replace(R.id.container, createParcelImagesFragment());
                supportsActionBar.commit();
            } else if (this.isParcelImagesRequired) {
                FragmentManager supportFragmentManager2 = getSupportFragmentManager();
                FragmentTransaction supportsActionBar = supportFragmentManager2.beginTransaction();
                supportsActionBar.replace(R.id.container, createSignatureFragment());
                supportsActionBar.commit();
            }
        }
    }

    /**
     * Builds the fragment from four activity fields; orderCode must be non-null, which onCreate
     * ensures.
     */
    public final SignatureFragment createSignatureFragment() {
        String orderCode = this.orderCode;
        int orderType = this.orderType;
        int signType = this.signType;
        boolean isGroup = this.isGroup;
        Intrinsics.checkNotNullParameter(orderCode, "orderCode");
        SignatureFragment signatureFragment = new SignatureFragment();
        Bundle bundle = new Bundle();
        bundle.putString("orderCode", orderCode);
        bundle.putInt("orderType", orderType);
        bundle.putInt("signType", signType);
        bundle.putBoolean("isGroup", isGroup);
        signatureFragment.setArguments(bundle);
        return signatureFragment;
    }

    /**
     * Passes twelve values to the fragment; the five strings are checked as non-null, which the
     * empty-string defaults from onCreate guarantee.
     */
    public final SignatureWithImagesFragment createParcelImagesFragment() {
        String orderCode = this.orderCode;
        int orderType = this.orderType;
        int subOrderType = this.subOrderType;
        int signType = this.signType;
        boolean isParcelImagesRequired = this.isParcelImagesRequired;
        String title = this.title;
        String targetStateName = this.targetStateName;
        int paymentType = this.paymentType;
        String moneyLabel = this.moneyLabel;
        String money = this.money;
        int moneyColor = this.moneyColor;
        boolean isGroup = this.isGroup;
        Intrinsics.checkNotNullParameter(orderCode, "orderCode");
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(targetStateName, "targetStateName");
        Intrinsics.checkNotNullParameter(moneyLabel, "moneyLabel");
        Intrinsics.checkNotNullParameter(money, "money");
        SignatureWithImagesFragment signatureWithImagesFragment = new SignatureWithImagesFragment();
        Bundle bundle = new Bundle();
        bundle.putString("orderCode", orderCode);
        bundle.putInt("orderType", orderType);
        bundle.putInt("subOrderType", subOrderType);
        bundle.putInt("signType", signType);
        bundle.putBoolean("isParcelImagesRequired", isParcelImagesRequired);
        bundle.putString("title", title);
        bundle.putString("targetStateName", targetStateName);
        bundle.putInt("paymentType", paymentType);
        bundle.putString("moneyLabel", moneyLabel);
        bundle.putString("money", money);
        bundle.putInt("moneyColor", moneyColor);
        bundle.putBoolean("isGroup", isGroup);
        signatureWithImagesFragment.setArguments(bundle);
        return signatureWithImagesFragment;
    }

    public final void uploadSignatureAndImages() {
        // z2 is the readiness flag. With both flags set, a saved signature but no photos gives
        // false and nothing happens; with neither flag set it also stays false.
        boolean z2 = false;
        if (this.isSignatureRequired && this.isParcelImagesRequired) {
            z2 = (this.signBitmap != null) && !parcelImagePaths.isEmpty();
        } else {
            if (this.isSignatureRequired) {
                z2 = this.signBitmap != null;
            } else if (this.isParcelImagesRequired) {
                z2 = !parcelImagePaths.isEmpty();
            }
        }
        if (z2) {
            showLoading();
            // The callable runs on Schedulers.io and its Unit result is delivered on the main
            // thread, where the upload chain is then built from the fields it wrote.
            Observable oUnit = Observable.fromCallable(new Callable() {
                @Override
                public final Unit call() {

                    if (FdSignature1Activity.this.signBitmap != null) {
                        signImage = DateUtil.encodeBitmap(DateUtil.scaleBitmap(FdSignature1Activity.this.signBitmap, 512));
                    }
                    if (!(FdSignature1Activity.this.parcelImagePaths == null || FdSignature1Activity.this.parcelImagePaths.isEmpty())) {
                        Iterator<String> it = FdSignature1Activity.this.parcelImagePaths.iterator();
                        // A new list is published on each run, so encodedParcelImages never mixes
                        // photos from two different selections.
                        ArrayList<String> encoded = new ArrayList<>();
                        encodedParcelImages = encoded;
                        while (it.hasNext()) {
                            String next = it.next();
                            if (encoded != null) {
                                String encodedImage = DateUtil.encodeImageFile(next, 512);
                                encoded.add(encodedImage);
                            }
                        }
                    }
                    return Unit.INSTANCE;
                }
            });
            Objects.requireNonNull(SchedulerProvider.getInstance());
            Observable oUnit2 = oUnit.subscribeOn(Schedulers.io());
            Objects.requireNonNull(SchedulerProvider.getInstance());
            Disposable disposable = oUnit2.observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer() {
                @Override
                public void accept(Object o) {
                    Unit unit = (Unit) o;
                    FdSignature1Activity activity = FdSignature1Activity.this;
                    int stepNone = FdSignature1Activity.STEP_NONE;
                    SignaturePresenter presenter = activity.presenter;
                    String orderCode = activity.orderCode;
                    int orderType = activity.orderType;
                    String stepCode = activity.stepCode;
                    int signType = activity.signType;
                    String signImage = activity.signImage;
                    ArrayList list = activity.encodedParcelImages;
                    Objects.requireNonNull(presenter);
                    Intrinsics.checkNotNullParameter(orderCode, "orderCode");
                    Intrinsics.checkNotNullParameter(stepCode, "stepCode");
                    // image types used for the signature and the parcel images depend on the sign type
                    int signImageType = 4;
                    int parcelImageType;
                    // signType 1 gives signature type 4 and photo type 6, signType 4 gives 8 and
                    // 9, and any other value gives 5 and 7.
                    if (signType != 1) {
                        if (signType != 4) {
                            signImageType = 5;
                            parcelImageType = 7;
                        } else {
                            signImageType = 8;
                            parcelImageType = 9;
                        }
                    } else {
                        parcelImageType = 6;
                    }
                    // A blank encoded signature counts as absent, so the photos-only branch can
                    // still apply; when neither is present, upload stays null and no request
                    // starts.
                    boolean hasSignImage = signImage != null && !StringsKt.isBlank(signImage);
                    boolean hasParcelImages = !(list == null || list.isEmpty());
                    Observable upload = null;
                    if (hasSignImage && hasParcelImages) {
                        // signature first, then the parcel images
                        UploadImageUseCase uploadImageUC = presenter.uploadImageUC;
                        // A missing use case throws UninitializedPropertyAccessException, so the
                        // throw null after it is never reached.
                        if (uploadImageUC == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("uploadImageUC");
                            throw null;
                        }
                        List images = Collections.singletonList(signImage);
                        // These assignments overwrite whatever an earlier upload left on the same
                        // use-case object, and groupCode is reset to null each time.
                        uploadImageUC.orderType = orderType;
                        uploadImageUC.orderCode = orderCode;
                        uploadImageUC.groupCode = null;
                        uploadImageUC.imageType = signImageType;
                        uploadImageUC.images = images;
                        uploadImageUC.setStepCode(stepCode);
                        // The photo upload starts only after the signature upload emits, through
                        // UploadParcelImagesFunction, which receives the photo type, the encoded
                        // list and the step code.
                        upload = uploadImageUC.buildObservable()
                                .flatMap(new UploadParcelImagesFunction<>(presenter, orderType, orderCode, parcelImageType, list, stepCode))
                                .map(new UploadStepCallback<>(0, presenter));
                    } else if (hasSignImage) {
                        UploadImageUseCase uploadImageUC = presenter.uploadImageUC;
                        if (uploadImageUC == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("uploadImageUC");
                            throw null;
                        }
                        List images = Collections.singletonList(signImage);
                        uploadImageUC.orderType = orderType;
                        uploadImageUC.orderCode = orderCode;
                        uploadImageUC.groupCode = null;
                        uploadImageUC.imageType = signImageType;
                        uploadImageUC.images = images;
                        uploadImageUC.setStepCode(stepCode);
                        // The step numbers differ by branch: 0 then 1 here, 1 then 2 for photos
                        // only, and only a callback with 0 for the combined chain.
                        upload = uploadImageUC.buildObservable()
                                .flatMap(new UploadStepFunction<>(0, presenter))
                                .map(new UploadStepCallback<>(1, presenter));
                    } else if (hasParcelImages) {
                        UploadImageUseCase uploadImageUC = presenter.uploadImageUC;
                        if (uploadImageUC == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("uploadImageUC");
                            throw null;
                        }
                        uploadImageUC.orderType = orderType;
                        uploadImageUC.orderCode = orderCode;
                        uploadImageUC.groupCode = null;
                        uploadImageUC.imageType = parcelImageType;
                        uploadImageUC.images = list;
                        uploadImageUC.setStepCode(stepCode);
                        upload = uploadImageUC.buildObservable()
                                .flatMap(new UploadStepFunction<>(1, presenter))
                                .map(new UploadStepCallback<>(2, presenter));
                    }
                    if (upload != null) {
                        Objects.requireNonNull(SchedulerProvider.getInstance());
                        // The upload runs on io and reports on the main thread; its disposable
                        // belongs to the presenter, while the encoding subscription goes into the
                        // activity's own disposables.
                        Disposable uploadDisposable = upload.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new UploadSuccessConsumer<>(presenter), new UploadErrorConsumer<>(presenter));
                        presenter.disposables.add(uploadDisposable);
                    }
                }
            }, new Consumer() {
                @Override
                public void accept(Object obj) {
                    // If encoding fails, the error ends the flow through onCancelUpload, which
                    // hides the loading indicator again before the base handling runs.
                    Throwable throwable = (Throwable) obj;
                    FdSignature1Activity.this.hideLoading();
                    FdSignature1Activity.this.onCancelUpload();
                }
            });
            disposables.add(disposable);
        }
    }
}
