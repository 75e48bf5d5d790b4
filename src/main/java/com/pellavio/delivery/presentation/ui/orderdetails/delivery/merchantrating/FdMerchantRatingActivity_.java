/*
 * Binds the merchant rating screen to its layout and submits the rating. onCreate reads the intent
 * extras and registers this activity as the view-change listener. The later setContentView call
 * fires onViewChanged, which looks up every view, loads the rating levels from remote config
 * sorted by score, and wires the camera, submit and back handlers. Photos picked in the image
 * picker come back through onActivityResult into the shared photos list. The submit handler fills
 * the presenter's feedback request from selectedRating, selectedReasons and the comment, then runs
 * it with a FeedbackSubscriber.
 */
package com.pellavio.delivery.presentation.ui.orderdetails.delivery.merchantrating;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import app.delivery.core.data.model.rating.MerchantRatingItem;
import app.delivery.core.data.model.rating.ReasonItem;
import app.delivery.core.usecase.UseCase;
import app.delivery.core.domain.feedback.FeedbackRequest;
import app.delivery.core.presentation.ui.orderdetails.delivery.merchantrating.BackClickListener;
import app.delivery.core.presentation.ui.orderdetails.delivery.merchantrating.BaseRatingActivity;
import app.delivery.core.presentation.ui.orderdetails.delivery.merchantrating.CommentTextWatcher;
import app.delivery.core.presentation.ui.orderdetails.delivery.merchantrating.FeedbackSubscriber;
import app.delivery.core.presentation.ui.orderdetails.delivery.merchantrating.MerchantRatingPresenter;
import app.delivery.core.presentation.ui.orderdetails.delivery.merchantrating.picker.ImagePickerLoader;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import com.pellavio.delivery.FdApplication;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.ui.ImageGridActivity;

import java.util.ArrayList;
import java.util.List;

