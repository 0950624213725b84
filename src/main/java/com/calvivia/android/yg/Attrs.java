package com.calvivia.android.yg;

/**
 * Attribute sets read by the custom views; each one is the styleable of the same name in
 * res/values/attrs.xml.
 */
public final class Attrs {

	public static final class Styleable {
		/** Indices: 0 iconWidth, 1 iconHeight, 2 iconSrc, 3 iconTopMargin, 4 badgeLeftMargin, 5 badgeBottomMargin, 6 badgeText, 7 text. */
		public static final int[] BadgeLayout = R.styleable.BadgeLayout;
	}
}
