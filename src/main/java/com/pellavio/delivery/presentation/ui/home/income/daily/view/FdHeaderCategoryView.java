/*
 * Builds a two-row period picker: a horizontal row of categories and, below it, a horizontal row
 * of sub-categories for the selected category. Both adapters read the shared lists and the two
 * selected indices, so each selection change first updates an index and then notifies the matching
 * adapter to redraw. setData resets the category index and selects the first category, which swaps
 * in that category's sub-category list and force-selects its last entry. Choosing a sub-category
 * pushes its period into the daily income fragment behind the listener, updates the fragment's
 * flags and gross income label, and asks its presenter to load income for that date range.
 */
package com.pellavio.delivery.presentation.ui.home.income.daily.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.delivery.core.common.helper.DateUtil;
import app.delivery.core.presentation.ui.home.income.daily.header.CategoryClickListener;
import app.delivery.core.presentation.ui.home.income.daily.header.SubCategoryClickListener;
import app.delivery.core.presentation.ui.home.income.daily.header.SubCategoryItemDecoration;
import app.delivery.core.presentation.ui.home.income.daily.overview.DailyIncomeCategoryListener;
import app.delivery.core.presentation.ui.home.income.daily.overview.DailyIncomeFragment;
import app.delivery.core.presentation.widget.recyclerview.ExtendedRecyclerView;
import app.delivery.core.util.DateFormatType;
import app.delivery.core.util.ResourceUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import vn.foody.delivery.R;
import androidx.core.content.ContextCompat;

public class FdHeaderCategoryView extends LinearLayout {

  /**
   * Index of the category selected each time setData supplies a new list.
   */
  public static final int DEFAULT_POSITION = 0;

  public List<Category> categories;
  /**
   * -1 means no category is selected; adapters compare each position against this index, so no
   * category is highlighted while it is -1.
   */
  public int selectedCategoryIndex;
  /**
   * Holds the selected category's own list and is replaced on every category change; the
   * sub-category adapter reads it.
   */
  public List<SubCategory> subCategories;
  public int selectedSubCategoryIndex;
  public ExtendedRecyclerView categoryList;
  public RecyclerView subCategoryList;

  /**
   * Pixel size and colors are resolved once in the constructor and used later when rows are
   * created and bound.
   */
  public int textSize;
  public int titleColor;
  public int brandColor;

  public OnChildCategorySelectedListener childCategoryListener;

