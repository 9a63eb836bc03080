/*
 * Ties a DssServer's lifecycle to the servlet web context: the server starts when the context
 * initializes and stops when it is destroyed.
 */
package com.calnevik.dss.agent.web;

import com.calnevik.dss.agent.server.DssServer;

import java.io.IOException;

import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

/**
 * Listener for DSS server that initializes server at web context loading
 * 
 */
public abstract class DssServerInitializationListenerBase implements ServletContextListener {

	private final DssServer server;

	public DssServerInitializationListenerBase(final DssServer server) {
		// Rejected here so neither lifecycle callback can meet a null server.
		if (server == null) {
			throw new IllegalArgumentException("Service should not be null.");
		}
		this.server = server;
	}

	@Override
	public void contextInitialized(final ServletContextEvent sce) {
		try {
			server.start();
		} catch (final IOException e) {
			// contextInitialized cannot throw checked exceptions, so a failed start is rethrown
			// unchecked to the container.
			throw new RuntimeException(e);
		}
	}

	@Override
	public void contextDestroyed(final ServletContextEvent sce) {
		server.stop();
	}

}
