package com.elmelix.cashpirate;

/**
 * Attribute arrays of the app's custom views, laid out as R.styleable lays them out (declared in
 * res/values/attrs.xml).
 */
public final class Styleable {

	/** views.ShadowBoxLayout: boxTitle (0), boxTitleRight (1), boxIcon (2). */
	public static final int[] ShadowBoxLayout = R.styleable.ShadowBoxLayout;
	public static final int ShadowBoxLayout_boxTitle = R.styleable.ShadowBoxLayout_boxTitle;
	public static final int ShadowBoxLayout_boxTitleRight = R.styleable.ShadowBoxLayout_boxTitleRight;
	public static final int ShadowBoxLayout_boxIcon = R.styleable.ShadowBoxLayout_boxIcon;

	private Styleable() {
	}
}
