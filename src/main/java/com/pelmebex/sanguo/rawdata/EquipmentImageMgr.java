/*
 * Serves equipment pictures by id through one lazily created manager, whose base reads
 * image/equipment/<id>.png and keeps each picture once read.
 */
package com.pelmebex.sanguo.rawdata;

import com.pelmebex.sanguo.rawdata.resourceManagerBase.ImageMgrBase;

/**
 * 装备图片，按id取 image/equipment/<id>.png，取过的留在内存
 */
public class EquipmentImageMgr extends ImageMgrBase {
	private static EquipmentImageMgr instance;

	public static EquipmentImageMgr getInstance() {
		if (instance == null) {
			instance = new EquipmentImageMgr();
		}
		return instance;
	}

	private EquipmentImageMgr() {
		super("image/equipment/");
	}
}
