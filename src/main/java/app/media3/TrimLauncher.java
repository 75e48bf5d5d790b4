/*
 * Starts the trimmer activity for a result in three setups. Each builds TrimVideoParams and a
 * Bundle that holds the params under "trim", the source object under "source", the from-source
 * value and a job id. startTrimFromEntity and startTrimWithReseek reuse params already stored on
 * the entity's trimmer entity when there are any, and build new ones otherwise. startTrimFromMedia
 * always builds fresh params from a MediaItem. Each launcher uses its own request code (104, 101
 * or 102), so the caller's result handler can tell which launch returned.
 */
package app.media3;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.dalveren.sz.mediasdk.trim.data.TrimVideoParams;
import com.dalveren.sz.mediasdk.ui.activity.SSZMediaTrimmerActivity;
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaEditBottomBarEntity;

import media.MediaItem;
import res.DrawableIds;
import res.StringIds;
import app.delivery.core.util.ResourceUtils;

public class TrimLauncher {
    public static void startTrimFromEntity(Activity activity, MediaEditBottomBarEntity entity, int fromSource, String title, String templateId) {
        TrimVideoParams params = new TrimVideoParams();
        if (entity.getTrimmerEntity() != null && entity.getTrimmerEntity().getTrimVideoParams() != null) {
            params = entity.getTrimmerEntity().getTrimVideoParams();
        } else {
            params.setVideoPath(entity.getPath());
            params.setTrimMinTime(entity.getTemplatePredefinedTime());
            params.setTrimMaxTime(entity.getTemplatePredefinedTime());
            params.setLeftRange(0L);
            params.setRightRange(entity.getDuration());
            params.setChooseLeftTime(0L);
            params.setChooseRightTime(entity.getTemplatePredefinedTime());
        }
        // A null or empty title keeps whatever title the params already carry.
        if (!TextUtils.isEmpty(title)) {
            params.setTitle(title);
        }
        params.setLeftResId(DrawableIds.media_sdk_ic_close);
        params.setMute(entity.isMute());
        Intent intent = new Intent(activity, SSZMediaTrimmerActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("trim", params);
        bundle.putInt("from_source", fromSource);
        bundle.putParcelable("source", entity);
        bundle.putString("jobid", entity.getJobId());
        bundle.putString("template_id", templateId);
        intent.putExtras(bundle);
        // Request code 104 marks results that come from this launcher.
        activity.startActivityForResult(intent, 104);
    }

    public static void startTrimFromMedia(Activity activity, MediaItem mediaItem, int fromSource, long templatePredefinedTime, long templatePredefinedTimeMax, String jobId) {
        TrimVideoParams params = new TrimVideoParams();
        // Invalid template bounds fall back to 3000 and 60000. For example, 5000 and 5000 fail the
        // max-above-min check and are replaced.
        if (templatePredefinedTime <= 0 || templatePredefinedTimeMax <= templatePredefinedTime) {
            templatePredefinedTime = 3 * 1000;
            templatePredefinedTimeMax = 60 * 1000;
        }
        params.setVideoPath(mediaItem.getPath());
        params.setTrimMinTime(templatePredefinedTime);
        params.setTrimMaxTime(templatePredefinedTimeMax);
        params.setLeftRange(0L);
        params.setRightRange(mediaItem.getDuration());
        params.setChooseLeftTime(0L);
        // The first selection ends at whichever is shorter, the clip or the maximum. A 20000 clip
        // with maximum 60000 selects 0 to 20000; a 90000 clip selects 0 to 60000.
        params.setChooseRightTime(Math.min(mediaItem.getDuration(), templatePredefinedTimeMax));
        params.setButtonContent(ResourceUtils.getString(StringIds.media_sdk_btn_name_next));
        params.setLeftResId(DrawableIds.media_sdk_ic_library_back_red);
        Intent intent = new Intent(activity, SSZMediaTrimmerActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("trim", params);
        bundle.putInt("from_source", fromSource);
        // Here the source is the MediaItem itself, and the job id comes from the argument instead
        // of an entity.
        bundle.putParcelable("source", mediaItem);
        bundle.putString("jobid", jobId);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, 101);
    }

    public static void startTrimWithReseek(Activity activity, MediaEditBottomBarEntity entity, int fromSource, long templatePredefinedTime, long templatePredefinedTimeMax, String title, boolean reSeek) {
        TrimVideoParams params = new TrimVideoParams();

        if (entity.getTrimmerEntity() != null && entity.getTrimmerEntity().getTrimVideoParams() != null) {
            params = entity.getTrimmerEntity().getTrimVideoParams();
        } else {
            if (templatePredefinedTime <= 0 || templatePredefinedTimeMax <= templatePredefinedTime) {
                templatePredefinedTime = 3 * 1000;
                templatePredefinedTimeMax = 60 * 1000;
            }

            params.setVideoPath(entity.getPath());
            params.setTrimMinTime(templatePredefinedTime);
            params.setTrimMaxTime(templatePredefinedTimeMax);
            params.setLeftRange(0L);
            params.setChooseLeftTime(0L);
        }
        // Only from-source 0 relabels the confirm button. Other sources keep the button text the
        // params already have.
        if (fromSource == 0) {
            params.setButtonContent(ResourceUtils.getString(StringIds.media_sdk_btn_save));
        }

        if (!TextUtils.isEmpty(title)) {
            params.setTitle(title);
        }

        params.setLeftResId(DrawableIds.media_sdk_ic_close);
        params.setMute(entity.isMute());
        Intent intent = new Intent(activity, SSZMediaTrimmerActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("source", entity);
        bundle.putSerializable("trim", params);
        bundle.putInt("from_source", fromSource);
        bundle.putString("jobid", entity.getJobId());
        // Only this launcher puts the reseek flag in the bundle.
        bundle.putBoolean("key_reseek", reSeek);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, 102);
    }
}
