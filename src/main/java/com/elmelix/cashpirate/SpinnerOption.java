package com.elmelix.cashpirate;

/** One entry of a selection spinner: the name it shows and the value it stands for. */
final class SpinnerOption {
	final Overview overview;
	final String name;
	final String value;

	SpinnerOption(final Overview overview, final String name, final String value) {
		this.overview = overview;
		this.name = name;
		this.value = value;
	}

	@Override
	public final String toString() {
		return name;
	}
}
