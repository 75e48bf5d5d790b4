package app.core.common.presentation.ui.home.income.tax;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import vn.foody.delivery.R;

/** The tax page of the year handed in under "KEY_YEAR": its title and a back button. */
public class FdTaxSummaryFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fd_fragment_toolbar, container, false);
        int year = requireArguments().getInt("KEY_YEAR");
        ((TextView) view.findViewById(R.id.tv_app_bar_title)).setText(getString(R.string.fd_label_tax_summary, year));
        view.findViewById(R.id.iv_app_bar_back).setOnClickListener(v -> requireActivity().finish());
        return view;
    }
}
