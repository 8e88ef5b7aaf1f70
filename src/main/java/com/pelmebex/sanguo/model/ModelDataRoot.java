/*
 * Holds the player's whole model data as one object per game area, each stored under a short key.
 * Gson fills it by these keys when GameModel loads reply 10101. GameModel.applyChange walks a
 * change path by matching each step against these @SerializedName values, so the first step of a
 * path such as "pi" or "cd" picks the area. Each field starts as an empty area object, so an area
 * the JSON leaves out keeps its defaults instead of being null.
 */
package com.pelmebex.sanguo.model;

import com.google.gson.annotations.SerializedName;
import com.pelmebex.sanguo.model.cd.CdModelData;
import com.pelmebex.sanguo.model.delegate.DelegateData;
import com.pelmebex.sanguo.model.equipment.EquipmentModelData;
import com.pelmebex.sanguo.model.gameInfo.GameInfoModelData;
import com.pelmebex.sanguo.model.general.GeneralModelData;
import com.pelmebex.sanguo.model.mainCastle.MainCastleModelData;
import com.pelmebex.sanguo.model.mainTarget.MainTargetModelData;
import com.pelmebex.sanguo.model.playerInfo.PlayerInfoData;
import com.pelmebex.sanguo.model.quest.DailyQuestModelData;
import com.pelmebex.sanguo.model.rechargeActivity.RechargeActivityModelData;
import com.pelmebex.sanguo.model.science.ScienceModelData;
import com.pelmebex.sanguo.model.shop.ShopData;
import com.pelmebex.sanguo.model.world.WorldModelData;

/**
 * The whole model data of the player; the short keys are the first step of a change path ("pi.gl").
 */
public class ModelDataRoot {
	/**
	 * Renaming a key here breaks both the full load and every pushed change whose path starts with
	 * that key.
	 */
	@SerializedName("pi")
	private PlayerInfoData playerInfoData = new PlayerInfoData();
	@SerializedName("gi")
	private GameInfoModelData gameInfoModelData = new GameInfoModelData();
	@SerializedName("cd")
	private CdModelData cdModelData = new CdModelData();
	@SerializedName("sh")
	private ShopData shopData = new ShopData();
	@SerializedName("eq")
	private EquipmentModelData equipmentModelData = new EquipmentModelData();
	@SerializedName("sc")
	private ScienceModelData scienceModelData = new ScienceModelData();
	@SerializedName("ge")
	private GeneralModelData generalModelData = new GeneralModelData();
	@SerializedName("mc")
	private MainCastleModelData mainCastleModelData = new MainCastleModelData();
	@SerializedName("de")
	private DelegateData delegateData = new DelegateData();
	@SerializedName("dq")
	private DailyQuestModelData dailyQuestModelData = new DailyQuestModelData();
	@SerializedName("mt")
	private MainTargetModelData mainTargetModelData = new MainTargetModelData();
	@SerializedName("wo")
	private WorldModelData worldModelData = new WorldModelData();
	@SerializedName("ra")
	private RechargeActivityModelData rechargeActivityModelData = new RechargeActivityModelData();

	/**
	 * The getters return the live area objects. GameModel.loadData replaces the whole root, so a
	 * reference kept across a reload still points at the old data.
	 */
	public PlayerInfoData getPlayerInfoData() {
		return playerInfoData;
	}

	/**
	 * TimeTickTask reads the server clock from this area once a second.
	 */
	public GameInfoModelData getGameInfoModelData() {
		return gameInfoModelData;
	}

	/**
	 * A "cd.cl._E" change adds or replaces an entry in this area's list in place. Objects fetched
	 * before the change see it.
	 */
	public CdModelData getCdModelData() {
		return cdModelData;
	}

	public ShopData getShopData() {
		return shopData;
	}

	public EquipmentModelData getEquipmentModelData() {
		return equipmentModelData;
	}

	public ScienceModelData getScienceModelData() {
		return scienceModelData;
	}

	public GeneralModelData getGeneralModelData() {
		return generalModelData;
	}

	public MainCastleModelData getMainCastleModelData() {
		return mainCastleModelData;
	}

	public DelegateData getDelegateData() {
		return delegateData;
	}

	public DailyQuestModelData getDailyQuestModelData() {
		return dailyQuestModelData;
	}

	public MainTargetModelData getMainTargetModelData() {
		return mainTargetModelData;
	}

	public WorldModelData getWorldModelData() {
		return worldModelData;
	}

	/**
	 * Like the other getters, this returns the object itself, not a copy.
	 */
	public RechargeActivityModelData getRechargeActivityModelData() {
		return rechargeActivityModelData;
	}
}
