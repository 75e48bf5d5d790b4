/*
 * Bottom bar for the media pick/edit screen: it inflates a layout holding a "next" text button, a
 * menu container and a bottom container, and initView runs from the constructor so these view
 * fields are set before any other method. addMenuItem wraps each MenuItem2 in a BottomMenuItemView
 * whose click calls the item's bindView. The notifyItems methods pass the current
 * MediaEditBottomBarEntity to every registered item's show, refresh or hide callback.
 * measureDistance compares on-screen positions with the next button, and getNearbyMenuItems uses
 * it to find items that crowd the button.
 */
package com.dalveren.sz.mediasdk.ui.view.bottombar;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dalveren.android.base.roboto.widget.RobotoTextView;
import com.dalveren.sz.mediasdk.data.AdaptRegion;
import com.dalveren.sz.mediasdk.mediautils.ScreenUtils;
import com.dalveren.sz.mediasdk.ui.view.EditMediaParams;

import app.delivery.core.util.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

import resources.ColorResources;
import resources.DrawableIds;
import resources.LayoutIds;
import resources.ViewIds;

import video.media.DisplayUtils;

import app.media4.ClickListener;

import app.media.ui.BottomMenuItemView;

import app.mediaedit.EditViewManager;

public class MediaPickEditBottomBarView extends RelativeLayout {

    public RobotoTextView nextText;
    //media页面 菜单项容器
    public LinearLayout menuLayout;

    /**
     * Holds every registered item, including those whose view was never placed in menuLayout, so
     * notifications still reach them.
     */
    public List<MenuItem2> menuList = new ArrayList<>();
    public MenuClickListener menuClickListener;
    public RelativeLayout bottomContainer;

    /**
     * Each callback receives the item itself as its first argument.
     */
    public static abstract class MenuItem2 {
        //子项点击处理
        public abstract void bindView(BottomMenuItemView itemView);

        /**
         * Null until addMenuItem creates and assigns the item's view.
         */
        public BottomMenuItemView view;

        public abstract void onShow(MenuItem2 item, MediaEditBottomBarEntity entity);

        public abstract void onRefresh(MenuItem2 item, MediaEditBottomBarEntity entity);

        public abstract void onHide(MenuItem2 item, MediaEditBottomBarEntity entity);
    }

    public interface MenuClickListener {

        void onNextClicked();

    }

    public MediaPickEditBottomBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MediaPickEditBottomBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public void setEditMediaParams(EditMediaParams editMediaParams) {
    }

    /**
     * Ignores null items and items already in the list, as judged by equals. Each item gets a 12dp
     * left margin, and every click calls the item's bindView again.
     */
    public void addMenuItem(final MenuItem2 item, int iconId) {
        if(item == null){
            return;
        }
        if(menuList.contains(item)){
            return;
        }
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = DisplayUtils.dp2px(getContext(), 12.0F);
        final BottomMenuItemView itemView = new BottomMenuItemView(getContext());
        itemView.setLayoutParams(layoutParams);
        itemView.setClickable(true);
        itemView.setOnClickListener(new ClickListener() {
            @Override
            public void onViewClick(View v) {
                item.bindView(itemView);
            }
        });
        item.view = itemView;
        // An item with iconId 7 is still given a view and added to menuList, but its view is not
        // placed in menuLayout.
        if (iconId != 7) {
            menuLayout.addView(itemView);
        }
        menuList.add(item);
    }

    /**
     * 适配菜单虚拟功能按键区
     *
     * @param adaptRegion region
     */
    public void adjustBottomContainer(AdaptRegion adaptRegion, boolean hasRemoveMenu) {
        // Three cases. Using the function bottom with a menu removed sets both height and margin.
        // Using it with no menu removed changes only the margin, for example a remaining height of
        // 40px gives 40 plus 20dp in pixels. Not using it sets only the height.
        RelativeLayout.LayoutParams bottomParams = (RelativeLayout.LayoutParams) bottomContainer.getLayoutParams();
        if (adaptRegion.isUseFunctionBottom()) {
            if (hasRemoveMenu) {
                bottomParams.height = adaptRegion.getFunctionBottomHeight();
                bottomParams.bottomMargin = adaptRegion.getRemainHeight();
            } else {
                bottomParams.bottomMargin = adaptRegion.getRemainHeight() + ScreenUtils.dip2px(getContext(), 20.0F);
            }
        } else {
            bottomParams.height = adaptRegion.getFunctionBottomHeight();
        }
        bottomContainer.setLayoutParams(bottomParams);
    }

