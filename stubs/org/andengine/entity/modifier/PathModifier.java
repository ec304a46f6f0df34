// Stand-in for AndEngine's PathModifier: moves along the path's segments (time shared by length, each eased), telling its path listener.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.ease.IEaseFunction;

public class PathModifier extends EntityModifier {
	private final Path mPath;
	private final IEaseFunction mEase;
	private final float[] mSegmentEnds;
	private IPathModifierListener mPathListener;
	private int mWaypoint;

	public PathModifier(float pDuration, Path pPath, IEaseFunction pEase) {
		super(pDuration);
		mPath = pPath;
		mEase = pEase;
		float[] xs = pPath.getCoordinatesX(), ys = pPath.getCoordinatesY();
		// A path of fewer than two points fails here with an array index error rather than the
		// IllegalArgumentException AndEngine throws.
		mSegmentEnds = new float[xs.length - 1];
		float total = 0, sum = 0;
		for (int i = 0; i < mSegmentEnds.length; i++) total += Math.hypot(xs[i + 1] - xs[i], ys[i + 1] - ys[i]);
		for (int i = 0; i < mSegmentEnds.length; i++) {
			sum += Math.hypot(xs[i + 1] - xs[i], ys[i + 1] - ys[i]);
			mSegmentEnds[i] = pDuration * sum / total;
		}
		mSegmentEnds[mSegmentEnds.length - 1] = pDuration;
	}

	public void setPathModifierListener(IPathModifierListener pListener) { mPathListener = pListener; }

	@Override
	protected void onStarted(IEntity pEntity) {
		mWaypoint = 0;
		if (mPathListener != null) {
			mPathListener.onPathStarted(this, pEntity);
			mPathListener.onPathWaypointStarted(this, pEntity, 0);
		}
	}

	@Override
	protected void onSet(IEntity pEntity, float pPercentage) {
		while (mWaypoint < mSegmentEnds.length - 1 && mElapsed >= mSegmentEnds[mWaypoint]) {
			if (mPathListener != null) mPathListener.onPathWaypointFinished(this, pEntity, mWaypoint);
			mWaypoint++;
			if (mPathListener != null) mPathListener.onPathWaypointStarted(this, pEntity, mWaypoint);
		}
		int i = mWaypoint;
		float start = i == 0 ? 0 : mSegmentEnds[i - 1];
		float p = mEase.getPercentage(mElapsed - start, mSegmentEnds[i] - start);
		float[] xs = mPath.getCoordinatesX(), ys = mPath.getCoordinatesY();
		pEntity.setPosition(xs[i] + (xs[i + 1] - xs[i]) * p, ys[i] + (ys[i + 1] - ys[i]) * p);
	}

	@Override
	protected void onFinished(IEntity pEntity) {
		if (mPathListener != null) {
			mPathListener.onPathWaypointFinished(this, pEntity, mWaypoint);
			mPathListener.onPathFinished(this, pEntity);
		}
	}

	@Override
	public void reset() {
		super.reset();
		mWaypoint = 0;
	}

	public interface IPathModifierListener {
		void onPathStarted(PathModifier pPathModifier, IEntity pEntity);
		void onPathWaypointStarted(PathModifier pPathModifier, IEntity pEntity, int pWaypointIndex);
		void onPathWaypointFinished(PathModifier pPathModifier, IEntity pEntity, int pWaypointIndex);
		void onPathFinished(PathModifier pPathModifier, IEntity pEntity);
	}

	public static class Path {
		private final float[] mCoordinatesX, mCoordinatesY;

		public Path(float[] pCoordinatesX, float[] pCoordinatesY) {
			mCoordinatesX = pCoordinatesX;
			mCoordinatesY = pCoordinatesY;
		}

		public float[] getCoordinatesX() { return mCoordinatesX; }
		public float[] getCoordinatesY() { return mCoordinatesY; }
	}
}
