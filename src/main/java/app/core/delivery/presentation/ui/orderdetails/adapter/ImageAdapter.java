package app.core.delivery.presentation.ui.orderdetails.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pellavio.delivery.presentation.ui.orderdetails.view.FdOrderDetailsImageItemView;
import com.pellavio.delivery.presentation.ui.orderdetails.view.FdOrderDetailsImageItemView.ImageItemData;

import java.util.ArrayList;

import vn.foody.delivery.R;

/** An order's photos, a cell each; a tap on a cell or on its remove button goes to the listener by position. */
public class ImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface ImageAdapterListener {
        void onItemClick(int position);

        void onRemoveClick(int position);
    }

    public final ArrayList<ImageItemData> items = new ArrayList<>();
    public ImageAdapterListener listener;

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        FdOrderDetailsImageItemView cell = (FdOrderDetailsImageItemView) LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fd_view_order_details_image_item, parent, false);
        RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(cell) {
        };
        cell.setCallback(new FdOrderDetailsImageItemView.ImageItemCallback() {
            @Override
            public void onItemClicked(FdOrderDetailsImageItemView view) {
                if (listener != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                    listener.onItemClick(holder.getAdapterPosition());
                }
            }

            @Override
            public void onRemoveClicked(FdOrderDetailsImageItemView view) {
                if (listener != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                    listener.onRemoveClick(holder.getAdapterPosition());
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((FdOrderDetailsImageItemView) holder.itemView).setData(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
