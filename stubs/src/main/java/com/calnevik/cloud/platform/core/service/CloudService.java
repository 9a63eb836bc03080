/*
 * Stand-in for the company's cloud platform CloudService: the base type of platform services.
 */
package com.calnevik.cloud.platform.core.service;

import net.bolbat.kit.service.Service;

public interface CloudService extends Service {
}
