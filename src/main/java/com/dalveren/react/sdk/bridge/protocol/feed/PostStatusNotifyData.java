/*
 * Carries a post-status notification made of an error message, an integer message type and the
 * post it concerns, each a public field with plain accessors.
 */
package com.dalveren.react.sdk.bridge.protocol.feed;

import app.navigation2.JsonModel;

public class PostStatusNotifyData extends JsonModel {

    //错误反馈信息
    public String errorMsg;
    /**
     * Integer kind of the message; this class stores it as given and gives its values no meaning.
     */
    public int msgType;
    //post 载体
    public FeedsPostData payload;

    public String getErrorMsg() {
        return errorMsg;
    }

    public int getMsgType() {
        return msgType;
    }

    public FeedsPostData getPayload() {
        return payload;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public void setPayload(FeedsPostData payload) {
        this.payload = payload;
    }
}
