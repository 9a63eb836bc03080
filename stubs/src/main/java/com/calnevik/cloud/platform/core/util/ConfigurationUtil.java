/*
 * Stand-in for the company's cloud platform ConfigurationUtil. There is one tenant here: each configuration class
 * is made once, configured by ConfigureMe from the file its @ConfigureMe names, and the same instance is shared.
 */
package com.calnevik.cloud.platform.core.util;

import com.calnevik.cloud.platform.core.service.exception.CloudServiceRuntimeException;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.configureme.ConfigurationManager;

public final class ConfigurationUtil {

    private static final Map<Class<?>, Object> CONFIGURATIONS = new ConcurrentHashMap<>();

    private ConfigurationUtil() {
        throw new IllegalAccessError("Should not be called!");
    }

    public static <T> T configureForTenant(final Class<T> type) {
        return type.cast(CONFIGURATIONS.computeIfAbsent(type, ConfigurationUtil::configure));
    }

    private static Object configure(final Class<?> type) {
        try {
            final Object configuration = type.getDeclaredConstructor().newInstance();
            ConfigurationManager.INSTANCE.configure(configuration);
            return configuration;
        } catch (final ReflectiveOperationException e) {
            throw new CloudServiceRuntimeException(e);
        }
    }
}
