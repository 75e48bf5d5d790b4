/*
 * Names a navigation destination as an explicit activity class, a route path, or both, plus a
 * name, and can be passed in a Parcel. DefaultNavigator prefers the class when it is set and falls
 * back to the path. The builder and the Parcel constructor fill the same three fields.
 */
package app.navigation2;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class NavTarget implements Parcelable {
    public Class<? extends Activity> activityClass;
    public String name;
    public String path;

    /**
     * Creates a target with only a path, so navigation resolves it through the route registry.
     */
    public static NavTarget fromPath(String path) {
        Builder b = new Builder();
        b.setPath(path);
        return b.build();
    }

    public Class<? extends Activity> getActivityClass() {
        return this.activityClass;
    }

    public String getPath() {
        return this.path;
    }

    public boolean hasActivity() {
        return this.activityClass != null;
    }

    public boolean hasPath() {
        // A null path and an empty path both count as absent.
        return !TextUtils.isEmpty(this.path);
    }
    public static final Parcelable.Creator<NavTarget> CREATOR;

    public int describeContents() {
        return 0;
    }

    /**
     * The Parcel constructor reads class, name and path in this same order, so the two must change
     * together; the class is written as a Serializable.
     */
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeSerializable(this.activityClass);
        dest.writeString(this.name);
        dest.writeString(this.path);
    }

    public NavTarget(final Builder builder) {
        this.activityClass = Builder.activityClassOf(builder);
        this.name = Builder.nameOf(builder);
        this.path = Builder.pathOf(builder);
    }

    public NavTarget(final Parcel in) {
        this.activityClass = (Class<? extends Activity>)in.readSerializable();
        this.name = in.readString();
        this.path = in.readString();
    }

    static {
        CREATOR = new Parcelable.Creator<NavTarget>() {
            public NavTarget createFromParcel(final Parcel parcel) {
                return new NavTarget(parcel);
            }

            public NavTarget[] newArray(final int n) {
                return new NavTarget[n];
            }
        };
    }

    /**
     * Only path has a setter; the class and name can be set through the public fields.
     */
    public static final class Builder {
        public Class<? extends Activity> activityClass;
        public String name;
        public String path;

        public Builder setPath(String path) {
            this.path = path;
            return this;
        }

        public NavTarget build() {
            return new NavTarget(this);
        }

        public static Class activityClassOf(Builder builder) {
            return builder.activityClass;
        }

        public static String nameOf(Builder builder) {
            return builder.name;
        }

        public static String pathOf(Builder builder) {
            return builder.path;
        }
    }
}
