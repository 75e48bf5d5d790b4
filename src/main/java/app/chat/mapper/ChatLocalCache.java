/*
 * Stores one chat cache entity per order id in SharedPreferences, through a PreferenceMap kept
 * under the name sz_chat_bot_data.
 */
package app.chat.mapper;

import android.content.SharedPreferences;

import androidx.annotation.Nullable;

import com.dalveren.sz.chatbot.entity.ChatLocalCacheEntity;

import prefmap.PreferenceMap;
import storage.SharedPreferencesStore;

public class ChatLocalCache extends SharedPreferencesStore {

    public final PreferenceMap<Long, ChatLocalCacheEntity> cache;

    public ChatLocalCache(SharedPreferences sharedPreferences) {
        super(sharedPreferences);
        cache = new PreferenceMap<>(sharedPreferences, "sz_chat_bot_data", Long.class, ChatLocalCacheEntity.class);
    }

    public void clear() {
        cache.clear();
    }

    /**
     * Marked nullable, so callers must handle an order id that has no entry.
     */
    @Nullable
    public ChatLocalCacheEntity getEntity(long orderId) {
        return cache.get(orderId);
    }

    /**
     * A null entity is ignored, so it never erases an existing entry; use clear to drop
     * everything.
     */
    public void saveEntity(long orderId, ChatLocalCacheEntity entity) {
        if (entity != null) {
            cache.put(orderId, entity);
        }
    }
}
