package com.pellavio.delivery.presentation.ui.home.income.daily.companybonus;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.delivery.core.util.ResourceUtils;

/** A gap under each bonus level row but the last. */
public final class BonusItemDecoration extends RecyclerView.ItemDecoration {

    private final int gap;

    public BonusItemDecoration(Context context) {
        gap = ResourceUtils.dpToPx(8f);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        int position = parent.getChildAdapterPosition(view);
        if (adapter != null && position != RecyclerView.NO_POSITION && position < adapter.getItemCount() - 1) {
            outRect.bottom = gap;
        }
    }
}
