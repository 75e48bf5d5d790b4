package fd.delivery.app.presentation.ui.order.chat;

import android.content.Context;
import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

import fd.delivery.app.domain.order.model.GroupChatInfo;

import com.pellavio.delivery.presentation.ui.orderdetails.group.chat.FdOrderGroupChatActivity;

/** Opens an order group's chat, with what is known of it (the chats loaded this run, by group). */
public class GroupChatLauncher {

    static final Map<String, GroupChatInfo> KNOWN = new HashMap<>();

    public final String groupCode;
    public final GroupChatInfo chatInfo;

    GroupChatLauncher(String groupCode, GroupChatInfo chatInfo) {
        this.groupCode = groupCode;
        this.chatInfo = chatInfo;
    }

    public static GroupChatLauncher forGroup(String groupCode) {
        return new GroupChatLauncher(groupCode, KNOWN.get(groupCode));
    }

    public static void remember(GroupChatInfo info) {
        KNOWN.put(info.groupCode, info);
    }

    public void open(Context context) {
        Intent intent = new Intent(context, FdOrderGroupChatActivity.class);
        intent.putExtra(FdOrderGroupChatActivity.KEY_GROUP_CODE, groupCode);
        intent.putExtra(FdOrderGroupChatActivity.KEY_PROCESSING_ORDER_CODE,
                chatInfo != null ? chatInfo.getProcessingOrderCode() : null);
        context.startActivity(intent);
    }
}
