package app.delivery.core.presentation.ui.home.income.daily.bonuslevel;

import android.view.View;
import android.widget.TextView;

import app.delivery.core.common.util.DateUtil;
import app.driver.common.presentation.ui.home.income.daily.medal.MedalIcon;
import base.BaseActivity;

import com.pellavio.delivery.presentation.ui.home.income.daily.view.FdMedalCarouselViewPager;
import com.pellavio.delivery.presentation.ui.home.income.daily.view.FdStepProgressBar;

/**
 * The daily bonus level screen: the driver's level and points of the last 30 days (handed in as
 * JSON), the levels as steps on a bar and as a medal carousel whose medal tells its level.
 */
public class BaseBonusLevelActivity extends BaseActivity {

    public String dailyBonusInfoJson;
    public TextView tvAppBarTitle;
    public TextView tvLevel;
    public TextView tvPoint;
    public FdStepProgressBar progressBar;
    public FdMedalCarouselViewPager medalIndicator;
    public TextView tvIntroLevel;
    public TextView tvIntroPoint;
    public View layoutTable;

    /** A step of the bar with the medal of the level's day: reached (progress 1) or not yet. */
    public FdStepProgressBar.StepItem createStepItem(String day, float progress) {
        FdStepProgressBar.StepItem step = new FdStepProgressBar.StepItem(null,
                new MedalIcon(this, DateUtil.getDayIndex(day), progress >= 1f));
        step.progress = progress;
        return step;
    }
}
