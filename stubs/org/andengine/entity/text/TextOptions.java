// Stand-in for AndEngine's TextOptions: only the alignment.
package org.andengine.entity.text;

import org.andengine.util.HorizontalAlign;

public class TextOptions {
	private final HorizontalAlign mHorizontalAlign;

	public TextOptions(HorizontalAlign pAlign) { mHorizontalAlign = pAlign; }

	public HorizontalAlign getHorizontalAlign() { return mHorizontalAlign; }
}
