package app.core.courier.presentation.screens.instruction;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import base.BaseActivity;

import vn.foody.delivery.R;

/**
 * The app's introduction: one page a step (image, title, description), a dot a page under the
 * pager with the shown page's dot marked, and a close text that ends the introduction.
 */
public class BaseInstructionActivity extends BaseActivity {

    public ViewPager viewPager;
    public LinearLayout indicatorLayout;
    public TextView closeView;

    public final int[] pageImages = {
        R.drawable.fd_img_instruction_1, R.drawable.fd_img_instruction_2, R.drawable.fd_img_instruction_3
    };
    public final int[] pageTitles = {
        R.string.fd_label_instruction_title_1, R.string.fd_label_instruction_title_2, R.string.fd_label_instruction_title_3
    };
    public final int[] pageDescriptions = {
        R.string.fd_label_instruction_desc_1, R.string.fd_label_instruction_desc_2, R.string.fd_label_instruction_desc_3
    };

    /** Marks the dot of the shown page; on the last page the close text reads as the end. */
    public void updateIndicator(int position) {
        for (int i = 0; i < indicatorLayout.getChildCount(); i++) {
            View dot = indicatorLayout.getChildAt(i);
            dot.setBackgroundResource(i == position
                    ? R.drawable.fd_bg_oval_instruction_selected
                    : R.drawable.fd_bg_oval_instruction_normal);
        }
        if (closeView != null) {
            closeView.setText(position == pageImages.length - 1 ? R.string.fd_action_instruction_done : R.string.fd_action_instruction_skip);
        }
    }
}
