/*
 * Lets the user photograph arrival at the pick or drop location and upload the picture for an
 * order. Order details come from intent extras, and the camera is opened through PhotoPicker. The
 * returned file path is kept in photoPaths, which feeds both the adapter and the button states.
 * Done compresses every stored file on an IO thread, then hands the bytes to the presenter's
 * upload use case on the main thread. Removing a photo, and destroying the activity, delete the
 * files from storage.
 */
package com.pellavio.delivery.presentation.ui.orderdetails.imagearrived;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import app.core.delivery.presentation.ui.orderdetails.adapter.ImageAdapter;
import app.core.delivery.rx.SchedulerProvider;
import app.delivery.core.presentation.base.BaseActivity;
import app.delivery.core.presentation.base.BasePresenter;
import app.zip.CompressUtil;
import base.app.core.presentation.ui.camera.PhotoPicker;
import core.app.delivery.data.util.DateUtil;
import core.app.delivery.domain.usecase.UploadImageUseCase;
import core.app.delivery.presentation.ui.orderdetails.imagearrived.ArrivedPhotoPresenter;
import core.app.delivery.presentation.ui.orderdetails.imagearrived.ArrivedPhotoView;
import core.app.delivery.presentation.ui.orderdetails.imagearrived.UploadCallback;
import core.delivery.app.di.app.component.DaggerAppComponent;
import app.delivery.core.util.ResourceUtils;

import com.pellavio.delivery.FdApplication;
import com.pellavio.delivery.presentation.ui.orderdetails.view.FdOrderDetailsImageItemView.ImageItemData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.Callable;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import vn.foody.delivery.R;

import kotlin.text.StringsKt;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

