package com.evsavio.puzzle;

/**
 * Build configuration. This is the free build: the full version is a purchase, so
 * isFullVersion() answers false and nothing in this build turns it on.
 */
public class AppConfig {

    public static boolean isFullVersion() {
        return false;
    }
}
