/*
 * Holds every equipment piece the player owns, worn or stored, together with the store's capacity.
 * Lookups scan the list by id.
 */
package com.pelmebex.sanguo.model.equipment;

import com.google.gson.annotations.SerializedName;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.general.General;

import java.util.ArrayList;
import java.util.List;

/**
 * 玩家的全部装备（穿着的和仓库里的）和仓库容量
 */
public class EquipmentModelData {
	@SerializedName("el")
	private List<Equipment> equipmentList = new ArrayList<Equipment>();
	@SerializedName("stc")
	private byte storeCapacity;

	/**
	 * @return 该id的装备，没有时为null
	 */
	public Equipment getEquipment(int id) {
		for (Equipment equipment : equipmentList) {
			if (equipment.getId() == id) {
				return equipment;
			}
		}
		return null;
	}

	public byte getStoreCapacity() {
		return storeCapacity;
	}

	/**
	 * @return 仓库里的装备数：没有武将穿着的
	 */
	public int getStoreEquipmentNum() {
		// Starts from all owned pieces and subtracts each piece an active general wears, leaving
		// the stored ones.
		int num = equipmentList.size();
		for (General general : GameModel.getInstance().getModelDataRoot().getGeneralModelData().getActiveGeneralList()) {
			for (int eqId : general.getEquipedEquipmentIdList()) {
				// A negative id marks an empty slot. An id not found in the list is not subtracted
				// either.
				if (eqId >= 0 && getEquipment(eqId) != null) {
					num--;
				}
			}
		}
		return num;
	}
}
