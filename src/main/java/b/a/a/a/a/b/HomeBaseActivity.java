package b.a.a.a.a.b;

import android.content.ClipData;
import android.os.Bundle;
import android.view.DragEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.pellavio.delivery.presentation.view.FdHomeMenuItemView;
import com.pellavio.delivery.presentation.view.viewpager.FdCustomViewPager;

import app.delivery.core.presentation.base.BaseActivity;
import app.delivery.core.presentation.ui.home.income.daily.overview.DailyIncomeFragment;
import delivery.app.common.presentation.base.menu.MenuItemClickListener;

/**
 * The other version's home: five pages under a tab bar (orders, income, chat, wallet, profile),
 * the unread dots of the chat tab and of the support chat bubble, which the driver may drag to
 * another place (kept in the session store).
 */
public abstract class HomeBaseActivity extends BaseActivity<HomePresenter> implements MenuItemClickListener {

    public static final int TAB_ORDERS = 0;
    public static final int TAB_INCOME = 1;
    public static final int TAB_CHAT = 2;
    public static final int TAB_WALLET = 3;
    public static final int TAB_PROFILE = 4;
    public static final int TAB_COUNT = 5;

    public FdHomeMenuItemView tabHolder;
    public FdCustomViewPager viewPager;
    public View chatRedDot;
    public TextView profileCountView;
    public View freshchatLayout;
    public TextView freshchatUnreadCount;
    public ImageView orderIconView;
    public ImageView incomeIconView;
    public ImageView chatIconView;
    public ImageView walletIconView;
    public ImageView profileIconView;
    public HomePagerAdapter pagerAdapter;

    /** Orders wait unseen: the home loads their count when it starts. */
    public boolean hasUnreadOrders;
    public int chatUnreadCount;
    public int freshchatUnreadMessages;

    /** A long press picks up the support chat bubble. */
    public final View.OnLongClickListener longClickListener = view -> {
        ClipData data = ClipData.newPlainText(String.valueOf(view.getTag()), "");
        return view.startDragAndDrop(data, new View.DragShadowBuilder(view), view, 0);
    };

    /** The bubble dropped on the pages stays where it was dropped, centred there. */
    public final View.OnDragListener dragListener = (view, event) -> {
        if (event.getAction() == DragEvent.ACTION_DROP && event.getLocalState() == freshchatLayout) {
            int x = Math.max(0, (int) event.getX() - freshchatLayout.getWidth() / 2);
            int y = Math.max(0, (int) event.getY() - freshchatLayout.getHeight() / 2);
            restoreFreshchatPosition(x, y);
            presenter.sessionStore.putInt("FreshchatPosX", x);
            presenter.sessionStore.putInt("FreshchatPosY", y);
        }
        return true;
    };

    @Override
    public HomePresenter createPresenter() {
        return new HomePresenter(this);
    }

    @Override
    public void injectDependencies() {
    }

    public void setupTabs() {
        pagerAdapter = new HomePagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
    }

    public void restoreFreshchatPosition(int x, int y) {
        freshchatLayout.setX(x);
        freshchatLayout.setY(y);
    }

    /** Has the page of the tab show its data again (the menu pages: the profile page's name). */
    public void loadTab(Bundle extras, int index) {
        Fragment page = pagerAdapter == null ? null : pagerAdapter.pages[index];
        if (page instanceof HomeMenuFragment && page.getView() != null) {
            ((HomeMenuFragment) page).load();
        }
    }

    /** Shows the page the home opens on. */
    public void loadData() {
        loadTab(null, viewPager.getCurrentItem());
    }

    /** Each page shows its data again when its tab is picked. */
    public void observeState() {
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                loadTab(null, position);
            }
        });
    }

    /** The chat tab's dot and the bubble's count show while messages are unread. */
    public void updateUnreadBadges() {
        chatRedDot.setVisibility(chatUnreadCount > 0 ? View.VISIBLE : View.INVISIBLE);
        freshchatUnreadCount.setText(String.valueOf(freshchatUnreadMessages));
        freshchatUnreadCount.setVisibility(freshchatUnreadMessages > 0 ? View.VISIBLE : View.INVISIBLE);
    }

    /** Opening the chat tab reads its messages: its dot goes. */
    @Override
    public void onItemSelected(int index) {
        if (index == TAB_CHAT) {
            chatUnreadCount = 0;
            updateUnreadBadges();
        }
    }

    /** The five pages: the income overview and a menu page for each other tab. */
    public static final class HomePagerAdapter extends FragmentPagerAdapter {

        public final Fragment[] pages = new Fragment[TAB_COUNT];

        public HomePagerAdapter(FragmentManager manager) {
            super(manager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @Override
        public int getCount() {
            return TAB_COUNT;
        }

        @Override
        public Fragment getItem(int position) {
            return position == TAB_INCOME ? new DailyIncomeFragment() : HomeMenuFragment.newInstance(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Fragment page = (Fragment) super.instantiateItem(container, position);
            pages[position] = page;
            return page;
        }
    }
}
