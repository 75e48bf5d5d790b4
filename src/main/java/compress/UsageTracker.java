package compress;

import android.text.TextUtils;

/** What a video's compression must apply besides scaling: the magic effect's file, if one is set. */
public class UsageTracker {
    public String magicPath;

    public String getMagicPath() {
        return magicPath;
    }

    public void setMagicPath(String magicPath) {
        this.magicPath = magicPath;
    }

    public boolean hasParams() {
        return !TextUtils.isEmpty(magicPath);
    }
}
