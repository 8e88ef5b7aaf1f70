package com.pelmebex.sanguo.rawdata;

import android.graphics.Bitmap;
import android.util.SparseArray;

import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;

/**
 * 装备图片，按id取 image/equipment/<id>.png，取过的留在内存
 */
public class EquipmentImageMgr {
	private static EquipmentImageMgr instance;
	private final SparseArray<Bitmap> cache = new SparseArray<Bitmap>();

	public static EquipmentImageMgr getInstance() {
		if (instance == null) {
			instance = new EquipmentImageMgr();
		}
		return instance;
	}

	public Bitmap getData(int id) {
		Bitmap bitmap = cache.get(id);
		if (bitmap == null) {
			bitmap = AssetsFileLoader.getInstance().loadImageFile("image/equipment/" + id + ".png");
			cache.put(id, bitmap);
		}
		return bitmap;
	}
}
