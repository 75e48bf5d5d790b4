/*
 * Search box whose text field reports a keyword after typing pauses. Each text change shows or
 * hides the clear icon, cancels the pending search task and posts it again 300 ms later. The
 * listener therefore gets one normalized keyword per pause. The clear icon empties the field,
 * which goes through the same path. Child views are looked up once by id through a lazy map cache,
 * and detaching removes any pending task.
 */
package com.pellavio.delivery.presentation.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.delivery.core.util.ResourceUtils;

import java.util.HashMap;

import vn.foody.delivery.R;

public final class FdSearchBoxView extends FrameLayout {
    /**
     * Map from view id to view, created on the first lookup.
     */
    public HashMap _$_findViewCache;
    public KeywordChangeListener keywordListener;
    /**
     * Reads the listener when it runs; with no listener set, the task does nothing.
     */
    public final Runnable searchRunnable = new Runnable() {
        @Override
        public final void run() {
            KeywordChangeListener listener = getOnKeywordChangeListener();
            if (listener != null) {
                EditText etSearch = (EditText) findCachedView(R.id.etSearch);
                String keyword = ResourceUtils.normalizeText(etSearch.getText().toString());
                listener.onKeywordChanged(keyword);
            }
        }
    };

    public View findCachedView(int viewId) {
        if (_$_findViewCache == null)
            _$_findViewCache = new HashMap();

        // A missing view is stored as null and so is looked up again on the next call.
        View cachedView = (View) _$_findViewCache.get(viewId);
        if (cachedView == null) {
            cachedView = findViewById(viewId);
            _$_findViewCache.put(viewId, cachedView);
        }
        return cachedView;
    }

    public FdSearchBoxView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void clearSearch() {
        EditText etSearch = (EditText) findCachedView(R.id.etSearch);
        // Setting null empties the field and fires afterTextChanged, which hides the clear icon
        // and schedules a keyword report.
        etSearch.setText(null);
    }

    public final KeywordChangeListener getOnKeywordChangeListener() {
        return this.keywordListener;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Keeps a pending search from running after the view has left the window.
        removeCallbacks(this.searchRunnable);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Wiring happens here because the layout's children exist only after inflation, so the
        // layout must contain etSearch and ivClear.
        EditText editText = (EditText) findCachedView(R.id.etSearch);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                ImageView clearView = (ImageView) findCachedView(R.id.ivClear);
                clearView.setVisibility(!TextUtils.isEmpty(editable) ? View.VISIBLE : View.GONE);
                // If "a" and then "b" are typed within 300 ms, the task posted for "a" is
                // cancelled. Only one report runs, 300 ms after "b".
                removeCallbacks(searchRunnable);
                postDelayed(searchRunnable, 300L);
            }
        });
        ((ImageView) findCachedView(R.id.ivClear)).setOnClickListener(new OnClickListener() {
            @Override
            public final void onClick(View it) {
                clearSearch();
            }
        });
    }

    public final void setHint(int hint) {
        ((EditText) findCachedView(R.id.etSearch)).setHint(hint);
    }

    public final void setOnKeywordChangeListener(KeywordChangeListener keywordChangeListener) {
        this.keywordListener = keywordChangeListener;
    }

    public interface KeywordChangeListener {
        void onKeywordChanged(String str);
    }
}
