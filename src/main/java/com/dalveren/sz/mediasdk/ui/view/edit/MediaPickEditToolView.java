/*
 * Builds an edit-tools overlay by inflating a layout into this RelativeLayout during construction.
 * It wires two views, the close icon and the close area around it, so that a tap on either is
 * passed to one registered EditToolCallback.onClose(). The callback can be set at any time after
 * construction, and taps made before it is set do nothing.
 */
package com.dalveren.sz.mediasdk.ui.view.edit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.util.ArrayList;

import res.LayoutIds;
import res.ViewIds;

public class MediaPickEditToolView extends RelativeLayout {

    public ImageView closeButton;
    public LinearLayout rightIconPanel;
    public EditToolCallback editToolCallback;
    public View rootView;

    /**
     * Runs from the three-argument constructor; because the layout is inflated with attachToRoot
     * true, rootView is this view itself, so the lookups search the inflated children.
     */
    public void initView(final Context context) {
        rootView = LayoutInflater.from(getContext()).inflate(LayoutIds.media_sdk_layout_edit_tools, this, true);  // media_sdk_layout_edit_tools
        closeButton = rootView.findViewById(ViewIds.iv_close);
        rightIconPanel = rootView.findViewById(ViewIds.right_icon_panel);

        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (editToolCallback != null) {
                    editToolCallback.onClose();
                }
            }
        });
        // Second tap target for the same close action, so a tap anywhere in the close area works,
        // not only a tap on the icon.
        rootView.findViewById(ViewIds.lyt_close).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (editToolCallback != null) {
                    editToolCallback.onClose();
                }
            }
        });

    }

    public void setOnEditToolCallback(EditToolCallback editToolCallback) {
        this.editToolCallback = editToolCallback;
    }

    /**
     * Inflation constructor; it passes defStyleAttr 0 so that all setup happens in the
     * three-argument constructor.
     */
    public MediaPickEditToolView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MediaPickEditToolView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        new ArrayList<>(8);
        initView(context);
    }

    public interface EditToolCallback {
        void onClose();
    }
}
