// Stand-in for AndEngine's Font: an android Paint with the typeface and size, used to measure text.
package org.andengine.opengl.font;

import android.graphics.Paint;
import android.graphics.Typeface;

import org.andengine.opengl.texture.ITexture;

public class Font {
	private final ITexture mTexture;
	private final Paint mPaint = new Paint();
	private final float mSize;

	public Font(FontManager pManager, ITexture pTexture, Typeface pTypeface, float pSize, boolean pAntiAlias, int pColor) {
		mTexture = pTexture;
		mSize = pSize;
		mPaint.setTypeface(pTypeface);
		mPaint.setTextSize(pSize);
		mPaint.setAntiAlias(pAntiAlias);
		mPaint.setColor(pColor);
	}

	public void load() { mTexture.load(); }
	public Paint getPaint() { return mPaint; }
	public float getLineHeight() { return mSize; }
}
