// Stand-in for the analytics SDK's usage recorder: notes the API calls used (GAUsageField), getAndClearSequence()
// gives the sequence since the last hit (for its "&_u" field) and clears it, getAndClearUsage() gives the set used
// and clears it.
package com.google.analytics.tracking.android;

import java.util.EnumSet;

final class GAUsage {
	private static final GAUsage instance = new GAUsage();
	private static final String CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_";
	private final EnumSet<GAUsageField> used = EnumSet.noneOf(GAUsageField.class);
	private final StringBuilder sequence = new StringBuilder();

	static GAUsage getInstance() {
		return instance;
	}

	synchronized void setUsage(GAUsageField field) {
		used.add(field);
		sequence.append(CHARS.charAt(field.ordinal()));
	}

	synchronized String getAndClearSequence() {
		String s = sequence.toString();
		sequence.setLength(0);
		return s;
	}

	synchronized String getAndClearUsage() {
		StringBuilder s = new StringBuilder();
		for (GAUsageField field : used) {
			s.append(CHARS.charAt(field.ordinal()));
		}
		used.clear();
		return s.toString();
	}
}
