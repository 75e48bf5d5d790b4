/*
 * Tracks how many pages are open in the current process so the manager can decide whether to
 * recycle it, and ends the process on request.
 */
package com.dalveren.react.sdk.processmanager;

import android.os.Process;

import com.dalveren.react.sdk.log.ReactLog;
import com.dalveren.react.sdk.util.task.TaskManager;

public class SingleProcessCounter {

    public static final String TAG = "SingleProcessCounter";

    public static volatile SingleProcessCounter instance;
    /**
     * Starts at 0, and isAllActivityExit is true only when increase and decrease calls balance
     * out.
     */
    public int pageNumber;

    public static SingleProcessCounter get() {
        if(instance == null){
            synchronized (SingleProcessCounter.class){
                if(instance == null){
                    instance = new SingleProcessCounter();
                }
            }
        }
        return instance;
    }

    public void increasePageNumber() {
        pageNumber++;
    }

    public void decreasePageNumber() {
        pageNumber--;
    }

    public boolean isAllActivityExit() {
        return pageNumber == 0;
    }

    public void killSelf() {
        ReactLog.i(TAG, "killSelf");
        // Posting to the UI thread lets killSelf return before the process is killed.
        TaskManager.postOnUIThread(()-> {
            Process.killProcess(Process.myPid());
            System.exit(0);
        });
    }
}
