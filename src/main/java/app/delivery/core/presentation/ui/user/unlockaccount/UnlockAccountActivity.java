package app.delivery.core.presentation.ui.user.unlockaccount;

import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import app.delivery.core.presentation.base.BaseActivity;
import vn.foody.delivery.R;

/**
 * A locked account asks to be unlocked: the driver photographs the identity card's front and back
 * and types its number; the request goes once all three are there.
 */
public class UnlockAccountActivity extends BaseActivity<UnlockAccountPresenter> implements UnlockAccountView {

    /** One side of the card: its photo's path, the photo with its remove button, its placeholder. */
    public static final class ImageSlot {
        public String path;
        public final View contentView;
        public final ImageView imageView;
        public final View placeholderView;

        public ImageSlot(View contentView, ImageView imageView, View placeholderView) {
            this.contentView = contentView;
            this.imageView = imageView;
            this.placeholderView = placeholderView;
        }

        public void clear() {
            imageView.setImageDrawable(null);
        }
    }

    public EditText identityEditText;
    public View frontLayout;
    public ImageView frontImage;
    public View frontPlaceholder;
    public View backLayout;
    public ImageView backImage;
    public View backPlaceholder;
    public Button sendButton;
    public ImageSlot frontSlot;
    public ImageSlot backSlot;
    /** The side the camera was last started for. */
    public ImageSlot selectedSlot;
    public String identity = "";

    @Override
    public UnlockAccountPresenter createPresenter() {
        return new UnlockAccountPresenter(this);
    }

    @Override
    public void injectDependencies() {
    }

    /** The camera wrote the side's photo: it shows in place of the placeholder. */
    public void onImageCaptured(ImageSlot slot) {
        slot.imageView.setImageBitmap(BitmapFactory.decodeFile(slot.path));
        slot.contentView.setVisibility(View.VISIBLE);
        slot.placeholderView.setVisibility(View.INVISIBLE);
        updateSendButton();
    }

    /** Send is on with an identity number and both photos. */
    public void updateSendButton() {
        sendButton.setEnabled(!identity.isEmpty() && frontSlot.path != null && backSlot.path != null);
    }

    @Override
    public void onUnlockRequested() {
        Toast.makeText(this, R.string.fd_label_unlock_account_sent, Toast.LENGTH_SHORT).show();
        finish();
    }
}
