/*
 * Stand-in for the company's OpenRTB model kit OpenRtbRequest: a bid request that Jackson reads and writes,
 * keeping every field it is given, in order, made for one OpenRTB version.
 */
package com.calnevik.cloud.api.programmatic.openrtb;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;

import java.util.LinkedHashMap;
import java.util.Map;

public class OpenRtbRequest {

    private final Map<String, Object> fields = new LinkedHashMap<>();
    private OpenRTBVersion version;

    /**
     * For Jackson; the version is not part of the JSON.
     */
    public OpenRtbRequest() {
    }

    public OpenRtbRequest(final OpenRTBVersion version) {
        this.version = version;
    }

    @JsonIgnore
    public OpenRTBVersion getVersion() {
        return version;
    }

    public Object get(final String name) {
        return fields.get(name);
    }

    @JsonAnySetter
    public void set(final String name, final Object value) {
        fields.put(name, value);
    }

    @JsonAnyGetter
    public Map<String, Object> getFields() {
        return fields;
    }
}
