package app.delivery.core.presentation.ui.orderdetails.delivery.merchantrating;

import android.text.Editable;
import android.text.TextWatcher;

/** The comment box: what is typed can make the rating ready to send. */
public final class CommentTextWatcher implements TextWatcher {

    private final BaseRatingActivity activity;

    public CommentTextWatcher(BaseRatingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.updateSubmitButton();
    }
}
