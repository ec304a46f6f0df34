// Stand-in for AndEngine's ITexture: a size and load(), no GL.
package org.andengine.opengl.texture;

public interface ITexture {
	int getWidth();
	int getHeight();
	void load();
}
