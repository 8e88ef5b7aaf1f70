/*
 * Contract for the player info panel. A controller pushes player state into it: name, level,
 * office, resources with their caps, token flags, cooldowns, mail, gift bags, notices and
 * animations.
 */
package com.pelmebex.sanguo.view.playerInfo;

import android.view.View;

import com.pelmebex.sanguo.view.IGameViewBase;
import com.pelmebex.sanguo.view.active.ActiveEntranceView;

import java.util.List;

public interface IPlayerInfoView extends IGameViewBase
{

	/**
	 * Takes both the new and the old count so an implementation can react to the change.
	 */
	public abstract void update_emailNum(int newNum, int oldNum, int extra);

	public abstract void updatePlayerName(String name, String cityName);

	public abstract void updateLevel(short level, short vip);

	public abstract void updateOfficelevel(short curOffice, short nextOffice);

	/**
	 * The resource updates from here through updateSilvermax share one pattern: a current value
	 * followed by its cap.
	 */
	public abstract void updateSilver(int cur, int max);

	public abstract void updateGold(int curGold, int boundGold);

	public abstract void updateFood(int cur, int max);

	public abstract void updateFoodmax(int cur, int max);

	public abstract void updateSoldiernum(int cur, int max);

	public abstract void updateSoldiernummax(int cur, int max);

	public abstract void updateSilvermax(int cur, int max);

	/**
	 * Each token flag comes with isCurCity, which says whether the update concerns the current
	 * city.
	 */
	public abstract void updateTianling(boolean value, boolean isCurCity);

	public abstract void updateZhanling(boolean value, boolean isCurCity);

	public abstract void updateKuangling(boolean value, boolean isCurCity);

	public abstract void updateGongjiling(boolean value, boolean isCurCity);

	public abstract void updateIscdlocked(boolean value, boolean isCurCity);
	
	public abstract void updateJunling(int curJunlingNum, int jungongLvl);

	public abstract void updateJungong(int curJungong, int jungongLvl);

	/**
	 * Cooldowns are passed as long values, one for the remaining time and one for a reference
	 * time.
	 */
	public abstract void updateJunlingcd(long dt, long mtime);

	public abstract void updateWeiwang(int curRank, int nextRank);

	/**
	 * Takes the new and the previous kingdom id together.
	 */
	public abstract void updateKindomid(byte newKingdomid, byte oldId);

	public abstract void updateMigratecd(long cd, long maxCd);

	public abstract void receive_email(boolean value);

	public abstract void showGiftBag();

	public abstract void setOnGiftBagClickListener(View.OnClickListener listener);

	public abstract void hideGiftBag();

	public abstract void receive_giftbag(boolean bo);

	public abstract void receive_rechargeactivity(boolean bo);

	public abstract void updateFlag(String flag, String title);

	/**
	 * Overloaded with a boolean version below, so callers choose by argument type.
	 */
	public abstract void PackUpLayout(int stateFlg);

	public abstract void buyJunling();

	public abstract void PackUpLayout(boolean bo);

	public abstract void dealLotteryAnim(int stateLottery);

	public abstract void cancelImageAnim(int originSymbol);

	public abstract void setFirstCharegeVisible(boolean visible , boolean enable);

	/**
	 * Takes the controller's nested Notice type, which ties implementations to
	 * PlayerInfoViewController.
	 */
	public abstract void updateNoticeEventState(List<PlayerInfoViewController.Notice> eventNoticeList);

	public abstract ActiveEntranceView getActiveEntranceView();

	/**
	 * Declared without modifiers, but interface methods are implicitly public abstract, so it
	 * behaves like the others.
	 */
	void setVipBagTag(int vipBagFlag);

	public abstract void setFlashArray(int[] flashArrayList);

	public abstract void closeImageBySpecify(int originSymbol);

	public abstract void setVipImg();
}
