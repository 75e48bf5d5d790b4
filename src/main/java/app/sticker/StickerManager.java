/*
 * Coordinates sticker creation, placement and touch handling on top of a StickerHost. A DTO is
 * turned into a view model by the provider registered for its type, checked against per-type and
 * total limits, and added to StickerVmStore. The store's listener then builds and attaches the
 * view, binds it, and calls layoutSticker, which shows a toast, attaches a touch listener,
 * positions the view after a delay and raises its elevation. Picker selections arrive through
 * onStickerSelected, which branches on the sticker type. Touch listeners are kept in two maps
 * keyed by view, and the most recently created or selected view is tracked in selectedView.
 */
package app.sticker;

import app.sticker.model.StickerCreateItem;
import app.sticker.model2.StickerStateStore;
import app.sticker.model2.StickerTouchListener;
import app.sticker.ui.StickerHost;
import app.sticker.ui.StickerTouchHandler;
import app.sticker.ui.StickerViewHelper;
import app.sticker.ui.StringIds;
import app.sticker.vm.StickerProvider;
import app.sticker.vm.StickerRegistry;
import app.calteto.CalteToLauncher;
import app.calteto.StickerEditorDialogFragment;
import app.calteto.StickerEditorPresenter;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.FragmentManager;

import com.dalveren.sz.mediasdk.sticker.StickerType;
import com.dalveren.sz.mediasdk.sticker.framwork.model.BaseStickerCreateDto;
import com.dalveren.sz.mediasdk.sticker.framwork.model.StickerVm;
import com.dalveren.sz.mediasdk.sticker.framwork.oldsticker.touch.MultiTouchListener;
import com.dalveren.sz.mediasdk.sticker.framwork.stickerpicker.StickerIcon;

import app.resources.BackgroundExecutor;
import app.delivery.core.util.ResourceUtils;
import app.logging.CrashLogger;
import app.sticker.view.StickerVmFactory;
import app.sticker.view.ViewHolder;
import app.sticker.provider.DefaultStickerProvider;

import java.io.Serializable;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;

public class StickerManager implements StickerEditorDialogFragment.StickerSelectListener {

    @NonNull
    public final Context context;
    @NonNull
    public final StickerHost stickerHost;
    /**
     * The vm store which can be used to query the {@link StickerVm}
     */
    public final StickerVmStore store;
    /**
     * Shared context passed to every provider's view and view-model creation; it is built with no
     * container, so it looks the container up lazily.
     */
    public final StickerContext stickerContainer;
    public final CalteToLauncher launcher;
    /**
     * Maps sticker type codes to providers; every lookup by type in this class goes through its
     * findByType.
     */
    public final StickerRegistry registry = new StickerRegistry();

    /**
     * context is assigned first because the StickerContext built below copies manager.context, and
     * stickerContainer is built before the store listener is installed because onViewModelAdded
     * hands it to provider.createView.
     */
    public StickerManager(@NonNull Context context, @NonNull app.sticker.ui.StickerManager internalManager) {
        this.context = context;
        stickerHost = internalManager.getStickerHost();
        launcher = new StickerEditorPresenter(stickerHost, this);
        registry.register(new DefaultStickerProvider<>());
        // No reference to the touch handler is kept here.
        new StickerTouchHandler(internalManager, stickerHost.getStickerLayer());
        stickerContainer = new StickerContext(this);
        store = new StickerVmStore(this);
        store.setListener(new StickerVmStore.Listener() {
            @Override
            public void onViewModelAdded(StickerProvider<StickerVm, ?, ?> provider, StickerVm stickerVm) {
                CrashLogger.log("StickerManager", "#onAdd layer:"+stickerHost.getStickerViewHelper()+",StickerManager:"+StickerManager.this+",stickerVm:"+stickerVm);
                ViewHolder<StickerVm> stickerViewHolder = provider.createView(getStickerContainer(StickerManager.this));
                if (stickerViewHolder == null) {
                    return;
                }

                stickerViewHolder.attach(stickerVm);
                stickerHost.getStickerViewHelper().attachStickerView(stickerViewHolder.getView());

                stickerVm.bindComponent(stickerViewHolder);
                finishAdd(StickerManager.this, provider, stickerVm, stickerViewHolder.getView());
            }

            @Override
            public void onViewModelRemoved(StickerVm vm, boolean deletable) {
                vm.removeFromContainer(stickerHost.getStickerViewHelper(), deletable);
            }
        });
    }

