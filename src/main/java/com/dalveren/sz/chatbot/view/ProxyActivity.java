/*
 * Shows no screen of its own: it reads the int extra KEY_JUMP_DES and acts on it in onCreate.
 * Value 1 opens a navigator path built from the session id and finishes. Value 2 shows a
 * close-chat confirmation dialog whose buttons decide when to finish. Value 3 opens the live chat
 * feedback page with RNPageParams built from the KEY_RN_PARAMS extra, then finishes. The lifecycle
 * callbacks each bracket the super call with ActivityLifecycleManager begin and end calls.
 */
package com.dalveren.sz.chatbot.view;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.Nullable;

import app.chat4.SessionStore;
import app.chatbot.Connection2;
import app.chatbot.LiveChatManager;
import app.chatbot.LocaleResources;
import app.chatbot.StringIds;
import app.sdk.SdkRegistryHolder;

import com.dalveren.apm.core.activity.ActivityLifecycleManager;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dalveren.sdk.modules.ui.navigator.NavigationPath;
import com.dalveren.sz.chatbot.entity.RNPageParams;

public class ProxyActivity extends Activity {
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Begins before super.onCreate, and createEnd runs only after the switch, so the time
        // recorded between them includes the dispatch work.
        ActivityLifecycleManager.createBegin(this);
        super.onCreate(savedInstanceState);
        setContentView(Connection2.activity_webproxy);
        if(getIntent() != null){
            // Defaults to 0 when the extra is missing; 0 and any value other than 1, 2 or 3 match
            // no case, so the activity stays open with its layout.
            int jumpDestination = getIntent().getIntExtra("KEY_JUMP_DES",0);
            switch (jumpDestination){
                case 1:
                    // open the home page and close this proxy
                    NavigationPath path = NavigationPath.d(SessionStore.getSessionId());

                    SdkRegistryHolder.getSdkRegistry().getNavigatorModule().a(this,path, null);
                    // Finishes right after asking the navigator to open the page, so this activity
                    // does not stay in the back stack.
                    finish();
                    break;
                case 2:
                    // ask the user to confirm closing the chat
                    MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
                    builder.content(LocaleResources.getString(StringIds.chat_bot_close_tip_content));
                    builder.positiveText(LocaleResources.getString(StringIds.chat_bot_close_tip_confirm));
                    builder.negativeText(LocaleResources.getString(StringIds.chat_bot_close_tip_cancel));
                    builder.contentColor(Color.BLACK);
                    // No cancel listener is set here, so only the two button callbacks below
                    // finish the activity.
                    builder.cancelable(true);
                    // Both callbacks dismiss the dialog and then finish. Only the confirm button
                    // also closes the live chat first.
                    builder.callback(new MaterialDialog.ButtonCallback() {

                                @Override
                                public void onPositive(MaterialDialog dialog) {
                                    super.onPositive(dialog);
                                    dialog.dismiss();
                                    // Ends the live chat through the LiveChatManager singleton
                                    // before this activity finishes.
                                    LiveChatManager.getInstance().destroyPresenter();
                                    ProxyActivity.this.finish();
                                }

                                @Override
                                public void onNegative(MaterialDialog dialog) {
                                    super.onNegative(dialog);
                                    dialog.dismiss();
                                    ProxyActivity.this.finish();

                                }
                            });
                    builder.build().show();
                    break;

                case 3:
                    // open the rating page for the given chat
                    NavigationPath feedbackBackpacker = NavigationPath.b("LIVE_CHAT_FEEDBACK_DIALOG");
                    // Can be null when the extra is absent; it goes into RNPageParams unchanged.
                    String chatKey = getIntent().getStringExtra("KEY_RN_PARAMS");

                    Log.d("ChatBot: %s","jump rating rn with chatkey " + chatKey);

                    // enterType 3 here is the same number as this switch case; the params are
                    // passed as a JsonObject built by toJsonObject.
                    SdkRegistryHolder.getSdkRegistry().getNavigatorModule().a(this, feedbackBackpacker, new RNPageParams(chatKey,"#0000007F",3).toJsonObject());
                    finish();
                    break;
            }
        }
        ActivityLifecycleManager.createEnd(this);

    }

    @Override
    public void onRestart() {
        // Same pattern as onCreate: the begin call comes before super and the end call after it.
        ActivityLifecycleManager.restartBegin(this);
        super.onRestart();
        ActivityLifecycleManager.restartEnd(this);
    }

    @Override
    public void onResume() {
        ActivityLifecycleManager.resumeBegin(this);
        super.onResume();
        ActivityLifecycleManager.resumeEnd(this);
    }

    @Override
    public void onStart() {
        ActivityLifecycleManager.startBegin(this);
        super.onStart();
        ActivityLifecycleManager.startEnd(this);
    }
}
