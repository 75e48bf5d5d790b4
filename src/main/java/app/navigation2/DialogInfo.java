package app.navigation2;

import android.content.Context;
import android.content.Intent;

import com.google.gson.JsonObject;

import app.parcel.ChatSession;
import app.parcel.JsonParcel;
import app.parcel.Point2;

/**
 * What one navigation step carries in its Intent: the data (as JSON text under PUSH_DATA_KEY,
 * where the screens read it), the sender's name, the pop and push options, the target and the jump
 * parcel.
 */
public class DialogInfo {
    public static final String DATA_KEY = "PUSH_DATA_KEY";
    public static final String SENDER_NAME_KEY = "navigation_sender_name";
    public static final String POP_OPTIONS_KEY = "navigation_pop_options";
    public static final String PUSH_OPTIONS_KEY = "navigation_push_options";
    public static final String TARGET_KEY = "navigation_target";
    public static final String JUMP_KEY = "navigation_jump";
    public static final String JUMP_PARCEL_KEY = "navigation_jump_parcel";

    public final Intent intent;

    public DialogInfo(Intent intent) {
        this.intent = intent;
    }

    public Intent getIntent() {
        return intent;
    }

    public Intent toIntent() {
        return intent;
    }

    public String getDataJson() {
        String json = intent.getStringExtra(DATA_KEY);
        return json == null ? JsonConfig.emptyJson : json;
    }

    public JsonObject getData() {
        return JsonConfig.parser.parse(getDataJson()).getAsJsonObject();
    }

    public String getSenderName() {
        return intent.getStringExtra(SENDER_NAME_KEY);
    }

    public Point2 getPopOptions() {
        Point2 options = intent.getParcelableExtra(POP_OPTIONS_KEY);
        return options == null ? Point2.zero() : options;
    }

    public ChatSession getPushOptions() {
        ChatSession options = intent.getParcelableExtra(PUSH_OPTIONS_KEY);
        return options == null ? ChatSession.createDefault() : options;
    }

    public NavTarget getTarget() {
        return intent.getParcelableExtra(TARGET_KEY);
    }


    public static class Builder {
        public final Intent intent;

        public Builder() {
            this.intent = new Intent();
        }

        public Builder(Context context, Class<?> activityClass) {
            this.intent = new Intent(context, activityClass);
        }

        public Builder setData(JsonObject data) {
            intent.putExtra(DATA_KEY, (data == null ? new JsonObject() : data).toString());
            return this;
        }

        public Builder setSenderName(String senderName) {
            intent.putExtra(SENDER_NAME_KEY, senderName);
            return this;
        }

        public Builder setPopOptions(Point2 options) {
            intent.putExtra(POP_OPTIONS_KEY, options);
            return this;
        }

        public Builder setPushOptions(ChatSession options) {
            intent.putExtra(PUSH_OPTIONS_KEY, options);
            return this;
        }

        public Builder setTarget(NavTarget target) {
            intent.putExtra(TARGET_KEY, target);
            return this;
        }

        public Builder setJump(boolean jump, JsonParcel parcel) {
            intent.putExtra(JUMP_KEY, jump);
            intent.putExtra(JUMP_PARCEL_KEY, parcel);
            return this;
        }

        public Builder addFlags(int flags) {
            intent.addFlags(flags);
            return this;
        }

        public DialogInfo build() {
            return new DialogInfo(intent);
        }
    }
}
