package com.pellavio.delivery;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import core.delivery.app.databinding.IncomeDayDetailHeaderBinding;
import core.delivery.app.databinding.IncomeDayDetailItemBinding;
import core.delivery.app.databinding.IncomeWeekDetailItemBinding;
import core.delivery.app.databinding.IncomeWeekDetailItemContentBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;

import vn.foody.delivery.R;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Maps each layout resource id to a local index from 1 to 4. SparseIntArray.get returns 0 for a
   * missing key, so indexes must stay above 0.
   */
  public static final SparseIntArray layoutIdByResId = new SparseIntArray(4);

  static {
    layoutIdByResId.put(R.layout.fd_view_income_day_detail_header, 1);
    layoutIdByResId.put(R.layout.fd_view_income_day_detail_item, 2);
    layoutIdByResId.put(R.layout.fd_view_income_week_detail_item, 3);
    layoutIdByResId.put(R.layout.fd_view_income_week_detail_item_content, 4);
  }

  @Override
  public List<DataBinderMapper> a() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding b(DataBindingComponent bindingComponent, View view, int layoutId) {
    // An unknown layout id gives 0 here, skips the tag check and returns null.
    int localizedLayoutId = layoutIdByResId.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        // A known layout whose root view has no tag throws instead of returning null.
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  1: {
          // Only this exact tag string is accepted. Any other tag on a known layout throws
          // IllegalArgumentException.
          if ("layout/fd_view_income_day_detail_header_0".equals(tag)) {
            return new IncomeDayDetailHeaderBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fd_view_income_day_detail_header is invalid. Received: " + tag);
        }
        case  2: {
          if ("layout/fd_view_income_day_detail_item_0".equals(tag)) {
            return new IncomeDayDetailItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fd_view_income_day_detail_item is invalid. Received: " + tag);
        }
        case  3: {
          if ("layout/fd_view_income_week_detail_item_0".equals(tag)) {
            return new IncomeWeekDetailItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fd_view_income_week_detail_item is invalid. Received: " + tag);
        }
        case  4: {
          if ("layout/fd_view_income_week_detail_item_content_0".equals(tag)) {
            return new IncomeWeekDetailItemContentBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fd_view_income_week_detail_item_content is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding DataBinderMapper(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // A null or empty array returns null before the lookup, so views[0] below always exists.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIdByResId.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // There are no cases here, so a known layout with a tagged first view still returns null.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int DataBindingComponent(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  public static class InnerLayoutIdLookup {
    /**
     * Keys must be the same strings that b() compares against, or a lookup by tag and a bind by
     * layout id disagree.
     */
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(4);

    static {
      sKeys.put("layout/fd_view_income_day_detail_header_0", R.layout.fd_view_income_day_detail_header);
      sKeys.put("layout/fd_view_income_day_detail_item_0", R.layout.fd_view_income_day_detail_item);
      sKeys.put("layout/fd_view_income_week_detail_item_0", R.layout.fd_view_income_week_detail_item);
      sKeys.put("layout/fd_view_income_week_detail_item_content_0", R.layout.fd_view_income_week_detail_item_content);
    }
  }
}
