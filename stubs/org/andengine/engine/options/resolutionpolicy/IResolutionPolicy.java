// Stand-in for AndEngine's IResolutionPolicy: a marker; the engine maps view pixels to the camera.
package org.andengine.engine.options.resolutionpolicy;

public interface IResolutionPolicy {
}
