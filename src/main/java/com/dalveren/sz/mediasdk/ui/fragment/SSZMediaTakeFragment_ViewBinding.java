/*
 * Binds a take-photo screen's layout to its fragment. The constructor looks up each view by id
 * inside the given root view and stores it in a field of the fragment. For five of those views it
 * also installs click listeners that call a fragment method. The same five views are kept in this
 * object's own fields because unbind needs them to detach those listeners. Create it on the main
 * thread after the layout exists, and call unbind once when the views go away; a second call
 * throws.
 */
package com.dalveren.sz.mediasdk.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.dalveren.android.base.roboto.widget.RobotoTextView;
import com.dalveren.sz.mediacamera.apis.SSZMediaCameraView;
import com.dalveren.sz.mediasdk.magic.MagicEffectSelectView;
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaTakePhotoBottomView;
import com.dalveren.sz.mediasdk.ui.view.tool.SSZCameraToolView;
import com.dalveren.sz.mediasdk.widget.SSZBeautyView;
import com.dalveren.sz.mediasdk.widget.SSZDisableMultiFingerView;
import com.dalveren.sz.mediasdk.widget.SSZMediaCountDownTextView;

import p60.ViewIds;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SSZMediaTakeFragment_ViewBinding implements Unbinder {
    /**
     * These five fields hold the views that carry click listeners. The constructor sets them all
     * and unbind nulls them all, so a null here means the binding has been cleared.
     */
    public View permissionOpenView;
    public View backView;
    public View flashView;
    public View coverView;
    public View globalCoverView;

    /**
     * Every lookup is required. If an id is missing from the root view, or a view is not of the
     * expected class, ButterKnife's Utils throws an exception whose message includes the quoted
     * description string.
     */
    @UiThread
    public SSZMediaTakeFragment_ViewBinding(final SSZMediaTakeFragment fragment, View view) {
        fragment.cameraView = Utils.findRequiredViewAsType(view, ViewIds.camera_view, "field 'cameraView'", SSZMediaCameraView.class);
        fragment.tvPermissionTitle = Utils.findRequiredViewAsType(view, ViewIds.tv_permission_title, "field 'tvPermissionTitle'", RobotoTextView.class);
        fragment.llDelete = Utils.findRequiredViewAsType(view, ViewIds.ll_delete, "field 'llDelete'", LinearLayout.class);
        fragment.tvDelete = Utils.findRequiredViewAsType(view, ViewIds.tv_delete, "field 'tvDelete'", RobotoTextView.class);
        fragment.tvPermissionContent = Utils.findRequiredViewAsType(view, ViewIds.tv_permission_content, "field 'tvPermissionContent'", RobotoTextView.class);
        // Each clickable view is first found as a plain View, so the one object can be cast into
        // the fragment field and also kept here for unbind. Its description names both the field
        // and the click method.
        View view2 = Utils.findRequiredView(view, ViewIds.tv_permission_open, "field 'tvPermissionOpen' and method 'openPermission'");
        fragment.tvPermissionOpen = Utils.castView(view2, ViewIds.tv_permission_open, "field 'tvPermissionOpen'", RobotoTextView.class);
        this.permissionOpenView = view2;
        // DebouncingOnClickListener drops any click that arrives before its posted re-enable has
        // run. That flag is shared by all such listeners, so a quick double tap, or a tap on
        // another bound view in the same moment, calls a single handler only once.
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.openPermission();
            }
        });
        fragment.llRecordPermission = Utils.findRequiredViewAsType(view, ViewIds.ll_record_permission, "field 'llRecordPermission'", LinearLayout.class);
        View view3 = Utils.findRequiredView(view, ViewIds.iv_back, "field 'ivBack' and method 'back'");
        fragment.ivBack = Utils.castView(view3, ViewIds.iv_back, "field 'ivBack'", ImageView.class);
        this.backView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.back();
            }
        });
        View view4 = Utils.findRequiredView(view, ViewIds.ctv_flash, "field 'ctvFlash' and method 'flashClick'");
        fragment.ctvFlash = Utils.castView(view4, ViewIds.ctv_flash, "field 'ctvFlash'", SSZCameraToolView.class);
        this.flashView = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.flashClick();
            }
        });
        fragment.takePhotoBottomView = Utils.findRequiredViewAsType(view, ViewIds.take_photo_bottom_view, "field 'takePhotoBottomView'", MediaTakePhotoBottomView.class);
        // toastLayout, vGlobalCover and bottomShadowView are taken as plain views, so no class
        // check is made for them.
        fragment.toastLayout = Utils.findRequiredView(view, ViewIds.toast_layout, "field 'toastLayout'");
        fragment.toastIconView = Utils.findRequiredViewAsType(view, ViewIds.toast_icon, "field 'toastIconView'", ImageView.class);
        fragment.toastTextView = Utils.findRequiredViewAsType(view, ViewIds.toast_message, "field 'toastTextView'", RobotoTextView.class);
        fragment.bottomToastTextView = Utils.findRequiredViewAsType(view, ViewIds.toast_text_view_above_bottom_view, "field 'bottomToastTextView'", RobotoTextView.class);
        fragment.magicEffectSelectView = Utils.findRequiredViewAsType(view, ViewIds.magic_select_view, "field 'magicEffectSelectView'", MagicEffectSelectView.class);
        View view5 = Utils.findRequiredView(view, ViewIds.v_cover, "field 'vCover' and method 'closeToolPanel'");
        fragment.vCover = Utils.castView(view5, ViewIds.v_cover, "field 'vCover'", SSZDisableMultiFingerView.class);
        this.coverView = view5;
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.closeToolPanel();
            }
        });
        View view6 = Utils.findRequiredView(view, ViewIds.v_global_cover, "field 'vGlobalCover' and method 'globalCover'");
        fragment.vGlobalCover = view6;
        this.globalCoverView = view6;
        view6.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.globalCover();
            }
        });
        fragment.bottomShadowView = Utils.findRequiredView(view, ViewIds.type_page_bottom_shadow, "field 'bottomShadowView'");
        fragment.beautyView = Utils.findRequiredViewAsType(view, ViewIds.beauty_view, "field 'beautyView'", SSZBeautyView.class);
        fragment.tvCountDown = Utils.findRequiredViewAsType(view, ViewIds.tv_count_down, "field 'tvCountDown'", SSZMediaCountDownTextView.class);
    }

    @Override
    public void unbind() {
        // Only permissionOpenView is checked because it stands for all five: the constructor sets
        // them together and this method clears them together. As a result, a second unbind throws
        // instead of reaching a null view.
        if (this.permissionOpenView == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Removing each listener drops the anonymous class that holds the fragment, so taps no
        // longer reach it. The fragment's own view fields are left unchanged.
        this.permissionOpenView.setOnClickListener(null);
        this.permissionOpenView = null;
        this.backView.setOnClickListener(null);
        this.backView = null;
        this.flashView.setOnClickListener(null);
        this.flashView = null;
        this.coverView.setOnClickListener(null);
        this.coverView = null;
        this.globalCoverView.setOnClickListener(null);
        this.globalCoverView = null;
    }
}