  public FdHeaderCategoryView(Context context, AttributeSet attrs) {
    super(context, attrs);

    selectedCategoryIndex = -1;
    selectedSubCategoryIndex = -1;
    categories = new ArrayList<>();
    subCategories = new ArrayList<>();

    setOrientation(VERTICAL);

    Context viewContext = getContext();

    categoryList = new ExtendedRecyclerView(viewContext);
    categoryList.setLayoutManager(new LinearLayoutManager(viewContext, LinearLayoutManager.HORIZONTAL, false));
    // Both lists have no item animator, so notified item changes redraw in place without change
    // animations.
    categoryList.setItemAnimator(null);
    categoryList.setAdapter(new CategoryAdapter());
    addView(categoryList, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

    subCategoryList = new RecyclerView(viewContext);
    subCategoryList.setBackgroundColor(0xffe3e3e3);
    subCategoryList.setLayoutManager(new LinearLayoutManager(viewContext, LinearLayoutManager.HORIZONTAL, false));
    subCategoryList.addItemDecoration(new SubCategoryItemDecoration(this));
    subCategoryList.setItemAnimator(null);
    subCategoryList.setAdapter(new SubCategoryAdapter());
    addView(subCategoryList, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

    textSize = ResourceUtils.getDimensionPixelSize(viewContext, R.dimen.fd_text_size_dp_normal);
    titleColor = ContextCompat.getColor(viewContext, R.color.fd_title);
    brandColor = ContextCompat.getColor(viewContext, R.color.fd_primary_brand);

    // In the layout editor the view fills itself with three sample categories with ids 1 to 3,
    // each holding its own copy of ten sample sub-categories, so the preview shows a selection.
    if (isInEditMode()) {
      List<SubCategory> subCategories = new ArrayList<>();
      subCategories.add(new SubCategory("Sub-cate #0", "Description #0"));
      subCategories.add(new SubCategory("Sub-cate #1", "Description #1"));
      subCategories.add(new SubCategory("Sub-cate #2", "Description #2"));
      subCategories.add(new SubCategory("Sub-cate #3", "Description #3"));
      subCategories.add(new SubCategory("Sub-cate #4", "Description #4"));
      subCategories.add(new SubCategory("Sub-cate #5", "Description #5"));
      subCategories.add(new SubCategory("Sub-cate #6", "Description #6"));
      subCategories.add(new SubCategory("Sub-cate #7", "Description #7"));
      subCategories.add(new SubCategory("Sub-cate #8", "Description #8"));
      subCategories.add(new SubCategory("Sub-cate #9", "Description #9"));
      categories.add(new Category(1, "Cate #0", subCategories));
      categories.add(new Category(2, "Cate #1", subCategories));
      categories.add(new Category(3, "Cate #2", subCategories));
      setData(categories);
    }
  }

  /**
   * With forceUpdate false, picking the already selected index does nothing and only the old and
   * new rows are redrawn; with true the whole list is redrawn, which is needed after the
   * sub-category list itself has been swapped. The row then scrolls to the new index and the
   * listener, when set, receives the new period.
   */
  public final void selectSubCategory(final int index, boolean forceUpdate) {
    if (!forceUpdate && selectedSubCategoryIndex == index) {
      return;
    }

    int oldIndex = selectedSubCategoryIndex;
    selectedSubCategoryIndex = index;
    RecyclerView.Adapter adapter = subCategoryList.getAdapter();
    if (adapter != null) {
      if (forceUpdate) {
        adapter.notifyDataSetChanged();
      } else {
        adapter.notifyItemChanged(oldIndex);
        adapter.notifyItemChanged(selectedSubCategoryIndex);
      }
    }
    subCategoryList.scrollToPosition(selectedSubCategoryIndex);
    invalidate();

    OnChildCategorySelectedListener listener = this.childCategoryListener;
    if (listener != null) {
      Category selectedCategory = categories.get(selectedCategoryIndex);
      SubCategory selectedSubCategory = subCategories.get(selectedSubCategoryIndex);
      // The listener is cast to DailyIncomeCategoryListener, so any other implementation set on
      // this view throws ClassCastException here. Its fragment takes the category id as its period
      // type and the sub-category's dates as its period bounds.
      DailyIncomeFragment fragment = ((DailyIncomeCategoryListener) listener).fragment;
      Date startDate = selectedSubCategory.startDate;
      Date endDate = selectedSubCategory.endDate;
      fragment.periodType = selectedCategory.id;
      fragment.periodStart = startDate;
      fragment.periodEnd = endDate;
      ScrollView scrollView = fragment.scrollView;
      scrollView.smoothScrollTo(0, 0);
      long now = System.currentTimeMillis();
      // Both bounds are inclusive, so a period from 00:00 to 23:59:59 today is current at any
      // moment today.
      fragment.isCurrentPeriod = startDate.getTime() <= now && now <= endDate.getTime();
      long dayMillis = TimeUnit.HOURS.toMillis(24L);
      // A period of at most one day also counts as recent while it covers the time one day ago.
      if (endDate.getTime() - startDate.getTime() <= dayMillis) {
        // Example: for yesterday from 00:00 to 23:59:59 and now 10:00 today, dayAgo is 10:00
        // yesterday, inside the period, so it is recent but not current; a week-long period is
        // never recent.
        long dayAgo = now - dayMillis;
        boolean coversDayAgo = startDate.getTime() <= dayAgo && dayAgo <= endDate.getTime();
        fragment.isRecentPeriod = fragment.isCurrentPeriod || coversDayAgo;
      } else {
        fragment.isRecentPeriod = false;
      }
      // Types 1, 2 and 3 pick the day, week and month labels, using the temporary wording while
      // the period is current; any other type leaves the label as it was.
      int periodType = fragment.periodType;
      if (periodType == 1) {
        fragment.grossIncomeLabel.setText(ResourceUtils.getString(fragment.isCurrentPeriod
            ? R.string.fd_label_daily_bonus_gross_income_day_temp
            : R.string.fd_label_daily_bonus_gross_income_day));
      } else if (periodType == 2) {
        fragment.grossIncomeLabel.setText(ResourceUtils.getString(fragment.isCurrentPeriod
            ? R.string.fd_label_daily_bonus_gross_income_week_temp
            : R.string.fd_label_daily_bonus_gross_income_week));
      } else if (periodType == 3) {
        fragment.grossIncomeLabel.setText(ResourceUtils.getString(fragment.isCurrentPeriod
            ? R.string.fd_label_daily_bonus_gross_income_month_temp
            : R.string.fd_label_daily_bonus_gross_income_month));
      }
      // Both bounds are formatted with the YYYY_MM_DD format type, and the presenter loads income
      // for that range.
      DateFormatType format = DateFormatType.YYYY_MM_DD;
      String start = DateUtil.formatDate(startDate, format);
      String end = DateUtil.formatDate(endDate, format);
      fragment.presenter.loadIncome(start, end);
    }
  }

  /**
   * Reselecting the current category returns early and leaves the sub-category choice as it is.
   * Otherwise the old and new rows are redrawn, the row scrolls to the new item, the sub-category
   * list is swapped and its last entry is selected with a full refresh; with ten sub-categories
   * that is index 9.
   */
  public final void selectCategory(final int index) {
    int oldIndex = selectedCategoryIndex;
    if (oldIndex == index) {
      return;
    }

    selectedCategoryIndex = index;
    RecyclerView.Adapter adapter = categoryList.getAdapter();
    if (adapter != null) {
      adapter.notifyItemChanged(oldIndex);
      adapter.notifyItemChanged(selectedCategoryIndex);
    }
    categoryList.scrollToItem(selectedCategoryIndex, true);

    subCategories = categories.get(selectedCategoryIndex).subCategories;
    selectSubCategory(subCategories.size() - 1, true);
  }

  /**
   * Resetting the index to -1 first keeps selectCategory(0) from returning early when category 0
   * was already selected, so new data always refreshes the sub-categories and notifies the
   * listener. The category list is redrawn afterwards because the new list may differ in size.
   */
  public void setData(List<Category> categories) {
    this.categories = categories;
    selectedCategoryIndex = -1;
    selectCategory(DEFAULT_POSITION);
    RecyclerView.Adapter adapter = categoryList.getAdapter();
    if (adapter != null) {
      adapter.notifyDataSetChanged();
    }
  }

  public class CategoryAdapter extends RecyclerView.Adapter {

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
      Context context = getContext();
      int margin = ResourceUtils.getDimensionPixelSize(context, R.dimen.fd_margin_common);

      TextView titleView = new TextView(context);
      titleView.setPadding(margin, margin, margin, margin);
      titleView.setGravity(Gravity.CENTER);
      titleView.setBackgroundResource(R.drawable.fd_sel_ripple_black);
      titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
      titleView.setTextColor(0xffcccccc);
      // Each cell gets an equal share of the parent's measured width: 1080 px across three
      // categories gives 360 px per cell.
      titleView.setLayoutParams(new LinearLayout.LayoutParams(
          parent.getMeasuredWidth() / getItemCount(),
          ViewGroup.LayoutParams.WRAP_CONTENT));

      final CategoryViewHolder holder = new CategoryViewHolder(titleView);
      // Clicks go through CategoryClickListener, which receives this adapter and the holder.
      titleView.setOnClickListener(new CategoryClickListener(this, holder));

      return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      CategoryViewHolder categoryViewHolder = (CategoryViewHolder) holder;
      Category category = categories.get(position);

      TextView titleView = categoryViewHolder.titleView;
      titleView.setText(category.name);
      // The selected category is drawn in bold white and the others in regular light grey, so
      // every bind must set both color and typeface.
      if (position == selectedCategoryIndex) {
        titleView.setTextColor(0xffffffff);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
      } else {
        titleView.setTextColor(0xffcccccc);
        titleView.setTypeface(Typeface.DEFAULT);
      }
    }

    @Override
    public int getItemCount() {
      return categories.size();
    }
  }

  public class CategoryViewHolder extends RecyclerView.ViewHolder {

    public TextView titleView;

    public CategoryViewHolder(View itemView) {
      super(itemView);
      titleView = (TextView) itemView;
    }
  }

  public class SubCategoryAdapter extends RecyclerView.Adapter {

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      Context context = getContext();
      // Sub-category cells have a fixed width of 74 dp, so the row scrolls horizontally once the
      // cells are wider than the view.
      final int width = ResourceUtils.dpToPx(74f);
      int margin = ResourceUtils.getDimensionPixelSize(context, R.dimen.fd_margin_common);
      int textSize = ResourceUtils.getDimensionPixelSize(context, R.dimen.fd_text_size_dp_normal);

      LinearLayout layout = new LinearLayout(context);
      layout.setOrientation(LinearLayout.VERTICAL);
      layout.setBackgroundResource(R.drawable.fd_sel_ripple_white);
      layout.setPadding(margin, margin, margin, margin);
      layout.setGravity(Gravity.CENTER);
      layout.setLayoutParams(new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT));

      TextView titleView = new TextView(context);
      // Ids 101 and 102 are how SubCategoryViewHolder finds these two text views again, so the
      // values here and in the holder must match.
      titleView.setId(101);
      titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
      titleView.setSingleLine(true);
      titleView.setIncludeFontPadding(false);
      layout.addView(titleView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

      TextView descriptionView = new TextView(context);
      descriptionView.setId(102);
      descriptionView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
      descriptionView.setSingleLine(true);
      descriptionView.setIncludeFontPadding(false);
      LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
          ViewGroup.LayoutParams.WRAP_CONTENT,
          ViewGroup.LayoutParams.WRAP_CONTENT);
      lp.setMargins(0, margin, 0, 0);
      layout.addView(descriptionView, lp);

      final SubCategoryViewHolder holder = new SubCategoryViewHolder(layout);
      layout.setOnClickListener(new SubCategoryClickListener(this, holder));

      return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      SubCategoryViewHolder categoryViewHolder = (SubCategoryViewHolder) holder;
      SubCategory subCategory = subCategories.get(position);

      categoryViewHolder.titleView.setText(subCategory.name);
      categoryViewHolder.descriptionView.setText(subCategory.description);
      // The selected sub-category uses the brand color for both lines and the others use the title
      // color; both branches set both views because holders are reused.
      if (position == selectedSubCategoryIndex) {
        categoryViewHolder.titleView.setTextColor(brandColor);
        categoryViewHolder.descriptionView.setTextColor(brandColor);
      } else {
        categoryViewHolder.titleView.setTextColor(titleColor);
        categoryViewHolder.descriptionView.setTextColor(titleColor);
      }
    }

