/*
 * Holds daily limits and switches sent by the game server. load sends one request naming fifteen
 * keys and remembers a listener. When the reply arrives, onloadComplated reads the values by
 * position into a new shared instance and then notifies that listener. load must therefore come
 * before onloadComplated. Every value stays 0 until the reply has been read.
 */
package com.pelmebex.sanguo.config;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;

import java.util.Arrays;

import org.json.JSONArray;

public class GameSetting {
	static boolean ISDEBUG = false;
	private static GameSetting _gameSetting = null;
	/**
	 * These fields keep 0 until a server reply is applied.
	 */
	private float edce=0;//装备每日洗练次数
	private float vbjce=0;//宝箱每日购买次数
	private float fice=0;//钻石每日购买次数
	private float arp=0;//每日充值领取元宝倍率
	private float ce=0;//每日客栈酒馆招募次数
	private float esbce=0;//每日客栈银两招募次数
	
	private float resp=0;//每日客栈科技研究研究次数
	private float regp=0;//每日军团（联盟）科技提升次数
	
	private float fpep = 0; //每求好友增加的魅力值
	
	private float orp =0;//免费领取装备次数
	
	private float ingcsu=0;//交易行出售道具开关。 0=关.1=开.默认=关!
	
	//每天的金砖数量上限
	private float sgp = 0;
	
	//改变朱雀阵积分
	private float srp = 0;
	
	public float getSrp() {
		return srp;
	}

	//获得每天的金砖数量上限
	public float getSgp() {
		return sgp;
	}

	public boolean getIngcsu() {
		// Only an exact value of 1.0 counts as on, so any other number counts as off.
		return ingcsu == 1.0f ? true : false;
	}

	//免费领取装备次数
	public float getOrp() {
		return orp;
	}

	// 客栈酒馆抽卡训练经验加成
	private float trainExpEffectParam;

	// 开始参与军团副本服务器时间
	private float legionJungongSpecialTime;
	
	public float getTrainExpEffectParam() {
		return trainExpEffectParam;
	}

	public float getLegionJungongSpecialTime() {
		return legionJungongSpecialTime;
	}

	public float getEdce(){
		return edce;
	}
	
	public float getVbjce() {
		return vbjce;
	}
	
	public float getFice() {
		return fice;
	}
	
	public float getArp() {
		return arp;
	}
	
	public float getCe() {
		return ce;
	}
	
	public float getEsbce() {
		return esbce;
	}
	
	public float getResp() {
		return resp;
	}
	
	public float getRegp() {
		return regp;
	}
	
	public float getFpep() {
		return fpep;
	}
	
	public static GameSetting getInstance() {
		// Before the first reply, this returns a new all-zero object each time, and that object is
		// not stored.
		if (_gameSetting != null) {
			return _gameSetting;
		}
		return new GameSetting();
	}
	
	public static interface GameSettingLoadCompletedListener {
		public void onLoadCompleted();
	};
	
	private static GameSettingLoadCompletedListener _loadCompletedListener;
	
	public static void load(GameSettingLoadCompletedListener loadCompletedListener) {
		_loadCompletedListener = loadCompletedListener;

		// The key order fixes the index of each value in the reply. Index 0 is
		// trainExpEffectParam, 1 is legionJungongSpecialTime, 2 is edce, and so on through 14 for
		// srp.
		String[] updateParams = {"hteep","ljst", "edce","vbjce","fice","arp","ce","esbce","resp","regp","fpep","orp","ingcsu","sgp","srp"};

		JSONArray ja = new JSONArray();
		for (int i = 0; i < updateParams.length; i++) {
			ja.put(updateParams[i]);
		}
		
		GameMain.getInstance().sendMsgToServer(
				ProtocolDefine.makeProtocolMsg(208, ja), 10206);
	}
	
	
	public static void onloadComplated(JSONArray json) {
		_gameSetting = new GameSetting();
		// The first element of the reply is a JSON array of floats. It needs at least fifteen
		// entries unless ISDEBUG is set.
		float[] params=GameModel.getGson().fromJson(json.optString(0),float[].class);

		_gameSetting.trainExpEffectParam = params[0];
		_gameSetting.legionJungongSpecialTime = params[1];
		//调试版本不赋值
		if (!ISDEBUG) {
			_gameSetting.edce = params[2];
			_gameSetting.vbjce = params[3];
			_gameSetting.fice = params[4];
			_gameSetting.arp = params[5];
			_gameSetting.ce = params[6];
			_gameSetting.esbce = params[7];
			_gameSetting.resp = params[8];
			_gameSetting.regp = params[9];
			_gameSetting.fpep = params[10];
			_gameSetting.orp = params[11];
			_gameSetting.ingcsu = params[12];
			_gameSetting.sgp = params[13];
			_gameSetting.srp = params[14];
		}
		if(Log.enable){
			Log.i("gameSetting", "等待赋值ja="+json.toString());
			Log.i("gameSetting", "开始赋值_gameSetting.trainExpEffectParam="+_gameSetting.trainExpEffectParam
				+ "_gameSetting.legionJungongSpecialTime=" + _gameSetting.legionJungongSpecialTime);
			Log.i("gameSetting", Arrays.toString(params));
		}
		
		// The listener stored by load runs only after all the fields are set.
		_loadCompletedListener.onLoadCompleted();
	}
	
}
