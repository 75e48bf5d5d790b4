/*
 * Shows a full-width dialog with a three-column sticker grid and reports the chosen sticker to a
 * listener. newInstance copies the presenter's two sticker lists and a StickerHost into fields,
 * then shows the dialog at once. onViewCreated wires the adapter and calls refreshStickers, which
 * either renders the cached stickers or fetches them from the host on its work executor.
 * Background work changes views only through posts to mainHandler. The stickers list is written
 * back into the presenter after each fetch, and the host's editing is turned off while stickers
 * show and turned back on when the dialog is dismissed.
 */
package app.calteto;

import vn.foody.delivery.R;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveren.android.base.roboto.widget.RobotoTextView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dalveren.sz.mediasdk.sticker.StickerType;
import com.dalveren.sz.mediasdk.sticker.framwork.stickerpicker.StickerIcon;
import com.dalveren.sz.mediasdk.widget.loading.SSZMediaLoadingView;

import app.sticker.ui.LayoutResIds;
import app.sticker.ui.StickerHost;
import app.sticker.ui.StickerIds;
import app.sticker.ui.StickerStyles;
import app.sticker.ui.StringIds;

import app.recycler.ItemClickHelper;

import app.resources.BackgroundExecutor;

import app.delivery.core.util.ResourceUtils;

import java.util.List;

import app.logging.CrashLogger;
import app.util.LifecycleTracker;

import app.networkmonitor.NetworkChecker;

/**
 * 贴图选择列表
 */
public class StickerEditorDialogFragment extends DialogFragment {

    /**
     * Bound to the main looper, so runnables posted from the work executor may touch views.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public StickerSelectListener listener;
    public RecyclerView stickerRecyclerView;
    public StickerEditorPresenter presenter;

    public LifecycleTracker tracker;

    public StickerAdapter stickerAdapter;
    public LinearLayout failTabLayout;
    public RobotoTextView retryText;
    public SSZMediaLoadingView loadingView;
    /**
     * When true, background fetches still update stickers but never push them into the adapter.
     */
    public boolean listMode;
    public StickerHost stickerManager;

    /**
     * Rows shown in the grid; empty or null makes refreshStickers and loadStickers fetch again
     * from the host.
     */
    public List<StickerIcon> stickers;
    /**
     * Shown in place of the main list after an item of type GifEntrance is tapped.
     */
    public List<StickerIcon> entranceStickers;

    /**
     * The collaborators are stored in fields, not in the arguments bundle. A fragment rebuilt by
     * the system therefore has a null stickerManager, and onCreate dismisses it. showNow commits
     * the fragment synchronously, so its views exist by the time this method returns.
     */
    public static StickerEditorDialogFragment newInstance(@NonNull FragmentManager fragmentManager,
                                                          StickerHost editorManager,
                                                          StickerEditorPresenter presenter, boolean listMode,
                                                          StickerSelectListener listener) {
        StickerEditorDialogFragment fragment = new StickerEditorDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("list_mode", listMode);
        fragment.setArguments(bundle);
        fragment.listener = listener;
        fragment.stickerManager = editorManager;
        fragment.presenter = presenter;
        fragment.stickers = presenter.getStickers();
        fragment.entranceStickers = presenter.getEntranceStickers();
        fragment.showNow(fragmentManager, "StickerEditorDialogFragment");
        return fragment;
    }

    /**
     * Area around the grid; a tap on it dismisses the dialog.
     */
    public View outboundView;

