package driver.app.core.presentation.ui.home.profile.checkin.bikeinfo;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.pellavio.delivery.presentation.ui.home.profile.checkin.bikeinfo.FdInputBikeInfoActivity;

/** A tap on a model row (its radio button, or the "other" row's field) picks that model. */
public class ItemClickListener implements View.OnClickListener {

    private final FdInputBikeInfoActivity.BikeModelAdapter adapter;
    private final FdInputBikeInfoActivity.VehicleViewHolder holder;

    public ItemClickListener(FdInputBikeInfoActivity.BikeModelAdapter adapter,
                             FdInputBikeInfoActivity.VehicleViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        int position = holder.getBindingAdapterPosition();
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        adapter.setSelectedPosition(position);
        adapter.notifyDataSetChanged();
        adapter.getListener().onOtherSelected();
    }
}