import vn.foody.delivery.R;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FdMerchantRatingActivity_ extends BaseRatingActivity implements HasViews, OnViewChangedListener {
    /**
     * Made the current notifier during onCreate, so that this activity is registered on it and
     * onViewChanged runs each time a content view is set.
     */
    public final OnViewChangedNotifier injector = new OnViewChangedNotifier();

    @Override
    public void onViewChanged(HasViews finder) {
        this.ivAppBarBack = finder.internalFindViewById(R.id.iv_app_bar_back);
        this.tvAppBarTitle = finder.internalFindViewById(R.id.tv_app_bar_title);
        this.viewContainer = finder.internalFindViewById(R.id.view_container);
        this.ivAvatar = finder.internalFindViewById(R.id.iv_avatar);
        this.tvName = finder.internalFindViewById(R.id.tv_name);
        this.tvRank = finder.internalFindViewById(R.id.tv_rank);
        this.viewRating = finder.internalFindViewById(R.id.view_rating);
        this.rvReason = finder.internalFindViewById(R.id.rv_reason);
        this.etComment = finder.internalFindViewById(R.id.et_comment);
        this.viewPhotoPicker = finder.internalFindViewById(R.id.view_photo_picker);
        this.photoList = finder.internalFindViewById(R.id.photo_list);
        this.btnSubmit = finder.internalFindViewById(R.id.btn_submit);
        // The camera view may be absent from the layout, so its click handler is attached only
        // when the lookup finds it.
        View view = finder.internalFindViewById(R.id.iv_camera);
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Open the image picker with the current photos preselected
                    ImagePicker picker = ImagePicker.getInstance();
                    picker.setImageLoader(new ImagePickerLoader());
                    picker.setCrop(false);
                    picker.setMultiMode(true);
                    // Up to three photos can be picked; passing the current photos list preselects
                    // what was already chosen, so reopening the picker edits the same set.
                    picker.setSelectLimit(3);
                    picker.setSelectedImages(photos);
                    // Request code 29 must match the check in onActivityResult, or the picked
                    // images are ignored.
                    startActivityForResult(new Intent(FdMerchantRatingActivity_.this, ImageGridActivity.class), 29);
                }
            });
        }
        Button button = this.btnSubmit;
        if (button != null) {
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The comment text is sent only if at least one entry in selectedReasons
                    // reports isSelected(); otherwise the comment stays null.
                    boolean needsComment = false;
                    ArrayList<Integer> reasonIds;
                    if (!selectedReasons.isEmpty()) {
                        reasonIds = new ArrayList<>();
                        for (ReasonItem reason : selectedReasons) {
                            if (reason.isSelected()) {
                                needsComment = true;
                            }
                            reasonIds.add(Integer.valueOf(reason.getId()));
                        }
                    } else {
                        // When no reasons are chosen, a null list is sent rather than an empty
                        // one.
                        reasonIds = null;
                    }
                    MerchantRatingPresenter ratingPresenter = presenter;
                    String code = orderCode;
                    // selectedRating is null until the rating view reports a score of 1 or more.
                    int rankId = selectedRating.getId();
                    String comment = needsComment ? etComment.getText().toString() : null;
                    ratingPresenter.view.showLoading();
                    // The use case object is also the request, and its fields are overwritten in
                    // place before execute, so each tap replaces the previous values.
                    FeedbackRequest feedbackRequest = ratingPresenter.feedbackUC;
                    feedbackRequest.orderCode = code;
                    feedbackRequest.rankId = rankId;
                    feedbackRequest.comment = comment;
                    feedbackRequest.reasonIds = reasonIds;
                    UseCase useCase = ratingPresenter.feedbackUC;
                    // The running subscription is added to the presenter's disposables.
                    ratingPresenter.disposables.add(useCase.execute(new FeedbackSubscriber(ratingPresenter), true, true));
                }
            });
        }
        // Any failure while reading or sorting the remote config is only logged. merchantRatings
        // then keeps its previous value, which the check below treats as missing if it is null or
        // empty.
        try {
            List<MerchantRatingItem> sourceRatings = FdApplication.instance.getRemoteConfig().getMerchantRatings();
            ArrayList<MerchantRatingItem> sortedRatings = new ArrayList<>(sourceRatings);
            // Sort ratings by ascending score
            for (int i = 0; i < sortedRatings.size() - 1; i++) {
                for (int j = i + 1; j < sortedRatings.size(); j++) {
                    if (sortedRatings.get(i).getScore() > sortedRatings.get(j).getScore()) {
                        MerchantRatingItem tempValue = sortedRatings.get(i);
                        sortedRatings.set(i, sortedRatings.get(j));
                        sortedRatings.set(j, tempValue);
                    }
                }
            }
            this.merchantRatings = sortedRatings;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Without rating levels the screen cannot work, so the activity closes and skips all
        // remaining view setup.
        if (this.merchantRatings == null || this.merchantRatings.isEmpty()) {
            finish();
            return;
        }
        this.ivAppBarBack.setOnClickListener(new BackClickListener(this));
        this.tvAppBarTitle.setText(R.string.fd_label_merchant_rating_title);
        if (this.avatarUrl != null && !this.avatarUrl.isEmpty()) {
            RequestCreator load = Picasso.with(this).load(this.avatarUrl);
            load.placeholder(R.drawable.fd_img_restaurant_placeholder);
            // The avatar is resized to an AVATAR_SIZE square and center-cropped; with no URL the
            // view keeps whatever the layout gives it.
            int avatarSize = BaseRatingActivity.AVATAR_SIZE;
            load.resize(avatarSize, avatarSize);
            load.centerCrop();
            load.into(this.ivAvatar, null);
        }
        this.tvName.setText(this.merchantName);
        // One star per rating level, so the star count follows the size of the remote config list.
        this.viewRating.setMaxScore(this.merchantRatings.size());
        // The activity itself is the listener; FdRatingView casts it back to BaseRatingActivity to
        // update the selection and the reason views.
        this.viewRating.setOnScoreChangedListener(this);
        this.reasonAdapter = new BaseRatingActivity.ReasonAdapter();
        this.rvReason.setAdapter(this.reasonAdapter);
        this.etComment.addTextChangedListener(new CommentTextWatcher(this));
        this.photoAdapterField = new BaseRatingActivity.PhotoAdapter();
        this.photoList.setAdapter(this.photoAdapterField);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the picker request (29) with result code 1004 and non-null data is handled; any
        // other result leaves photos untouched.
        if (requestCode == 29 && resultCode == 1004 && data != null) {
            try {
                ArrayList result = (ArrayList) data.getSerializableExtra("extra_result_items");
                // The picked list replaces the existing photos rather than adding to them, since
                // the picker was opened with them preselected.
                this.photos.clear();
                this.photos.addAll(result);
                this.photoAdapterField.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Order matters. This activity's injector becomes current before registering, so the
        // listener lands on it. The previous notifier is restored after super.onCreate, and only
        // then does setContentView trigger onViewChanged.
        OnViewChangedNotifier previousInjector = OnViewChangedNotifier.replaceNotifier(this.injector);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Extras are read before super.onCreate, so orderCode, merchantName and avatarUrl are set
        // before any view is bound.
        readIntentExtras();
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousInjector);
        setContentView(R.layout.fd_activity_merchant_rating);
    }

    @Override
    public void setContentView(int layoutResId) {
        super.setContentView(layoutResId);
        // Every setContentView variant notifies the injector, so views are looked up again after
        // any layout change.
        this.injector.notifyViewChanged(this);
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Extras are read again so the fields follow the new intent; keys missing from it keep
        // their previous values.
        readIntentExtras();
    }

    /**
     * Copies orderCode, merchantName and avatarURL from the intent extras into fields, and only
     * for keys that are present.
     */
    public final void readIntentExtras() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey("orderCode")) {
                this.orderCode = extras.getString("orderCode");
            }
            if (extras.containsKey("merchantName")) {
                this.merchantName = extras.getString("merchantName");
            }
            if (extras.containsKey("avatarURL")) {
                this.avatarUrl = extras.getString("avatarURL");
            }
        }
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        this.injector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        this.injector.notifyViewChanged(this);
    }
}
