package app.core.lib.presentation.ui.home.profile.giftredeem;

import android.widget.RadioButton;

import com.pellavio.delivery.presentation.view.viewpager.FdCustomViewPager;

import base.BaseActivity;

/** The driver's gifts: the page of gifts to earn and the page of redeemed ones, one a tab. */
public class GiftRedeemActivity extends BaseActivity {

    public FdCustomViewPager viewPager;
    public RadioButton listButton;
    public RadioButton historyButton;

    /** Shows page [tab] (0 the gifts, 1 the history) and checks its button. */
    public void selectTab(int tab) {
        if (viewPager.getCurrentItem() != tab) {
            viewPager.setCurrentItem(tab, true);
        }
        listButton.setChecked(tab == 0);
        historyButton.setChecked(tab == 1);
    }
}
