/*
 * Shows the outcome of a multi-army kingdom battle: a result image, the player's own reward, head
 * counts for each side and a list of every participant. After inflation the widgets are looked up
 * and a controller is attached. update takes a MultiFightData and turns each army entry into a
 * string map. These maps go into a list shared with KindomFightResultViewAdapter, which update
 * sorts by winNum before telling the adapter to redraw. getData hands back the last value given to
 * update.
 */
package com.pelmebex.sanguo.view.kindomFight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.config.ClientConfig;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.battle.MultiFightArmyInfo;
import com.pelmebex.sanguo.model.battle.MultiFightData;
import com.pelmebex.sanguo.model.world.KindomDefine;
import com.pelmebex.sanguo.view.GameViewBase;
import com.pelmebex.sanguo.view.IOnKeyBackDown;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class KindomFightResultView extends GameViewBase<IKindomFightResultView> implements IKindomFightResultView, IOnKeyBackDown
{
	private ImageView _ivResult = null;
	private TextView _tvRewardLabel = null;
	private TextView _tvRewardValue = null;
	private TextView _tvJoinNumLabel = null;
	private TextView _tvJoinNumValue = null;
	private TextView _tvAtkNumLabel = null;
	private TextView _tvAtkNumValue = null;
	private TextView _tvDefNumLabel = null;
	private TextView _tvDefNumValue = null;
	private TextView[] _tvTitles = null;// 国家 名称 等级 连胜 奖励
		
	private ListView _lvResult = null;
	
	private Button _btnReplay = null;
	private Button _btnReturn = null;
	
	/**
	 * Row maps for the list, keyed by name, kindomName, level, winNum and reward; the same list
	 * instance is handed to the adapter, so changes made here appear once notifyDataSetChanged is
	 * called.
	 */
	private List<HashMap<String, String>> _data = null;
	private KindomFightResultViewAdapter _adapter = null;
	
	/**
	 * Last value given to update; it stays null until update runs, and getData returns it as is.
	 */
	private MultiFightData _multiFightData = null;
	
    public KindomFightResultView(Context context) {
        super(context);
    }

    public KindomFightResultView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    public KindomFightResultView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // setupViews runs before the controller is created so every widget field is already filled
        // in when the controller starts working with this view.
        this.setupViews();
        this.setController(new KindomFightResultViewController(this));
    }

    private void setupViews(){
        this._tvRewardLabel = (TextView) this.findViewById(R.id.kindomFightResult_tvRewardLabel);
        this._tvRewardValue = (TextView) this.findViewById(R.id.kindomFightResult_tvRewardValue);
        this._tvJoinNumLabel = (TextView) this.findViewById(R.id.kindomFightResult_tvJoinNumLabel);
        this._tvJoinNumValue = (TextView) this.findViewById(R.id.kindomFightResult_tvJoinNumValue);
        this._tvAtkNumLabel = (TextView) this.findViewById(R.id.kindomFightResult_tvAttackNumLabel);
        this._tvAtkNumValue = (TextView) this.findViewById(R.id.kindomFightResult_tvAttackNumValue);
        this._tvDefNumLabel = (TextView) this.findViewById(R.id.kindomFightResult_tvDefenseNumLabel);
        this._tvDefNumValue = (TextView) this.findViewById(R.id.kindomFightResult_tvDefenseNumValue);

        this._tvTitles = new TextView[]{
    			(TextView) this.findViewById(R.id.kindomFightResult_tvKindomLabel),
    			(TextView) this.findViewById(R.id.kindomFightResult_tvNameLabel),
    			(TextView) this.findViewById(R.id.kindomFightResult_tvLevelLabel),
    			(TextView) this.findViewById(R.id.kindomFightResult_tvVictoryNumLabel),
    			(TextView) this.findViewById(R.id.kindomFightResult_tvRewardLabel)
        };
        
        this._ivResult = (ImageView) this.findViewById(R.id.kindomFightResult_ivResult);
        
        this._btnReplay = (Button) this.findViewById(R.id.kindomFightResult_btnReplay);
        this._btnReturn = (Button) this.findViewById(R.id.kindomFightResult_btnReturn);
        
        this._data = new ArrayList<HashMap<String,String>>();
        this._adapter = new KindomFightResultViewAdapter(this.getContext(), this._data);
        
        this._lvResult = (ListView) findViewById(R.id.kindomFightResult_lvResult);
        this._lvResult.setAdapter(_adapter);
        
        // When the config reports a screen larger than 800x480, this view's layout size is fixed
        // at 800 by 480 pixels.
        if (ClientConfig.isOver800x480()) {
			RelativeLayout.LayoutParams parambtn=new RelativeLayout.LayoutParams(800, 480);  
			setLayoutParams(parambtn);
		}
    }

	/**
	 * Fills the list and labels with twenty placeholder rows and fixed texts, without reading any
	 * MultiFightData.
	 */
	private void testViews(){
		for(int i = 0; i < 20; i++) {
            // regist data
			HashMap<String, String> item = new HashMap<String,String>();
			item.put("name", "名称" + i);
			item.put("kindomName", "国家" + i);
			item.put("level", "等级" + i);
			item.put("winNum", "连胜" + i);
			item.put("reward",  i + "/" + i);
			_data.add(item);
        }
		_adapter.notifyDataSetChanged();
		
		_ivResult.setBackgroundResource(R.drawable.mutil_fight_attack_victory);
		
        _tvRewardLabel.setText("您获得了");
        _tvRewardValue.setText("10000威望");
        _tvAtkNumValue.setText("50人");
        _tvDefNumValue.setText("50人");
        _tvJoinNumValue.setText("100人");
	}
	
	@Override
	public void setReturnButtonOnClickListener(View.OnClickListener l) {
		this._btnReturn.setOnClickListener(l);
	}

	@Override
	public void setReplayButtonOnClickListener(View.OnClickListener l) {
		this._btnReplay.setOnClickListener(l);
	}
	
	@Override
	public void update(MultiFightData newValue) {
		this._multiFightData = newValue;
		
		// The attacker-win flag only chooses which result image is shown further down.
		boolean isWin = newValue.isAttackerWin();
		String rewardText = "";
		
		// armyInfos is indexed by side: row 0 is read as the attackers and row 1 as the defenders,
		// and their lengths become the head counts at the end.
		MultiFightArmyInfo[] atkArmys = newValue.armyInfos[0];
		MultiFightArmyInfo[] defArmys = newValue.armyInfos[1];
		
		for(int i = 0; i < atkArmys.length; i++) {
			MultiFightArmyInfo armyInfo = atkArmys[i];
			
			// regist data
			HashMap<String, String> item = new HashMap<String,String>();
			item.put("name", armyInfo.name);
			item.put("kindomName", KindomDefine.getName(armyInfo.kindomId));
			item.put("level", armyInfo.level + "级");
			item.put("winNum", String.valueOf(armyInfo.winNum));
			// The list shows the two reward values as "first/second", e.g. 300 and 1200 give
			// "300/1200"; the reward label spells out the same pair with units.
			item.put("reward",  armyInfo.rewardValues[0] + "/" + armyInfo.rewardValues[1]);
			_data.add(item);
			
			// get self
			if(armyInfo.name.equals(GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getNickName())) {
				rewardText = armyInfo.rewardValues[0] + "威望 " + armyInfo.rewardValues[1] + "银币";
			}
		}
		
		for(int i = 0; i < defArmys.length; i++) {
			MultiFightArmyInfo armyInfo = defArmys[i];
			
			// regist data
			HashMap<String, String> item = new HashMap<String,String>();
			item.put("name", armyInfo.name);
			item.put("kindomName", KindomDefine.getName(armyInfo.kindomId));
			item.put("level", armyInfo.level + "级");
			item.put("winNum", String.valueOf(armyInfo.winNum));
			item.put("reward",  armyInfo.rewardValues[0] + "/" + armyInfo.rewardValues[1]);
			_data.add(item);
			
			// get self
			if(armyInfo.name.equals(GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getNickName())) {
				rewardText = armyInfo.rewardValues[0] + "威望 " + armyInfo.rewardValues[1] + "银币";
			}
		}
		
		// sort data by winnum
		for(int i = 0; i < _data.size(); i++) {
			for(int j = _data.size() - 1; j > i; j--) {
				// winNum was stored with String.valueOf above, so parsing it back yields the
				// number used for ordering.
				int winNumJ = Integer.parseInt(_data.get(j).get("winNum"));
				int winNumJ1 = Integer.parseInt(_data.get(j - 1).get("winNum"));
				if(winNumJ < winNumJ1) {
					HashMap<String, String> temp = _data.get(j);
					_data.set(j, _data.get(j -1));
					_data.set(j - 1, temp);
				}
			}
		}
		
		// The adapter reads the shared list directly, so it is told only after all rows are added
		// and sorted.
		_adapter.notifyDataSetChanged();
		
		if (isWin) {
			_ivResult.setBackgroundResource(R.drawable.mutil_fight_attack_victory);
		} else {
			_ivResult.setBackgroundResource(R.drawable.mutil_fight_defense_victory);
		}
				
		// With no row matching the player, the reward label and value keep whatever text they
		// already had.
		if ("".equals(rewardText)) {
			
		} else {
			_tvRewardLabel.setText("您获得了");
	        _tvRewardValue.setText(rewardText);
		}
        
        _tvAtkNumValue.setText(atkArmys.length + "人");
        _tvDefNumValue.setText(defArmys.length + "人");
        // Java adds the two ints before joining the string, so 50 attackers and 50 defenders give
        // "100人" rather than "5050人".
        _tvJoinNumValue.setText(atkArmys.length + defArmys.length + "人");
	}
	
	@Override
	public MultiFightData getData() {
		return this._multiFightData;
	}
	
	@Override
	public boolean onKeyBackDown() {
		return true;
	}
	
}
