/*
 * Stand-in for the net.bolbat kit's AbstractConfiguration: the serializable base of ConfigureMe configurations.
 */
package net.bolbat.kit.config;

import net.bolbat.kit.service.Configuration;

public abstract class AbstractConfiguration implements Configuration {

    private static final long serialVersionUID = 1L;
}
