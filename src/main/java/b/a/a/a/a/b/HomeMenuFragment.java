package b.a.a.a.a.b;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.pellavio.delivery.presentation.ui.home.chat.history.FdChatHistoryActivity;
import com.pellavio.delivery.presentation.ui.home.order.pick.FdOrderPickInstructionActivity_;
import com.pellavio.delivery.presentation.ui.home.profile.checkin.FdCheckInActivity_;
import com.pellavio.delivery.presentation.ui.home.profile.contactinfo.FdGeneralInfoActivity_;
import com.pellavio.delivery.presentation.ui.home.profile.hub.FdHubActivity;
import com.pellavio.delivery.presentation.ui.home.profile.quitwork.FdQuitWorkActivity_;
import com.pellavio.delivery.presentation.ui.home.profile.settings.FdSettingsActivity_;
import com.pellavio.delivery.presentation.ui.home.profile.view.FdProfileRowView;
import com.pellavio.delivery.presentation.ui.offlineorder.FdOfflineOrdersActivity_;
import com.pellavio.delivery.presentation.ui.wallet.linkcard.FdLinkCardActivity_;
import com.pellavio.delivery.presentation.ui.wallet.payment.withdraw.FdWithdrawRequestsActivity_;
import com.pellavio.delivery.presentation.ui.wallet.transactions.FdTransactionsActivity_;

import app.delivery.core.data.cache.AppSettings;
import app.delivery.core.model.shipper.detail.ShipperDetail;
import vn.foody.delivery.R;

/**
 * A page of the home (orders, chat, wallet or profile): its title and a row for each screen of the
 * tab, which opens it. The profile page's title is the shipper's name once the profile is loaded.
 */
public class HomeMenuFragment extends Fragment {

    static final String KEY_TAB = "tab";
    static final int[] TITLES = {R.string.fd_home_tab_orders, R.string.fd_home_tab_income,
            R.string.fd_home_tab_chat, R.string.fd_home_tab_wallet, R.string.fd_home_tab_profile};
    static final int[][] ROWS = {
            {R.string.fd_home_offline_orders, R.string.fd_home_pick_instructions},
            {},
            {R.string.fd_home_chat_history},
            {R.string.fd_home_transactions, R.string.fd_home_withdrawals, R.string.fd_home_link_card},
            {R.string.fd_home_general_info, R.string.fd_home_check_in, R.string.fd_home_hub,
                    R.string.fd_home_settings, R.string.fd_home_quit_work}};
    static final Class<?>[][] SCREENS = {
            {FdOfflineOrdersActivity_.class, FdOrderPickInstructionActivity_.class},
            {},
            {FdChatHistoryActivity.class},
            {FdTransactionsActivity_.class, FdWithdrawRequestsActivity_.class, FdLinkCardActivity_.class},
            {FdGeneralInfoActivity_.class, FdCheckInActivity_.class, FdHubActivity.class,
                    FdSettingsActivity_.class, FdQuitWorkActivity_.class}};

    public TextView titleView;
    public LinearLayout rowsView;

    public static HomeMenuFragment newInstance(int tab) {
        HomeMenuFragment page = new HomeMenuFragment();
        Bundle args = new Bundle();
        args.putInt(KEY_TAB, tab);
        page.setArguments(args);
        return page;
    }

    public int tab() {
        return requireArguments().getInt(KEY_TAB);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ScrollView page = new ScrollView(inflater.getContext());
        rowsView = new LinearLayout(inflater.getContext());
        rowsView.setOrientation(LinearLayout.VERTICAL);
        page.addView(rowsView);
        titleView = new TextView(inflater.getContext());
        titleView.setTextAppearance(android.R.style.TextAppearance_Large);
        int padding = getResources().getDimensionPixelSize(R.dimen.fd_home_page_padding);
        titleView.setPadding(padding, padding, padding, padding);
        rowsView.addView(titleView);
        int tab = tab();
        for (int row = 0; row < ROWS[tab].length; row++) {
            FdProfileRowView rowView = new FdProfileRowView(inflater.getContext());
            rowView.titleView.setText(ROWS[tab][row]);
            Class<?> screen = SCREENS[tab][row];
            rowView.setOnClickListener(view -> startActivity(new Intent(view.getContext(), screen)));
            rowsView.addView(rowView);
        }
        return page;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        load();
    }

    public void load() {
        ShipperDetail shipper = AppSettings.shared.shipperDetail;
        if (tab() == HomeBaseActivity.TAB_PROFILE && shipper != null && shipper.getName() != null) {
            titleView.setText(shipper.getName());
        } else {
            titleView.setText(TITLES[tab()]);
        }
    }
}
