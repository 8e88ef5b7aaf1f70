/*
 * Builds the world map screen: it loads a world background bitmap and a city icon from assets into
 * a draggable, scalable layout, then places one marker view per visible city and one per siege
 * city, sized and positioned for the current layout type and the large-screen scale.
 * onFinishInflate drives the order: it sets the scale, calls loadBackground, which supplies the
 * bitmaps init reads, then calls init and only then attaches the controller. init collects the
 * clickable marker views that setCityPathOnClickListener later wires up, and it offsets the whole
 * map so the player's current city sits near the screen centre. Both bitmaps are recycled when the
 * view is detached.
 */
package com.pelmebex.sanguo.view.world;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.RelativeLayout;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.Common;
import com.pelmebex.sanguo.config.ClientConfig;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.guide.GuideManager;
import com.pelmebex.sanguo.model.playerInfo.PlayerInfoData;
import com.pelmebex.sanguo.model.world.City;
import com.pelmebex.sanguo.rawdata.CityRwaDataMgr;
import com.pelmebex.sanguo.rawdata.PathDefine;
import com.pelmebex.sanguo.rawdata.SeigeCityRawMgr;
import com.pelmebex.sanguo.rawdata.common.CityRaw;
import com.pelmebex.sanguo.rawdata.common.SeigeCityRaw;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;
import com.pelmebex.sanguo.view.GameViewBase;
import com.pelmebex.sanguo.view.IOnKeyBackDown;
import com.pelmebex.sanguo.view.common.DragScaleableLayout;
import com.pelmebex.sanguo.view.common.ScaleableImageView;
import com.pelmebex.sanguo.view.kindomFight.KindomFightEntranceView;

import java.util.ArrayList;
import java.util.List;

/**
 * 世界地图界面
 * 
 */
public class WorldView extends GameViewBase<IWorldView> implements IWorldView, IOnKeyBackDown
{

	private DragScaleableLayout _dsMap = null;// 世界地图
	private Bitmap _world_cityImg;// 城市标志未经过拉伸的
	private ScaleableImageView _ivMineFightEnter = new ScaleableImageView(getContext());
	private KindomFightEntranceView kindomFightEntranceView = null;

	Bitmap bitmap = null; // 加载世界地图

	List<City> visibleCityList = null;// 所有的城市

	/**
	 * Holds the raw data of every placed city, while _world_CityViews only gets operable cities
	 * plus siege markers, so indexes in the two lists need not line up.
	 */
	public List<CityRaw> _cityRaw = new ArrayList<CityRaw>();// 存放城市模型
	public List<SeigeCityRaw> seigeCityRawList = new ArrayList<SeigeCityRaw>();
	private List<WorldCityInfoView> _world_CityViews = new ArrayList<WorldCityInfoView>();
	/**
	 * Indexed by kindId, which is rawId / 100 - 1; for example rawId 205 gives 205 / 100 - 1 = 1,
	 * which picks shu_flag.
	 */
	private int[] cityFlag = new int[] { R.drawable.wei_flag, R.drawable.shu_flag, R.drawable.wu_flag };
	/**
	 * Index 1 is the siege marker image and index 0 is its flag, as passed to init for each siege
	 * city.
	 */
	private int[] seigeImg = new int[] { R.drawable.seige_city_flag, R.drawable.seige_city };

	/**
	 * Set by init from the layout type: 126x100 for type 0, 90x75 for type 1, and left unchanged
	 * for any other type.
	 */
	int cityInfoWidth = 0;
	int cityInfoHeight = 0;
	int cityPosX = 0;
	int cityPosY = 0;
	int seigeCityPosX = 0;
	int seigeCityPosY = 0;
	/**
	 * Becomes 2.0 on screens over 1280x800 and then multiplies every size, position and map
	 * dimension placed by this view.
	 */
	float scrScale = 1.0f;

