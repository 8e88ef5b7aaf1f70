/*
 * View contract driven by WarpathViewController. init builds the map on the first reply, and
 * resetArmies redraws it on later ones. The set…Listener and set…OnClick methods take the button
 * and list handlers. updateJunLing and updateJunLingCd follow model changes. The getters give the
 * controller the neighbour map ids, the completion state and the clear cost shown in the confirm
 * dialog.
 */
package com.pelmebex.sanguo.view.warpath;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.pelmebex.sanguo.model.cd.CdInfo;
import com.pelmebex.sanguo.model.warpath.WarpathMapProgressData;
import com.pelmebex.sanguo.rawdata.common.WarpathMapRaw;
import com.pelmebex.sanguo.view.IGameViewBase;

public interface IWarpathView extends IGameViewBase {
	void init(WarpathMapRaw mapRawData, WarpathMapProgressData mapProgressData);

	void resetArmies(WarpathMapRaw mapRawData, WarpathMapProgressData mapProgressData);

	void updateProgress();

	/** Junling: 军令数, cdFT: 军令冷却结束时间(秒), cdIL: 冷却是否锁定 */
	void setPlayerDetail(Bundle bundle);

	void updateJunLing(int newValue);

	void updateJunLingCd(CdInfo cdInfo);

	void setRetuanButtonVisibility(boolean visible);

	void setLeftButtonOnClick(View.OnClickListener l);

	void setMiddleButtonOnClickListener(View.OnClickListener l);

	void setRightButtonOnClick(View.OnClickListener l);

	void setClearButtonOnClickListener(View.OnClickListener l);

	void setWarpathOnItemClickListener(AdapterView.OnItemClickListener l);

	boolean isComplete();

	int getJunLingCD();

	int getPreMapId();

	int getNextMapId();

	void scrollToDown();

	void notifyArmyDataSetChanged();

	/**
	 * The controller sets the defeated army id and the win flag from each attack reply before the
	 * armies are redrawn.
	 */
	void setDefeatedArmyId(int defeatedArmyId);

	int getDefeatedArmyId();

	void setIsDefeated(Boolean isDefeated);

	boolean isDefeated();
}
