// Stand-in for AndEngine's GenericPool: reuses the last recycled item, else allocates one.
package org.andengine.util.adt.pool;

import java.util.ArrayList;

public abstract class GenericPool<T> {
	private final ArrayList<T> mAvailableItems = new ArrayList<>();

	protected abstract T onAllocatePoolItem();
	protected void onHandleObtainItem(T pItem) { }
	protected void onHandleRecycleItem(T pItem) { }

	public synchronized T obtainPoolItem() {
		T item = mAvailableItems.isEmpty() ? onAllocatePoolItem() : mAvailableItems.remove(mAvailableItems.size() - 1);
		onHandleObtainItem(item);
		return item;
	}

	/**
	 * A null item is accepted here, while AndEngine's GenericPool throws on it.
	 */
	public synchronized void recyclePoolItem(T pItem) {
		onHandleRecycleItem(pItem);
		mAvailableItems.add(pItem);
	}

	public synchronized int getAvailableItemCount() { return mAvailableItems.size(); }
}
