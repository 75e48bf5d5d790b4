/*
 * Shows one entry of a string list with up and down arrows that step through it. values and index
 * are public and shared by every method: refreshState clamps index into the list, writes the
 * chosen string into the text view and enables only the arrows that can still move. Each arrow
 * click changes index by one, redraws, then tells the callback's host that the distance changed.
 */
package com.pellavio.delivery.presentation.ui.home.order.pick.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import app.delivery.shared.presentation.ui.home.order.pick.DistanceChooserListener;

import java.util.ArrayList;
import java.util.List;

import vn.foody.delivery.R;

public class FdDistanceChooserView extends LinearLayout implements View.OnClickListener {

    public AppCompatImageView upButton;
    public AppCompatImageView downButton;
    public TextView distanceText;

    public List<String> values = new ArrayList<>();
    /**
     * Starts at -1, which refreshState turns into 0 once values holds at least one item.
     */
    public int index = -1;

    public DistanceChooserCallback callback;

    public FdDistanceChooserView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER);

        LayoutInflater.from(context).inflate(R.layout.fd_view_distance_chooser, this, true);

        upButton = findViewById(R.id.iv_up);
        upButton.setOnClickListener(this);
        downButton = findViewById(R.id.iv_down);
        downButton.setOnClickListener(this);
        distanceText = findViewById(R.id.tv_distance);
    }

    /**
     * Call after changing values or index. Example with three values and index 5: index becomes 2,
     * the third string is shown, up is disabled and down stays enabled. With an empty list both
     * arrows are disabled, and index and the text are left as they were.
     */
    public final void refreshState() {
        int maxSize = values.size();
        if (maxSize == 0) {
            upButton.setEnabled(false);
            downButton.setEnabled(false);
            return;
        }
        if (index < 0) {
            index = 0;
        }
        if (index >= maxSize) {
            index = maxSize - 1;
        }

        distanceText.setText(values.get(index));
        if (index == 0) {
            downButton.setEnabled(false);
        } else {
            downButton.setEnabled(true);
        }

        if (index == maxSize - 1) {
            upButton.setEnabled(false);
        } else {
            upButton.setEnabled(true);
        }
    }

    public String getSelectedValue() {
        // Returns an empty string instead of throwing when index lies outside the list, such as
        // before the first refreshState.
        return values == null || index < 0 || index >= values.size() ? "" : values.get(index);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_up:
                index++;
                refreshState();
                // The callback is cast to DistanceChooserListener to reach its host, so it must be
                // one; both arrows report with the same true flag.
                if (callback != null) {
                    ((DistanceChooserListener) callback).host.onDistanceChanged(true);
                }
                break;
            case R.id.iv_down:
                index--;
                refreshState();
                if (callback != null) {
                    ((DistanceChooserListener) callback).host.onDistanceChanged(true);
                }
                break;
        }
    }

    public void setCallback(DistanceChooserCallback callback) {
        this.callback = callback;
    }

    public interface DistanceChooserCallback {
    }
}
