/*
 * A list row for one late-delivery reason that the user can check, with an optional note field and
 * a group of sub-reasons. The owner sets the reason and checked flag, then calls updateViewState
 * to swap the check icon and show or hide the note input and sub-reason container. After
 * inflation, onFinishInflate forwards row taps and note edits to the Callback. The owner reads the
 * result back through getReasonId, getReasonNote and isValid, which depend on subReasons and
 * selectedSubReasonIndex.
 */
package com.pellavio.delivery.presentation.ui.orderdetails.latereason;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.core.base.data.model.reason.LateReason;
import app.core.base.presentation.ui.orderdetails.latereason.ReasonClickListener;
import app.delivery.core.util.ResourceUtils;

import java.util.ArrayList;
import java.util.HashMap;

import vn.foody.delivery.R;

import kotlin.text.StringsKt;

public final class FdLateReasonItemView extends ConstraintLayout {
    public Callback callback;
    public TextView titleView;
    public HashMap viewCache;
    public LateReason reason;
    /**
     * Only updateViewState reads this flag, so setChecked alone does not change what is drawn.
     */
    public boolean checked;
    /**
     * There is no setter, and getSubReasons returns this same instance, so edits made through that
     * getter change this view's state directly.
     */
    public final ArrayList<LateReason> subReasons = new ArrayList();
    /**
     * -1 means no sub-reason is chosen; getOrNull turns -1 or any out-of-range index into null.
     */
    public int selectedSubReasonIndex = -1;
    public final View.OnClickListener clickListener = new ReasonClickListener(this);

    public FdLateReasonItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Returns null when the list is empty or the index is out of range; with three sub-reasons,
     * index 3 or -1 both give null.
     */
    private final Integer getSubReasonId() {
        Integer subReasonId;
        if (!this.subReasons.isEmpty()) {
            LateReason subReason = kotlin.collections.CollectionsKt.getOrNull(this.subReasons, this.selectedSubReasonIndex);
            subReasonId = subReason != null ? subReason.getId() : null;
        } else {
            subReasonId = null;
        }

        return subReasonId;
    }

    public final Callback getCallback() {
        return this.callback;
    }

    public final LateReason getReason() {
        return this.reason;
    }

    /**
     * When sub-reasons exist, only the selected sub-reason's id is returned, never the parent's.
     * With sub-reasons present and index -1, the result is -1 even though a reason is set.
     */
    public final int getReasonId() {
        int reasonId = -1;
        if (!this.subReasons.isEmpty()) {
            Integer subReasonId = this.getSubReasonId();
            if (subReasonId != null) {
                reasonId = subReasonId;
            }
        } else {
            LateReason currentReason = this.reason;
            if (currentReason != null) {
                reasonId = currentReason.getId();
            }
        }

        return reasonId;
    }

    /**
     * Text is read only when the reason requires a note; otherwise the result is "", even if the
     * input still holds text typed earlier.
     */
    public final String getReasonNote() {
        LateReason currentReason = this.reason;
        String note;
        if (currentReason != null && currentReason.isNoteRequired()) {
            EditText noteInput = (EditText)this.findCachedView(R.id.etInput);
            note = noteInput.getText().toString();
        } else {
            note = "";
        }

        return note;
    }

    public final ArrayList<LateReason> getSubReasons() {
        return this.subReasons;
    }

    // Valid when a required note is filled in and, if sub-reasons exist, one of them is selected.
    public final boolean isValid() {
        LateReason currentReason = this.reason;
        boolean noteRequired = currentReason != null ? currentReason.isNoteRequired() : false;
        boolean valid;
        // isBlank treats whitespace-only text as missing, so a note of "  " fails.
        if (noteRequired && StringsKt.isBlank(this.getReasonNote())) {
            valid = false;
        } else {
            // Example: no sub-reasons gives true; sub-reasons with index -1 give false.
            valid = this.subReasons.isEmpty() || this.getSubReasonId() != null;
        }

        return valid;
    }

    public final void updateViewState() {
        if (this.checked) {
            ((ImageView)this.findCachedView(R.id.ivChecked)).setImageResource(R.drawable.fd_ic_reason_checked);
            EditText noteInput = (EditText)this.findCachedView(R.id.etInput);
            LateReason currentReason = this.reason;
            int noteVisibility;
            if (currentReason != null && currentReason.isNoteRequired()) {
                noteVisibility = View.VISIBLE;
            } else {
                // The keyboard is hidden because the input it may belong to is about to be set to
                // GONE.
                ResourceUtils.hideKeyboard((EditText)this.findCachedView(R.id.etInput));
                noteVisibility = View.GONE;
            }
            noteInput.setVisibility(noteVisibility);

            LinearLayout subReasonsLayout = (LinearLayout)this.findCachedView(R.id.layoutSubReasons);
            // Only visibility is set here; this method does not fill the container with sub-reason
            // views.
            subReasonsLayout.setVisibility(!this.subReasons.isEmpty() ? View.VISIBLE : View.GONE);
        } else {
            ((ImageView)this.findCachedView(R.id.ivChecked)).setImageResource(R.drawable.fd_ic_reason_unchecked);
            ResourceUtils.hideKeyboard((EditText)this.findCachedView(R.id.etInput));
            EditText noteInput = (EditText)this.findCachedView(R.id.etInput);
            noteInput.setVisibility(View.GONE);
            LinearLayout subReasonsLayout = (LinearLayout)this.findCachedView(R.id.layoutSubReasons);
            subReasonsLayout.setVisibility(View.GONE);
        }

    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Listeners are attached here because findCachedView needs the inflated children; an
        // earlier lookup would return null.
        View reasonLayout = this.findCachedView(R.id.layoutReason);
        reasonLayout.setOnClickListener(new OnClickListener() {
            @Override
            public final void onClick(View view) {
                // The callback is read at click time, so one set after inflation still gets
                // events; a null callback is ignored.
                Callback currentCallback = FdLateReasonItemView.this.getCallback();
                if (currentCallback != null) {
                    currentCallback.onReasonClicked(FdLateReasonItemView.this);
                }

            }
        });
        EditText noteInput = (EditText)this.findCachedView(R.id.etInput);
        // afterTextChanged runs after every text change, including programmatic ones, so the owner
        // can revalidate as the user types.
        noteInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                Callback currentCallback = FdLateReasonItemView.this.getCallback();
                if (currentCallback != null) {
                    currentCallback.onNoteChanged(FdLateReasonItemView.this);
                }

            }

            @Override
            public void beforeTextChanged(CharSequence text, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {
            }
        });
    }

    public final void setCallback(Callback callback) {
        this.callback = callback;
    }

    public final void setChecked(boolean checked) {
        this.checked = checked;
    }

    public final void setReason(LateReason reason) {
        this.reason = reason;
    }

    // Looks up a child view by id, caching the result.
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        // The int id is autoboxed to an Integer key; a null result is not treated as cached, so a
        // missing view is looked up again on each call.
        View view = (View)this.viewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }

    public interface Callback {
        void onReasonUnselected();

        void onNoteChanged(FdLateReasonItemView view);

        void onReasonClicked(FdLateReasonItemView view);
    }
}
