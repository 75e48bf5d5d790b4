/*
 * Handles taps on the chat-support area of the chat details screen, in one of two modes chosen by
 * FdChatDetailsActivity.updateSupportStatus. Both modes first hide the support tooltip. Mode 0
 * also hides the support dot and opens the same activity on topic type 1 for the current order.
 * Mode 1 opens the help centre for the order at the stored destination path. The host must be an
 * FdChatDetailsActivity, and destinationPath must be a String or null, because both are cast in
 * onClick.
 */
package com.pellavio.delivery.presentation.ui.chatdetails;

import android.view.View;

import shared.app.main.util.ConversationUtils;

import com.pellavio.delivery.presentation.ui.web.helpcentre.FdHelpCentreWebActivity;

import kotlin.jvm.internal.Intrinsics;

import vn.foody.delivery.R;

public final class ChatSupportClickListener implements View.OnClickListener {
    /**
     * 0 opens the support chat and 1 opens the help centre. This matches the targetMode values 1
     * and 2 in updateSupportStatus.
     */
    public final int mode;
    public final Object host;
    public final Object enabled;
    public final Object destinationPath;

    @Override
    public final void onClick(View v) {
        switch (this.mode) {
            case 0: {
                ((FdChatDetailsActivity)this.host).setTooltipVisible(false);
                View dotChatSupport = ((FdChatDetailsActivity)this.host).findCachedViewById(R.id
                        .dotChatSupport);
                Intrinsics.checkExpressionValueIsNotNull(dotChatSupport, "dotChatSupport");
                dotChatSupport.setVisibility(View.GONE);
                FdChatDetailsActivity activity = (FdChatDetailsActivity)this.host;
                FdChatDetailsActivity.ChatIntentLauncher.start(activity,
                        new FdChatDetailsActivity.ChatIntentData(activity.orderCode, activity.serviceType, 1));
                break;
            }
            case 1: {
                ((FdChatDetailsActivity)this.host).setTooltipVisible(false);
                FdChatDetailsActivity activity = (FdChatDetailsActivity)this.host;
                FdHelpCentreWebActivity.OrderIntentData intentData = new
                        FdHelpCentreWebActivity.OrderIntentData(activity.orderCode,
                        ConversationUtils.getConversationType(activity.serviceType));
                // Set after construction, so the help centre opens at this path instead of the
                // default page for the order. A null value is passed through unchanged.
                intentData.destinationPath = (String)this.destinationPath;
                // Request code 46 makes the activity rebuild its views through setupViews when the
                // help centre returns.
                FdHelpCentreWebActivity.Launcher.start((FdChatDetailsActivity)this.host, intentData, 46);
                break;
            }
            default:
                // Any other mode throws a NullPointerException on click.
                throw null;
        }

    }

    public ChatSupportClickListener(int mode, Object host, Object enabled, Object destinationPath) {
        this.mode = mode;
        this.host = host;
        this.enabled = enabled;
        this.destinationPath = destinationPath;
    }
}
