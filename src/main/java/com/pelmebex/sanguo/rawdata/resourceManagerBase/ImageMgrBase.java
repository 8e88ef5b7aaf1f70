package com.pelmebex.sanguo.rawdata.resourceManagerBase;

import android.graphics.Bitmap;
import android.util.SparseArray;

/**
 * Pictures read by id from <folder><id>.png in the assets, kept once read.
 */
public class ImageMgrBase {
	private final String folder;
	private final SparseArray<Bitmap> cache = new SparseArray<Bitmap>();

	protected ImageMgrBase(String folder) {
		this.folder = folder;
	}

	public Bitmap getData(int id) {
		Bitmap bitmap = cache.get(id);
		if (bitmap == null) {
			bitmap = AssetsFileLoader.getInstance().loadImageFile(folder + id + ".png");
			cache.put(id, bitmap);
		}
		return bitmap;
	}
}
