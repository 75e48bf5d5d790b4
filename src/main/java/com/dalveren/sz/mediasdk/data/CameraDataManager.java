/*
 * Keeps the ordered list of recorded segments for one capture session and removes their files from
 * disk. Segments are appended by addData and the last one is treated as current; removal either
 * drops only the list entry or also queues the file for deletion. File deletions run on one
 * background thread in submission order, so a file can still exist right after a delete call
 * returns.
 */
package com.dalveren.sz.mediasdk.data;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class CameraDataManager {

    public ArrayList<CameraData> data;
    /**
     * Paths of segments removed with deleteAt; clear(true) deletes these again along with the
     * files of segments still listed, and nothing here empties this list.
     */
    public ArrayList<String> deleteFilesCache;
    public long audioStartDuration;
    public Executor executor;

    public CameraDataManager() {
        this.data = new ArrayList<>();
        this.deleteFilesCache = new ArrayList<>();
        executor = Executors.newSingleThreadExecutor();
    }

    public long getAudioStartDuration() {
        return audioStartDuration;
    }

    public void setAudioStartDuration(long nowAudioStartTime) {
        this.audioStartDuration = nowAudioStartTime;
    }

    private void deleteAllFile() {
        for (CameraData temp : data) {
            deleteFile(temp.getFilePath());
        }
        for (String path : deleteFilesCache) {
            deleteFile(path);
        }
    }

    /**
     * Null or empty paths are ignored; otherwise the existence check and delete run later on the
     * executor, not on the caller's thread.
     */
    private void deleteFile(String path) {
        if (path == null || path.isEmpty()) {
            return;
        }
        executor.execute(() -> {
            File f = new File(path);
            if (f.exists()) {
                f.delete();
            }
        });
    }

    public void addData(CameraData cameraData) {
        data.add(cameraData);
    }

    public void clear(boolean isIncludeFile) {
        if (isIncludeFile) {
            deleteAllFile();
        }
        data.clear();
    }

    //如果index不在范围内，不执行删除操作
    //此方法是删除文件和list
    public void deleteAt(int index) {
        // On an empty list deleteLastData passes -1, which this check turns into a no-op.
        if (index < 0 || index >= data.size()) {
            return;
        }
        CameraData removedData = data.remove(index);
        deleteFilesCache.add(removedData.getFilePath());
        deleteFile(removedData.getFilePath());
    }

    //如果index不在范围内，不执行删除操作
    //此方法只删除list不删除文件
    public void deleteAtOnlyMemory(int index) {
        if (index < 0 || index >= data.size()) {
            return;
        }
        data.remove(index);
    }

    public void deleteLastData() {
        deleteAt(data.size() - 1);
    }

    public void deleteLastDataOnlyMemory() {
        deleteAtOnlyMemory(data.size() - 1);
    }

    public long getAudioTotalDuration() {
        //遍历所有的数据然后返回总时长
        long duration = 0;
        for (CameraData temp : data) {
            duration += temp.getAudioDuration();
        }
        return duration;
    }

    public CameraData getCurrent() {
        if (data.isEmpty()) {
            return null;
        }
        return data.get(data.size() - 1);//返回最后一个片段
    }

    public int getSize() {
        return data.size();
    }

    //遍历所有的数据然后返回总时长
    public int getTotalDuration() {
        int duration = 0;
        for (CameraData temp : data) {
            duration += temp.getDuration();
        }
        return duration;
    }

    public ArrayList<CameraData> getVideos() {
        // Returns the live list itself, so callers that add or remove entries change this
        // manager's state.
        return data;
    }

    public boolean isEmpty() {
        return data.isEmpty();
    }
}
