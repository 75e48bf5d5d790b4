/*
 * Maps one data-binding layout to its generated binding class. getDataBinder turns the global
 * layout id into a local index through INTERNAL_LAYOUT_ID_LOOKUP, checks the root view's tag, and
 * builds SdkInfoItemBinding2. getLayoutId and convertBrIdToString do reverse lookups, from tag
 * strings and from variable ids. collectDependencies adds the base adapters mapper so ids this
 * class does not know can be resolved there.
 */
package app.sdkinfo;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.library.baseAdapters.DataBinderMapperImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.sdkinfo.databinding.SdkInfoItemBinding2;

public class SdkVersionsDataBinderMapper extends DataBinderMapper {
    /**
     * Starts at 1 because SparseIntArray.get returns 0 for a missing key. A 0 therefore means the
     * layout is not one of this mapper's.
     */
    private static final int LAYOUT_SDKVERSIONS_ITEM_SDK_INFO = 1;

    public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP =
            new SparseIntArray(1);

    static {
        INTERNAL_LAYOUT_ID_LOOKUP.put(
                LayoutIds.sdkversions_item_sdk_info, LAYOUT_SDKVERSIONS_ITEM_SDK_INFO);
    }

    @Override
    public ViewDataBinding getDataBinder(
            DataBindingComponent component, View view, int layoutId) {
        // Foreign layout ids give 0 and reach the final null, which leaves them to other mappers.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if (localizedLayoutId > 0) {
            final Object tag = view.getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch (localizedLayoutId) {
                case LAYOUT_SDKVERSIONS_ITEM_SDK_INFO:
                    {
                        // The tag must equal this exact string. Any other non-null tag throws
                        // rather than returning null.
                        if ("layout/sdkversions_item_sdk_info_0".equals(tag)) {
                            return new SdkInfoItemBinding2(component, view);
                        }
                        throw new IllegalArgumentException(
                                "The tag for sdkversions_item_sdk_info is invalid. Received: "
                                        + tag);
                    }
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(
            DataBindingComponent component, View[] views, int layoutId) {
        if (views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if (localizedLayoutId > 0) {
            final Object tag = views[0].getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // A null tag and an unknown tag both give 0.
        if (tag == null) {
            return 0;
        }
        Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // Ids missing from the table, e.g. 3, give null.
        String tmpVal = InnerBrLookup.sKeys.get(localId);
        return tmpVal;
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        result.add(new DataBinderMapperImpl());
        return result;
    }

    public static class InnerBrLookup {
        /**
         * Ids 0 to 2 map to binding variable names for convertBrIdToString.
         */
        public static final SparseArray<String> sKeys =
                new SparseArray<String>(4);

        static {
            sKeys.put(0, "_all");
            sKeys.put(1, "style");
            sKeys.put(2, "info");
        }
    }

    /**
     * Must use the same tag string that getDataBinder checks, or getLayoutId and the binder will
     * disagree.
     */
    public static class InnerLayoutIdLookup {
        public static final HashMap<String, Integer> sKeys =
                new HashMap<String, Integer>(1);

        static {
            sKeys.put(
                    "layout/sdkversions_item_sdk_info_0",
                    LayoutIds.sdkversions_item_sdk_info);
        }
    }
}
