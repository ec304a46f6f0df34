// Stand-in for AndEngine's EaseElasticOut: the usual elastic-out curve.
package org.andengine.util.modifier.ease;

public class EaseElasticOut implements IEaseFunction {
	private static EaseElasticOut sInstance;

	public static EaseElasticOut getInstance() {
		if (sInstance == null) sInstance = new EaseElasticOut();
		return sInstance;
	}

	@Override
	public float getPercentage(float pSecondsElapsed, float pDuration) {
		if (pSecondsElapsed == 0) return 0;
		if (pSecondsElapsed == pDuration) return 1;
		float p = pDuration * 0.3f, s = p / 4, q = pSecondsElapsed / pDuration;
		return 1 + (float) (Math.pow(2, -10 * q) * Math.sin((q * pDuration - s) * 2 * Math.PI / p));
	}
}
