/*
 * Opens the quest screen when the quest-show message arrives. onQuestShow picks which tab should
 * start selected from the player's level, today's completed daily quests and the static
 * RAreaViewController.isComplete flag. showQuestPagecard then builds a tabbed PageCard, adds tabs
 * according to main-target progress, the level-40 threshold and the ShareQuest config flag, and
 * installs it as the main window. A tab starts selected only if its layout id equals the requested
 * one, so a request for a tab that was not added leaves every tab's selected flag false.
 */
package com.pelmebex.sanguo.view.quest;

import android.os.Message;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.sanguo.Config;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.message.GameMessageDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.mainTarget.MainTargetModelData;
import com.pelmebex.sanguo.view.common.PageCard;
import com.pelmebex.sanguo.view.rbarea.RAreaViewController;

public class QuestViewCreator implements IBindable {

    @BindToMessage(GameMessageDefine.QUEST_SHOW)
	public void onQuestShow(Message msg) {
    	
		final short level = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getLevel();
    	
    	int cardResId;
    	// Six or more completed daily quests today moves the default from the daily tab to the
    	// activity tab, e.g. 3 completed gives quest_daily and 6 gives active.
    	int count = GameModel.getInstance().getModelDataRoot().getDailyQuestModelData().getTodateCompletedNum();
		if(count < 6)
		{
			cardResId = R.layout.quest_daily;
		}
		else
		{
			cardResId = R.layout.active;
		}
		
		// Either condition overrides the count-based choice. Below level 40 the daily tab is never
		// added, so forcing quest_main keeps the selection on a tab that exists; for example,
		// level 30 with 2 completed opens quest_main, not quest_daily.
		if(RAreaViewController.isComplete)
        {
        	cardResId = R.layout.quest_main;
        }
		else if (level < 40)
        {
        	cardResId = R.layout.quest_main;
        }
		
		showQuestPagecard(cardResId);
	}

	/**
	 * The tab whose layout equals selectedLayoutId starts selected.
	 */
	public static PageCard showQuestPagecard(int selectedLayoutId)
    {
    	final PageCard pagecard = new PageCard(GameMain.getInstance().getActivity());
    	pagecard.setMarginTop();
    	
    	short level = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getLevel();
    	
    	MainTargetModelData targetModel = GameModel.getInstance().getModelDataRoot().getMainTargetModelData();
    	// The road tab is added first and only while some main target is still unfinished.
    	if(!GameModel.getInstance().getModelDataRoot().getMainTargetModelData().isFinishAll(targetModel))
    	{
    		pagecard.addCard("乱世之路", R.layout.main_target_panel, selectedLayoutId == R.layout.main_target_panel);
    	}
    	
    	// Daily quests unlock at level 40; below it only the main quest tab is added here.
    	if(level >= 40)
    	{
    		pagecard.addCard("主线任务", R.layout.quest_main, selectedLayoutId == R.layout.quest_main);
    		pagecard.addCard("日常任务", R.layout.quest_daily, selectedLayoutId == R.layout.quest_daily);
    	}
    	else
    	{
    		pagecard.addCard("主线任务", R.layout.quest_main, selectedLayoutId == R.layout.quest_main);
    	}
    	
    	pagecard.addCard("每日活跃", R.layout.active, selectedLayoutId == R.layout.active);
    	
    	if(Config.instance().ShareQuest)
    	{
    		pagecard.addCard("分享奖励", R.layout.quest_share, selectedLayoutId == R.layout.quest_share);
    	}
    	
    	// Replaces the current main window with the new card; the returned card lets other callers
    	// adjust it further.
    	GameMain.getInstance().getGameStage().setMainWindow(pagecard, true);
    	return pagecard;
    }

	@Override
	public boolean isBindValid() {
		return true;
	}

}
