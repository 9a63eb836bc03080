/*
 * Stand-in for the net.bolbat kit's Service: the marker type of everything the IoC Manager hands out.
 */
package net.bolbat.kit.service;

public interface Service {
}
