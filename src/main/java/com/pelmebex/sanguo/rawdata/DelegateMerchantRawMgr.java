/*
 * Gives delegate merchant raw data by id: the first getInstance call creates the single manager,
 * which reads common/delegate_merchant.json and indexes every entry.
 */
package com.pelmebex.sanguo.rawdata;

import com.pelmebex.sanguo.rawdata.common.DelegateMerchantRaw;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.RawDataMgrBase;

/**
 * 委派商人原始数据，按id取，数据来自 common/delegate_merchant.json
 */
public class DelegateMerchantRawMgr extends RawDataMgrBase<DelegateMerchantRaw> {
	private static DelegateMerchantRawMgr instance;

	public static DelegateMerchantRawMgr getInstance() {
		if (instance == null) {
			instance = new DelegateMerchantRawMgr();
		}
		return instance;
	}

	private DelegateMerchantRawMgr() {
		super("common/delegate_merchant.json", DelegateMerchantRaw[].class);
	}

	/**
	 * Supplies the key each merchant is stored under; when two entries share an id, the later one
	 * in the file replaces the earlier.
	 */
	@Override
	protected int getId(DelegateMerchantRaw raw) {
		return raw.getId();
	}
}
