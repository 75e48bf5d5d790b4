/*
 * Keeps per-account signature JSON strings in one private shared-preference store obtained from
 * SafelySpManager. Keys are a fixed prefix plus the account type. getSignature and saveSignature
 * build that key and delegate to getString and putString. Those return null, or write nothing,
 * while AppContextHolder has no context.
 */
package app.device;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.debug.AppContextHolder;

import com.dalveren.foody.common.framework.sp.SafelySpManager;

public class MmsSignatureCache {

    @NonNull
    public static String getSignatureKey(int accountType) {
        // Account type 2 gives key_mms_upload_signature_info_list_2, so each account type has its
        // own entry.
        return "key_mms_upload_signature_info_list_" + accountType;
    }

    @Nullable
    public static String getString(@NonNull String key) {
        String cacheSignature = null;
        try {
            if (AppContextHolder.getContext() != null) {
                AppContextHolder.getContext();
                // A missing key yields the empty string, while a missing context or an exception
                // yields null.
                cacheSignature = SafelySpManager.getSafelySp("name_sp_mms_upload_local_store", Context.MODE_PRIVATE).getString(key, "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cacheSignature;
    }

    @Nullable
    public static String getSignature(int accountType) {
        String key = getSignatureKey(accountType);
        return getString(key);
    }

    public static void putString(@NonNull String key, @Nullable String value) {
        // A null value is ignored rather than clearing the stored entry.
        if (value == null) {
            return;
        }
        if (AppContextHolder.getContext() == null) {
            return;
        }
        try {
            AppContextHolder.getContext();
            // apply() writes asynchronously, so a later disk write failure is not caught here.
            SafelySpManager.getSafelySp("name_sp_mms_upload_local_store", Context.MODE_PRIVATE).edit()
                    .putString(key, value)
                    .apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void saveSignature(@Nullable String signatureInfoListJson, int accountType) {
        String key = getSignatureKey(accountType);
        putString(key, signatureInfoListJson);
    }
}
