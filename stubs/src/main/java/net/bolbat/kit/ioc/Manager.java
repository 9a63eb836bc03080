/*
 * Stand-in for the net.bolbat kit's IoC Manager: factories are registered under scopes, a service type is linked
 * to one scope, and getFast hands out the instance that the linked scope's factory made once and that is kept.
 */
package net.bolbat.kit.ioc;

import java.util.HashMap;
import java.util.Map;

import net.bolbat.kit.ioc.scope.Scope;
import net.bolbat.kit.service.Service;
import net.bolbat.kit.service.ServiceFactory;

public final class Manager {

    private static final Map<String, ServiceFactory<?>> FACTORIES = new HashMap<>();
    private static final Map<String, Object> INSTANCES = new HashMap<>();
    private static final Map<Class<?>, Scope> LINKS = new HashMap<>();

    private Manager() {
        throw new IllegalAccessError("Should not be called!");
    }

    public static <S extends Service> void register(final Class<S> service,
            final Class<? extends ServiceFactory<S>> factoryClass, final Scope... scopes) {
        try {
            register(service, factoryClass.getDeclaredConstructor().newInstance(), scopes);
        } catch (final ReflectiveOperationException e) {
            throw new IllegalArgumentException("Can't instantiate factory: " + factoryClass.getName(), e);
        }
    }

    /**
     * A new registration drops the instance kept under the same scope.
     */
    public static synchronized <S extends Service> void register(final Class<S> service, final ServiceFactory<S> factory,
            final Scope... scopes) {
        for (final Scope scope : scopes) {
            FACTORIES.put(key(service, scope), factory);
            INSTANCES.remove(key(service, scope));
        }
    }

    public static synchronized void link(final Class<?> service, final Scope scope) {
        LINKS.put(service, scope);
    }

    /**
     * The factory may itself ask for other services, so the instance is made before it is put.
     */
    public static synchronized <S> S getFast(final Class<S> service) {
        final Scope scope = LINKS.get(service);
        if (scope == null) {
            throw new IllegalStateException("No scope linked for " + service.getName());
        }
        final String key = key(service, scope);
        Object instance = INSTANCES.get(key);
        if (instance == null) {
            final ServiceFactory<?> factory = FACTORIES.get(key);
            if (factory == null) {
                throw new IllegalStateException("Nothing registered for " + key);
            }
            instance = factory.create(null);
            INSTANCES.put(key, instance);
        }
        return service.cast(instance);
    }

    private static String key(final Class<?> service, final Scope scope) {
        return service.getName() + '@' + scope.getId();
    }
}
