package app.delivery.core.presentation.dialog;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.pellavio.delivery.FdApplication;

import java.util.List;

import vn.foody.delivery.R;

/** The support hotlines, one row each; a tap dials it. Given none, the remote config's. */
public class HotlineDialog extends AlertDialog {

    public HotlineDialog(Context context, List<String> hotlines) {
        super(context);
        List<String> numbers = hotlines != null ? hotlines : FdApplication.instance.getRemoteConfig().getHotlines();
        setTitle(R.string.fd_label_hotline);
        if (numbers.isEmpty()) {
            setMessage(context.getString(R.string.fd_label_no_hotline));
            return;
        }
        ListView list = new ListView(context);
        list.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, numbers));
        list.setOnItemClickListener((parent, view, position, id) -> {
            context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + numbers.get(position))));
            dismiss();
        });
        setView(list);
    }
}
