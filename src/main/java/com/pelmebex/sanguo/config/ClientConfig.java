/*
 * Reads the display size and density from the game activity, sorts the screen into one of three
 * pixel types and stores the results in static fields that every getter here reads. For the
 * mid-size class, the stored width and height are set to the 800x480 reference size. For the
 * smallest class, they are set to 480x320. loadConfig must run before any getter, or the getters
 * see zero sizes and type 0.
 */
package com.pelmebex.sanguo.config;

import android.app.Activity;
import android.util.DisplayMetrics;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;

public class ClientConfig {

	/**
	 * Density values in dpi, compared with the reported densityDpi in isOver854x480x320 and
	 * isOver854x480x240.
	 */
	public static final int SCREEN_LARGE_MDPI = 160;
	public static final int SCREEN_NORMAL_DPI = 240;
	public static final int SCREEN_NORMAL_XHDPI = 320;

	public static final byte PX480x320 = 1;
	public static final byte PX1280x720 = 3;
	public final static byte PX800x480 = 2;
	
	// 客户端配置信息
	private static int _screenWidth;// 屏幕宽度
	private static int _screenHeight;// 屏幕高度
	private static boolean _isover480x320 = false;//确定屏幕是否超过480x320
	private static byte _screenPixelsType = 0;// 480x320为1,800x480为2,1280X720为3
	
	private static int _screenDensityDpi=0;

	public static void loadConfig() {
		Activity mainContext = GameMain.getInstance().getActivity();
		DisplayMetrics dm = new DisplayMetrics();
		mainContext.getWindowManager().getDefaultDisplay().getMetrics(dm);
		_screenWidth = dm.widthPixels;
		_screenHeight = dm.heightPixels;
		_screenDensityDpi=dm.densityDpi;
		
		if(Log.enable)Log.i("TIGER", "_screenDensityDpi="+_screenDensityDpi);
		 
		// Branches are tested from largest to smallest, so the first match wins. Example: 854x480
		// fails the strict "> 854" test but passes the next one, so it becomes PX800x480 and is
		// stored as 800x480.
		if (_screenWidth > 854 && _screenHeight > 480) {
			_screenPixelsType = PX1280x720;
			// The largest class keeps the device's real size.
			_screenWidth = dm.widthPixels;
			_screenHeight = dm.heightPixels;
		}
		else if (_screenWidth >= 800 && _screenHeight >= 480) {
			_screenPixelsType = PX800x480;
			_screenWidth = 800;
			_screenHeight = 480;
		}else if(_screenWidth > 480 && _screenHeight > 320){
			_screenPixelsType =PX800x480;
			_isover480x320 = true;
		}
		else {
			_screenPixelsType = PX480x320;
			_screenWidth = 480;
			_screenHeight = 320;
		}
		
		if (Log.enable)
			Log.i("ClientConfig", "screenPixelsType=" + _screenPixelsType
					+ "/screenDensityDpi=" + _screenDensityDpi+"/screenWidth=" + _screenWidth
					+ "x" + _screenHeight);
	}

	public static int getScreenWidth() {
		return _screenWidth;
	}

	public static int getScreenHeight() {
		return _screenHeight;
	}

 //0返回屏幕宽,其他返回屏幕高
	public static int getScreenWH(int isLanscape) {
		if (isLanscape  == 0)
			return _screenWidth;
		return _screenHeight;
	}
	
	
	public static byte getPixelsType() {
		return _screenPixelsType;
	}

	public static boolean isOver1280X800(){
		return _screenWidth > 1280 || _screenHeight > 800;
	}
	//是否是蓝叠模拟器
	public static boolean isBlueStack() {
		return (_screenWidth == 1024 && _screenHeight == 600 && _screenDensityDpi==160)||(_screenWidth == 1120 && _screenHeight == 700 && _screenDensityDpi==160);
	}
	
	public static boolean isEqual960X640(){
		return  _screenWidth == 960 && _screenHeight == 640 ;
	}
	
	public static boolean isOver800x480() {
		// True for types 2 and 3, since the type values rise with screen size.
		return _screenPixelsType >= PX800x480;
	}
	
	public static boolean isOver854x480() {
		return _screenPixelsType > PX800x480;
	}
	
	public static boolean isOver854x480x320(){
		return _screenPixelsType > PX800x480&&_screenDensityDpi>=ClientConfig.SCREEN_NORMAL_XHDPI;
	}
	
	public static boolean isOver854x480x240(){
		return _screenPixelsType > PX800x480&&_screenDensityDpi<=ClientConfig.SCREEN_NORMAL_DPI;
	}
	
	//是否超过480*320
	public static boolean isOver480x320(){
		return _isover480x320;
	}
	public static int getDensityDpi(){
		return _screenDensityDpi;
	}
	
	public static float getScreenScaleW() {
		// Ratio against the 800-wide reference layout. For example, 1280 / 800 = 1.6.
		return _screenWidth / 800.0f;
	}

	public static float getScreenScaleH() {
		return _screenHeight / 480.0f;
	}
	
	//获取文字大小
	public static int getTextSize(int size){
		if(_screenPixelsType == PX480x320){
			// Shrinks text by 16/24 on the smallest screens. For example, a size of 24 becomes 16.
			// Integer division truncates the result.
			size = size * 16/24;
		}
		return size;
	}
}
