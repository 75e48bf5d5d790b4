/*
 * Holds five string fields that describe a tracked page event, and can be passed by Java
 * serialization. Every getter returns an empty string in place of null, while toString reads the
 * fields directly.
 */
package com.dalveren.sz.mediasdk.external;

import androidx.annotation.NonNull;

import java.io.Serializable;

public class SSZMediaTrackEventEntity implements Serializable
{
    public String page_id;
    public String page_type;
    public String operation;
    public String page_section;
    public String target_type;
    
    /**
     * Substituting an empty string lets callers use the value without a null check, while the
     * stored field itself stays null.
     */
    public String getOperation() {
        if (this.operation == null) {
            return "";
        }
        return this.operation;
    }
    
    public String getPage_id() {
        if (this.page_id == null) {
            return "";
        }
        return this.page_id;
    }
    
    public String getPage_section() {
        if (this.page_section == null) {
            return "";
        }
        return this.page_section;
    }
    
    public String getPage_type() {
        if (this.page_type == null) {
            return "";
        }
        return this.page_type;
    }
    
    public String getTarget_type() {
        if (this.target_type == null) {
            return "";
        }
        return this.target_type;
    }
    
    public void setOperation(final String operation) {
        this.operation = operation;
    }
    
    public void setPage_id(final String page_id) {
        this.page_id = page_id;
    }
    
    public void setPage_section(final String page_section) {
        this.page_section = page_section;
    }
    
    public void setPage_type(final String page_type) {
        this.page_type = page_type;
    }
    
    public void setTarget_type(final String target_type) {
        this.target_type = target_type;
    }
    
    @NonNull
    @Override
    public String toString() {
        // Builds one name : value line per field, each ending in a newline; unlike the getters, it
        // reads the fields directly, so an unset field prints as null.
        final StringBuilder sb = new StringBuilder();
        sb.append("page_id : ");
        sb.append(this.page_id);
        sb.append("\n");
        sb.append("page_type : ");
        sb.append(this.page_type);
        sb.append("\n");
        sb.append("operation : ");
        sb.append(this.operation);
        sb.append("\n");
        sb.append("page_section : ");
        sb.append(this.page_section);
        sb.append("\n");
        sb.append("target_type : ");
        sb.append(this.target_type);
        sb.append("\n");
        return sb.toString();
    }
}