    /**
     * The static helpers below take the manager as an explicit argument and just forward to its
     * instance members.
     */
    public static void finishAdd(StickerManager thiz, StickerProvider provider, StickerVm info, View itemView) {
        thiz.layoutSticker(provider, info, itemView);
    }

    public static StickerRegistry getRegistry(StickerManager thiz) {
        return thiz.registry;
    }

    public static StickerVmStore getStore(StickerManager thiz) {
        return thiz.store;
    }

    public static StickerContext getStickerContainer(StickerManager thiz) {
        return thiz.stickerContainer;
    }

    /**
     * Access-ordered LinkedHashMap: each get or put moves that view to the end, so the last entry
     * is the most recently used listener, which getSelectedListener falls back to.
     */
    public LinkedHashMap<View, MultiTouchListener> listenerOrder = new LinkedHashMap<>(16, .75f, true);

    public static LinkedHashMap<View, MultiTouchListener> getListeners(StickerManager thiz) {
        return thiz.listenerOrder;
    }

    /**
     * Places the sticker above every sticker sharing its provider's hierarchy: z = highest tranZ
     * in that hierarchy + provider hierarchy + 0.1. Example: hierarchy 2 with an existing maximum
     * of 2.3 gives 4.4. The model always records it, but the view's translationZ is set only on
     * API 21 and above.
     */
    public final void applyElevation(StickerVm info, View itemView) {
        StickerProvider thisFact = (StickerProvider) getRegistry(this).findByType(info.type);
        float elevation = store.getMaxHierarchyTranZ(info.type) + thisFact.getHierarchy() + 0.1f;
        info.setTranZ(elevation);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            itemView.setTranslationZ(elevation);
        }
    }

    /**
     * Only shows the provider's name as a toast through the host.
     */
    public final void notifyLayerChanged(StickerProvider<?, ?, ?> provider) {
        stickerHost.showStickerToast(provider.getName());
    }

    /**
     * Handles a picker choice by sticker type; every branch, including unmatched types, ends by
     * passing the image id and type to setStickerText.
     */
    @Override
    public void onStickerSelected(StickerIcon stickerIcon, int width, int height, int type) {
        CrashLogger.log("StickerManager", "#onStickerChose " + stickerIcon.stickerType);
        StickerType stickerType = stickerIcon.stickerType;
        int code = stickerType.code;
        String stickIconUrl = stickerIcon.stickIconUrl;
        String imageId = stickerIcon.imageId;
        // Image and Gif both build a create item from the icon's size and add it; a false result
        // means a per-type or total limit was hit and is reported with a toast. The host call
        // after it runs whether or not the add succeeded.
        if (stickerType == StickerType.Image) {
            if (!addFromDto(new StickerCreateItem(code, stickIconUrl, imageId, width, height))) {
                Toast.makeText(context, ResourceUtils.getString(StringIds.feeds_sticker_limit_tips), Toast.LENGTH_SHORT).show();
            }
            stickerHost.logStickerError(imageId);
        } else if (stickerType == StickerType.Gif) {
            if (!addFromDto(new StickerCreateItem(code, stickIconUrl, imageId, width, height))) {
                Toast.makeText(context, ResourceUtils.getString(StringIds.feeds_sticker_limit_tips), Toast.LENGTH_SHORT).show();
            }
            stickerHost.trackStickerUsage(imageId);
        } else if (stickerType == StickerType.Comment) {
            // Runs on a background executor: when no more comment stickers fit, the first existing
            // one is made invisible and passed to unbindStickerView, otherwise null is passed.
            // showStickerLayer below runs at once without waiting for this task.
            BackgroundExecutor.getInstance().execute(() -> {
                List<StickerVm> stickerVmList = store.getStickersForType(code);
                boolean stickerCanBeAdded = canAddSticker(code);
                StickerVm vm = null;
                if (!stickerCanBeAdded) {
                    vm = (stickerVmList == null || stickerVmList.isEmpty()) ? null : stickerVmList.get(0);
                    if (vm != null)
                        vm.setVisibility(View.INVISIBLE);
                }

                stickerHost.unbindStickerView((StickerProvider) getRegistry(this).findByType(code), vm);
            });
            stickerHost.showStickerLayer();
        } else if (stickerType == StickerType.Voucher) {
            // Under the limits the editor opens; at the limit the first existing voucher is handed
            // to the host, and the Serializable cast throws ClassCastException if that view model
            // does not implement it. Selection is cleared in every case.
            if (canAddSticker(code)) {
                stickerHost.openStickerEditor(context, 1);
            } else {
                List<StickerVm> stickerVmList = store.getStickersForType(code);
                if (stickerVmList == null || stickerVmList.isEmpty()) {
                    Toast.makeText(context, ResourceUtils.getString(StringIds.feeds_sticker_limit_tips), Toast.LENGTH_SHORT).show();
                } else {
                    StickerVm vm = stickerVmList.get(0);

                    stickerHost.onStickerDataReceived(context, 1, (Serializable) vm);
                }
            }

            stickerHost.clearSelection();
        } else if (stickerType == StickerType.Mention) {
            // The picker opens only while limits allow; the keyboard is dismissed either way.
            if (canAddSticker(code)) {
                stickerHost.showStickerPicker(context);
            } else {
                Toast.makeText(context, ResourceUtils.getString(StringIds.feeds_sticker_limit_tips), Toast.LENGTH_SHORT).show();
            }
            stickerHost.dismissKeyboard();
        } else if (stickerType == StickerType.GifEntrance) {
            stickerHost.dismissStickerPicker();
        }

        stickerHost.setStickerText(stickerIcon.imageId, type);
    }

    /**
     * Register a new {@link StickerProvider} to the manager.
     *
     * @param stickerProvider - The {@link StickerProvider} to register
     * @param <T>             - The type of the {@link StickerProvider}
     */
    public <T extends StickerProvider<? extends StickerVm, ? extends BaseStickerCreateDto, ?>> void register(T stickerProvider) {
        registry.register(stickerProvider);
    }

    /**
     * Builds the view model through the provider for dto.type, then adds it; false means the
     * limits refused it.
     */
    public boolean addFromDto(BaseStickerCreateDto dto) {
        return addSticker(createViewModel(dto));
    }

    /**
     * Type 0 is rejected as unset. A zero fix_scale is filled with scaleToScreen(1.0) before the
     * model is stored.
     */
    public boolean addSticker(StickerVm stickerVm) {
        int stickerType = stickerVm.type;
        if (stickerType == 0) {
            throw new IllegalArgumentException("#addSticker but StickerVm no type:"+stickerVm);
        }

        if (!canAddSticker(stickerType)) {
            return false;
        }

        CrashLogger.log("StickerManager", "#addSticker " + stickerVm);

        if (stickerVm.getFix_scale() == 0) {
            stickerVm.setFix_scale(scaleToScreen(1.0f));
        }
        StickerProvider thisFact = (StickerProvider) getRegistry(this).findByType(stickerVm.type);
        // The store notifies its listener synchronously, so the view is created and laid out
        // before this returns true.
        getStore(this).addViewModel(thisFact, stickerVm);
        return true;
    }

    /**
     * Allows an add only while both counts are below their caps: the provider's getLayer value for
     * this type and the host's getEditMode value for all stickers. Example: 2 of a type capped at
     * 3 with 9 total capped at 10 allows; at 10 total it refuses.
     */
    public boolean canAddSticker(int stickerType) {
        int currentStickerCount = getCountForType(stickerType);
        StickerProvider thisFact = (StickerProvider) getRegistry(this).findByType(stickerType);
        int currentStickerMaxCountLimit = thisFact.getLayer();
        int allStickerCount = store.getTotalCount();
        //一类贴纸最大数量和所有贴纸的最大数量

        boolean canAdd = currentStickerCount < currentStickerMaxCountLimit && allStickerCount < stickerHost.getEditMode();
        if (!canAdd) {
            CrashLogger.log("StickerManager", "#canAddSticker stickerType:" + StickerType.toString(stickerType) + " False" + " ,currentStickerCount" + currentStickerCount + ",currentStickerMaxCountLimit" + currentStickerMaxCountLimit +
                    ",allStickerCount" + allStickerCount + ",mAllStickerLimitMaxCount" + stickerHost.getEditMode());
        }

        return canAdd;
    }

    /**
     * Uses the provider's creator with the shared StickerContext, then stamps the provider's type
     * onto the result, overriding any type the creator set. The unchecked cast means a caller
     * expecting the wrong subtype fails at its own assignment.
     */
    public <T extends StickerVm> T createViewModel(BaseStickerCreateDto dto) {
        StickerProvider<? extends StickerVm, ? extends BaseStickerCreateDto, ?> factory = getRegistry(this).findByType(dto.type);
        StickerVmFactory<StickerContext, BaseStickerCreateDto, StickerVm> creator = (StickerVmFactory<StickerContext, BaseStickerCreateDto, StickerVm>)factory.getCreator();
        StickerVm stickerVm = creator.create(stickerContainer, dto);
        stickerVm.setType(factory.getType());
        return (T) stickerVm;
    }

    public StickerHost getStickerHost() {
        return stickerHost;
    }

    public StickerProvider<? extends StickerVm, ? extends BaseStickerCreateDto, ?> getFactory(int stickerType) {
        return getRegistry(this).findByType(stickerType);
    }

    public List<StickerVm> getStickers() {
        return store.getAllStickers();
    }

    public void attachTo(FragmentManager fragmentManager) {
        launcher.show(fragmentManager, this);
    }

    /**
     * Normalizes a scale to a 375-unit reference width: 375 × scale ÷ container width. Example:
     * scale 1.0 on a 750-pixel container gives 0.5. If the lookup throws, the input is returned
     * unchanged; a zero width yields infinity, not an exception.
     */
    public float scaleToScreen(float scale) {
        float scaleWithScreen = scale;
        try {
            scaleWithScreen = 375 * scale / stickerHost.getStickerViewHelper().getStickerContainer().getMeasuredWidth();
        } catch (Exception e) {
            CrashLogger.logException(e, "Internal Error!!!!");
        }
        return scaleWithScreen;
    }

    /**
     * Returns null when nothing is selected; otherwise the selected view's listener, or when none
     * is registered for it, the most recently accessed one in listenerOrder. A successful get also
     * moves that view to the end of the access order.
     */
    public MultiTouchListener getSelectedListener() {
        if (selectedView == null) {
            return null;
        }
        MultiTouchListener l = getListeners(this).get(selectedView);
        if (l == null) {
            LinkedList<MultiTouchListener> listeners = new LinkedList<MultiTouchListener>(listenerOrder.values());
            if (listeners.size() > 0) {
                l = listeners.getLast();
            }
        }
        return l;
    }

    @NonNull
    public StickerHost getHost() {
        return stickerHost;
    }

    public int getCountForType(int stickerType) {
        return store.getCountForType(stickerType);
    }

    /**
     * Main-thread handler through which positionView posts its delayed layout work.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Second view-to-listener map, filled alongside listenerOrder in createTouchListener and
     * cleared with it on delete; it keeps no access order.
     */
    public HashMap<View, MultiTouchListener> touchListeners = new HashMap<>();

    /**
     * The order matters: the touch listener must exist before positionView, which may call
     * applyScale on it.
     */
    public final void layoutSticker(StickerProvider<?, ?, ?> provider, StickerVm info, View itemView) {
        notifyLayerChanged(provider);
        MultiTouchListener listener = createTouchListener(info, itemView);
        positionView(info, itemView, listener);
        applyElevation(info, itemView);
    }

    /**
     * Copies transient state from the stored view model equal to the argument, then removes that
     * model with deletable false; the result says whether the removal happened.
     */
    public boolean restoreSticker(StickerVm stickerVm) {

        boolean temp = false;

        List<StickerVm> stickerVmList = store.getStickersForType(stickerVm.type);
        if (stickerVmList != null) {

            for (StickerVm vm : stickerVmList) {
                if (vm.equals(stickerVm)) {
                    stickerVm.restoreTransient(vm);
                    break;
                }
            }
        }

        return getStore(this).removeViewModel(stickerVm, temp);
    }

    /**
     * Hides the view, then after 100 ms on the main thread either records its pivot or places it
     * from its stored pivot, applies scale and rotation, and may show it again.
     */
    public final void positionView(StickerVm info, View itemView, MultiTouchListener l) {
        itemView.setVisibility(View.INVISIBLE);
        handler.postDelayed(() -> {

            // Buyer and Youtube views keep their current position; 500 ms later their center is
            // stored as fractions of the container. Example: x 100 and width 200 in a 1000-wide
            // container gives pivotX 0.2.
            if (Arrays.asList(new Integer[]{
                    StickerType.Buyer.code,
                    StickerType.Youtube.code
            }).contains(info.type)) {
                handler.postDelayed(() -> {
                    int absolutionPivotX = (int) itemView.getX() + itemView.getMeasuredWidth() / 2;
                    int absolutionPivotY = (int) itemView.getY() + itemView.getMeasuredHeight() / 2;
                    info.setPivotXPos((float) absolutionPivotX / stickerHost.getStickerViewHelper().getStickerContainer().getMeasuredWidth());
                    info.setPivotYPos((float) absolutionPivotY / stickerHost.getStickerViewHelper().getStickerContainer().getMeasuredHeight());
                }, 500);
            } else {
                // Other types are centered on their stored pivot fractions: x = container width ×
                // pivotX − view width ÷ 2. Example: width 1000, pivot 0.5 and view width 200 give
                // x 400.
                ViewGroup container = stickerHost.getStickerViewHelper().getStickerContainer();
                float absoluteXPos = container.getMeasuredWidth() * info.getPivotXPos() - itemView.getMeasuredWidth() / 2f;
                float absoluteYPos = container.getMeasuredHeight() * info.getPivotYPos() - itemView.getMeasuredHeight() / 2f;

                itemView.setX(absoluteXPos);
                itemView.setY(absoluteYPos);

                CrashLogger.log("StickerManager", "#setStickerSize setX:" + absoluteXPos + " ,setY:" + absoluteYPos
                        + " ,info.getPivotXPos:" + info.getPivotXPos()
                        + " ,info.getPivotYPos:" + info.getPivotYPos() + " ,container.getMeasuredWidth:"
                        + container.getMeasuredWidth() + " ,container.getMeasuredHeight:" + container.getMeasuredHeight());
            }

            itemView.setScaleX(info.getScale());
            itemView.setScaleY(info.getScale());
            itemView.setRotation((float) info.getAngle());

            // Scales below 1.0 are also handed to the listener as its last accepted scale.
            if (info.getScale() < 1.0f) {
                l.applyScale(itemView.getScaleX());
            }
            // The view is shown again only when controlVisibile is false; otherwise it stays
            // invisible as set at the start.
            if (!info.controlVisibile) {
                itemView.setVisibility(View.VISIBLE);
            }
        }, 100);
    }

    /**
     * Most recently created or selected sticker view; getSelectedListener reads it.
     */
    public View selectedView = null;

    /**
     * Builds a touch listener for one sticker, configures it from its provider, records it in both
     * listener maps and installs it on the view, which also becomes selectedView. A view without
     * an id is given a generated one first.
     */
    public final MultiTouchListener createTouchListener(StickerVm info, View itemView) {
        if (itemView.getId() == View.NO_ID) {
            itemView.setId(ViewCompat.generateViewId());
        }
        StickerViewHelper viewHelper = stickerHost.getStickerViewHelper();
        StickerProvider<?, ?, ?> factory = getRegistry(this).findByType(info.type);
        // The touch area is the active view, the delete area the helper's root view, and
        // centering is judged against the sticker container.
        StickerTouchListener listener = new StickerTouchListener(viewHelper.getActiveView(),
                viewHelper.getRootView(),
                viewHelper.getStickerContainer(), true) {
            // Delete marks live in the StickerStateStore singleton keyed by id; isTouchBlocked
            // below reports the same mark.
            @Override
            public void setTouchState(String id, boolean marked) {
                StickerStateStore.getInstance().setMarkedForDelete(id, marked);
            }

            @Override
            public void setTargetView(View view) {
                super.setTargetView(view);
                if (info.type == StickerType.Buyer.code) {
                    // Buyer stickers get a maximum scale of 6.0 whenever the view is set.
                    setMaxScale(6.0f);
                }
            }

            // The minimum scale comes from the provider's getScale value.
            @Override
            public float getMinScale() {
                return factory.getScale();
            }

            @Override
            public boolean isTouchBlocked(String id) {
                return StickerStateStore.getInstance().isMarkedForDelete(id);
            }

            @Override
            public void onCenterJudged(boolean draw, boolean leep) {
                // Vertically centered shows the horizontal guide line, horizontally centered the
                // vertical one.
                viewHelper.setRotateEnabled(draw);
                viewHelper.setDragEnabled(leep);
            }
        };
        touchListeners.put(itemView, listener);

        // Each setting comes from one provider value: translation from isRemovable, maximum scale
        // from getAlpha, offset filtering from the negation of isHidden, rotation from isFlipped,
        // and scaling from isAnimated.
        listener.translationEnabled = factory.isRemovable();
        listener.setTransformEnabled(true);
        // setTargetView must follow setMaxScale, because for Buyer stickers its override raises
        // the maximum to 6.0, which a later setMaxScale would undo.
        listener.setMaxScale(factory.getAlpha());
        listener.setTargetView(itemView);
        listener.setOffsetFilter(!factory.isHidden());
        listener.setRotationEnabled(factory.isFlipped());

        // Stickers that cannot rotate also switch off rotation in the shared view helper.
        if (!factory.isFlipped()) {
            viewHelper.setRotateEnabled(false);
        }

        listener.scaleEnabled = factory.isAnimated();
        getListeners(this).put(itemView, listener);
        // A non-null selected view becomes selectedView and is lifted above its hierarchy group
        // again.
        listener.setSelectionListener(v -> {
            if (v != null) {
                selectedView = v;
                applyElevation(info, v);
            }
        });

        listener.setCallback(new MultiTouchListener.EditLayerHolder() {

            @Override
            public ViewGroup getClipContainer() {
                return stickerHost.getStickerLayer();
            }

            // Writes the gesture result into the view model: the pivot as fractions of the
            // container size, scale, fix_scale through scaleToScreen, and the angle truncated
            // toward zero. Example: pivot 540 in a 1080-wide container stores 0.5.
            @Override
            public void onChanged(int absolutePivotX, int absolutePivotY, float scale, float angle) {
                CrashLogger.log("StickerManager", "#onViewShapeChanged " + absolutePivotX + "," + absolutePivotY + "," + scale + "," + angle);
                info.pivotXPos = (float) absolutePivotX / viewHelper.getStickerContainer().getMeasuredWidth();
                info.pivotYPos = (float) absolutePivotY / viewHelper.getStickerContainer().getMeasuredHeight();
                info.scale = scale;
                info.fix_scale = scaleToScreen(scale);
                info.angle = (int) angle;
            }

            @Override
            public void onHighlightChanged(boolean show) {
                viewHelper.setFrameVisible(show);
            }

            @Override
            public ViewGroup getBoundsContainer() {
                return viewHelper.getStickerContainer();
            }

            // Removing with deletable true makes the store listener detach the view; the view is
            // then dropped from both listener maps.
            @Override
            public void onDelete(View itemView) {
                CrashLogger.log("StickerManager", "#onRemoveViewListener " + info);
                getStore(StickerManager.this).removeViewModel(info, true);
                getListeners(StickerManager.this).remove(itemView);
                touchListeners.remove(itemView);
            }

            // A tap passes this sticker's provider and view model to the host's bindStickerView.
            @Override
            public void onClick() {
                CrashLogger.log("StickerManager", "#onClick " + info);
                stickerHost.bindStickerView(factory, info);
            }

        });

        itemView.setOnTouchListener(listener);
        selectedView = itemView;
        return listener;
    }
}
