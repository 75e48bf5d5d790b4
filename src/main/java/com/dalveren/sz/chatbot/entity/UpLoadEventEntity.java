/*
 * Records one upload event as five strings for the operation, the page and the target. It is
 * Serializable rather than a JsonModel. Every getter turns null into "", so callers never get null
 * through a getter, although reading a public field directly can still give null.
 */
package com.dalveren.sz.chatbot.entity;

import java.io.Serializable;

public class UpLoadEventEntity implements Serializable {

    public String operation;
    public String page_id;
    public String page_section;
    public String page_type;
    public String target_type;

    /**
     * Example: with operation unset, getOperation() returns "" while the field itself is still
     * null.
     */
    public String getOperation() {
        return operation == null ? "" : operation;
    }

    public String getPage_id() {
        return page_id == null ? "" : page_id;
    }

    public String getPage_section() {
        return page_section == null ? "" : page_section;
    }

    public String getPage_type() {
        return page_type == null ? "" : page_type;
    }

    public String getTarget_type() {
        return target_type == null ? "" : target_type;
    }


    public void setOperation(String operation) {
        this.operation = operation;
    }

    public void setPage_id(String page_id) {
        this.page_id = page_id;
    }

    public void setPage_section(String page_section) {
        this.page_section = page_section;
    }

    public void setPage_type(String page_type) {
        this.page_type = page_type;
    }

    public void setTarget_type(String target_type) {
        this.target_type = target_type;
    }
}
