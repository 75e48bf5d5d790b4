/*
 * Pairs an action string with a ChatDataEntity payload in one JsonModel; both fields are public
 * and also have a plain getter and setter.
 */
package com.dalveren.sz.chatbot.entity;

import app.json.JsonModel;

public class SendDataEntity extends JsonModel {

public String action;

public ChatDataEntity data;

    public String getAction() {
        return action;
    }

    public ChatDataEntity getData() {
        return data;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setData(ChatDataEntity data) {
        this.data = data;
    }
}
