package com.pelmebex.sanguo.rawdata.common;

/**
 * A merchant that can be appointed to fetch equipment (common/delegate_merchant.json); cost is in
 * silver.
 */
public class DelegateMerchantRaw {
	private int id;
	private String name;
	private String description;
	private int cost;

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getDescription() {
		return description;
	}

	public int getCost() {
		return cost;
	}
}
