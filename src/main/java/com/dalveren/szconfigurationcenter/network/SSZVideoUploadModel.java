/*
 * Decides whether a video upload should proceed for a given result code, file size and network
 * state. isVideoUploadNead logs its inputs, then applies its checks in a fixed order.
 */
package com.dalveren.szconfigurationcenter.network;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import app.logging4.LogFacade;

@Keep
public class SSZVideoUploadModel implements Serializable {

    public SSZCommonSwitchModel sszCommonSwitchModel = new SSZCommonSwitchModel();
    public List<Integer> codeList = new ArrayList<>();
    public List<Long> userIdList = new ArrayList<>();
    /**
     * The default is 1 * 1024 * 1024 = 1,048,576; a fileSize above this is refused.
     */
    public int fsizeMax = 1 * 1024 * 1024;
    public boolean isNeadWifi = true;
    public int failFileSize = 0;

    public int getFailFileSize() {
        return failFileSize;
    }

    public boolean isVideoUploadNead(int code, int fileSize, boolean isWifi) {
        try {
            LogFacade.error("FailedVideoUpload", " isVideoUploadNead  code " + code + " fileSize  " + fileSize + " isWifi " + isWifi + "  failFileSize： " + failFileSize);
            LogFacade.error("FailedVideoUpload", " isVideoUploadNead  codeList " + codeList.toString() + " fsizeMax  " + fsizeMax + " isNeadWifi " + isNeadWifi);
            LogFacade.error("FailedVideoUpload", " isVideoUploadNead useInfoMap " + sszCommonSwitchModel.useInfoMap.toString());
            LogFacade.error("FailedVideoUpload", " isVideoUploadNead  userIdList " + userIdList.toString());

            // A user id found in userIdList returns true before any other check, bypassing the
            // Wi-Fi, switch, size and code rules. uId is boxed to Long so indexOf can match the
            // stored values.
            long uId = CommonUtilsApi.getUserId();
            int index = userIdList.indexOf(uId);
            if (index > -1) {
                return true;
            }

            if (isNeadWifi && !isWifi) {
                return false;
            }

            // Switch 5 must read exactly 1; any other value refuses the upload.
            if (sszCommonSwitchModel.getSwitchValue(5) != 1) {
                return false;
            }

            if (fileSize > fsizeMax) {
                return false;
            }

            // For example, code 3 with codeList [1, 3] passes, but only if the earlier checks
            // passed.
            index = codeList.indexOf(code);
            return index >= 0;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

}
