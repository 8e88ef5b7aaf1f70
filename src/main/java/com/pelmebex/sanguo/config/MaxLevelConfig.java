/*
 * Fixed upper limits and the broadcast interval in milliseconds, kept as compile-time constants.
 */
package com.pelmebex.sanguo.config;

public class MaxLevelConfig {
	public static final int officialMaxLevel = 60;//角色官职最大级别
	
	public static final int legionScienceTopLevel = 120;//军团科技最高等级
	
	public static final int maxVipLevel = 13; //VIP最大等级
	
	public static final long broadcastDelayMillis = 5000;//广播间隔 5秒
	
	
}
