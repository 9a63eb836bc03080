/*
 * Bridges the gRPC bid call to the DssService contract: the proto request is mapped to a
 * DssRequest, run through onBid, and the DssResponse is mapped back and sent as the single reply.
 * Subclasses supply only processBid.
 */
package com.calnevik.dss.agent.server.service;

import com.calnevik.dsp.dss.agent.transport.grpc.DspDssServiceGrpc;
import com.calnevik.dsp.dss.agent.transport.grpc.DssRequestProto;
import com.calnevik.dsp.dss.agent.transport.grpc.DssResponseProto;
import com.calnevik.dss.agent.CreativeMatches;
import com.calnevik.dss.agent.DssMappingUtil;
import com.calnevik.dss.agent.DssRequest;
import com.calnevik.dss.agent.DssResponse;

import io.grpc.stub.StreamObserver;

/**
 * Base implementation of {@link DssService} for gRPC protocol related logic.
 * 
 */
public abstract class DssServiceGrpcImplBase extends DspDssServiceGrpc.DspDssServiceImplBase implements DssService {

	@Override
	public DssResponse onBid(final DssRequest request) {
		// Compares by identity, so only the exact instance returned by empty() skips processBid.
		if (request == DssRequest.empty()) {
			return DssResponse.empty();
		}
		return processBid(request.getCreatives());
	}

	@Override
	public void bid(final DssRequestProto requestProto, final StreamObserver<DssResponseProto> responseObserver) {
		// Exactly one response is emitted before completing the call.
		responseObserver.onNext(DssMappingUtil.map(onBid(DssMappingUtil.map(requestProto))));
		responseObserver.onCompleted();
	}

	@Override
	public abstract DssResponse processBid(final CreativeMatches creativeMatches);

}
