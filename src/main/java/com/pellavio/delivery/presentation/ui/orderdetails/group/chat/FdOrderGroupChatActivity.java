package com.pellavio.delivery.presentation.ui.orderdetails.group.chat;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalveren.foody.driver.vnchat.ui.FdChatDetailsActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.pellavio.delivery.presentation.ui.orderdetails.view.FdOrderGroupChatItemView;

import app.delivery.core.data.remote.FdListLoader;
import base.BaseActivity;
import io.reactivex.disposables.CompositeDisposable;
import vn.foody.delivery.R;

/**
 * The chats of an order group: a row for each order of the group (the one being worked on marked,
 * a dot on those with unread messages); a row opens that order's chat.
 */
public class FdOrderGroupChatActivity extends BaseActivity {

    public static final String KEY_GROUP_CODE = "KEY_GROUP_CODE";
    public static final String KEY_ORDER_TYPE = "KEY_ORDER_TYPE";
    public static final String KEY_PROCESSING_ORDER_CODE = "KEY_PROCESSING_ORDER_CODE";
    public static final String PATH = "api/driver/orders/group/chats";

    public final CompositeDisposable disposables = new CompositeDisposable();
    public String processingOrderCode;
    public int orderType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fd_activity_order_group_chat);
        findViewById(R.id.layoutBack).setOnClickListener(v -> finish());
        String groupCode = getIntent().getStringExtra(KEY_GROUP_CODE);
        orderType = getIntent().getIntExtra(KEY_ORDER_TYPE, 0);
        processingOrderCode = getIntent().getStringExtra(KEY_PROCESSING_ORDER_CODE);
        disposables.add(FdListLoader.load(PATH + "?group_code=" + groupCode, "chats", this::showChats,
                error -> ((TextView) findViewById(R.id.tvEmpty)).setText(R.string.fd_error)));
    }

    public void showChats(JsonArray chats) {
        LinearLayout list = findViewById(R.id.layoutChats);
        list.removeAllViews();
        findViewById(R.id.tvEmpty).setVisibility(chats.size() == 0 ? View.VISIBLE : View.GONE);
        for (int i = 0; i < chats.size(); i++) {
            JsonObject chat = chats.get(i).getAsJsonObject();
            String orderCode = chat.get("order_code").getAsString();
            JsonElement type = chat.get("service_type");
            String serviceType = type != null ? type.getAsString() : String.valueOf(orderType);
            FdOrderGroupChatItemView row = (FdOrderGroupChatItemView) LayoutInflater.from(this)
                    .inflate(R.layout.fd_view_order_group_chat_item, list, false);
            ((TextView) row.findViewById(R.id.tvOrderCode)).setText(orderCode.equals(processingOrderCode)
                    ? getString(R.string.fd_label_group_chat_processing, orderCode) : orderCode);
            row.setRedDotVisible(chat.has("unread") && chat.get("unread").getAsInt() > 0);
            row.setDividerHeight(i == chats.size() - 1 ? 0 : 1);
            row.setOnClickListener(v -> {
                Intent intent = new Intent(this, FdChatDetailsActivity.class);
                intent.putExtra(FdChatDetailsActivity.ORDER_CODE, orderCode);
                intent.putExtra(FdChatDetailsActivity.SERVICE_TYPE, serviceType);
                startActivity(intent);
            });
            list.addView(row);
        }
    }

    @Override
    protected void onDestroy() {
        disposables.clear();
        super.onDestroy();
    }
}
