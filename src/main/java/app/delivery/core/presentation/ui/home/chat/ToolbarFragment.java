package app.delivery.core.presentation.ui.home.chat;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import vn.foody.delivery.R;

/**
 * The chat history page's bar: its title, and a back button that closes the screen when asked
 * for. The other flags and the listener that the chat history hands in show nothing here.
 */
public class ToolbarFragment extends Fragment {

    public static ToolbarFragment newInstance(String title, boolean showBack, boolean showSearch,
                                              boolean showMenu, View.OnClickListener menuListener) {
        ToolbarFragment fragment = new ToolbarFragment();
        Bundle arguments = new Bundle();
        arguments.putString("title", title);
        arguments.putBoolean("showBack", showBack);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fd_fragment_toolbar, container, false);
        Bundle arguments = requireArguments();
        ((TextView) view.findViewById(R.id.tv_app_bar_title)).setText(arguments.getString("title"));
        View back = view.findViewById(R.id.iv_app_bar_back);
        back.setVisibility(arguments.getBoolean("showBack") ? View.VISIBLE : View.GONE);
        back.setOnClickListener(v -> requireActivity().finish());
        return view;
    }
}
