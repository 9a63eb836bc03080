/*
 * Stand-in for the net.bolbat kit's service Configuration, handed to a ServiceFactory.
 */
package net.bolbat.kit.service;

import java.io.Serializable;

public interface Configuration extends Serializable {
}
