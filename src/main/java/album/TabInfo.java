/*
 * Carries one tab's arguments, title and fragment class through a Parcel, so a tab list can be
 * saved and restored. The class is written by name and resolved again with Class.forName when
 * read.
 */
package album;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.fragment.app.Fragment;

public class TabInfo implements Parcelable {

    public Bundle args;
    public String title;
    public Class<Fragment> fragmentClass;

    public TabInfo() {
    }

    public Bundle getArgs() {
        return args;
    }

    public Class<Fragment> getFragmentClass() {
        return fragmentClass;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order of bundle, title and class name must match the read order in the Parcel
        // constructor; fragmentClass must be set, as its name is read here.
        dest.writeBundle(this.args);
        dest.writeString(this.title);
        dest.writeString(this.fragmentClass.getName());
    }

    public TabInfo(Parcel in) {
        this.args = in.readBundle();
        this.title = in.readString();
        try {
            // If the name cannot be resolved, the trace is printed and fragmentClass stays null.
            this.fragmentClass = (Class<Fragment>) Class.forName(in.readString());
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    public static final Creator<TabInfo> CREATOR = new Creator<TabInfo>() {
        @Override
        public TabInfo createFromParcel(Parcel source) {
            return new TabInfo(source);
        }

        @Override
        public TabInfo[] newArray(int size) {
            return new TabInfo[size];
        }
    };
}
