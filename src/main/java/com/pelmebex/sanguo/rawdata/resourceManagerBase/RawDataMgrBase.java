package com.pelmebex.sanguo.rawdata.resourceManagerBase;

import android.util.SparseArray;

/**
 * Raw data read from a JSON array asset, served by id.
 */
public abstract class RawDataMgrBase<T> {
	private final SparseArray<T> data = new SparseArray<T>();

	protected RawDataMgrBase(String path, Class<T[]> type) {
		AssetsFileLoader loader = AssetsFileLoader.getInstance();
		for (T raw : loader.getGson().fromJson(loader.loadFileToString(path), type)) {
			data.put(getId(raw), raw);
		}
	}

	protected abstract int getId(T raw);

	public T getData(int id) {
		return data.get(id);
	}
}
