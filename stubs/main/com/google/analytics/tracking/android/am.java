// Stand-in for the analytics SDK's usage recorder: notes the API calls used (an), c() gives the sequence since
// the last hit (for its "&_u" field) and clears it, b() gives the set used and clears it.
package com.google.analytics.tracking.android;

import java.util.EnumSet;

final class am {
	private static final am instance = new am();
	private static final String CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_";
	private final EnumSet<an> used = EnumSet.noneOf(an.class);
	private final StringBuilder sequence = new StringBuilder();

	static am a() {
		return instance;
	}

	synchronized void a(an field) {
		used.add(field);
		sequence.append(CHARS.charAt(field.ordinal()));
	}

	synchronized String c() {
		String s = sequence.toString();
		sequence.setLength(0);
		return s;
	}

	synchronized String b() {
		StringBuilder s = new StringBuilder();
		for (an field : used) {
			s.append(CHARS.charAt(field.ordinal()));
		}
		used.clear();
		return s.toString();
	}
}
