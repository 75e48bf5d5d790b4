/*
 * Loads the chatbot-events.json asset into a string once, then parses it on each request to map an
 * event name to its upload settings.
 */
package app.chat.mapper;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.dalveren.sz.chatbot.entity.UpLoadEventEntity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.json.JSONObject;

public class EventConfigReader {
    public final String eventsJson;

    public EventConfigReader(Context context) {
        eventsJson = readAssetFile(context, "chatbot-events.json");
    }

    /**
     * The whole JSON is parsed again on each call. An empty name, a missing config, an unknown key
     * or a parse error all yield a new empty UpLoadEventEntity, so callers never get null.
     */
    public UpLoadEventEntity getEventEntity(String eventName) {
        UpLoadEventEntity entity = null;
        if (!TextUtils.isEmpty(eventName) && !TextUtils.isEmpty(eventsJson)) {
            try {
                JSONObject jsonObject = new JSONObject(eventsJson);
                String value = jsonObject.getJSONObject(eventName).toString();
                Gson gson = new Gson();
                entity = gson.fromJson(value, UpLoadEventEntity.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return entity == null ? new UpLoadEventEntity() : entity;
    }

    /**
     * Lines are joined without separators, which keeps JSON valid but would run lines of other
     * text together. On IOException the empty string is returned, which makes getEventEntity hand
     * back empty entities.
     */
    public final String readAssetFile(Context context, String file)  {
        String strings = "";
        if (context != null && !TextUtils.isEmpty(file)) {
            try {
                final InputStream inputStream = context.getResources().getAssets().open(file);
                StringBuilder s = new StringBuilder();
                BufferedReader br = new BufferedReader(new InputStreamReader(inputStream));
                String str;
                while ((str = br.readLine()) != null) {
                    s.append(str);
                }
                strings = s.toString();
                inputStream.close();
                br.close();
            } catch (IOException e) {
               e.printStackTrace();
            }
        }
        return strings;
    }
}
