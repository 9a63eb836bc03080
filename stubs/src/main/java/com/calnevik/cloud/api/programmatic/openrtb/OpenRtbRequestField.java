/*
 * Stand-in for the company's OpenRTB model kit OpenRtbRequestField: the bid request fields an updater changes.
 */
package com.calnevik.cloud.api.programmatic.openrtb;

public enum OpenRtbRequestField {
    BADV("badv"),
    BAPP("bapp"),
    ROOT_EXT("ext");

    private final String jsonName;

    OpenRtbRequestField(final String jsonName) {
        this.jsonName = jsonName;
    }

    public String getJsonName() {
        return jsonName;
    }
}
