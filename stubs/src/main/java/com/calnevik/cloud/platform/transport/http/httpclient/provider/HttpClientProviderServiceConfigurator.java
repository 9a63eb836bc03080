/*
 * Stand-in for the company's cloud platform HttpClientProviderServiceConfigurator.
 */
package com.calnevik.cloud.platform.transport.http.httpclient.provider;

import net.bolbat.kit.ioc.Manager;
import net.bolbat.kit.ioc.scope.Scope;

public final class HttpClientProviderServiceConfigurator {

    private static final Scope DEFAULT = () -> "DEFAULT";

    private HttpClientProviderServiceConfigurator() {
        throw new IllegalAccessError("Should not be called!");
    }

    /**
     * Registers the provider and links it.
     */
    public static void configure() {
        Manager.register(HttpClientProviderService.class, conf -> new HttpClientProviderService(), DEFAULT);
        Manager.link(HttpClientProviderService.class, DEFAULT);
    }
}
