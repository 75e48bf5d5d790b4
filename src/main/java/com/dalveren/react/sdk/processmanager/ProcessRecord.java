/*
 * Holds the state of one pool slot or dedicated process: its pool id, optional dedicated name,
 * started state, owning app, priority and preload flag. It is Parcelable so records can cross
 * process boundaries, for example as the result of IRemoteProcessService.getProcess. A record is
 * in use while it has an app, and it counts as dedicated whenever its name is non-empty, which
 * changes how ProcessManagerService picks its proxy activity.
 */
package com.dalveren.react.sdk.processmanager;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.dalveren.react.sdk.packagemanager.app.AppRecord;

public class ProcessRecord implements Parcelable {
    public static final int NOT_START = 0;
    public static final int STARTED = 1;

    /**
     * Stays -1 until setId is called; records made by ProcessManagerService for dedicated
     * processes keep -1, since only pool records get an id.
     */
    public int id = -1;

    public String processName;

    /**
     * 进程状态
     */
    public int state = NOT_START;

    /**
     * 进程占用app信息
     */
    public AppRecord app;

    public int priority;

    /**
     * 是否预加载
     */
    public boolean isPreLoad;

    public ProcessRecord() {

    }

    public ProcessRecord(int id, int state, AppRecord app, int priority) {
        this.id = id;
        this.state = state;
        this.app = app;
        this.priority = priority;
    }

    public ProcessRecord(Parcel in) {
        // Reads the fields in exactly the order writeToParcel writes them; changing one order
        // without the other misreads every later field.
        isPreLoad = in.readByte() != 0;
        processName = in.readString();
        id = in.readInt();
        state = in.readInt();
        // Passing AppRecord's class loader lets the nested parcelable be resolved in the receiving
        // process.
        app = in.readParcelable(AppRecord.class.getClassLoader());
        priority = in.readInt();
    }

    public static final Creator<ProcessRecord> CREATOR = new Creator<ProcessRecord>() {
        @Override
        public ProcessRecord createFromParcel(Parcel in) {
            return new ProcessRecord(in);
        }

        @Override
        public ProcessRecord[] newArray(int size) {
            return new ProcessRecord[size];
        }
    };

    public int getId() {
        return id;
    }

    public String getProcessName() {
        return processName;
    }

    public static ProcessRecord build() {
        return new ProcessRecord();
    }

    public ProcessRecord setId(int id) {
        this.id = id;
        return this;
    }

    public int getState() {
        return state;
    }

    public ProcessRecord setState(int state) {
        this.state = state;
        return this;
    }

    public AppRecord getApp() {
        return app;
    }

    public ProcessRecord setApp(AppRecord app) {
        this.app = app;
        return this;
    }

    public int getPriority() {
        return priority;
    }

    public ProcessRecord setPriority(int priority) {
        this.priority = priority;
        return this;
    }

    public void setPreLoad(boolean preLoad) {
        isPreLoad = preLoad;
    }

    public boolean isPreLoad() {
        return isPreLoad;
    }

    public boolean isSpecifiedProcess(){
        return !TextUtils.isEmpty(processName);
    }

    public void setProcessName(String processName) {
        this.processName = processName;
    }

    public boolean isStarted() {
        return state == STARTED;
    }

    public boolean isUsing() {
        return app != null;
    }

    /**
     * Clears use, start, priority and preload state but keeps id and processName, so the slot
     * keeps its position and naming.
     */
    public void reset() {
        state = NOT_START;
        app = null;
        priority = 0;
        isPreLoad = false;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override @NonNull
    public String toString() {
        return " isPreLoad " +this.isPreLoad+
                " processName " +this.processName+
                " id " +this.id+
                " state " +this.state+
                " app " +this.app+
                " priority " +this.priority;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The boolean is written as a single byte, 1 or 0, matching the != 0 test on read.
        dest.writeByte((byte) (isPreLoad ? 1 : 0));
        dest.writeString(processName);
        dest.writeInt(id);
        dest.writeInt(state);
        dest.writeParcelable(app, flags);
        dest.writeInt(priority);
    }
}