	public WorldView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate()
	{
		super.onFinishInflate();

		// The scale must be set before loadBackground and init, since both read scrScale.
		if (ClientConfig.isOver1280X800())
		{
			scrScale = 2.0f;
		}

		loadBackground();
		// The field passed here is not assigned anywhere in this class, so init receives null and
		// falls back to the model's visible city list.
		init(visibleCityList);// 添加城池

		// 控制器
		setController(new WorldViewController(this));
		GuideManager.getInstance().triggerGuidEvent(30001);
	}

	/**
	 * On large screens the type-0 values are doubled, for example 136x132 at (200,50) becomes
	 * 272x264 at (400,100).
	 */
	public void initMineFightEnter()
	{
		_ivMineFightEnter.setBackgroundResource(R.drawable.minefight_enter);
		AbsoluteLayout.LayoutParams lp = null;

		if (Common.getTypes() == 1)
		{
			lp = new AbsoluteLayout.LayoutParams(88, 86, 150, 50);
		}
		else if (Common.getTypes() == 0)
		{
			lp = new AbsoluteLayout.LayoutParams(136, 132, 200, 50);
		}

		if (ClientConfig.isOver1280X800())
		{
			lp = new AbsoluteLayout.LayoutParams((int) (136 * scrScale), (int) (132 * scrScale), (int) (200 * scrScale),
					(int) (50 * scrScale));
		}
		_ivMineFightEnter.setLayoutParams(lp);

		// Adding a view that already has a parent would throw, and because init clears _dsMap
		// first, this check lets the same entrance view be re-added on every init.
		if (_ivMineFightEnter.getParent() == null)
			_dsMap.addView(_ivMineFightEnter);
	}

	public void setMineFightOnClickListener(View.OnClickListener l)
	{
		_ivMineFightEnter.setOnClickListener(l);
	}

	private void initKindomFightEnter( )
	{
		AbsoluteLayout.LayoutParams lp = null;
		
		if (Common.getTypes() == 1)
        {
            lp = new AbsoluteLayout.LayoutParams(104,98,306,88);
        }
        else if (Common.getTypes() == 0)
        {
            lp = new AbsoluteLayout.LayoutParams(160,151,466,138);
        }
		
		if (ClientConfig.isOver1280X800())
        {
            lp = new AbsoluteLayout.LayoutParams((int)(160 * scrScale), (int)(151 * scrScale), 
                    (int)(466 * scrScale), (int)(138*scrScale));
        }
		
		// A fresh entrance view is inflated on each call with no root, so it has no parent and is
		// always added with the chosen params.
		kindomFightEntranceView = 
		    (KindomFightEntranceView)GameMain.getInstance().getActivity().getLayoutInflater().inflate(R.layout.kindomfight_entrance, null);
		
		if (kindomFightEntranceView.getParent() == null)
            _dsMap.addView(kindomFightEntranceView, lp);
	}
	
