/*
 * Stand-in for the company's cloud platform MoskitoUtils, handing on to moskito-core's monitoring proxy.
 */
package com.calnevik.cloud.platform.core.moskito;

import net.anotheria.moskito.core.dynamic.ProxyUtils;

import org.apache.commons.lang3.ClassUtils;

public final class MoskitoUtils {

    private MoskitoUtils() {
        throw new IllegalAccessError("Should not be called!");
    }

    public static <T> T proxy(final Class<T> type, final T implementation, final String name, final String category,
            final String subsystem, final boolean attachLoggers) {
        // moskito serves only the methods declared by the interfaces it is given, so the inherited ones are named too
        return ProxyUtils.createServiceInstance(implementation, name, category, subsystem, attachLoggers, type,
                ClassUtils.getAllInterfaces(type).toArray(new Class<?>[0]));
    }
}
