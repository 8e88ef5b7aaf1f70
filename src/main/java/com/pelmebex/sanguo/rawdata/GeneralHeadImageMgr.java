package com.pelmebex.sanguo.rawdata;

import android.graphics.Bitmap;
import android.util.SparseArray;

import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;

/**
 * 武将头像图片，按id取 image/head/<id>.png，取过的留在内存
 */
public class GeneralHeadImageMgr {
	private static GeneralHeadImageMgr instance;
	private final SparseArray<Bitmap> cache = new SparseArray<Bitmap>();

	public static GeneralHeadImageMgr getInstance() {
		if (instance == null) {
			instance = new GeneralHeadImageMgr();
		}
		return instance;
	}

	public Bitmap getData(int id) {
		Bitmap bitmap = cache.get(id);
		if (bitmap == null) {
			bitmap = AssetsFileLoader.getInstance().loadImageFile("image/head/" + id + ".png");
			cache.put(id, bitmap);
		}
		return bitmap;
	}
}
