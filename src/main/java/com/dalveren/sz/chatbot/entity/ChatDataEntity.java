/*
 * Holds the state of one live chat session as a JsonModel: access token, session ids, queue data,
 * display flags and URLs. Each field is public and also has a getter and setter that read and
 * write that same field, so either path sees the same state. SendDataEntity carries one instance
 * as its data payload next to an action string. Nothing here validates values, so unset fields
 * keep the Java defaults of null, 0 or false.
 */
package com.dalveren.sz.chatbot.entity;

import app.json.JsonModel;

/**
 * Several accessors are camel case (getChatAccessToken, getEntryPoint, getTokenSuffix) while their
 * fields keep the underscore names, so renaming a field does not rename its accessor or the
 * reverse.
 */
public class ChatDataEntity extends JsonModel {

    public String agent_avatar;

    public String channel;

    public String chat_access_token;

    /**
     * Plain int with no unit or expiry logic attached in this class; any countdown is done by
     * whoever reads it.
     */
    public int chat_access_token_remain_time;

    public String chat_key;

    public int chat_status;

    public String entry_point;

    /**
     * has_show and show are separate flags with separate setters, and nothing here keeps them in
     * step.
     */
    public boolean has_show;

    public String pooling_domain;

    /**
     * Declared long while the other counters are int, so it can hold values beyond the int range.
     */
    public long queue_position_max;

    public String queuing_avatar;

    public int sequence;

    public String session_id;

    public String session_key;

    public boolean show;

    public int status_num;

    public String token_suffix;

    public String url;

    public String getAgent_avatar() {
        return agent_avatar;
    }

    public String getChannel() {
        return channel;
    }

    /**
     * Returns chat_access_token; the getter name drops the underscores used by the field.
     */
    public String getChatAccessToken() {
        return chat_access_token;
    }

    public int getChatAccessTokenRemainTime() {
        return chat_access_token_remain_time;
    }

    public String getChat_key() {
        return chat_key;
    }

    public int getChat_status() {
        return chat_status;
    }

    public String getEntryPoint() {
        return entry_point;
    }

    public String getPooling_domain() {
        return pooling_domain;
    }

    public long getQueue_position_max() {
        return queue_position_max;
    }

    public String getQueuing_avatar() {
        return queuing_avatar;
    }

    public int getSequence() {
        return sequence;
    }

    public String getSession_id() {
        return session_id;
    }

    public String getSession_key() {
        return session_key;
    }

    public int getStatus_num() {
        return status_num;
    }

    public String getTokenSuffix() {
        return token_suffix;
    }

    public String getUrl() {
        return url;
    }

    public boolean isHas_show() {
        return has_show;
    }

    public boolean isShow() {
        return show;
    }

    public void setAgent_avatar(String agent_avatar) {
        this.agent_avatar = agent_avatar;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    /**
     * Parameter is camel case but assigns the underscore field, the same as the getter above.
     */
    public void setChatAccessToken(String chatAccessToken) {
        this.chat_access_token = chatAccessToken;
    }

    public void setChatAccessTokenRemainTime(int chatAccessTokenRemainTime) {
        this.chat_access_token_remain_time = chatAccessTokenRemainTime;
    }

    public void setChat_key(String chat_key) {
        this.chat_key = chat_key;
    }

    public void setChat_status(int chat_status) {
        this.chat_status = chat_status;
    }

    public void setEntryPoint(String entryPoint) {
        this.entry_point = entryPoint;
    }

    public void setHas_show(boolean has_show) {
        this.has_show = has_show;
    }

    public void setPooling_domain(String pooling_domain) {
        this.pooling_domain = pooling_domain;
    }

    public void setQueue_position_max(long queue_position_max) {
        this.queue_position_max = queue_position_max;
    }

    public void setQueuing_avatar(String queuing_avatar) {
        this.queuing_avatar = queuing_avatar;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public void setSession_id(String session_id) {
        this.session_id = session_id;
    }

    public void setSession_key(String session_key) {
        this.session_key = session_key;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public void setStatus_num(int status_num) {
        this.status_num = status_num;
    }

    /**
     * Assigns token_suffix; like getTokenSuffix, the name differs from the field it writes.
     */
    public void setTokenSuffix(String tokenSuffix) {
        this.token_suffix = tokenSuffix;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
