/*
 * Loads a font into its own bilinear-filtered texture atlas and makes a left-aligned Text at a
 * given point that draws with it.
 */
package com.fenmeto.sg.Classes;

import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.font.FontFactory;
import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.ui.activity.BaseGameActivity;
import org.andengine.util.HorizontalAlign;

public class GameText {
	//these are usually highscore/score/current combo objects
	BitmapTextureAtlas spAtlas;
	Font mFont;
	Text gameText;
	
	public GameText(float pX, float pY,String fontName,BaseGameActivity activity, int imgWidth,
			int imgHeight,int size,int color) {
		// The base path is static in FontFactory, so it also applies to any later createFromAsset
		// call elsewhere.
		FontFactory.setAssetBasePath("font/");
	 ITexture fontTexture = new BitmapTextureAtlas(activity.getTextureManager(), imgWidth, imgHeight, TextureOptions.BILINEAR);
	    // The font comes from the fixed asset file shown, antialiased, at the given size and
	    // color, and is loaded here so the Text can use it at once.
	    mFont = FontFactory.createFromAsset(activity.getFontManager(), fontTexture, activity.getAssets(), "WALTOGRAPHUI.TTF", size, true, color);
	    mFont.load();
	    //the initial text reserves room for the digits shown later
	    gameText= new Text(pX, pY, mFont, "0123456789X", new TextOptions(HorizontalAlign.LEFT), activity.getVertexBufferObjectManager());
		
	}

	public Text getGameText() {
		return gameText;
	}

	public void setGameText(Text gameText) {
		this.gameText = gameText;
	}

}
