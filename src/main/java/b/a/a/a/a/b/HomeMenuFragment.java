package b.a.a.a.a.b;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.delivery.core.data.cache.AppSettings;
import app.delivery.core.model.shipper.detail.ShipperDetail;
import vn.foody.delivery.R;

/**
 * A page of the home (orders, chat, wallet or profile), whose content exists nowhere in the tree:
 * its title only. The profile page's title is the shipper's name once the profile is loaded.
 */
public class HomeMenuFragment extends Fragment {

    static final String KEY_TAB = "tab";
    static final int[] TITLES = {R.string.fd_home_tab_orders, R.string.fd_home_tab_income,
            R.string.fd_home_tab_chat, R.string.fd_home_tab_wallet, R.string.fd_home_tab_profile};

    public TextView titleView;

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
        titleView = new TextView(inflater.getContext());
        titleView.setTextAppearance(android.R.style.TextAppearance_Large);
        int padding = getResources().getDimensionPixelSize(R.dimen.fd_home_page_padding);
        titleView.setPadding(padding, padding, padding, padding);
        return titleView;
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
