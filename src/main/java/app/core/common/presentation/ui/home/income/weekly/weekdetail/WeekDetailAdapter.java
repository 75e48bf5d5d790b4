package app.core.common.presentation.ui.home.income.weekly.weekdetail;

import android.content.Context;

import com.google.gson.JsonObject;

import app.delivery.core.common.helper.DateUtil;
import app.delivery.core.data.remote.FdListAdapter;
import app.delivery.core.util.DateFormatType;

/** One row a day of the week: its date and income; a tap hands the day to the listener. */
public final class WeekDetailAdapter extends FdListAdapter {

    /** Told of the day whose row was tapped. */
    public interface OnDayClickListener {
        void onDayClick(JsonObject day);
    }

    public final Context context;
    public final FdIncomeWeekDetailActivity screen;
    public final OnDayClickListener listener;
    public boolean enabled;

    public WeekDetailAdapter(Context context, FdIncomeWeekDetailActivity screen, OnDayClickListener listener) {
        this.context = context;
        this.screen = screen;
        this.listener = listener;
    }

    @Override
    public boolean showsLoadingRow() {
        return enabled;
    }

    @Override
    protected String title(JsonObject item) {
        return DateUtil.formatDate(DateUtil.parseDate(item.get("date").getAsString(), DateFormatType.YYYY_MM_DD), DateFormatType.DD_MM_YYYY);
    }

    @Override
    protected String value(JsonObject item) {
        return FdIncomeWeekDetailActivity.formatMoney(item.get("income").getAsLong());
    }

    @Override
    public void onBindViewHolder(RowHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        holder.itemView.setOnClickListener(position < items.size() ? v -> listener.onDayClick(items.get(position)) : null);
    }
}
