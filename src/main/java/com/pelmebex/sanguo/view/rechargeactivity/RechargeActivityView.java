/*
 * Drives the recharge activity screen, which shows the activity period, a countdown, the amount
 * charged and a horizontal row of reward tiers above a progress bar. onFinishInflate binds the
 * widgets, builds a grayscale filter and attaches the controller. init stores the close time and
 * the tier prices and sizes the progress bar, then registers for server time ticks. It must run
 * before loadChargeActivityPlayInfo, which needs priceList to compute the current tier, build the
 * reward columns and set the progress. onTimeTick then updates the countdown until the claim
 * window ends, and the update and filter methods gray out rewards as they are claimed.
 */
package com.pelmebex.sanguo.view.rechargeactivity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.AnimationDrawable;
import android.text.Html;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.Common;
import com.pelmebex.sanguo.common.TimeTickTask;
import com.pelmebex.sanguo.config.ClientConfig;
import com.pelmebex.sanguo.message.GameMessageDefine;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.rechargeActivity.RechargeActivityModelData;
import com.pelmebex.sanguo.rawdata.EquipmentImageMgr;
import com.pelmebex.sanguo.rawdata.EquipmentRawDataMgr;
import com.pelmebex.sanguo.rawdata.GeneralHeadImageMgr;
import com.pelmebex.sanguo.rawdata.GeneralRawDataMgr;
import com.pelmebex.sanguo.view.GameViewBase;
import com.pelmebex.sanguo.view.gem.GemConstant;
import com.pelmebex.sanguo.view.playerInfo.EventType;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class RechargeActivityView extends GameViewBase<IRechargeActivityView> implements IRechargeActivityView,
		TimeTickTask.TimeTickListener {

	private Button rechargeActivityExplain = null;
	private Button rechargeActivity = null;
	private TextView rechargeActivityTime = null;
	private TextView rechargeActivityPast = null;
	private TextView rechargeActivityNext = null;
	private Button rechargeActivityGetReward = null;
	private TextView rechargeActivityCountdown = null;
	private HorizontalScrollView horizontalScrollView = null;
	private ProgressBar rechargeActivityProgress = null;
	private LinearLayout _rechargeActivityReward = null;

	/**
	 * Close time in server time seconds: formatTime multiplies by 1000, and onTimeTick compares it
	 * with the tick value before converting to milliseconds.
	 */
	private long rechargeActivityEndTime;

	/**
	 * Tier thresholds with a leading 0, so the length is the reward count plus one. Entry i, when
	 * above 0, is the price of rewardList[i - 1].
	 */
	private int[] priceList = null;
	/**
	 * Per reward, only [0][0] (the type code) and [0][1] (an id or level) are read, both in
	 * loadReward.
	 */
	private int[][][] rewardList = null;
	private int chargePoint = 0;
	private ColorMatrix colorMatrix = null;
	/**
	 * Grayscale filter, applied to claimed reward icons and to the disabled get-reward button.
	 */
	private ColorMatrixColorFilter colorFilter = null;
	/**
	 * Filled by loadReward in reward order, so icon i matches chargeGiftGetArray[i] and the
	 * rewardIndex given to setImageViewFilter.
	 */
	private List<ImageView> rewardIcons = new ArrayList<ImageView>();

	private boolean isClickGetRewardBtn = false;
	private boolean rechargeActivityEnd = false;
	private boolean rechargeActivityClose = false;

	/**
	 * Index of the first unclaimed reward; scrollToFirstReward uses it to compute the scroll
	 * offset.
	 */
	private int firstReward = 0;

	/**
	 * Tier index into priceList, written only by getNextNeedRecharge. Both setProgress and
	 * loadReward read it afterwards.
	 */
	private int maxPriceIndex = 0;

	/**
	 * One row per screen type: [0] first column width, [1] width of each reward column (also the
	 * progress width per reward), [2] progress bar height, [3] icon size. screenType indexes the
	 * rows, so it must be 0 or 1.
	 */
	private int[][] pixels = { { 99, 198, 34, 100 }, { 60, 120, 22, 70 } };

	private int screenType = Common.getTypes();

	public RechargeActivityView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();

	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Undoes the registration made in init, so a detached view stops receiving ticks.
		GameMain.getInstance().removeTimeTickListener(this);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		rechargeActivityExplain = (Button) findViewById(R.id.recharge_activity_explain);
		rechargeActivity = (Button) findViewById(R.id.recharge_activity);
		rechargeActivityTime = (TextView) findViewById(R.id.recharge_activity_time);
		rechargeActivityPast = (TextView) findViewById(R.id.recharge_activity_past);
		rechargeActivityNext = (TextView) findViewById(R.id.recharge_activity_next);
		rechargeActivityGetReward = (Button) findViewById(R.id.recharge_activity_getreward);
		rechargeActivityCountdown = (TextView) findViewById(R.id.recharge_activity_countdown);
		horizontalScrollView = (HorizontalScrollView) findViewById(R.id.recharge_activity_scrollview);
		rechargeActivityProgress = (ProgressBar) findViewById(R.id.recharge_activity_progress);
		_rechargeActivityReward = (LinearLayout) findViewById(R.id.recharge_activity_reward);

		colorMatrix = new ColorMatrix();
		// Saturation 0 removes all color, which gives the gray look for claimed rewards.
		colorMatrix.setSaturation(0);
		colorFilter = new ColorMatrixColorFilter(colorMatrix);

		setController(new RechargeActivityViewController(this));
	}

	@Override
	public void setOnExplainClickListener(View.OnClickListener listener) {
		rechargeActivityExplain.setOnClickListener(listener);
	}

	@Override
	public void setOnRechargeClickListener(View.OnClickListener listener) {
		rechargeActivity.setOnClickListener(listener);
	}

	@Override
	public void setOnGetRewardClickListener(View.OnClickListener listener) {
		rechargeActivityGetReward.setOnClickListener(listener);
	}

	@Override
	public void init(RechargeActivityModelData rechargeActivityModelData) {
		rechargeActivityEndTime = rechargeActivityModelData.getActivityCloseTime();

		// Prepends a 0 tier: model prices {100, 300} become {0, 100, 300}.
		int length = rechargeActivityModelData.getActivityPriceList().length;
		priceList = new int[length + 1];
		for (int i = 0; i <= length; i++) {
			if (i == 0) {
				priceList[i] = 0;
			} else {
				priceList[i] = rechargeActivityModelData.getActivityPriceList()[i - 1];
			}
		}
		rewardList = rechargeActivityModelData.getActivityRewardList();

		// The period text is only filled in while the close time is still ahead of the server
		// time.
		if ((rechargeActivityModelData.getActivityCloseTime() - GameModel.getInstance().getModelDataRoot()
				.getGameInfoModelData().getCurrentServerTime()) > 0) {
			rechargeActivityTime.setText(String.format("活动时间:%1$s-%2$s",
					formatTime(rechargeActivityModelData.getActivityOpenTime()),
					formatTime(rechargeActivityModelData.getActivityCloseTime())));
		}

		// Each reward gets 100 progress units, so two rewards give a maximum of 200.
		rechargeActivityProgress.setMax(rewardList.length * 100);
		// The bar spans one reward column per reward, so each 100-unit segment lines up with a
		// reward column after the first column.
		rechargeActivityProgress.setLayoutParams(new LinearLayout.LayoutParams(pixels[screenType][1]
				* rewardList.length, pixels[screenType][2]));

		// Registering here starts onTimeTick; the listener is removed on detach or once the claim
		// window ends.
		GameMain.getInstance().addTimeTickListener(this);
	}

	/**
	 * 获得距离下一奖励所需的充值差额，已达上限时返回0
	 */
	public int getNextNeedRecharge() {
		int next = 0;
		// Sets maxPriceIndex as a side effect, and setProgress and loadReward depend on it, so
		// this must run before them. With {0, 100, 300}: 150 gives index 1 and returns 150;
		// exactly 100 gives index 1 and returns 200; 300 gives index 2 and returns 0. A value
		// above 300 matches nothing, so it returns 0 and keeps the top index 2.
		maxPriceIndex = priceList.length - 1;
		for (int i = 0; i < priceList.length - 1; i++) {
			if (chargePoint == priceList[i + 1]) {
				maxPriceIndex = i + 1;

				if (maxPriceIndex < priceList.length - 1) {
					next = priceList[i + 2] - chargePoint;
					break;
				}

			}
			// Half-open range: a charge equal to the upper bound was already handled by the
			// equality branch above.
			if (chargePoint >= priceList[i] && chargePoint < priceList[i + 1]) {
				maxPriceIndex = i;
				next = priceList[i + 1] - chargePoint;
				break;
			}

		}
		return next;
	}

	/**
	 * 设置进度条
	 */
	public void setProgress() {
		int progress;
		// At the top tier there is no next price to divide by, so the in-tier part is 0 and the
		// total equals the bar maximum.
		if (maxPriceIndex + 1 == priceList.length) {
			progress = 0;
		} else {
			// With {0, 100, 300} and a charge of 150 at tier 1: (150 - 100) / 200 * 100 = 25,
			// giving a total of 125 out of 200.
			progress = (int) ((float) (chargePoint - priceList[maxPriceIndex])
					/ (float) (priceList[maxPriceIndex + 1] - priceList[maxPriceIndex]) * 100);

		}
		int totalProgress = maxPriceIndex * 100 + progress;
		rechargeActivityProgress.setProgress(totalProgress);
	}

	/**
	 * Builds one vertical column per priceList entry. Column 0 is narrower and shows only the "0"
	 * label; every other column shows its price, the reward icon and the reward name.
	 */
	public void loadReward(int[] chargeGiftGetArray) {
		for (int i = 0; i < priceList.length; i++) {
			LinearLayout ll = new LinearLayout(getContext());
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			ll.setOrientation(LinearLayout.VERTICAL);
			ll.setGravity(Gravity.CENTER_HORIZONTAL);

			LinearLayout.LayoutParams layoutParams;
			if (i == 0) {
				layoutParams = new LinearLayout.LayoutParams(pixels[screenType][0],
						LinearLayout.LayoutParams.WRAP_CONTENT);
				ll.setGravity(Gravity.LEFT);
			} else {
				layoutParams = new LinearLayout.LayoutParams(pixels[screenType][1],
						LinearLayout.LayoutParams.WRAP_CONTENT);
			}
			ll.setLayoutParams(layoutParams);

			TextView textView = new TextView(getContext());
			textView.setLayoutParams(params);
			textView.setTextSize(14);
			// When isOver854x480 returns true, the text drops from 14 to 10.
			if (ClientConfig.isOver854x480()) {
				textView.setTextSize(10);
			}
			textView.setTextColor(Color.parseColor("#fffbcc"));
			textView.setText("" + priceList[i]);
			ll.addView(textView);

			if (i > 0) {
				ImageView imageView = new ImageView(getContext());
				LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(pixels[screenType][3],
						pixels[screenType][3]);

				// params is the same object the price label already uses, so both text views in
				// this column get the -5 top margin.
				params.topMargin = -5;
				params1.topMargin = -5;
				imageView.setLayoutParams(params1);

				TextView textView2 = new TextView(getContext());
				textView2.setLayoutParams(params);
				textView2.setTextSize(14);
				if (ClientConfig.isOver854x480()) {
					textView2.setTextSize(10);
				}
				Bitmap bitmap = null;
				String name = null;
				int color = Color.GREEN;

				// Type 1 uses a general's head image and name in gold, 2 uses the equipment image,
				// name and color, and 9 uses a gem image with a level label. Any other code leaves
				// the bitmap and name null and the color green.
				switch (rewardList[i - 1][0][0]) {
				case 1:
					bitmap = GeneralHeadImageMgr.getInstance().getData(
							GeneralRawDataMgr.getInstance().getData(rewardList[i - 1][0][1]).getHeadId());
					name = GeneralRawDataMgr.getInstance().getData(rewardList[i - 1][0][1]).getName();
					color = Color.parseColor("#f7cd09");
					break;
				case 2:
					bitmap = EquipmentImageMgr.getInstance().getData(rewardList[i - 1][0][1]);
					name = EquipmentRawDataMgr.getInstance().getData(rewardList[i - 1][0][1]).getName();
					color = EquipmentRawDataMgr.getInstance().getData(rewardList[i - 1][0][1]).getEquipmentColor();
					break;
				case 9:
					bitmap = BitmapFactory.decodeResource(getResources(),
							GemConstant.getGemDownResourceId(rewardList[i - 1][0][1]));
					name = rewardList[i - 1][0][1] + "级战魂";
					color = Color.parseColor("#f7cd09");
					break;
				}
				imageView.setScaleType(ImageView.ScaleType.CENTER);
				imageView.setImageBitmap(bitmap);

				if (chargeGiftGetArray != null) {
					// An unclaimed reward (0) animates when its price is at or below the current
					// tier price, or when the charge exceeds the top price. The parsed label
					// equals priceList[i].
					if (chargeGiftGetArray[i - 1] == 0
							&& (Integer.parseInt(textView.getText().toString()) <= priceList[maxPriceIndex] || chargePoint > priceList[priceList.length - 1])) {
						imageView.setBackgroundResource(R.anim.first_charge_anim);

						final AnimationDrawable chargeActivityAnim = (AnimationDrawable) imageView.getBackground();
						// The animation is started in a posted runnable, so it begins after the
						// view is laid out. Any running instance is stopped before restarting.
						imageView.post(new Runnable() {
							@Override
							public void run() {
								if (chargeActivityAnim.isRunning()) {
									chargeActivityAnim.stop();
								}
								chargeActivityAnim.start();
							}
						});

					} else if (chargeGiftGetArray[i - 1] == 1) {
						imageView.getDrawable().setColorFilter(colorFilter);
					}
				}
				textView2.setTextColor(color);
				textView2.setText(name);
				rewardIcons.add(imageView);
				ll.addView(imageView);
				ll.addView(textView2);
			}
			_rechargeActivityReward.addView(ll);
		}
	}

	@Override
	public void onTimeTick(long currentServerTime) {
		long timeLeft = rechargeActivityEndTime - currentServerTime;
		// After the close time, the countdown switches to a 48-hour (172800 s) claim window
		// measured from the close time.
		if (timeLeft <= 0) {
			rechargeActivityClose = true;
			timeLeft = rechargeActivityEndTime + 60 * 60 * 48 - currentServerTime;
		}
		if (timeLeft >= 0) {
			// Example: 90061 s becomes 90061000 ms, which splits into 1 day, 1 hour, 1 minute and
			// 1 second.
			timeLeft *= 1000;//毫秒
			long day = timeLeft / (24 * 3600 * 1000);
			long hour = timeLeft / (3600 * 1000) - (24 * day);
			long min = ((timeLeft / (60 * 1000)) - (24 * day * 60) - (60 * hour));
			long s = (timeLeft / 1000 - (24 * day * 60 * 60) - (60 * hour * 60) - (60 * min));
			String m;
			// Minutes and seconds are zero-padded to two digits; days and hours are not.
			if (min <= 9) {
				m = "0" + min;
			} else {
				m = String.valueOf(min);
			}
			String ss;
			if (s <= 9) {
				ss = "0" + s;
			} else {
				ss = String.valueOf(s);
			}
			rechargeActivityCountdown
					.setText(String.format("活动倒计时:%1$d天%2$d时%3$s分%4$s秒", day, hour, m, ss));


			// Once fewer than two whole days are left, the texts turn red. During the claim
			// window, the period text is replaced with the claim notice.
			if (day < 2) {
				rechargeActivityTime.setTextColor(Color.RED);
				rechargeActivityCountdown.setTextColor(Color.RED);

				if (rechargeActivityClose) {
					rechargeActivityTime.setText("充值活动已结束，请及时领取奖励");
					rechargeActivityCountdown
							.setText(String.format("领取终止倒计时:%1$d天%2$d时%3$s分%4$s秒", day, hour, m, ss));
				}
			}
		} else {
			// The claim window is over. The view flags the end, grays the button, sends the close
			// notice for this event type and stops ticking.
			rechargeActivityEnd = true;

			rechargeActivityGetReward.getBackground().setColorFilter(colorFilter);

			rechargeActivityTime.setTextColor(Color.RED);
			rechargeActivityTime.setText("充值活动已结束,无法领取奖励");

			GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessageInt(GameMessageDefine.PLAYER_NOTICE_IMAGE_CLOSE, EventType.RECHARGE_ACTIVITY));
			GameMain.getInstance().removeTimeTickListener(this);

		}

	}

	@Override
	public void loadChargeActivityPlayInfo(int[] chargeGiftGetArray, int chargePoint) {
		// Must be stored before getNextNeedRecharge, which reads chargePoint.
		this.chargePoint = chargePoint;

		rechargeActivityPast.setText(Html.fromHtml(String.format("已充<font color='#f7cd09'>%1$s金</font>", ""
				+ chargePoint)));
		// This call also sets maxPriceIndex, which loadReward and setProgress below rely on.
		if (getNextNeedRecharge() == 0) {
			rechargeActivityNext.setText("已达本次活动充值积分上限");
		} else {
			rechargeActivityNext.setText(Html.fromHtml(String.format("再充<font color='#f7cd09'>%1$s金</font>获得下一奖励",
					"" + getNextNeedRecharge())));
		}

		loadReward(chargeGiftGetArray);
		setProgress();

		// Finds the first 0. For {1, 1, 0} firstReward is 2; for {1, 1, 1} it is 3, one past the
		// last reward. This loop reads the array's length, so a null array fails here even though
		// loadReward tolerates null.
		for (int i = 0; i < chargeGiftGetArray.length; i++) {
			if (chargeGiftGetArray[i] == 0) {
				firstReward = i;
				break;
			} else {
				if (chargeGiftGetArray[chargeGiftGetArray.length - 1] == 1) {
					firstReward = chargeGiftGetArray.length;
				}
			}
		}

		// Scrolls only once the first reward tier has been reached.
		if (chargePoint >= priceList[1]) {
			scrollToFirstReward();
		}

	}

	@Override
	public void updateChargeActivityPlayInfo(int[] chargeGiftGetArray) {

		// Only rewards already reached (indexes below maxPriceIndex) are refreshed. rewardIcons holds
		// one icon per reward, in reward order.
		for (int i = 0; i < maxPriceIndex; i++) {
			if (chargeGiftGetArray != null) {
				if (chargeGiftGetArray[i] == 0) {
					// An unclaimed but reached reward animates, and a claimed one is grayed,
					// matching the rules used in loadReward.
					rewardIcons.get(i).setBackgroundResource(R.anim.first_charge_anim);

					AnimationDrawable chargeActivityAnim = (AnimationDrawable) rewardIcons.get(i).getBackground();
					chargeActivityAnim.start();
				} else {
					if (chargeGiftGetArray[i] == 1) {
						rewardIcons.get(i).getDrawable().setColorFilter(colorFilter);
					}
				}
			}
		}

		scrollToFirstReward();
	}

	@Override
	public void setImageViewFilter(int rewardIndex) {
		// Clears the animation background, then grays the icon of the reward at rewardIndex,
		// counted from 0.
		rewardIcons.get(rewardIndex).setBackgroundDrawable(null);
		rewardIcons.get(rewardIndex).getDrawable().setColorFilter(colorFilter);

	}

	@Override
	public boolean isClickGetRewardBtn() {
		return isClickGetRewardBtn;
	}

	@Override
	public void setGetRewardBtnClick() {
		isClickGetRewardBtn = true;

	}

	private String formatTime(long time) {
		// Formats as month, day and HH:mm, using the default time zone of SimpleDateFormat.
		SimpleDateFormat formatter = new SimpleDateFormat("M月d日HH:mm");
		// The input is in seconds; Date expects milliseconds.
		Date date = new Date(time * 1000);
		return formatter.format(date);
	}

	/**
	 * Returns the number of whole days from currentTime to approachTime in seconds, or 0 when that
	 * gap is not positive; for example, 100000 s gives 1.
	 */
	private long getActivityEndDays(long currentTime, long approachTime) {
		long finalTime = approachTime - currentTime;
		long day = 0;
		if (finalTime > 0) {
			day = finalTime / (24 * 3600);
		}
		return day;
	}

	@Override
	public void changeFirstReward() {
		// Moves the scroll target one reward further; the next scrollToFirstReward call uses the
		// new value.
		firstReward++;
	}

	private void scrollToFirstReward() {
		// Posted so that it runs after layout. Example with screenType 0 and firstReward 2: 99 +
		// 198 * 2 = 495 px.
		horizontalScrollView.post(new Runnable() {

			@Override
			public void run() {

				horizontalScrollView.smoothScrollTo(pixels[screenType][0]
						+ pixels[screenType][1] * firstReward, 0);

			}
		});
	}

	@Override
	public void setGetRewardButtonFilter() {
		// Same grayscale filter that onTimeTick applies once the claim window has ended.
		rechargeActivityGetReward.getBackground().setColorFilter(colorFilter);

	}

	@Override
	public boolean isRechargeActivityEnd() {
		// Becomes true only in onTimeTick, after the 48-hour claim window has passed.
		return rechargeActivityEnd;
	}

}
