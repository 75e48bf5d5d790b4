/*
 * Describes one installed app by name, id, version and page list, and can be sent across Android
 * Parcels. Identity rests on the name alone: equals and hashCode compare only the name when it is
 * set, so two records with the same name but different versions count as equal. isValid decides
 * whether other code uses a record, and deepCopy gives a copy whose page list can change without
 * touching the source.
 */
package com.dalveren.react.sdk.packagemanager.app;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

public class AppRecord implements Parcelable {

    public String name;
    public int id;
    public int version;
    public List<String> pages;

    public AppRecord() {
    }

    public static AppRecord build() {
        return new AppRecord();
    }

    /**
     * Null or empty page names are skipped, and the list is only created when the first page is
     * accepted.
     */
    public void addPage(String page) {
        if (!TextUtils.isEmpty(page)) {
            if (pages == null) {
                pages = new ArrayList<>();
            }
            pages.add(page);
        }
    }

    public void clearPages() {
        if (pages != null) {
            pages.clear();
        }
    }

    /**
     * The page list is copied element by element; an empty source list leaves the copy's pages
     * null rather than empty.
     */
    public AppRecord deepCopy() {
        AppRecord record = new AppRecord();

        record.name = name;
        record.id = id;
        record.version = version;

        if (pages != null && !pages.isEmpty()) {
            List<String> deepCopyPages = new ArrayList<>();

            for (String page : pages) {
                deepCopyPages.add(page);
            }

            record.pages = deepCopyPages;
        }

        return record;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        // With a null name this falls back to Object identity, which matches the fallback in
        // hashCode.
        if (obj instanceof AppRecord && name != null) {
            return name.equals(((AppRecord) obj).name);
        }

        return super.equals(obj);
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<String> getPages() {
        return pages;
    }

    public int getVersion() {
        return version;
    }

    @Override
    public int hashCode() {
        if (name != null) {
            return name.hashCode();
        }
        return super.hashCode();
    }

    /**
     * A record is valid only with a non-empty name and a version of at least 1, so a record left
     * at the default version 0 is invalid.
     */
    public boolean isValid() {
        return !TextUtils.isEmpty(name) && version > 0;
    }

    public AppRecord setId(int id) {
        this.id = id;
        return this;
    }

    public AppRecord setName(String name) {
        this.name = name;
        return this;
    }

    public AppRecord setVersion(int version) {
        this.version = version;
        return this;
    }

    @NonNull
    @Override
    public String toString() {
        return "name: " + name + " id: " + id + " version: " + version + " pages: " + pages;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order name, id, version, pages must match the read order in the Parcel
     * constructor, or values would land in the wrong fields.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeInt(id);
        dest.writeInt(version);
        dest.writeStringList(pages);
    }

    public static final Creator<AppRecord> CREATOR = new Creator<AppRecord>() {
        @Override
        public AppRecord createFromParcel(Parcel in) {
            return new AppRecord(in);
        }

        @Override
        public AppRecord[] newArray(int size) {
            return new AppRecord[size];
        }
    };

    public AppRecord(Parcel in) {
        name = in.readString();
        id = in.readInt();
        version = in.readInt();
        pages = in.createStringArrayList();
    }

}
