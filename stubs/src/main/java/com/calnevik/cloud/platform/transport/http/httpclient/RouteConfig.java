/*
 * Stand-in for the company's cloud platform RouteConfig: how requests on one route are sent.
 */
package com.calnevik.cloud.platform.transport.http.httpclient;

public interface RouteConfig {

    String getId();

    /**
     * OpenRTB version of the requests on this route, sent as the x-openrtb-version header.
     */
    String getVersionName();

    /**
     * The body is already gzip-compressed, and is marked so.
     */
    boolean isGzipRequestBody();

    boolean isKeepAlive();
}
