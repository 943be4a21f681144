package com.lanrania.sdk.android;

import unnamed.AdRequestListener;
import unnamed.AdResponse;
import unnamed.AgentListener;
import unnamed.ErrorHelper;
import unnamed.RequestError;

/**
 * Listener for the repeated ad request made by a CompletionListener.
 * 
 */
final class CallbackWrapper implements AdRequestListener {
	/**
	 * The completion listener that calls this.
	 */
	final CompletionListener parentListener;

	/**
	 * The set completion listener.
	 */
	private final AgentListener callback;

	/**
	 * Constructor for the CallbackWrapper.
	 * 
	 * @param parentListener
	 *          The completion listener that creates this.
	 * @param callback
	 *          The completion listener.
	 */
	CallbackWrapper(final CompletionListener parentListener, final AgentListener callback) {
		super();
		this.parentListener = parentListener;
		this.callback = callback;
	}

	/**
	 * Handles a failed call to the backend.
	 */
	@Override
	public final void onError(final RequestError error) {
		// With no callback the error is dropped, matching the parent listener.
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
		// Unlike CompletionListener, this never requests again, which ends the chain after one
		// repeat.
		if (!isCached) {
			if (this.callback != null) {
				AgentListener listener = this.callback;
			}
		}
	}
}
