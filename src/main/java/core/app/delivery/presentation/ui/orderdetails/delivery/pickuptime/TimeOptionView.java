package core.app.delivery.presentation.ui.orderdetails.delivery.pickuptime;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.delivery.core.util.ResourceUtils;
import vn.foody.delivery.R;

/** A row of two pick-up time choices; a tapped choice goes to the screen, which marks the one picked. */
public class TimeOptionView extends LinearLayout {

    /** The screen, told of the minutes of a tapped choice. */
    public interface OnTimeClickListener {
        void onTimeSelected(int minutes);
    }

    /** The number of the row's first choice among the screen's choices. */
    public int position;
    public int firstMinutes;
    public String firstLabel;
    public int secondMinutes;
    public String secondLabel;
    public OnTimeClickListener clickListener;
    public final TextView firstView;
    public final TextView secondView;

    public TimeOptionView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        firstView = choice(context);
        secondView = choice(context);
    }

    private TextView choice(Context context) {
        TextView view = new TextView(context);
        int padding = ResourceUtils.dpToPx(16f);
        view.setPadding(padding, padding, padding, padding);
        view.setGravity(Gravity.CENTER);
        addView(view, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        return view;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setClickListener(OnTimeClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void bindData() {
        firstView.setText(firstLabel);
        secondView.setText(secondLabel);
        firstView.setOnClickListener(view -> clickListener.onTimeSelected(firstMinutes));
        secondView.setOnClickListener(view -> clickListener.onTimeSelected(secondMinutes));
    }

    /** Marks the choice of these minutes, if the row has it, and unmarks the other. */
    public void showSelected(int minutes) {
        firstView.setBackgroundResource(minutes == firstMinutes ? R.color.fd_pick_up_time_selected : 0);
        secondView.setBackgroundResource(minutes == secondMinutes ? R.color.fd_pick_up_time_selected : 0);
    }
}
