/*
 * Integer ids 1 to 9, each distinct, naming the kinds of player events: gift bags, rewards, mail,
 * and recharge or spending activities.
 */
package com.pelmebex.sanguo.view.playerInfo;

public class EventType
{
	public static final int LOGIN_GIFTBAG = 1;
	public static final int PRAY_GIFTBAG = 2;
	public static final int FIRST_CHARGE_GIFTBAG = 3;
	
	public static final int ONLINE_REWARD = 4;// 在线奖励
	public static final int ACTIVE_REWARD = 5;// 活跃奖励
	
	public static final int VIP_GIFTBAG = 6;// vip礼包
	public static final int EMAIL = 7; // 邮箱
	public static final int RECHARGE_ACTIVITY = 8;// 充值活动
	public static final int COMSUME_ACTIVITY = 9;// 消费活动
}
