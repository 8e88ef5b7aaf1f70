/*
 * Serves general head pictures by id through one lazily created manager, whose base reads
 * image/head/<id>.png and keeps each picture once read.
 */
package com.pelmebex.sanguo.rawdata;

import com.pelmebex.sanguo.rawdata.resourceManagerBase.ImageMgrBase;

/**
 * 武将头像图片，按id取 image/head/<id>.png，取过的留在内存
 */
public class GeneralHeadImageMgr extends ImageMgrBase {
	private static GeneralHeadImageMgr instance;

	public static GeneralHeadImageMgr getInstance() {
		if (instance == null) {
			instance = new GeneralHeadImageMgr();
		}
		return instance;
	}

	private GeneralHeadImageMgr() {
		super("image/head/");
	}
}
