/*
 * A relative layout that finds its five child views once inflation finishes and lets init fill
 * them all in one call. init must come after onFinishInflate, since the fields are null until
 * then.
 */
package com.pelmebex.sanguo.view.world;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelmebex.sanguo.R;

/**
 * 世界地图上的一个城池：城池图、国旗(旗上可写旗号)、所在城的光圈和城名
 */
public class WorldCityInfoView extends RelativeLayout {
	private ImageView _ivCity;
	private ImageView _ivFlag;
	private ImageView _ivRing;
	private TextView _tvFlagName;
	private TextView _tvName;

	public WorldCityInfoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		_ivCity = (ImageView) findViewById(R.id.worldCity_ivCity);
		_ivFlag = (ImageView) findViewById(R.id.worldCity_ivFlag);
		_ivRing = (ImageView) findViewById(R.id.worldCity_ivRing);
		_tvFlagName = (TextView) findViewById(R.id.worldCity_tvFlagName);
		_tvName = (TextView) findViewById(R.id.worldCity_tvName);
	}

	/**
	 * flag、ring为null时不显示；name为null时不显示城名。主城名金色，可前往的城绿色
	 */
	public void init(Drawable city, Drawable flag, Drawable ring, boolean isOpen, String name, boolean isMainCity,
			String flagName) {
		_ivCity.setImageDrawable(city);
		_ivFlag.setImageDrawable(flag);
		// A null flag is hidden with GONE, so it also takes no space in the layout.
		_ivFlag.setVisibility(flag == null ? View.GONE : View.VISIBLE);
		_ivRing.setImageDrawable(ring);
		_tvFlagName.setText(flagName);
		_tvName.setText(name);
		_tvName.setVisibility(name == null ? View.GONE : View.VISIBLE);
		// The main city check comes first: a main city that is also open is gold #FFD700, other
		// open cities are #7CFC00, and the rest are white.
		_tvName.setTextColor(isMainCity ? Color.parseColor("#FFD700") : isOpen ? Color.parseColor("#7CFC00") : Color.WHITE);
	}
}
