package com.lanrania.sdk.android;

import unnamed.AdRequestListener;
import unnamed.AdResponse;
import unnamed.AgentListener;
import unnamed.ErrorHelper;
import unnamed.RequestError;

/**
 * First-level listener to help handle failures or successes of an ad request.
 * 
 */
final class CompletionListener implements AdRequestListener {
	/**
	 * Reference to the LanraNiaPublisherAgent that owns this
	 * CompletionListener.
	 */
	final LanraNiaPublisherAgent agent;

	/**
	 * The set completion listener.
	 */
	private final AgentListener callback;

	/**
	 * Flag for enabling the showing of ads on-complete.
	 */
	private final boolean showOnComplete;

	/**
	 * The placement ID that is requested.
	 */
	private final String placementId;

	/**
	 * Constructor for the CompletionListener.
	 * 
	 * @param agent
	 *          The bound agent.
	 * @param callback
	 *          The completion listener.
	 * @param showOnComplete
	 *          Flag for whether the ad should be set to show on completion.
	 * @param placementId
	 *          The placement ID that should be requested.
	 */
	CompletionListener(final LanraNiaPublisherAgent agent, final AgentListener callback,
			final boolean showOnComplete, final String placementId) {
		super();
		this.agent = agent;
		this.callback = callback;
		this.showOnComplete = showOnComplete;
		this.placementId = placementId;
	}

	/**
	 * Handles a failed call to the backend.
	 */
	@Override
	public final void onError(final RequestError error) {
		// Errors are described only when a callback was given; otherwise they are dropped.
		if (this.callback != null) {
			AgentListener listener = this.callback;
			ErrorHelper
					.describe(error);
		}
	}

	/**
	 * Handles the response of the service call.
	 */
	@Override
	public final void onAdResponse(final AdResponse response, final boolean isCached) {
		// Only act when the response was not cached.
		if (!isCached) {
			// Request the placement again, reporting to the same callback.
			if (showOnComplete) {
				// The second request is answered through a CallbackWrapper, which does not request
				// again, so this loads the placement at most once more.
				LanraNiaPublisherAgent.adLoader.load(placementId, new CallbackWrapper(this,
						this.callback));
			} else {
				// Without showOnComplete the callback is only read, nothing is called on it.
				if (this.callback != null) {
					AgentListener listener = this.callback;
				}
			}
		}
	}
}
