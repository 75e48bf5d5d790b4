package app.delivery.core.presentation.ui.home.income.daily.bonuslevel;

import android.util.SparseArray;

import androidx.viewpager.widget.ViewPager;

import java.util.List;

import app.delivery.core.common.util.DateUtil;
import app.delivery.core.data.income.model.DailyBonusLevel;
import app.delivery.core.util.ResourceUtils;
import vn.foody.delivery.R;

/** Shows the level of the medal the carousel stops on: its title and its range of points. */
public final class BonusLevelPageListener extends ViewPager.SimpleOnPageChangeListener {

    private final BaseBonusLevelActivity screen;
    private final SparseArray<DailyBonusLevel> levels;

    public BonusLevelPageListener(BaseBonusLevelActivity screen, SparseArray<DailyBonusLevel> levels) {
        this.screen = screen;
        this.levels = levels;
    }

    @Override
    public void onPageSelected(int position) {
        List<Integer> medals = screen.medalIndicator.medals;
        DailyBonusLevel level = medals == null || medals.isEmpty() ? null : levels.get(medals.get(position % medals.size()));
        if (level == null) {
            screen.tvIntroLevel.setText("");
            screen.tvIntroPoint.setText("");
            return;
        }
        screen.tvIntroLevel.setText(level.getTitle());
        screen.tvIntroPoint.setText(ResourceUtils.getString(R.string.fd_label_daily_bonus_level_points,
                DateUtil.formatDay((int) level.getMinPoints()), DateUtil.formatDay((int) level.getMaxPoints())));
    }
}
