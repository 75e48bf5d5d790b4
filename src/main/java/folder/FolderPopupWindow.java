package folder;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import media.MediaFolder;

/**
 * The album picker's folder list: one row per folder (its name and how many items it holds), the
 * selected one marked. Tapping a row selects it, tells the listener and closes the popup.
 */
public class FolderPopupWindow extends PopupWindow {

    private final List<MediaFolder> folders = new ArrayList<>();
    private final FolderAdapter adapter = new FolderAdapter();
    private String selectedName = "";
    private OnFolderSelectedListener listener;

    public FolderPopupWindow(Context context) {
        super(context);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setOutsideTouchable(true);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(adapter);
        setContentView(list);
    }

    public void setOnFolderSelectedListener(OnFolderSelectedListener listener) {
        this.listener = listener;
    }

    /** A null list shows no folders; selectedName marks the row of that name. */
    public void setFolders(ArrayList<MediaFolder> list, String selectedName) {
        folders.clear();
        if (list != null) {
            folders.addAll(list);
        }
        this.selectedName = selectedName == null ? "" : selectedName;
        refresh();
    }

    public void refresh() {
        adapter.notifyDataSetChanged();
    }

    public interface OnFolderSelectedListener {
        void onFolderSelected(int position, MediaFolder folder);
    }

    private final class FolderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            TextView row = new TextView(parent.getContext());
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                    parent.getResources().getDisplayMetrics());
            row.setPadding(padding, padding, padding, padding);
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerView.ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            final MediaFolder folder = folders.get(position);
            TextView row = (TextView) holder.itemView;
            row.setText(folder.getName() + " (" + folder.getItems().size() + ")");
            boolean selected = folder.getName().equals(selectedName);
            row.setSelected(selected);
            row.setTextColor(selected ? 0xFFEE4D2D : Color.BLACK);
            final int index = position;
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedName = folder.getName();
                    if (listener != null) {
                        listener.onFolderSelected(index, folder);
                    }
                    dismiss();
                }
            });
        }

        @Override
        public int getItemCount() {
            return folders.size();
        }
    }
}
