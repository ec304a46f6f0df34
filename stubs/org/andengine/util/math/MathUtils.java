// Stand-in for AndEngine's MathUtils: angle conversions.
package org.andengine.util.math;

public final class MathUtils {
	private MathUtils() { }

	public static float radToDeg(float pRad) { return (float) Math.toDegrees(pRad); }
	public static float degToRad(float pDeg) { return (float) Math.toRadians(pDeg); }
}
