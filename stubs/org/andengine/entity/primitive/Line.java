// Stand-in for AndEngine's Line: two end points and a line width; draws nothing.
package org.andengine.entity.primitive;

import org.andengine.entity.shape.Shape;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Line extends Shape {
	private float mLineWidth = 1;

	/**
	 * The manager argument is ignored here, whereas AndEngine uses it for the line's vertex
	 * buffer.
	 */
	public Line(float pX1, float pY1, float pX2, float pY2, VertexBufferObjectManager pVbom) {
		super(pX1, pY1, pX2 - pX1, pY2 - pY1);
	}

	public void setPosition(float pX1, float pY1, float pX2, float pY2) {
		super.setPosition(pX1, pY1);
		setSize(pX2 - pX1, pY2 - pY1);
	}

	public float getX2() { return mX + mWidth; }
	public float getY2() { return mY + mHeight; }
	public void setLineWidth(float pLineWidth) { mLineWidth = pLineWidth; }
}
