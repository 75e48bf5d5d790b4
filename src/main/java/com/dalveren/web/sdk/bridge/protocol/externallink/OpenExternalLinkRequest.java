/*
 * Describes a request to open a URL with three flags: whether to use an in-app browser, whether
 * that browser shows a title, and popSelf. The fields have no annotations. Each boolean stays
 * false unless set, and the setters let callers build a request field by field.
 */
package com.dalveren.web.sdk.bridge.protocol.externallink;

public class OpenExternalLinkRequest {
    public String url;
    public boolean useInAppBrowser;
    public boolean showInAppBrowserTitle;
    public boolean popSelf;

    public String getUrl() {
        return this.url;
    }

    public boolean isPopSelf() {
        return this.popSelf;
    }

    public boolean isShowInAppBrowserTitle() {
        return this.showInAppBrowserTitle;
    }

    public boolean isUseInAppBrowser() {
        return this.useInAppBrowser;
    }

    public void setPopSelf(boolean popSelf) {
        this.popSelf = popSelf;
    }

    public void setShowInAppBrowserTitle(boolean showInAppBrowserTitle) {
        this.showInAppBrowserTitle = showInAppBrowserTitle;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUseInAppBrowser(boolean useInAppBrowser) {
        this.useInAppBrowser = useInAppBrowser;
    }
}
