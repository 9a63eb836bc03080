/*
 * Stand-in for the company's OpenRTB model kit OpenRTBVersion.
 */
package com.calnevik.cloud.api.programmatic.openrtb;

public enum OpenRTBVersion {
    V2_3_1("2.3.1"),
    V2_4("2.4"),
    V2_5("2.5"),
    V2_6("2.6");

    private final String versionName;

    OpenRTBVersion(final String versionName) {
        this.versionName = versionName;
    }

    public String getVersionName() {
        return versionName;
    }
}
