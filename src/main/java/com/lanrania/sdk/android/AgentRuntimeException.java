package com.lanrania.sdk.android;

/**
 * Wrapper for Runtime exceptions for easier catching while wrapping.
 * 
 */
public final class AgentRuntimeException extends RuntimeException {
	/**
	 * For Runtime Exceptions.
	 */
	private static final long serialVersionUID = 7864930980864935234L;

	/**
	 * Constructor.
	 * 
	 * @param e
	 *          the Exception this wraps
	 */
	public AgentRuntimeException(final Throwable e) {
		// The cause is kept, so callers can unwrap the original Throwable.
		super(e);
	}
}
