package app.delivery.core.presentation.ui.orderdetails.delivery.merchantrating;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lzy.imagepicker.bean.ImageItem;
import com.pellavio.delivery.presentation.ui.orderdetails.delivery.merchantrating.view.FdRatingView;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.delivery.core.data.model.rating.MerchantRatingItem;
import app.delivery.core.data.model.rating.ReasonItem;
import app.delivery.core.presentation.base.BaseActivity;
import app.delivery.core.util.ResourceUtils;
import vn.foody.delivery.R;

/**
 * The rating of an order's merchant: a star a rating level (the stars pick the level), the reasons
 * the level offers, a comment when a picked reason asks for one, and photos. The rating can be sent
 * once a level is picked (and the comment typed where it is asked for); sent, the screen closes
 * with OK.
 */
public abstract class BaseRatingActivity extends BaseActivity<MerchantRatingPresenter>
        implements FdRatingView.OnScoreChangedListener {

    public static final int AVATAR_SIZE = ResourceUtils.dpToPx(56f);

    public ImageView ivAppBarBack;
    public TextView tvAppBarTitle;
    public ViewGroup viewContainer;
    public ImageView ivAvatar;
    public TextView tvName;
    public TextView tvRank;
    public FdRatingView viewRating;
    public RecyclerView rvReason;
    public EditText etComment;
    public View viewPhotoPicker;
    public RecyclerView photoList;
    public Button btnSubmit;

    public String orderCode;
    public String merchantName;
    public String avatarUrl;
    public List<MerchantRatingItem> merchantRatings;
    public MerchantRatingItem selectedRating;
    public List<ReasonItem> reasons;
    public final List<ReasonItem> selectedReasons = new ArrayList<>();
    public final ArrayList<ImageItem> photos = new ArrayList<>();
    public ReasonAdapter reasonAdapter;
    public PhotoAdapter photoAdapterField;

    @Override
    public MerchantRatingPresenter createPresenter() {
        return new MerchantRatingPresenter(this);
    }

    @Override
    public void injectDependencies() {
    }

    /** Whether a picked reason asks for the driver's comment. */
    public boolean isCommentNeeded() {
        for (ReasonItem reason : selectedReasons) {
            if (reason.isSelected()) {
                return true;
            }
        }
        return false;
    }

    public void updateReasonViews() {
        etComment.setVisibility(isCommentNeeded() ? View.VISIBLE : View.GONE);
        if (reasonAdapter != null) {
            reasonAdapter.notifyDataSetChanged();
        }
    }

    public void updateSubmitButton() {
        boolean ready = selectedRating != null
                && (!isCommentNeeded() || !TextUtils.isEmpty(etComment.getText().toString().trim()));
        btnSubmit.setEnabled(ready);
    }

    public void onRatingSent() {
        setResult(Activity.RESULT_OK);
        finish();
    }

    /** The picked level's reasons, a row each; a tap picks or drops one. */
    public class ReasonAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            TextView row = new TextView(parent.getContext());
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            int padding = ResourceUtils.dpToPx(12f);
            row.setPadding(padding, padding, padding, padding);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setCompoundDrawablePadding(padding);
            return new RecyclerView.ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ReasonItem reason = reasons.get(position);
            TextView row = (TextView) holder.itemView;
            row.setText(reason.getName());
            boolean picked = selectedReasons.contains(reason);
            row.setCompoundDrawablesWithIntrinsicBounds(
                    picked ? R.drawable.fd_ic_reason_checked : R.drawable.fd_ic_reason_unchecked, 0, 0, 0);
            row.setOnClickListener(view -> {
                if (!selectedReasons.remove(reason)) {
                    selectedReasons.add(reason);
                }
                updateReasonViews();
                updateSubmitButton();
            });
        }

        @Override
        public int getItemCount() {
            return reasons == null ? 0 : reasons.size();
        }
    }

    /** The photos picked for the rating, side by side. */
    public class PhotoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            ImageView photo = new ImageView(parent.getContext());
            int size = ResourceUtils.dpToPx(64f);
            RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(size, size);
            params.rightMargin = ResourceUtils.dpToPx(8f);
            photo.setLayoutParams(params);
            photo.setScaleType(ImageView.ScaleType.CENTER_CROP);
            return new RecyclerView.ViewHolder(photo) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            int size = ResourceUtils.dpToPx(64f);
            Picasso.with(BaseRatingActivity.this).load(new File(photos.get(position).path))
                    .resize(size, size).centerCrop().into((ImageView) holder.itemView);
        }

        @Override
        public int getItemCount() {
            return photos.size();
        }
    }
}