public final class FdArrivedPhotoActivity extends BaseActivity implements ArrivedPhotoView {
    public boolean isPickLocation;
    public String orderCode = "";
    public int orderType = -1;
    public String stepCode = "";
    public String name = "";
    public String address = "";
    /**
     * Local paths of captured photos; entries are deleted from storage on removal and on destroy,
     * and the list is locked while compressing and while cleaning up.
     */
    public final ArrayList<String> photoPaths = new ArrayList<>();
    public ImageAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fd_activity_arrived_photo);

        final Intent intent = getIntent();

        // Missing string extras become empty strings and orderType falls back to -1, so later code
        // never reads null from these fields.
        isPickLocation = intent.getBooleanExtra("isPickLocation", false);
        final String orderCodeExtra = intent.getStringExtra("orderCode");
        orderCode = orderCodeExtra == null ? "" : orderCodeExtra;
        orderType = intent.getIntExtra("orderType", -1);
        final String stepCodeExtra = intent.getStringExtra("stepCode");
        stepCode = stepCodeExtra == null ? "" : stepCodeExtra;
        final int orderStateId = intent.getIntExtra("orderStateId", 0);
        final String nameExtra = intent.getStringExtra("name");
        name = nameExtra == null ? "" : nameExtra;
        final String addressExtra = intent.getStringExtra("address");
        address = addressExtra != null ? addressExtra : "";

        // Toolbar
        final TextView tvTitle = findViewById(R.id.tv_app_bar_title);
        // The same pick flag chooses both this title and the image type sent with the upload.
        tvTitle.setText(ResourceUtils.getString(isPickLocation ? R.string.fd_label_pick_location_photo : R.string.fd_label_drop_location_photo));
        final ImageView ivBack = findViewById(R.id.iv_app_bar_back);
        ivBack.setOnClickListener(v -> finish());

        // Information
        final TextView tvName = (TextView) findViewCached(R.id.tvName);
        tvName.setText(name);
        final TextView tvAddress = (TextView) findViewCached(R.id.tvAddress);
        tvAddress.setText(address);
        final TextView tvHint = (TextView) findViewCached(R.id.tvHint);
        tvHint.setText(ResourceUtils.getString(R.string.fd_label_capture_arrived_pick_photo_hint));

        // RecyclerView
        final DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.HORIZONTAL);
        dividerItemDecoration.setDrawable(ResourceUtils.getDrawable(this, R.drawable.fd_divider_space_normal));
        final RecyclerView rvImages = (RecyclerView) findViewCached(R.id.recyclerView);
        rvImages.addItemDecoration(dividerItemDecoration);
        adapter = new ImageAdapter();
        adapter.listener = new ImageAdapter.ImageAdapterListener() {
            @Override
            public void onItemClick(int position) {
            }

            @Override
            public void onRemoveClick(int position) {
                // Removes by adapter position, which matches photoPaths because the adapter's
                // items are rebuilt from that list in the same order.
                final String path = photoPaths.remove(position);
                // The captured file is deleted from storage as well as from the list.
                CompressUtil.deleteFile(path);

                if (adapter != null) {
                    final ArrayList<ImageItemData> photos = collectPhotoItems();
                    adapter.items.clear();
                    adapter.items.addAll(photos);
                    adapter.notifyDataSetChanged();
                }

                updateButtonStates();
            }
        };
        rvImages.setAdapter(adapter);

        // Bottom buttons
        findViewCached(R.id.tvTakePhoto).setOnClickListener(v -> PhotoPicker.startForResult(FdArrivedPhotoActivity.this, 0, false, 34));
        findViewCached(R.id.btnDone).setOnClickListener(v -> {
            showLoading();
            // Compression runs inside fromCallable, so an exception from any file goes to the
            // error handler below rather than escaping the click.
            final Observable<ArrayList<byte[]>> compressTask = Observable.fromCallable((Callable<ArrayList<byte[]>>) () -> {
                final ArrayList<byte[]> fileContents = new ArrayList<>();
                synchronized (photoPaths) {
                    for (String photo : photoPaths) {
                        // Each photo becomes one byte array, kept in the same order as photoPaths.
                        final byte[] fileContent = DateUtil.compressImage(photo, 384);

                        fileContents.add(fileContent);
                    }
                }
                return fileContents;
            });
            SchedulerProvider.getInstance();
            final Observable<ArrayList<byte[]>> backgroundTask = compressTask.subscribeOn(Schedulers.io());
            SchedulerProvider.getInstance();
            final Disposable disposable = backgroundTask.observeOn(AndroidSchedulers.mainThread()).subscribe(it -> {
                // The image type is 10 for a pick location and 11 for a drop location.
                final int type = isPickLocation ? 10 : 11;
                final ArrivedPhotoPresenter arrivedPhotoPresenter = (ArrivedPhotoPresenter) presenter;
                arrivedPhotoPresenter.view.showLoading();
                final UploadImageUseCase uploadImageUC = arrivedPhotoPresenter.uploadImageUC;
                uploadImageUC.orderType = orderType;
                uploadImageUC.orderCode = orderCode;
                uploadImageUC.note = null;
                uploadImageUC.imageType = type;
                uploadImageUC.fileContents = it;
                uploadImageUC.setStepCode(stepCode);
                final UploadCallback callback = new UploadCallback(arrivedPhotoPresenter);
                // UploadCallback on the presenter handles the upload result, and this subscription
                // is tracked in the presenter's disposables, while the compression subscription
                // goes into the activity's.
                arrivedPhotoPresenter.disposables.add(uploadImageUC.execute(callback, true, true));
            }, throwable -> {
                // Only a compression failure lands here, so loading is hidden because no upload
                // was started.
                hideLoading();
                showGeneralError();
            });

            disposables.add(disposable);
        });

        // Update buttons base on current status
        updateButtonStates();
    }

    public View findViewCached(final int id) {
        // The map is created on first use; a null lookup result is stored as well, but because it
        // reads as a miss the view is looked up again next time.
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = (View) viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 34 is the request code used when opening the camera
        if (34 == requestCode && Activity.RESULT_OK == resultCode && data != null) {
            String path = data.getStringExtra("intent_key_picture_path");
            if (path == null) {
                path = "";
            }
            // A missing or blank path is skipped, but the list and buttons are refreshed either
            // way.
            if (!StringsKt.isBlank(path)) {
                photoPaths.add(path);
            }

            if (adapter != null) {
                final ArrayList<ImageItemData> photos = collectPhotoItems();
                adapter.items.clear();
                adapter.items.addAll(photos);
                adapter.notifyDataSetChanged();
            }
            updateButtonStates();
        }
    }

    @Override
    public void finishWithResult() {
        // Reports success to the launching screen before closing.
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Remaining files are deleted when the screen goes away, and holding the lock makes this
        // wait for a compression pass that is still iterating the list.
        synchronized (photoPaths) {
            for (String photo : photoPaths) {
                CompressUtil.deleteFile(photo);
            }
            photoPaths.clear();
        }
    }

    @Override
    public BasePresenter createPresenter() {
        return new ArrivedPhotoPresenter(this);
    }

    @Override
    public void injectDependencies() {
        // The presenter makes its own use case; the component has nothing more to give it.
        ((DaggerAppComponent) FdApplication.instance.repositoryComponent).inject(this.presenter);
    }

    @Override
    public void onRetry() {
        // A retry only shows the general error again; nothing is resent.
        showGeneralError();
    }

    public final ArrayList<ImageItemData> collectPhotoItems() {
        final ArrayList<ImageItemData> list = new ArrayList<>();
        for (final String path : photoPaths) {
            // Each path becomes a file-backed item in list order, which keeps adapter positions
            // equal to photoPaths indexes.
            list.add(new ImageItemData.FileImageData(path, null, true));
        }
        return list;
    }

    public final void updateButtonStates() {
        final TextView tvTakePhoto = (TextView) findViewCached(R.id.tvTakePhoto);
        // With zero photos the camera button is on and Done is off; with one or more, the camera
        // button is off and Done is on.
        tvTakePhoto.setEnabled(photoPaths.size() < 1);

        final Button btnDone = (Button) findViewCached(R.id.btnDone);
        btnDone.setEnabled(!photoPaths.isEmpty());
    }

    /**
     * Keyed by view id; the map is a raw type, so findViewCached casts each value back to View.
     */
    public HashMap viewCache;
}
