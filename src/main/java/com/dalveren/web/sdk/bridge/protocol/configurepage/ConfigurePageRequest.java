package com.dalveren.web.sdk.bridge.protocol.configurepage;

/**
 * Request to configure the page that hosts the web view: its navbar and its page settings.
 */
public class ConfigurePageRequest {

    public NavbarMessage navbar;
    public PageConfig config;

    public NavbarMessage getNavbar() {
        return navbar;
    }

    public PageConfig getConfig() {
        return config;
    }

    public static class NavbarMessage {
        public String title;

        public String getTitle() {
            return title;
        }
    }

    public static class PageConfig {
        /**
         * 1 lets the user rotate the page.
         */
        public int enableRotation;

        public int getEnableRotation() {
            return enableRotation;
        }
    }
}