    /**
     * Empties the list, so addMenuItem accepts the same items again. Each item's view field still
     * points at its removed view.
     */
    public void clearMenu() {
        menuList.clear();
        menuLayout.removeAllViews();
    }

    /**
     * Inflating with attachToRoot true makes the layout's views children of this view. A click on
     * next is forwarded only if a listener has been set by then.
     */
    public final void initView(Context context){
        View view = LayoutInflater.from(context).inflate(LayoutIds.media_sdk_layout_edit_media_bottombar, this, true);
        nextText = view.findViewById(ViewIds.tv_pick_next);
        menuLayout = view.findViewById(ViewIds.lyt_menu);
        bottomContainer = view.findViewById(ViewIds.rl_bottom_container);

        nextText.setEnabled(true);
        nextText.setBackground(ResourceUtils.getDrawable(DrawableIds.media_sdk_next_btn_selector));
        nextText.setTextColor(ResourceUtils.getColor(ColorResources.white));
        nextText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (menuClickListener != null) {
                    menuClickListener.onNextClicked();
                }
            }
        });
    }

    public void setMenuClickListener(MenuClickListener menuClickListener) {
        this.menuClickListener = menuClickListener;
    }

    public void setPostText(String text) {
        nextText.setText(text);
    }

    /**
     * Selects items whose right edge is less than 12dp from the next button's left edge. An
     * overlap gives a negative distance, so overlapping items are selected too.
     */
    public List<MenuItem2> getNearbyMenuItems(){
        List<MenuItem2> toBeMove = new ArrayList<>();

        for (MenuItem2 m : menuList) {
            int dis =measureDistance(m.view, nextText);
            int minDis = 12;

            if (dis < minDis) {
                toBeMove.add(m);
            }
        }
        return toBeMove;
    }

    public int getDistance() {
        return measureDistance(menuLayout, nextText);
    }

    /**
     * measure(0, 0) passes UNSPECIFIED specs, so the width used is the view's wanted width rather
     * than its laid-out width. Example: self at x=100 with width 200 and the reference view at
     * x=330 gives 30px, which is 10dp at density 3. The result is negative when the views overlap.
     */
    public final int measureDistance(View self, View referView){
        int[] selfLocation = new int[2];
        int[] referViewLocation = new int[2];
        self.measure(0, 0);
        self.getLocationOnScreen(selfLocation);
        referView.getLocationOnScreen(referViewLocation);
        int selfRight = selfLocation[0] + self.getMeasuredWidth();
        int referViewLeft = referViewLocation[0];

        Log.i("MediaPickEditBottomBar","relocateMenu: distance self.getMeasuredWidth() "+self.getMeasuredWidth());
        Log.i("MediaPickEditBottomBar","relocateMenu: distance selfRight "+ (selfLocation[0] + self.getMeasuredWidth()));
        Log.i("MediaPickEditBottomBar","relocateMenu: distance referenceLeft "+referViewLocation[0]);

        return DisplayUtils.px2dp(getContext(), referViewLeft - selfRight);
    }


    public List<MenuItem2> getMenuList() {
        return menuList;
    }

    /**
     * Passes the entity to each item without checking it, so items can receive null here.
     * notifyItemsRefresh returns early on null, and notifyItemsHide does not check.
     */
    public void notifyItemsShow(MediaEditBottomBarEntity entity) {
        for (MenuItem2 m : menuList) {
            m.onShow(m, entity);
        }
    }

    public void notifyItemsRefresh(MediaEditBottomBarEntity entity) {
        if(entity == null){
            return;
        }
        for (MenuItem2 m : menuList) {
            m.onRefresh(m, entity);
        }
    }

    public void notifyItemsHide(MediaEditBottomBarEntity entity, EditViewManager manager) {
        for (MenuItem2 m : menuList) {
            m.onHide(m, entity);
        }
    }

}
