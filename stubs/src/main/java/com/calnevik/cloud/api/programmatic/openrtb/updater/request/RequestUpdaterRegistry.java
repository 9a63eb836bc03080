/*
 * Stand-in for the company's OpenRTB model kit RequestUpdaterRegistry. The stand-in request keeps its fields by
 * their JSON names in every version, so one updater a field serves all versions.
 */
package com.calnevik.cloud.api.programmatic.openrtb.updater.request;

import com.calnevik.cloud.api.programmatic.openrtb.OpenRTBVersion;
import com.calnevik.cloud.api.programmatic.openrtb.OpenRtbRequest;
import com.calnevik.cloud.api.programmatic.openrtb.OpenRtbRequestField;

import java.util.Objects;
import java.util.function.BiFunction;

public final class RequestUpdaterRegistry {

    private RequestUpdaterRegistry() {
        throw new IllegalAccessError("Should not be called!");
    }

    /**
     * Changes one field of a request.
     */
    @FunctionalInterface
    public interface RequestUpdater {

        /**
         * Replaces the field with what the function returns for (request id, current value).
         */
        void apply(OpenRtbRequest request, BiFunction<String, Object, Object> function);
    }

    public static RequestUpdater resolve(final OpenRTBVersion version, final OpenRtbRequestField field) {
        return (request, function) -> request.set(field.getJsonName(),
                function.apply(Objects.toString(request.get("id"), null), request.get(field.getJsonName())));
    }
}
