/*
 * Keeps every sticker view model grouped by the provider that handles its type. Adds and removes
 * go through addViewModel and removeViewModel, which notify the single Listener synchronously
 * after the list changes; StickerManager uses that callback to create or detach views. Type-based
 * queries resolve the provider through the manager first, so a type without a provider counts as
 * zero or returns null. getAllStickers flattens the lists into a new list sorted for drawing
 * order.
 */
package app.sticker;

import com.dalveren.sz.mediasdk.sticker.framwork.model.BaseStickerCreateDto;
import com.dalveren.sz.mediasdk.sticker.framwork.model.StickerVm;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.logging.CrashLogger;
import app.sticker.vm.StickerProvider;

public class StickerVmStore {

    public final StickerManager manager;
    /**
     * A provider's list is created on its first add and is never removed, so it can be empty.
     */
    public Map<StickerProvider<?, ?, ?>, List<StickerVm>> stickersByFactory = new HashMap<>();
    public Listener listener;

    public StickerVmStore(StickerManager manager) {
        this.manager = manager;
    }

    public interface Listener {
        void onViewModelAdded(StickerProvider<StickerVm, ?, ?> factory, StickerVm stickerVm);

        void onViewModelRemoved(StickerVm vm, boolean deletable);
    }

    /**
     * Duplicates are not checked: adding the same view model twice stores it twice and notifies
     * twice.
     */
    public <T extends StickerVm> void addViewModel(StickerProvider<StickerVm, ?, ?> stickerProvider,
            StickerVm stickerVm) {
        List<StickerVm> list = stickersByFactory.get(stickerProvider);

        if (list == null) {
            list = new ArrayList<>();
            stickersByFactory.put(stickerProvider, list);
        }

        list.add(stickerVm);

        if (listener != null) {
            listener.onViewModelAdded(stickerProvider, stickerVm);
        }
    }

    /**
     * Sorts by provider hierarchy ascending, breaking ties by tranZ ascending, so the result runs
     * from the lowest to the highest layer. Example: hierarchy 1 stickers with tranZ 1.2 and 1.1
     * come before any hierarchy 2 sticker, with the 1.1 one first.
     */
    public List<StickerVm> getAllStickers() {
        if (stickersByFactory == null) {
            return null;
        }

        List<StickerVm> vms = new ArrayList<>();
        for (Map.Entry<StickerProvider<?, ?, ?>, List<StickerVm>> entry : stickersByFactory.entrySet()) {
            if (entry.getValue()!=null) {
                vms.addAll(entry.getValue());
            }
        }
        Collections.sort(vms, (sticker1, sticker2) -> {
            StickerProvider<? extends StickerVm, ? extends BaseStickerCreateDto, ?> mFactory1 = manager.getFactory(sticker1.type);
            StickerProvider<? extends StickerVm, ? extends BaseStickerCreateDto, ?> mFactory2 = manager.getFactory(sticker2.type);

            if (Float.compare(mFactory1.getHierarchy(), mFactory2.getHierarchy()) == 0) {
                return Float.compare(sticker1.tranZ, sticker2.tranZ);
            }

            return Float.compare(mFactory1.getHierarchy(), mFactory2.getHierarchy());
        });
        return vms;
    }

    /**
     * Highest tranZ among stickers whose provider has the same hierarchy value as this type's
     * provider, or 0 when there are none or the type has no provider.
     */
    public float getMaxHierarchyTranZ(int type) {
        StickerProvider thisFact = manager.getFactory(type);

        if (thisFact == null) {
            return 0;
        }

        float elevation = 0;
        for (Map.Entry<StickerProvider<?, ?, ?>, List<StickerVm>> entry : stickersByFactory.entrySet()) {
            if (thisFact.getHierarchy() == entry.getKey().getHierarchy()) {
                for (StickerVm vm : entry.getValue()) {
                    elevation = Math.max(elevation, vm.tranZ);
                }
            }
        }
        return elevation;
    }

    public int getTotalCount() {
        if (stickersByFactory == null) {
            return 0;
        }
        int count = 0;
        for (Map.Entry<StickerProvider<?, ?, ?>, List<StickerVm>> entry : stickersByFactory.entrySet()) {
            if (entry.getValue()!=null) {
                count = count + entry.getValue().size();
            }
        }
        return count;
    }

    public int getCountForType(int stickerType) {
        if (stickersByFactory == null) {
            return 0;
        }
        StickerProvider provider = manager.getFactory(stickerType);
        if (provider == null) {
            return 0;
        }
        List<StickerVm> list = stickersByFactory.get(provider);
        return list != null ? list.size() : 0;
    }

    public List<StickerVm> getStickersForType(int stickerType) {
        StickerProvider provider = manager.getFactory(stickerType);
        if (provider == null) {
            return null;
        }
        return stickersByFactory.get(provider);
    }

    /**
     * list.remove matches by equals and drops only the first match; the listener runs only when
     * something was removed, and the result says whether it was.
     */
    public boolean removeViewModel(StickerVm vm, boolean deletable) {
        StickerProvider stickerProvider = manager.getFactory(vm.type);
        List<StickerVm> items = stickersByFactory.get(stickerProvider);

        if (items != null && items.remove(vm)) {
            CrashLogger.log("StickerVmStore", "#removeViewModel success " + vm);
            if (listener != null) {
                listener.onViewModelRemoved(vm, deletable);
            }
            return true;
        } else {
            CrashLogger.log("StickerVmStore", "removeViewModel fail " + vm);
        }
        return false;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }
}
