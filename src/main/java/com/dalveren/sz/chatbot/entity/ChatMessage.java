/*
 * Holds one chat message as a JsonModel: sender ids and name, the message text, the queue and list
 * positions, and an unread count. Each field is public and also has a plain getter and setter, so
 * both paths share the same value.
 */
package com.dalveren.sz.chatbot.entity;

import app.json.JsonModel;

public class ChatMessage extends JsonModel {
    public String agentId;
    public String name;
    public int position;
    public int queuePosition;
    public String text;
    public String userId;
    /**
     * Defaults to 0 until set; no code here increments or resets it.
     */
    public int unReadNum;

    public String getAgentId() {
        return agentId;
    }

    public String getName() {
        return name;
    }

    public int getPosition() {
        return position;
    }

    public int getQueuePosition() {
        return queuePosition;
    }

    public String getText() {
        return text;
    }

    public int getUnReadNum() {
        return unReadNum;
    }

    public String getUserId() {
        return userId;
    }

    public void setAgentId(String agentId) {
        this.agentId = agentId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setQueuePosition(int queuePosition) {
        this.queuePosition = queuePosition;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setUnReadNum(int unReadNum) {
        this.unReadNum = unReadNum;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
