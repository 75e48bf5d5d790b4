package app.media4;

import android.content.Context;

import java.io.File;

/**
 * Where the media SDK keeps its files, under the app's own storage: per job (recordings, drafts),
 * per business (downloaded assets), shared resources (templates) and the job's cache. Each path is
 * created before it is handed out.
 */
public class ResourcePathUtils {
    public static final String ROOT = "media_sdk";

    public static String getJobDir(Context context, String jobId) {
        return ensure(new File(new File(context.getFilesDir(), ROOT), "job" + File.separator + jobId));
    }

    public static String getBusinessPath(Context context, String name) {
        return ensure(new File(new File(context.getFilesDir(), ROOT), "business" + File.separator + name));
    }

    public static String getResourceDir(Context context, String name) {
        return ensure(new File(new File(context.getFilesDir(), ROOT), "resource" + File.separator + name));
    }

    /** The job's cache folder; without a job (a recorder built before its job is known), the SDK's. */
    public static String getCachePath(Context context, String jobId) {
        File root = new File(context.getCacheDir(), ROOT);
        return ensure(jobId == null ? root : new File(root, jobId));
    }

    /** Drops what the editor left: every job's files and the SDK's cache. */
    public static void clearEditResourceHolder(Context context) {
        delete(new File(new File(context.getFilesDir(), ROOT), "job"));
        delete(new File(context.getCacheDir(), ROOT));
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }

    public static String ensure(File dir) {
        dir.mkdirs();
        return dir.getAbsolutePath();
    }
}