	public void init(List<City> visibleCityList)
	{ // 传入的集合
		// Clearing the map children and both lists first keeps repeated init calls from stacking
		// duplicate markers; the siege list is cleared later, just before it is refilled.
		_dsMap.removeAllViews();
		_cityRaw.clear();
		_world_CityViews.clear();
		
		// Both entrances are shown only to players whose kingdom id is not -1.
		if (GameModel.getInstance().getModelDataRoot().getPlayerInfoData()
                .getKindomId() != -1)
		{
		    //如果已经加入国家
		    initMineFightEnter();
		    
		    initKindomFightEnter();//初始化国战入口
		}
		
		switch (Common.getTypes())
		{
			case 0:
				cityInfoWidth = 126;
				cityInfoHeight = 100;
				break;
			case 1:
				cityInfoWidth = 90;
				cityInfoHeight = 75;
				break;
		}

		// This also removes _dsMap itself, added by loadBackground; it is re-added at the end with
		// the centring margins.
		removeAllViews();

		if (visibleCityList == null)
		{
			visibleCityList = GameModel.getInstance().getModelDataRoot().getWorldModelData().getVisibleCityList();
		}
		
		boolean isOpenView;
		boolean isMainCity;
		boolean isKindomEquals;
		boolean isPlayerLocateCity;

		PlayerInfoData playerInfoData = GameModel.getInstance().getModelDataRoot().getPlayerInfoData();
		// The player's current city feeds the level-limit comparisons below and the final centring
		// step.
		CityRaw cityRaw = CityRwaDataMgr.getInstance().getData(playerInfoData.getCurrentCityRawId());
		for (int i = 0; i < visibleCityList.size(); i++)
		{
		    isOpenView = true;
		    isMainCity = false;
		    isKindomEquals = false;
		    isPlayerLocateCity = false;
			final CityRaw mapData = CityRwaDataMgr.getInstance().getData(visibleCityList.get(i).getRawId());

			WorldCityInfoView wcfv = (WorldCityInfoView) GameMain.getInstance().getActivity().getLayoutInflater().inflate(
					R.layout.world_city_info, null);
			// Derives the owning kingdom from the raw id: for example 105 gives 0 (the first
			// flag), while any id below 100, such as 50, gives 0 - 1 = -1, which the code treats
			// as a city with no kingdom.
			final int kindId = visibleCityList.get(i).getRawId() / 100 - 1;

			// A city with no raw data has no position; it is skipped below.
			switch (mapData == null ? -1 : Common.getTypes())
			{
				case 0:
					cityPosX = mapData.getPosX();
					cityPosY = mapData.getPosY();
					break;
				case 1:
					// Layout type 1 shrinks map coordinates to 65%, for example an x of 400
					// becomes round(260.0) = 260.
					cityPosX = Math.round((float) mapData.getPosX() * 0.65f);
					cityPosY = Math.round((float) mapData.getPosY() * 0.65f);
					break;
			}

			// Cities without raw data, or with no city icon loaded, get no marker and no entry in
			// _cityRaw.
			if (mapData != null && _world_cityImg != null)
			{
				Bitmap cityImg = _world_cityImg;
				Drawable cityLvBG = null; // 国家级别的背景图片
				
				//是否是当前的国家
				if (playerInfoData.getKindomId() == kindId)
				{
				    isKindomEquals = true;
				}
				//是不是玩家当前所在的城池
				if (mapData.getId() == playerInfoData.getCurrentCityRawId())
				{
				    isPlayerLocateCity = true;
				}
				//如果玩家没有国家
				if (playerInfoData.getKindomId() == -1)
				{
				    isKindomEquals = true;
				}
				
				// 判断是不是已经开启的城池
				if (isKindomEquals && (!isPlayerLocateCity) &&
				        playerInfoData.getLevel() <= mapData.getLevelLimit())
				{
				    isOpenView = true;
				}
				else
				{
				    isOpenView = false;
				}
				
				
				//判断玩家是否有国家
				if (playerInfoData.getKindomId() != -1)
				{
				    cityLvBG = getResources().getDrawable(R.drawable.round_other_city);
				    //判断该城池是否是玩家当前城池
					if (playerInfoData.getCurrentCityRawId() == mapData.getId())
					{
					    isMainCity = true;
						cityLvBG = getResources().getDrawable(R.drawable.round_main_city);
					}
					else if (isKindomEquals)
					{
						cityLvBG = getResources().getDrawable(R.drawable.round_same_city); //同一国家的普通城池
					}
					
					if (visibleCityList.get(i).getOperable() == 2)
					{
					    //如果城池可以被操作
						if (kindId == -1)
						{
						    //野城
							wcfv.init(new BitmapDrawable(cityImg), null, null, false, mapData.getName(), isMainCity,"");
						}
						else 
						{
							if (playerInfoData.getCurrentCityRawId() != mapData.getId())
							{
								// For operable cities of a kingdom this replaces the earlier
								// result: a city other than the player's is open only if it is the
								// same kingdom and its level limit is above the current city's.
								if (isKindomEquals && cityRaw.getLevelLimit() < mapData.getLevelLimit())
								{
									isOpenView = true;
								}
								else
								{
									isOpenView = false;
								}
							}

							// The ring background is drawn only when the city's level limit equals
							// the current city's; otherwise it is passed as null.
							if (cityRaw.getLevelLimit() == mapData.getLevelLimit())
							{
								wcfv.init(new BitmapDrawable(cityImg), getResources().getDrawable(cityFlag[kindId]), cityLvBG,isOpenView,
										mapData.getName(), isMainCity,"");
							}
							else
							{
								wcfv.init(new BitmapDrawable(cityImg), getResources().getDrawable(cityFlag[kindId]), null ,isOpenView,
										mapData.getName(), isMainCity,"");
							}
						}
					}
					else if (visibleCityList.get(i).getOperable() == 1)
					{
					    //如果城池不可操作 但是可以看到
						wcfv.init(getResources().getDrawable(R.drawable.city_over), null, null,false, mapData.getName(), isMainCity,"");
					}
					else
					{
					    //如果城池不可操作而且看不到
						wcfv.init(getResources().getDrawable(R.drawable.city_over), null, null,false, null, isMainCity,"");
					}


				}
				else
				{
				    //玩家没有国家时候的城池信息显示
					if (kindId == -1 && cityRaw.getLevelLimit() > mapData.getLevelLimit())
					{
						// A city with no kingdom and a lower level limit than the current city's
						// is shown as not open.
						isOpenView = false;
					}
					
					// Main city
					if (playerInfoData.getCurrentCityRawId() == mapData.getId())
					{
						cityLvBG = getResources().getDrawable(R.drawable.round_main_city);
					}
					
					// A city with a higher level limit than the current city that is visible but
					// not operable shows the locked image; every other city gets the normal icon,
					// with true passed for the main-city argument.
					if(cityRaw.getLevelLimit() < mapData.getLevelLimit() && visibleCityList.get(i).getOperable() == 1)
					{
						wcfv.init(getResources().getDrawable(R.drawable.city_over), null, null,false, mapData.getName(), isMainCity,"");
					}
					else
					{
					    wcfv.init(new BitmapDrawable(cityImg), null, cityLvBG,isOpenView, mapData.getName(), true,"");
					}
				}
				// The raw id is the tag for normal cities, while siege markers use id + 10000, for
				// example id 3 gives 10003, which keeps the two tag ranges apart.
				wcfv.setTag(mapData.getId());

				
				AbsoluteLayout.LayoutParams lp = new AbsoluteLayout.LayoutParams(cityInfoWidth, cityInfoHeight, cityPosX, cityPosY);
				if (ClientConfig.isOver1280X800())
				{
					// For example, type 0 on a large screen turns a 126x100 marker at (300,200)
					// into 252x200 at (600,400).
					lp = new AbsoluteLayout.LayoutParams((int) (cityInfoWidth * scrScale), (int) (cityInfoHeight * scrScale),
							(int) (cityPosX * scrScale), (int) (cityPosY * scrScale));
				}
				_dsMap.addView(wcfv, lp);
				
				// Markers with operable 0 are drawn but kept out of the clickable list, so
				// setCityPathOnClickListener never reaches them.
				if (visibleCityList.get(i).getOperable() != 0)
				{
					_world_CityViews.add(wcfv);
				}
				_cityRaw.add(mapData);
			}
		}


		SeigeCityRaw[] seigeCityRaw = SeigeCityRawMgr.getInstance().getAllSeigeCityRaw();
		if (Log.enable) { Log.i("seige_city", "seigeCityRaw的个数" + seigeCityRaw.length); }
		seigeCityRawList.clear();

		for (int j = 0; j < seigeCityRaw.length; j++)
		{
			if (Log.enable) { Log.i("seige_city", "循环进来"); }
			// Siege cities are fetched by index j, and the same index selects the flag name from
			// the world model's list, so that list is read at every index up to the raw count.
			SeigeCityRaw singleSeigeCityRaw = SeigeCityRawMgr.getInstance().getSeigeCityRaw(j);
			// 获得WorldModelData中定义的城池标识名字
			String flagName = GameModel.getInstance().getModelDataRoot().getWorldModelData().getBattleCityFlagNameList()[j];

			// An empty value, a null, or the literal text "null" falls back to the first character
			// of the NPC corps name.
			if (flagName == null || flagName.equals("") || flagName.equals("null"))
			{
				flagName = singleSeigeCityRaw.getNpcCropsName().substring(0, 1);
			}
			if (Log.enable) 
			{
				Log.i("seige_city",
					"城市坐标:X" + singleSeigeCityRaw.getPosX() + " Y" + singleSeigeCityRaw.getPosY());
			}

			// Pre-assigning the raw position means layout types other than 0 or 1 keep unscaled
			// coordinates.
			seigeCityPosX = singleSeigeCityRaw.getPosX();
			seigeCityPosY = singleSeigeCityRaw.getPosY();
			switch (Common.getTypes())
			{
				case 0:
					seigeCityPosX = singleSeigeCityRaw.getPosX();
					seigeCityPosY = singleSeigeCityRaw.getPosY();
					if (Log.enable) { Log.i("XY", "当前城市的XY坐标是" + seigeCityPosX + "," + seigeCityPosY); };
					break;
				case 1:
					seigeCityPosX = Math.round((float) singleSeigeCityRaw.getPosX() * 0.65f);
					seigeCityPosY = Math.round((float) singleSeigeCityRaw.getPosY() * 0.65f);
					if (Log.enable) { Log.i("XY", "当前城市的XY坐标是" + seigeCityPosX + "," + seigeCityPosY); }
					break;
			}

			WorldCityInfoView sei_city = (WorldCityInfoView) GameMain.getInstance().getActivity().getLayoutInflater()
					.inflate(R.layout.world_city_info, null);
			sei_city.init(getResources().getDrawable(seigeImg[1]), getResources()
					.getDrawable(seigeImg[0]), null,false, singleSeigeCityRaw.getName(), false, flagName);

			AbsoluteLayout.LayoutParams lp = new AbsoluteLayout.LayoutParams(cityInfoWidth, cityInfoHeight,
					seigeCityPosX, seigeCityPosY);
			if (ClientConfig.isOver1280X800())
			{
				lp = new AbsoluteLayout.LayoutParams((int) (cityInfoWidth * scrScale), (int) (cityInfoHeight * scrScale),
						(int) (seigeCityPosX * scrScale), (int) (seigeCityPosY * scrScale));
			}

			_dsMap.addView(sei_city, lp);
			if (Log.enable) { Log.i("seige_city", "_daMap的个数" + _dsMap.getChildCount()); }
			// Every siege marker is made clickable, unlike normal cities, which are filtered by
			// operable.
			_world_CityViews.add(sei_city);

			seigeCityRawList.add(singleSeigeCityRaw);

			int seige_tag = singleSeigeCityRaw.getId() + 10000;
			sei_city.setTag(seige_tag);

			if (Log.enable) { Log.i("compare", "worldview中j的值是" + j); }
			if (Log.enable) { Log.i("compare", "worldview中id的值是" + singleSeigeCityRaw.getId()); }
			if (Log.enable) { Log.i("compare", "worldview中tag的值是" + seige_tag); }
		}

		RelativeLayout.LayoutParams lpS = new RelativeLayout.LayoutParams(bitmap.getWidth(), bitmap.getHeight());
		if (ClientConfig.isOver1280X800())
		{
			lpS = new RelativeLayout.LayoutParams((int) (bitmap.getWidth() * scrScale),
					(int) (bitmap.getHeight() * scrScale));
		}

		// 计算中心点
		int MarginX = 0, MarginY = 0;
		int pixelsWidth = ClientConfig.getScreenWidth();
		int pixelsHeight = ClientConfig.getScreenHeight();
		int posX = 0;
		int posY = 0;
		switch (Common.getTypes())
		{
			case 0:
				posX = cityRaw.getPosX();
				posY = cityRaw.getPosY();
				break;
			case 1:
				posX = Math.round((float) cityRaw.getPosX() * 0.65f);
				posY = Math.round((float) cityRaw.getPosY() * 0.65f);
				break;
		}
		if (Log.enable) { Log.e("world", "posx:" + posX + " pixe: " + pixelsWidth / 2 +
				"bit:" + bitmap.getWidth()); }
		// Shifts the map so the current city is centred, clamped to the map's right edge: with an
		// 800 px screen and a 2000 px map, posX 1000 gives 400 + 1000 <= 2000 and a margin of
		// -600, putting the city at x 400; posX 1800 gives 2200 > 2000 and a margin of 800 - 2000
		// = -1200; posX 400 or less keeps the margin at 0.
		if (posX > pixelsWidth / 2)
		{
			if (pixelsWidth / 2 + posX > bitmap.getWidth())
			{
				MarginX = pixelsWidth - bitmap.getWidth();
				if (Log.enable) { Log.e("world", "MarginX:" + MarginX); }
			}
			else
			{
				MarginX = -(posX - pixelsWidth / 2);
			}
		}
		// The same centring rule applies vertically, using the screen height and the bitmap
		// height.
		if (posY > pixelsHeight / 2)
		{
			if (pixelsHeight / 2 + posY > bitmap.getHeight())
			{
				MarginY = pixelsHeight - bitmap.getHeight();
				if (Log.enable) { Log.e("world", "MarginY:" + MarginY); }
			}
			else
			{
				MarginY = -(posY - pixelsHeight / 2);
			}
		}
		lpS.leftMargin = MarginX;
		lpS.topMargin = MarginY;

		// On large screens the centring is discarded and the map starts at the top-left corner.
		if (ClientConfig.isOver1280X800())
		{
			lpS.leftMargin = 0;
			lpS.topMargin = 0;
		}
		addView(_dsMap, lpS);
	}

