/*
 * Stand-in for the net.bolbat kit's ServiceFactory: makes the service instance that the IoC Manager keeps.
 */
package net.bolbat.kit.service;

@FunctionalInterface
public interface ServiceFactory<S extends Service> {

    S create(Configuration configuration);
}
