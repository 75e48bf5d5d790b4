package app.core.courier.presentation.screens.instruction;

import androidx.viewpager.widget.ViewPager;

/** Moves the introduction's page dots with the pager. */
public final class InstructionPageListener extends ViewPager.SimpleOnPageChangeListener {

    public final BaseInstructionActivity activity;

    public InstructionPageListener(BaseInstructionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        activity.updateIndicator(position);
    }
}
