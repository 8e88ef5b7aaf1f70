package com.pelmebex.sanguo.rawdata;

import android.util.SparseArray;

import com.pelmebex.sanguo.rawdata.common.DelegateMerchantRaw;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;

/**
 * 委派商人原始数据，按id取，数据来自 common/delegate_merchant.json
 */
public class DelegateMerchantRawMgr {
	private static DelegateMerchantRawMgr instance;
	private final SparseArray<DelegateMerchantRaw> data = new SparseArray<DelegateMerchantRaw>();

	public static DelegateMerchantRawMgr getInstance() {
		if (instance == null) {
			instance = new DelegateMerchantRawMgr();
		}
		return instance;
	}

	private DelegateMerchantRawMgr() {
		AssetsFileLoader loader = AssetsFileLoader.getInstance();
		for (DelegateMerchantRaw raw : loader.getGson().fromJson(loader.loadFileToString("common/delegate_merchant.json"), DelegateMerchantRaw[].class)) {
			data.put(raw.getId(), raw);
		}
	}

	public DelegateMerchantRaw getData(int id) {
		return data.get(id);
	}
}
