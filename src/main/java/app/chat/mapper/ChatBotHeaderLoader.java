/*
 * Chooses per-country header images for the chat screen and shows either a remote avatar or that
 * local default in an ImageView. The constructor reads the country once from the SDK's application
 * data and resolves two drawables, one for the user-side header and one for the bot. Header URLs
 * are set afterwards. showHeader picks the bot pair or the user pair, and loadHeader either hands
 * the URL to Glide with a circular crop or falls back to the drawable.
 */
package app.chat.mapper;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import app.chatbot.ChatBotResources;
import app.chatbot.DrawableResources;
import app.chatbot.LocaleResources;
import app.sdk.SdkRegistryHolder;
import com.dalveren.sdk.modules.SDKRegistry;
import com.dalveren.sdk.modules.app.application.ApplicationData;
import com.dalveren.sdk.modules.app.application.ApplicationModule;
import com.bumptech.glide.Glide;

public class ChatBotHeaderLoader {
    /**
     * Resolved once in the constructor, so a later change of country does not update them.
     */
    public final Drawable headerDrawable;
    public final Drawable botHeaderDrawable;
    /**
     * Null until setHeaderUrl runs; a null or empty URL makes showHeader display headerDrawable
     * instead.
     */
    public String headerUrl;
    public String botHeaderUrl;

    public ChatBotHeaderLoader() {
        int headerDrawableId;
        int botHeaderDrawableId;
        // Each listed market gets its own header. BR and MX share the generic bot header with the
        // default branch. Any other code, including the COUNTRY fallback, takes the default pair.
        switch (getCountryCode()) {
            case "MY": {
                headerDrawableId = DrawableResources.shopee_ic_chat_bot_my_header;
                botHeaderDrawableId = DrawableResources.shopee_ic_chat_bot_my_default_header;
                break;
            }
            case "SG": {
                headerDrawableId = DrawableResources.shopee_ic_chat_bot_sg_header;
                botHeaderDrawableId = DrawableResources.shopee_ic_chat_bot_sg_default_header;
                break;
            }
            case "ID": {
                headerDrawableId = DrawableResources.shopee_ic_chat_bot_id_header;
                botHeaderDrawableId = DrawableResources.shopee_ic_chat_bot_id_default_header;
                break;
            }
            case "VN": {
                headerDrawableId = DrawableResources.shopee_ic_chat_bot_vn_header;
                botHeaderDrawableId = DrawableResources.shopee_ic_chat_bot_vn_default_header;
                break;
            }
            case "PH": {
                headerDrawableId = DrawableResources.shopee_ic_chat_bot_ph_header;
                botHeaderDrawableId = DrawableResources.shopee_ic_chat_bot_ph_default_header;
                break;
            }
            case "TW": {
                headerDrawableId = DrawableResources.shopee_ic_chat_bot_tw_header;
                botHeaderDrawableId = DrawableResources.shopee_ic_chat_bot_tw_default_header;
                break;
            }
            case "TH": {
                headerDrawableId = DrawableResources.shopee_ic_chat_bot_th_header;
                botHeaderDrawableId = DrawableResources.shopee_ic_chat_bot_th_default_header;
                break;
            }
            case "BR": {
                headerDrawableId = DrawableResources.shopee_ic_chat_bot_br_header;
                botHeaderDrawableId = DrawableResources.shopee_ic_chat_bot_default_header;
                break;
            }
            case "MX": {
                headerDrawableId = DrawableResources.shopee_ic_chat_bot_mx_header;
                botHeaderDrawableId = DrawableResources.shopee_ic_chat_bot_default_header;
                break;
            }
            default: {
                headerDrawableId = DrawableResources.shopee_ic_chat_bot_header;
                botHeaderDrawableId = DrawableResources.shopee_ic_chat_bot_default_header;
            }
        }

        headerDrawable = LocaleResources.getDrawable(headerDrawableId);
        botHeaderDrawable = LocaleResources.getDrawable(botHeaderDrawableId);
    }

    public static ApplicationData getApplicationData() {
        SDKRegistry registry = SdkRegistryHolder.getSdkRegistry();
        if (registry != null) {
            ApplicationModule module = registry.getApplicationModule();
            if (module != null) {
                return module.getApplicationData();
            }
        }
        return null;
    }

    public static String getCountryCode() {
        ApplicationData data = getApplicationData();
        // Returns the literal COUNTRY when no application data is available; it matches no case in
        // the constructor's switch, so the generic drawables are used.
        return data == null ? "COUNTRY" : data.getCountry();
    }

    public void setHeaderUrl(String headerUrl) {
        this.headerUrl = headerUrl;
    }

    public final void loadHeader(@NonNull ImageView view, @NonNull String url, @NonNull Drawable defaultDrawable) {
        if (!TextUtils.isEmpty(url)) {
            // The chat_bot_header dimension is read in pixels and passed twice to T. The request
            // also gets defaultDrawable and a CircleCropTransform, and u0 targets the view. Glide
            // is given the application context, so the request follows the application's lifecycle
            // rather than the view's Activity.
            int radius = view.getContext().getResources().getDimensionPixelSize(ChatBotResources.chat_bot_header);
            Glide.with(view.getContext().getApplicationContext())
                    .j(url)
                    .U(defaultDrawable)
                    .c()
                    .e0(new CircleCropTransform(view.getContext()))
                    .j(defaultDrawable)
                    .T(radius, radius)
                    .u0(view);
        } else {
            // Null or empty URLs skip Glide entirely and show the local drawable at once.
            view.setImageDrawable(defaultDrawable);
        }
    }

    public void setBotHeaderUrl(String url) {
        this.botHeaderUrl = url;
    }

    /**
     * A null view is ignored. isBotType true pairs botHeaderUrl with botHeaderDrawable; false
     * pairs headerUrl with headerDrawable.
     */
    public void showHeader(ImageView view, boolean isBotType) {
        if (view != null) {
            if (isBotType) {
                loadHeader(view, botHeaderUrl, botHeaderDrawable);
            } else {
                loadHeader(view, headerUrl, headerDrawable);
            }
        }
    }
}
