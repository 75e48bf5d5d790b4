/*
 * Gathers the output files of one job together with its job id, for Java serialization only.
 */
package com.dalveren.sz.mediasdk.data;

import java.io.Serializable;
import java.util.ArrayList;

public class SSZMediaResult implements Serializable {
    //任务id
    public String jobId = "";
    /**
     * The no-argument constructor makes an empty list. The other constructor stores the caller's
     * list itself, so later changes are shared, and null stays null.
     */
    public final ArrayList<SSZMediaResultFile> files;

    public SSZMediaResult() {
        files = new ArrayList<>();
    }

    public SSZMediaResult(ArrayList<SSZMediaResultFile> files) {
        this.files = files;
    }

    public ArrayList<SSZMediaResultFile> getFiles() {
        return files;
    }


    public String getJobId() {
        return jobId;
    }

    public void setJobId(String jobId) {
        this.jobId = jobId;
    }
}
