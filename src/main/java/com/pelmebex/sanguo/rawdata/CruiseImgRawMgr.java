package com.pelmebex.sanguo.rawdata;

import android.graphics.Bitmap;
import android.util.SparseArray;

import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;

/**
 * 巡游地点图片，按id取 image/cruise/<id>.png (8 洛阳, 9 出生地)，取过的留在内存
 */
public class CruiseImgRawMgr {
	private static CruiseImgRawMgr instance;
	private final SparseArray<Bitmap> cache = new SparseArray<Bitmap>();

	public static CruiseImgRawMgr getInstance() {
		if (instance == null) {
			instance = new CruiseImgRawMgr();
		}
		return instance;
	}

	public Bitmap getData(int id) {
		Bitmap bitmap = cache.get(id);
		if (bitmap == null) {
			bitmap = AssetsFileLoader.getInstance().loadImageFile("image/cruise/" + id + ".png");
			cache.put(id, bitmap);
		}
		return bitmap;
	}
}