    @Override
    public int getItemCount() {
      return subCategories.size();
    }
  }

  public class SubCategoryViewHolder extends RecyclerView.ViewHolder {

    public TextView titleView;
    public TextView descriptionView;

    public SubCategoryViewHolder(View itemView) {
      super(itemView);
      titleView = itemView.findViewById(101);
      descriptionView = itemView.findViewById(102);
    }
  }

  public static class Category {

    public int id;
    public String name;
    public List<SubCategory> subCategories;

    /**
     * The given sub-categories are copied into a new list, so later changes to the caller's list
     * don't reach this category; the edit-mode sample relies on this to give each category its own
     * list.
     */
    public Category(int id, String name, List<SubCategory> subCategories) {
      this.id = id;
      this.name = name;
      this.subCategories = new ArrayList<>();
      if (!subCategories.isEmpty()) {
        this.subCategories.addAll(subCategories);
      }
    }
  }

  public static class SubCategory {
    public String name;
    public String description;
    public Date startDate;
    public Date endDate;

    /**
     * Start and end are both set to the moment of construction, giving a period of zero length.
     */
    public SubCategory(String name, String description) {
      this.name = name;
      this.description = description;
      startDate = new Date();
      endDate = new Date();
    }

    public SubCategory(String name, String description, Date startDate, Date endDate) {
      this.name = name;
      this.description = description;
      this.startDate = startDate;
      this.endDate = endDate;
    }
  }

  public void setOnChildCategorySelectedListener(OnChildCategorySelectedListener listener) {
    this.childCategoryListener = listener;
  }

  /**
   * Declares no methods; selectSubCategory reaches the fragment by casting the listener to
   * DailyIncomeCategoryListener.
   */
  public interface OnChildCategorySelectedListener {
  }
}
