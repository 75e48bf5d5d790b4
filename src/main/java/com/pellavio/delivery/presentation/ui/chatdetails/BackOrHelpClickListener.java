/*
 * Routes clicks on the chat details screen according to an integer mode: mode 0 goes back, mode 1
 * opens the help centre for the current order, and mode 2 leaves the chat for the order's details
 * or opens the order's chat. Every branch casts the host to FdChatDetailsActivity and reads its
 * orderCode, serviceType and isFromOrderDetails fields as they are at click time, not when the
 * listener was built.
 */
package com.pellavio.delivery.presentation.ui.chatdetails;

import android.view.View;

import shared.app.main.ui.screen.order.detail.ChatRequest;
import shared.app.main.util.ConversationUtils;

import com.pellavio.delivery.presentation.ui.web.helpcentre.FdHelpCentreWebActivity;

public final class BackOrHelpClickListener implements View.OnClickListener {
    /**
     * Chooses the branch in onClick. setupViews passes 0 for the back icon, 1 for the help centre
     * icon and 2 for the order details row.
     */
    public final int mode;
    public final Object host;

    @Override
    public final void onClick(View v) {
        switch (this.mode) {
            case 0:
                ((FdChatDetailsActivity)this.host).onBackPressed();
                break;
            case 1: {
                FdChatDetailsActivity activity = (FdChatDetailsActivity)this.host;
                FdHelpCentreWebActivity.OrderIntentData intentData = new
                        FdHelpCentreWebActivity.OrderIntentData(activity.orderCode,
                        ConversationUtils.getConversationType(activity.serviceType));
                // Request code 46 makes FdChatDetailsActivity.onActivityResult call setupViews
                // again when the help centre returns.
                FdHelpCentreWebActivity.Launcher.start((FdChatDetailsActivity)this.host, intentData, 46);
                break;
            }
            case 2: {
                FdChatDetailsActivity activity = (FdChatDetailsActivity)this.host;
                // When the chat was opened from order details, finishing is enough to go back
                // there, so no new chat is opened.
                if (activity.isFromOrderDetails) {
                    activity.finish();
                    break;
                }

                String orderCode = activity.orderCode;
                int conversationType = ConversationUtils.getConversationType(activity.serviceType);
                ChatRequest request = new ChatRequest(conversationType);
                request.setOrderCode(orderCode);
                ConversationUtils.openChat(activity, request);
                break;
            }
            default:
                // Any mode other than 0, 1 or 2 throws a NullPointerException when the view is
                // clicked.
                throw null;
        }

    }

    public BackOrHelpClickListener(int mode, Object host) {
        this.mode = mode;
        this.host = host;
    }
}
