package com.calnevik.dss.agent.server.service;

import com.calnevik.dss.agent.CreativeMatches;
import com.calnevik.dss.agent.DssRequest;
import com.calnevik.dss.agent.DssResponse;

/**
 * Business logic processor for server.
 *
 */
public interface DssService {

	/**
	 * Process creatives and do business or business check logic
	 * 
	 * @param request
	 *            composite object with creatives for processing. Creatives are
	 *            also wrapped into {@link CreativeMatches} for convenience.
	 * @return processing result
	 */
	DssResponse onBid(DssRequest request);

	/**
	 * Processing entry point for business logic implementations. All service
	 * implementations should use this method. It is recommended to implement
	 * your logic in this method without overriding {@link #onBid(DssRequest)}.
	 * 
	 * @return dss response
	 */
	DssResponse processBid(final CreativeMatches creativeMatches);

}
