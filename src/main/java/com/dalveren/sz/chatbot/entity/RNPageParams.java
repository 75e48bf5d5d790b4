/*
 * Bundles a chat key, a backdrop colour string and an entry type for a page opened through the
 * navigator. ProxyActivity builds one and passes its toJsonObject result as the page parameters.
 */
package com.dalveren.sz.chatbot.entity;

import app.json.JsonModel;

public class RNPageParams extends JsonModel {
    public String chatKey;
    public String backdropColor;
    public int enterType;
    /**
     * ProxyActivity calls this with the chat key from its intent, the literal "#0000007F" and
     * enterType 3.
     */
    public RNPageParams(String chatKey, String backdropColor, int enterType){
        this.chatKey = chatKey;
        this.backdropColor = backdropColor;
        this.enterType = enterType;
    }

    public String getBackdropColor() {
        return backdropColor;
    }

    public String getChatKey() {
        return chatKey;
    }

    public int getEnterType() {
        return enterType;
    }

    public void setBackdropColor(String backdropColor) {
        this.backdropColor = backdropColor;
    }

    public void setChatKey(String chatKey) {
        this.chatKey = chatKey;
    }

    public void setEnterType(int enterType) {
        this.enterType = enterType;
    }

}
