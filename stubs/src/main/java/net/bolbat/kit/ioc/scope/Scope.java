/*
 * Stand-in for the net.bolbat kit's IoC Scope: the id that a registration is kept under.
 */
package net.bolbat.kit.ioc.scope;

@FunctionalInterface
public interface Scope {

    String getId();
}
