/*
 * Serves cruise location pictures by id through one lazily created manager, whose base reads
 * image/cruise/<id>.png and keeps each picture once read.
 */
package com.pelmebex.sanguo.rawdata;

import com.pelmebex.sanguo.rawdata.resourceManagerBase.ImageMgrBase;

/**
 * 巡游地点图片，按id取 image/cruise/<id>.png (8 洛阳, 9 出生地)，取过的留在内存
 */
public class CruiseImgRawMgr extends ImageMgrBase {
	private static CruiseImgRawMgr instance;

	public static CruiseImgRawMgr getInstance() {
		if (instance == null) {
			instance = new CruiseImgRawMgr();
		}
		return instance;
	}

	private CruiseImgRawMgr() {
		super("image/cruise/");
	}
}
