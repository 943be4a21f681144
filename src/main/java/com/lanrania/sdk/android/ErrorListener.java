package com.lanrania.sdk.android;

import unnamed.AgentListener;
import unnamed.ErrorHelper;
import unnamed.RequestError;
import unnamed.RequestErrorListener;

/**
 * The listener object to handle a failure in attempting to make a service call
 * to the backend.
 * 
 */
final class ErrorListener implements RequestErrorListener {
	/**
	 * Reference to the LanraNiaPublisherAgent that owns this
	 * ErrorListener.
	 */
	final LanraNiaPublisherAgent agent;

	/**
	 * Constructor for the ErrorListener.
	 * 
	 * @param agent
	 *          the bound agent
	 */
	ErrorListener(final LanraNiaPublisherAgent agent) {
		super();
		this.agent = agent;
	}

	/**
	 * Error handling for the case where a failure to complete a request to
	 * the server occurs.
	 * 
	 * @param error
	 *          the request error
	 */
	@Override
	public final void onError(final RequestError error) {
		// With no initialization listener set, the error is dropped without being described.
		if (this.agent.initializationListener != null) {
			AgentListener listener = this.agent.initializationListener;
			listener.onInitFail(ErrorHelper
					.describe(error));
		}
	}
}
