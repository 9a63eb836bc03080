/*
 * Supports the DSS call path with two helpers. One picks an HTTP route config from the bid
 * request's OpenRTB version; the other rewrites the bid request before it goes to DSS. The three
 * route configs are constant anonymous instances that differ only in id and version name. The
 * rewrite empties the blocked advertiser and blocked app lists and stores the DSS request's
 * creative matches under the epom key of the root extension, going through the version-specific
 * updaters from RequestUpdaterRegistry.
 */
package com.calnevik.dss.agent.client;

import com.calnevik.cloud.api.programmatic.openrtb.OpenRTBVersion;
import com.calnevik.cloud.api.programmatic.openrtb.OpenRtbRequest;
import com.calnevik.cloud.api.programmatic.openrtb.OpenRtbRequestField;
import com.calnevik.cloud.api.programmatic.openrtb.updater.request.RequestUpdaterRegistry;
import com.calnevik.cloud.platform.core.service.exception.CloudServiceRuntimeException;
import com.calnevik.cloud.platform.transport.http.httpclient.RouteConfig;
import com.calnevik.dss.agent.DssRequest;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BiFunction;

import net.bolbat.utils.lang.CastUtils;

/**
 * Utility methods for DSS.
 */
public final class DssUtils {

    /** Used for transforming request */
    @SuppressWarnings("unchecked")
    public static final BiFunction<String, Object, Object> CLEAR_LIST = (s, l) -> Collections.emptyList();

    /** Custom extension */
    public static final String EPOM_EXT = "epom";

    /**
     * Route config ID for RTB 2.3.1.
     */
    private final static String DSS_RTB231_ROUTE = "DSS_RTB231_ROUTE";

    /**
     * Route config ID for RTB 2.4.
     */
    private final static String DSS_RTB24_ROUTE = "DSS_RTB24_ROUTE";

    /**
     * Route config ID for RTB 2.5.
     */
    private final static String DSS_RTB25_ROUTE = "DSS_RTB25_ROUTE";

    /**
     * Compressed route config for RTB 2.3.1.
     */
    private static final RouteConfig DSS_RTB231_ROUTE_CFG = new RouteConfig() {

        @Override
        public String getId() {
            return DSS_RTB231_ROUTE;
        }

        @Override
        public String getVersionName() {
            // The version name ties this route to one OpenRTB version, the same one whose case
            // returns it in getDssRouteConfig.
            return OpenRTBVersion.V2_3_1.getVersionName();
        }

        @Override
        public boolean isGzipRequestBody() {
            // Every DSS route gzips the request body and keeps connections alive, whatever the RTB
            // version.
            return true;
        }

        @Override
        public boolean isKeepAlive() {
            return true;
        }

    };

    /**
     * Compressed route config for RTB 2.4.
     */
    private static final RouteConfig DSS_RTB24_ROUTE_CFG = new RouteConfig() {

        @Override
        public String getId() {
            return DSS_RTB24_ROUTE;
        }

        @Override
        public String getVersionName() {
            return OpenRTBVersion.V2_4.getVersionName();
        }

        @Override
        public boolean isGzipRequestBody() {
            return true;
        }

        @Override
        public boolean isKeepAlive() {
            return true;
        }

    };

    /**
     * Compressed route config for RTB 2.5.
     */
    private static final RouteConfig DSS_RTB25_ROUTE_CFG = new RouteConfig() {

        @Override
        public String getId() {
            return DSS_RTB25_ROUTE;
        }

        @Override
        public String getVersionName() {
            return OpenRTBVersion.V2_5.getVersionName();
        }

        @Override
        public boolean isGzipRequestBody() {
            return true;
        }

        @Override
        public boolean isKeepAlive() {
            return true;
        }

    };

    /**
     * Not instantiable.
     */
    private DssUtils() {
        throw new IllegalAccessError("Should not be called!");
    }

    /**
     * Resolves the DSS route config based on the request.
     *
     * @param request
     *            OpenRTB bid request.
     *
     * @return route config to be used.
     */
    public static RouteConfig getDssRouteConfig(final OpenRtbRequest request) {
        // Switching on a null version throws NullPointerException before any case is tried. Each
        // supported version maps to exactly one constant config, so V2_4 returns the
        // DSS_RTB24_ROUTE config.
        switch (request.getVersion()) {
        case V2_3_1:
            return DSS_RTB231_ROUTE_CFG;
        case V2_4:
            return DSS_RTB24_ROUTE_CFG;
        case V2_5:
            return DSS_RTB25_ROUTE_CFG;
        default:
            // Any version without a case here is rejected with a runtime exception instead of
            // falling back to another route.
            throw new CloudServiceRuntimeException("Unsupported RTB version: " + request.getVersion());
        }
    }

    /**
     * Transforms the OpenRtb bid request for DSS.
     *
     * @param request
     *          DSS request
     * @param rtbRequest
     *          bid request
     */
    public static void transformRequestForDss(final DssRequest request, final OpenRtbRequest rtbRequest) {
        // BADV
        RequestUpdaterRegistry.resolve(rtbRequest.getVersion(), OpenRtbRequestField.BADV)
                .apply(rtbRequest, CLEAR_LIST);

        // BAPP
        RequestUpdaterRegistry.resolve(rtbRequest.getVersion(), OpenRtbRequestField.BAPP)
                .apply(rtbRequest, CLEAR_LIST);

        // EXT
        RequestUpdaterRegistry.resolve(rtbRequest.getVersion(), OpenRtbRequestField.ROOT_EXT)
                .apply(rtbRequest, (id, ext) -> {
                    // With no existing extension, a fresh map is created that holds only the epom
                    // entry. A capacity of 2 is enough for that single key under the default load
                    // factor.
                    if (ext == null) {
                        Map<String, Object> result = new HashMap<>(2);

                        result.put(EPOM_EXT, request.getCreatives());

                        return result;
                    }

                    // An existing extension is cast to a map and updated in place, keeping its
                    // other keys and overwriting any earlier epom entry. The same ext object is
                    // then returned.
                    CastUtils.castMap(ext).put(EPOM_EXT, request.getCreatives());

                    return ext;
                });

    }
}
