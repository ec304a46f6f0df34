// Stand-in for AndEngine's Text: its size is measured with the font's Paint (width) and the font size (height); draws nothing.
package org.andengine.entity.text;

import org.andengine.entity.shape.Shape;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.HorizontalAlign;

public class Text extends Shape {
	private final Font mFont;
	private CharSequence mText;
	private HorizontalAlign mHorizontalAlign;

	public Text(float pX, float pY, Font pFont, CharSequence pText, TextOptions pOptions, VertexBufferObjectManager pVbom) {
		super(pX, pY, 0, 0);
		mFont = pFont;
		mHorizontalAlign = pOptions.getHorizontalAlign();
		setText(pText);
	}

	public void setText(CharSequence pText) {
		mText = pText;
		setSize(mFont.getPaint().measureText(pText.toString()), mFont.getLineHeight());
	}

	public CharSequence getText() { return mText; }
	public void setHorizontalAlign(HorizontalAlign pAlign) { mHorizontalAlign = pAlign; }
}
