/*
 * Manages a per-account pool of cached upload signatures, each holding image ids, stored as a
 * Gson-serialized list through MmsSignatureCache. getAvailableSignatureInfo loads the list, drops
 * unavailable entries with countAvailableImgIds, and, if enough ids remain, sorts the list and
 * hands it to takeSignatureInfo. takeSignatureInfo builds one UploadSignatureInfo and trims the
 * consumed ids, and the trimmed list is written back. saveAdditionalSignature appends a new entry
 * to the same stored list. Both store-modifying methods are static synchronized, so their
 * load-modify-save sequences on the class lock do not interleave.
 */
package app.device;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;
import androidx.annotation.WorkerThread;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dalveren.sz.picuploadsdk.bean.LocalUploadSignatureInfo;
import com.dalveren.sz.picuploadsdk.bean.UploadSignatureInfo;

import app.logging4.LogFacade;
import app.networkmonitor.NetworkLog;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class SignatureUtil {

    /**
     * Walks backwards so removing entry i does not shift entries still to be visited. It removes
     * null or unavailable entries from the list and returns the id count of the rest. For example,
     * entries with 3 ids, unavailable, and 2 ids give 5 and leave two entries.
     */
    public static int countAvailableImgIds(@NonNull List<LocalUploadSignatureInfo> localList) {
        int sum = 0;
        for (int i = localList.size() - 1; i >= 0; i--) {
            LocalUploadSignatureInfo localInfo = localList.get(i);
            if (localInfo != null && localInfo.checkIsAvailable(0)) {
                int count = localInfo.getImgIds().size();
                sum += count;
            } else {
                localList.remove(i);
            }
        }
        return sum;
    }

    /**
     * @return null if no enough
     */
    @Nullable
    public synchronized static UploadSignatureInfo getAvailableSignatureInfo(int neededImgCount, int accountType) {
        try {
            String jsonData = MmsSignatureCache.getSignature(accountType);
            if (!TextUtils.isEmpty(jsonData)) {
                Type type = new TypeToken<List<LocalUploadSignatureInfo>>() {
                }.getType();
                List<LocalUploadSignatureInfo> localList = new Gson().fromJson(jsonData, type);
                LogFacade.trace("SignatureUtil", "getAvailableSignatureInfoFromLocal, pre local list: " + localList);
                // A null or empty parsed list returns null without rewriting the store. A parse or
                // other exception is reported and also returns null.
                if (localList != null && localList.size() > 0) {
                    UploadSignatureInfo info = null;
                    int totalAvailableImgIdCount = countAvailableImgIds(localList);
                    // With too few ids, info stays null, but the pruned list is still saved, so
                    // unavailable entries leave the store anyway.
                    if (totalAvailableImgIdCount >= neededImgCount) {
                        // The natural order of LocalUploadSignatureInfo decides which entries
                        // takeSignatureInfo consumes first.
                        Collections.sort(localList);
                        info = takeSignatureInfo(localList, neededImgCount);
                    }
                    LogFacade.trace("SignatureUtil", "getAvailableSignatureInfoFromLocal, after local list: " + localList);
                    // save to local store
                    String signatureInfoJson = new Gson().toJson(localList);
                    MmsSignatureCache.saveSignature(signatureInfoJson, accountType);
                    return info;
                }
            }
        } catch (Exception e) {
            NetworkLog.errorReported(e, "getAvailableSignatureInfoFromLocal");
        }
        return null;
    }

    /**
     * Valid only strictly between tokenStartTime and tokenStartTime plus expire, compared with
     * System.currentTimeMillis(). With start 1000 and expire 500, times 1001 to 1499 pass. Any
     * other time is logged as expired.
     */
    public static boolean isTokenValid(UploadSignatureInfo uploadSignatureInfo) {
        if (uploadSignatureInfo == null) {
            return false;
        } else if (System.currentTimeMillis() > uploadSignatureInfo.getTokenStartTime()
                && System.currentTimeMillis() < uploadSignatureInfo.getTokenStartTime() + uploadSignatureInfo.getExpire()) {
            return true;
        }
        String erroInfo = " token expired, currentTime:" + System.currentTimeMillis()
                + " TokenStartTime " + uploadSignatureInfo.getTokenStartTime()
                + " Expire " + uploadSignatureInfo.getExpire();
        LogFacade.error("SZUploadVideo", erroInfo);
        return false;
    }

    /**
     * Walks the list in order, adding available entries to a builder until it holds neededImgCount
     * ids, with takeCount being what addLocalInfo reports. newSize counts entries whose ids were
     * all taken, and the first newSize entries are removed at the end. This matches the used
     * entries because the caller has already pruned unavailable ones. If addLocalInfo takes all 3
     * ids of a first entry and 2 of a second with 4, the first entry is removed and the second
     * keeps 2 ids.
     */
    @Nullable
    public static UploadSignatureInfo takeSignatureInfo(@NonNull List<LocalUploadSignatureInfo> localList,
                                                        int neededImgCount) {
        UploadSignatureInfo.SignatureBuilder signatureBuilder = new UploadSignatureInfo.SignatureBuilder();
        int index = 0;
        int newSize = 0;
        while (index < localList.size() && signatureBuilder.getImgCount() < neededImgCount) {
            LocalUploadSignatureInfo localInfo = localList.get(index);
            if (localInfo == null || !localInfo.checkIsAvailable(0)) {
                index++;
                continue;
            }
            int takeCount = signatureBuilder.addLocalInfo(localList.get(index), neededImgCount);
            // A used-up entry is removed later with the others rather than now, so indexes stay
            // stable during the walk.
            if (takeCount >= localInfo.getImgIds().size()) {
                newSize++;
            } else if (signatureBuilder.getImgCount() >= neededImgCount) {
                // Only the taken ids are cleared from a partly used entry, so it stays in the list
                // with its remaining ids.
                localInfo.getImgIds().subList(0, takeCount).clear();
                break;
            }
            index++;
        }
        // If the list runs out before enough ids are gathered, nothing has been cleared, so the
        // list is unchanged and null is returned.
        if (signatureBuilder.getImgCount() >= neededImgCount) {
            localList.subList(0, newSize).clear();
            return signatureBuilder.build();
        } else {
            return null;
        }
    }

    @WorkerThread
    public static synchronized void saveAdditionalSignature(@NonNull UploadSignatureInfo uploadSignatureInfo, int accountType) {
        try {
            // A null local entry leaves the store untouched. Otherwise a new list is started when
            // nothing is stored or parsing gives null. Any Throwable is reported, not rethrown.
            LocalUploadSignatureInfo localInfo = uploadSignatureInfo.generateLocalEntity();
            if (localInfo != null) {
                List<LocalUploadSignatureInfo> localList = null;
                String jsonData = MmsSignatureCache.getSignature(accountType);
                if (!TextUtils.isEmpty(jsonData)) {
                    Type type = new TypeToken<List<LocalUploadSignatureInfo>>() {
                    }.getType();
                    localList = new Gson().fromJson(jsonData, type);
                }
                if (localList == null) {
                    localList = new ArrayList<>();
                }
                localList.add(localInfo);
                // save to local store
                String signatureInfoJson = new Gson().toJson(localList);
                MmsSignatureCache.saveSignature(signatureInfoJson, accountType);
            }
        } catch (Throwable e) {
            NetworkLog.errorReported(e, "saveAdditionalSignatureEntityIfNeed");
        }
    }
}
