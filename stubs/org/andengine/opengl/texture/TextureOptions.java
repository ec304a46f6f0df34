// Stand-in for AndEngine's TextureOptions: the filtering presets only name themselves.
package org.andengine.opengl.texture;

public class TextureOptions {
	public static final TextureOptions DEFAULT = new TextureOptions(), BILINEAR = new TextureOptions();

	private TextureOptions() { }
}