	public void loadBackground()
	{
		// Creates a new _dsMap and loads both bitmaps, which init dereferences, so this must run
		// before init.
		_dsMap = new DragScaleableLayout(getContext());
		bitmap = AssetsFileLoader.getInstance().loadImageFile(PathDefine.WORLD_CITY_SHOW_PATH + "world.jpg");
		_world_cityImg = AssetsFileLoader.getInstance().loadImageFile(PathDefine.WORLD_CITY_SHOW_PATH + "city.png");
		_dsMap.setBackgroundDrawable(new BitmapDrawable(bitmap));

		ViewGroup.LayoutParams lpS = new ViewGroup.LayoutParams(bitmap.getWidth(), bitmap.getHeight());
		if (ClientConfig.isOver1280X800())
		{
			lpS = new ViewGroup.LayoutParams((int) (bitmap.getWidth() * scrScale), (int) (bitmap.getHeight() * scrScale));
		}
		addView(_dsMap, lpS);
	}

	/**
	 * 世界地图上的城池点击事件
	 * 
	 * @param l
	 */
	public void setCityPathOnClickListener(View.OnClickListener l)
	{
		// Only views collected by the most recent init are reached, so listeners must be set again
		// after every init, since init builds new marker views.
		for (WorldCityInfoView iv : _world_CityViews)
		{
			iv.setOnClickListener(l);
		}
	}

	// 测试获得移动的位置
	public static WorldCityInfoView testMoveImage = null;
	public static String testMoveText = "";

	@Override
    public void onDetachedFromWindow()
    {
	    super.onDetachedFromWindow();
	    // Frees both bitmaps' pixel memory when the view leaves the window; the isRecycled checks
	    // keep a second detach from recycling them twice.
	    if (bitmap != null && !bitmap.isRecycled())
	    {
	        bitmap.recycle();
	    }
	    if (_world_cityImg != null && !_world_cityImg.isRecycled())
	    {
	        _world_cityImg.recycle();
	    }
    }

	@Override
	public boolean onKeyBackDown()
	{
		// Always returns true and does nothing else.
		return true;
	}

	public List<CityRaw> getCityRaw_list()
	{
		// Returns the live list, whose contents are replaced on every init.
		return _cityRaw;
	}

	public List<SeigeCityRaw> getSeigeCityRawList()
	{
		return seigeCityRawList;
	}
}