    /**
     * Safe to call from a worker thread because the swap is posted. The grid and the failure panel
     * are always set to opposite visibility.
     */
    public final void toggleFailTab(final boolean displayFailTab) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                stickerRecyclerView.setVisibility(displayFailTab ? View.GONE : View.VISIBLE);
                failTabLayout.setVisibility(displayFailTab ? View.VISIBLE : View.GONE);
            }
        });
    }

    /**
     * With cached stickers, this renders them directly on the calling thread. Otherwise it shows
     * the spinner and reloads on the host's work executor. For example, if the fetch returns 12
     * icons and listMode is false, the adapter gets all 12 and the spinner is hidden.
     * updateStickerState then sees a non-empty list and disables editing.
     */
    public final void refreshStickers() {
        if (stickers == null || !(stickers.size() > 0)) {
            // 服务端没有获取到,再次尝试
            loadingView.setVisibility(View.VISIBLE);
            stickerManager.getWorkExecutor().execute(() -> {
                // Writes the fresh list into the presenter, then reads it back, so both objects
                // hold the same list.
                presenter.stickers = stickerManager.getStickers();
                stickers = presenter.getStickers();
                if (stickers != null && !listMode) {
                    mainHandler.post(() -> stickerAdapter.setStickers(stickers));
                }
                // The failure panel and toast appear only when the list is still empty and the
                // checker reports no connection. An empty result while connected leaves an empty
                // grid.
                if ((stickers == null || !(stickers.size() > 0)) && !new NetworkChecker(getContext()).isConnected()) {
                    toggleFailTab(true);
                    showNetworkError();
                }
                mainHandler.post(() -> loadingView.setVisibility(View.GONE));
                updateStickerState();
            });
        } else {
            stickerAdapter.setStickers(stickers);
            updateStickerState();
        }
    }


    /**
     * A non-empty list turns off editing on the host; an empty or null list hides the host's
     * sticker layer instead.
     */
    public final void updateStickerState() {
        if (stickers != null && stickers.size() > 0) {
            stickerManager.disableEditing();
        } else {
            stickerManager.hideStickerLayer();
        }
    }

    public final void showNetworkError() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                final Context context = getContext();
                if (context != null) {
                    Toast.makeText(context, ResourceUtils.getString(StringIds.media_sdk_toast_network_error), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Runs 300 ms after scrolling settles, giving newly bound rows time to attach their
     * controllers. It walks only the currently attached children and expects each item's first
     * child to be the image view. Rows without an animatable image are skipped.
     */
    public final void startGifAnimations() {
        mainHandler.postDelayed(() -> {
            int numStickerViews = stickerRecyclerView.getChildCount();
            for (int i = 0; i < numStickerViews; i++) {
                View stickerView = stickerRecyclerView.getChildAt(i);
                if (stickerView instanceof ViewGroup) {
                    View imageView = ((ViewGroup) stickerView).getChildAt(0);
                    if (imageView instanceof SimpleDraweeView) {
                        SimpleDraweeView draweeView = (SimpleDraweeView) imageView;
                        if (draweeView.getController() != null) {
                            Animatable anim = draweeView.getController().getAnimatable();
                            if (anim != null) {
                                anim.start();
                            }
                        }
                    }
                }
            }
        }, 300);
    }

    /**
     * Runs at once when dragging starts, pausing any visible animated stickers until
     * startGifAnimations runs again.
     */
    public final void stopGifAnimations() {
        int numStickerViews = stickerRecyclerView.getChildCount();
        for (int i = 0; i < numStickerViews; i++) {
            View stickerView = stickerRecyclerView.getChildAt(i);
            if (stickerView instanceof ViewGroup) {
                View contentView = ((ViewGroup) stickerView).getChildAt(0);
                if (contentView instanceof SimpleDraweeView) {
                    SimpleDraweeView draweeView = (SimpleDraweeView) contentView;
                    if (draweeView.getController() != null) {
                        Animatable anim = draweeView.getController().getAnimatable();
                        if (anim != null) {
                            anim.stop();
                        }
                    }
                }
            }
        }
    }

    /**
     * Retry path. Does nothing if stickers are already present. Unlike refreshStickers, it never
     * shows the failure panel; it hides it only on success, and it does not call
     * updateStickerState.
     */
    public final void loadStickers() {
        if (stickers == null || !(stickers.size() > 0)) {
            stickerManager.getWorkExecutor().execute(() -> {
                mainHandler.post(() -> loadingView.setVisibility(View.VISIBLE));
                presenter.stickers = stickerManager.getStickers();
                stickers = presenter.getStickers();
                // In list mode, even a successful fetch falls through to the connectivity check
                // below, so an offline device still gets the toast.
                if (stickers != null && stickers.size() > 0 && !listMode) {
                    toggleFailTab(false);
                    mainHandler.post(() -> stickerAdapter.setStickers(stickers));
                } else if (!new NetworkChecker(getContext()).isConnected()) {
                    showNetworkError();
                }
                mainHandler.post(() -> loadingView.setVisibility(View.GONE));
            });
        }
    }


    /**
     * The dialog window exists by this callback, so the enter and exit animation style can be set
     * on it.
     */
    @Override
    public void onActivityCreated(@androidx.annotation.Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().getAttributes().windowAnimations = StickerStyles.FragmentDialogAnimation;
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // A hosting context that implements the listener replaces any listener passed to
        // newInstance.
        if (context instanceof StickerSelectListener) {
            listener = (StickerSelectListener) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Below API 23, the dialog uses the Holo dialog theme without an action bar.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Holo_Dialog_NoActionBar);
        }
        // stickerManager is set only through newInstance, so a null value means the fragment was
        // created some other way, and it closes itself.
        if (stickerManager == null) {
            dismissAllowingStateLoss();
        }
        tracker = new LifecycleTracker();
        // Called by the tracker while the fragment is resumed. A non-empty list is simply
        // re-rendered. Otherwise the failure panel shows when changed is false; when changed is
        // true, the panel is hidden and a reload starts.
        tracker.setListener(new LifecycleTracker.Listener() {
            @Override
            public void onStateChanged(boolean changed) {
                if (stickerManager == null) {
                    return;
                }
                if (stickers != null && stickers.size() > 0) {
                    toggleFailTab(false);
                    mainHandler.post(() -> stickerAdapter.setStickers(stickers));
                    return;
                }
                toggleFailTab(!changed);
                if (changed) {
                    refreshStickers();
                }
            }
        });
    }

    @androidx.annotation.Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup container, @androidx.annotation.Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutResIds.meida_sticker_layout_photo_editor_add_sticker_dialog, container, false);
        outboundView = view.findViewById(StickerIds.v_outbound);
        stickerRecyclerView = view.findViewById(StickerIds.list_stickers);
        failTabLayout = view.findViewById(StickerIds.fail_tab);
        retryText = view.findViewById(StickerIds.tv_retry);
        loadingView = view.findViewById(StickerIds.loading);
        return view;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (stickerManager != null) {
            stickerManager.enableEditing();
        }
    }

    @Override
    public void onPause() {
        // Clears the window animation before pausing, so no animation is configured while the
        // fragment is paused.
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().getAttributes().windowAnimations = 0;
        }
        super.onPause();
        // Paired with register in onResume, so tracker callbacks arrive only while the fragment is
        // resumed.
        tracker.unregister(getContext());
    }

    @Override
    public void onResume() {
        super.onResume();
        tracker.register(getContext());
    }

    @Override
    public void onStart() {
        // A failure in the base onStart is logged and swallowed, so the window sizing below still
        // runs.
        try {
            super.onStart();
        } catch (Throwable e) {
            CrashLogger.logException(e, "Start fragment StickerEditorDialogFragment failed.");
        }
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        final Window window = getDialog().getWindow();
        if (window != null) {
            // The window takes the full display width and full height, with a transparent
            // background and no dimming behind it.
            int width = dm.widthPixels;
            window.setLayout(width, ViewGroup.LayoutParams.MATCH_PARENT);
            window.setBackgroundDrawable(new ColorDrawable(0));
            WindowManager.LayoutParams wlp = window.getAttributes();
            wlp.dimAmount = 0.0f;
            window.setAttributes(wlp);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @androidx.annotation.Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (stickerManager == null) {
            return;
        }
        // Three columns per row.
        stickerRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        stickerRecyclerView.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        stickerRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    startGifAnimations();
                } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    stopGifAnimations();
                }
            }
        });
        stickerAdapter = new StickerAdapter(getActivity());
        stickerAdapter.setStatsReporter(stickerManager);
        // Taps are ignored when no listener is set. A GifEntrance item swaps the grid to
        // entranceStickers and keeps the dialog open. Any other item dismisses first, then reports
        // the sticker with the adapter's success and fail counts and its position.
        stickerAdapter.setItemListener((pos, sticker, successNum, failNum) -> {
            if (listener != null) {
                if (sticker.stickerType == StickerType.GifEntrance) {
                    showGifStickers();
                    stickerAdapter.setStickers(entranceStickers);
                } else {
                    dismissAllowingStateLoss();
                    listener.onStickerSelected(sticker, successNum, failNum, pos);
                }
            }
        });
        stickerRecyclerView.setAdapter(stickerAdapter);

        // listMode is read before refreshStickers runs, so the first fetch already respects it.
        Bundle args = getArguments();
        if (args != null) {
            listMode = args.getBoolean("list_mode");
        }
        outboundView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        ItemClickHelper.attach(stickerRecyclerView, 0);
        // Initial render or fetch, once the adapter and listeners exist.
        refreshStickers();
        retryText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retries the local fetch and also asks the host to refresh its own sticker
                // source.
                loadStickers();
                stickerManager.refreshStickers();
            }
        });
    }

    public final void showGifStickers() {
    }

    /**
     * Receives the chosen sticker, the counts passed by the adapter callback, and the adapter
     * position.
     */
    public interface StickerSelectListener {
        void onStickerSelected(StickerIcon sticker, int successNum, int failNum, int position);
    }

}
