/*
 * Loads local media grouped into folders. It picks a loader subclass by media type, asks for the
 * read permission that type needs, and once granted runs the loader and passes its callbacks on to
 * a LoadListener. Each callback that is not gated by the stopped or paused flags clears the shared
 * folders list and refills it, so listeners get the same list instance every time. The stored
 * folder name picks which folder's items are delivered, falling back to the first folder.
 */
package media.loader;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.media3.Toasts;
import app.permission2.PermissionHelper;
import com.dalveren.sz.mediasdk.mediautils.permission.helper.PermissionUtils;
import media.MediaFolder;
import media.MediaItem;
import app.logging3.AppLogger;
import tracking.ControllerFactory;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class LocalMediaManager {

    public String logTag = "SSZLoadMediaManager";
    /**
     * Only the progressive callback checks this, so final results still arrive while paused.
     */
    public boolean paused;
    /**
     * Set by stop() and never cleared here, so once set, every later loader callback is ignored.
     */
    public boolean stopped = false;
    public BaseMediaLoader loader;
    /**
     * One list reused across loads; callers holding it will see it cleared and refilled on the
     * next callback.
     */
    public ArrayList<MediaFolder> folders = new ArrayList<>();
    public List<MediaItem> selectedItems = new ArrayList<>();

    // 当前文件夹
    public String selectedFolderName = "";

    public Context context;
    public TextView clickView;
    public int mediaType;
    public boolean toastOnDenied = true;

    // listener
    public LoadListener listener;


    public LocalMediaManager(Context context, TextView clickView, int mediaType) {
        this(context, clickView, mediaType, "");
    }

    /**
     * The loader must be created before setKeyword is called on it. A non-null clickView starts
     * the permission request with the rationale enabled each time it is clicked.
     */
    public LocalMediaManager(Context context, TextView clickView, int mediaType, String keyword) {
        this.context = context;
        this.clickView = clickView;
        this.mediaType = mediaType;

        createLoaderByType();

        loader.setKeyword(keyword);

        if (clickView != null) {
            clickView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    requestPermissionAndLoad(true);
                }
            });
        }
    }

    /**
     * The context is cast to FragmentActivity, so any other context throws ClassCastException.
     * Types 1, 2 and 4 get the image, video and audio loaders; every other value, for example 3,
     * gets the combined loader.
     */
    public final void createLoaderByType() {
        // 根据类型来区分Loader
        if (mediaType == 1) {
            loader = new ImageMediaLoader((FragmentActivity) context, mediaType, false, 0, 0);
        } else if (mediaType == 2) {
            loader = new VideoMediaLoader((FragmentActivity) context, mediaType, false, 0, 0);
        } else if (mediaType == 4) {
            loader = new AudioMediaLoader((FragmentActivity) context, mediaType, false, 0, 0);
        } else {
            loader = new CombinedMediaLoader((FragmentActivity) context, mediaType, false, 0, 0);
        }
    }

    public final void notifyEmpty() {
        if (listener != null) {
            listener.onEmpty();
        }
    }

    public String getSelectedFolder() {
        return selectedFolderName;
    }

    public boolean hasFolders() {
        if (folders != null && folders.size() > 0) {
            return true;
        }
        return false;
    }

    /**
     * Audio (type 4) asks for the audio read permissions and every other type asks for the storage
     * ones; the context must be an Activity for the cast.
     */
    public void requestPermissionAndLoad(final boolean rationaleEnabled) {
        PermissionHelper.PermissionRequest2 permissionRequest = PermissionHelper.createRequest((Activity) context);
        String[] perms = (mediaType == 4) ?
                PermissionUtils.getReadAudioPermissions() : PermissionUtils.getReadStoragePermissions();
        permissionRequest.setPermissions(perms);
        permissionRequest.setRationaleEnabled(rationaleEnabled);
        // On grant the listener is told first, with rationaleEnabled passed on as the
        // needAnimation flag; loading then starts even when no listener is set.
        permissionRequest.setGrantedCallback(new PermissionHelper.GrantedCallback() {
            @Override
            public void onGranted() {
                // 读取媒体数据
                if (listener != null) {
                    listener.onPermissionGranted();
                    listener.onLoadStarted(rationaleEnabled);
                }
                readLocalMedia();
            }
        });
        // The finish callback is handled as a denial: the listener gets the never-ask-again flag,
        // and a short toast is shown unless setToastOnDenied(false) was called.
        permissionRequest.setFinishCallback(new PermissionHelper.FinishCallback() {
            @Override
            public void onFinish(boolean isNoLongerAsk) {
                if (listener != null) {
                    listener.onPermissionDenied(isNoLongerAsk);
                }
                if (toastOnDenied) {
                    Toasts.showShort(context, "Permission Denied!");
                }
            }
        });

        // 权限统计
        permissionRequest.setResultListener(new PermissionHelper.ResultListener() {
            @Override
            public void onRationale(LinkedHashMap<String, Boolean> permissionMap) {
                if (permissionMap != null && permissionMap.size() > 0) {
                    ControllerFactory.get(context).reportPermission("gallery", AppLogger.getTag(LocalMediaManager.this), "");
                }
            }

            @Override
            public void onResult(int flag, LinkedHashMap<String, Boolean> permissionMap, List<String> precisePermissions) {
                String permissionStatus = "";
                // Flags 1, 2 and 3 map to the status codes shown; any other flag is reported with
                // an empty status.
                switch (flag) {
                    case 1:
                        permissionStatus = "10";
                        break;
                    case 2:
                        permissionStatus = "11";
                        break;
                    case 3:
                        permissionStatus = "2";
                        break;
                }
                ControllerFactory.get(context).reportPermission("gallery",
                        AppLogger.getTag(LocalMediaManager.this), permissionStatus);
            }
        });
        permissionRequest.request();
    }

    /**
     * Has no effect on a load already running; it only makes later callbacks return early.
     */
    public void stop() {
        stopped = true;
    }

    public void readLocalMedia() {
        Log.i(logTag, "readLocalMedia | begin");
        loader.loadMedia(new BaseMediaLoader.LoadCallback() {
            @Override
            public void onFoldersLoaded(List<MediaFolder> data, boolean hasMore) {
                if (stopped) return;
                // The old folders are dropped before the new data is checked, so an empty result
                // leaves the list empty before onEmpty fires.
                clearFolders();
                Log.i(logTag, "loadComplete | folders.size=" + data.size() + " ,flag=" + hasMore);
                if (data.size() > 0) {
                    folders.addAll(data);
                    if (listener != null) {
                        listener.onFoldersLoaded(folders);
                    }
                    // Audio stops after the folder list, with no folder selection and no item
                    // delivery.
                    if (mediaType == 4) {
                        return;
                    }
                    // 默认首位
                    int selectedIndex = findSelectedIndex(data);
                    MediaFolder localFolder = data.get(selectedIndex);
                    String folderName = localFolder.getName();
                    List<MediaItem> localImg = localFolder.getItems();
                    // An empty selected folder reports empty even when other folders hold items.
                    if (localImg.size() > 0) {
                        selectedItems = localImg;
                        if (listener != null) {
                            listener.onFolderSelected(folderName, selectedItems, selectedIndex);
                        }
                        if (localImg.size() > selectedItems.size()) {
                            Log.i(logTag, "loadComplete | localImg.size=" + localImg.size() + " ,flag=" + hasMore);
                            selectedItems = localImg;
                            if (listener != null) {
                                listener.onFolderSelected(folderName, selectedItems, selectedIndex);
                            }
                        }
                    } else {
                        notifyEmpty();
                    }
                } else {
                    notifyEmpty();
                }
            }

            @Override
            public void onFoldersProgress(List<MediaFolder> data) {
                // Progress updates are skipped while paused, and no final-result handling happens
                // here.
                if (paused || stopped) return;
                Log.i(logTag, "loadProgressive | folders.size=" + data.size());
                clearFolders();
                if (data.size() > 0) {
                    folders.addAll(data);
                    if (listener != null) {
                        listener.onFoldersProgress(folders);
                    }
                    // 默认首位
                    int selectedIndex = findSelectedIndex(data);
                    MediaFolder localFolder = data.get(selectedIndex);
                    String folderName = localFolder.getName();
                    List<MediaItem> localImg = localFolder.getItems();
                    if (localImg.size() > 0) {
                        Log.i(logTag, "loadProgressive | localImg.size=" + localImg.size());
                        if (listener != null) {
                            listener.onMediaProgress(folderName, localImg);
                        }
                    }
                }
            }
        });
    }

    public final void clearFolders() {
        if (folders != null) {
            folders.clear();
        }
    }

    // 查找选中的位置
    public final int findSelectedIndex(List<MediaFolder> source) {
        // An unset name selects index 0. Otherwise the first folder with an equal name wins, and
        // no match also gives 0. For names [All, Camera, Download], "Camera" gives 1 and "Music"
        // gives 0.
        if (TextUtils.isEmpty(selectedFolderName)) {
            return 0;
        }
        int index = 0;
        for (int i = 0; i < source.size(); i++) {
            MediaFolder folder = source.get(i);
            if (!folder.getName().equals(selectedFolderName)) {
                continue;
            }
            index = i;
            break;
        }
        return index;
    }

    public void setSelectedFolder(String selectedFolderName) {
        this.selectedFolderName = selectedFolderName;
    }

    public void setListener(LoadListener listener) {
        this.listener = listener;
    }

    public void setToastOnDenied(boolean toastOnDenied) {
        this.toastOnDenied = toastOnDenied;
    }

    /**
     * Callbacks run in this order: onPermissionGranted then onLoadStarted on grant, then any
     * progress calls, then onFoldersLoaded followed by either onFolderSelected or onEmpty.
     */
    public interface LoadListener {
        void onFolderSelected(String folderName, List<MediaItem> list, int selectedIndex);

        void onLoadStarted(boolean needAnimation);

        void onPermissionDenied(boolean isNoLongerAsk);

        void onEmpty();

        // 结果回调
        void onFoldersLoaded(List<MediaFolder> list);

        void onPermissionGranted();

        // 进度回调
        void onMediaProgress(String folderName, List<MediaItem> list);

        void onFoldersProgress(List<MediaFolder> folders);
    }
}
