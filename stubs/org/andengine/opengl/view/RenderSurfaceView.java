// Stand-in for AndEngine's RenderSurfaceView: a plain View that draws nothing and passes its touches to the engine.
package org.andengine.opengl.view;

import android.content.Context;
import android.view.View;

import org.andengine.engine.Engine;

public class RenderSurfaceView extends View {
	public RenderSurfaceView(Context pContext) { super(pContext); }

	public void setRenderer(Engine pEngine, IRendererListener pListener) { setOnTouchListener(pEngine); }
}
