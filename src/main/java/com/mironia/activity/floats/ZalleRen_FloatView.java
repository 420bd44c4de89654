/*
 * A draggable ImageView shown in its own window through WindowManager. When released it slides to
 * the nearer screen side, and after idling it dims and then tucks against the edge. Touch events
 * move the window directly. A release sets a target x and starts a frame-by-frame slide driven by
 * handler messages every 16 ms. Two Timers are chained: after 3 s idle KEEP_TO_SIDE dims the image
 * and starts a 600 ms timer, whose HIDE message shows the edge image and sets isHide. The saved
 * position and side come from ZalleRen_PreferebceManager, are read back in the constructor and are
 * written again on each drag release.
 */
package com.mironia.activity.floats;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.ImageView;

import com.mironia.manager.ZalleRen_SDK;
import com.mironia.utils.HY_Log;
import com.mironia.utils.HY_Utils;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 游戏浮动按钮，位于左上方，可拖动，松手后自动贴边，停留一段时间后变暗并收到屏幕边缘
 */
public class ZalleRen_FloatView extends ImageView {

	private boolean isMove = false;
	private boolean isRight = false;
	/**
	 * Set on every touch event and cleared on release; the idle timer task skips dimming while it
	 * is true.
	 */
	private boolean isTouch = false;
	/**
	 * Cleared when a slide starts and set again one frame after its last step, so taps during a
	 * slide never reach the click listener.
	 */
	private boolean canClick = true;
	private WindowManager windowManager;
	private WindowManager.LayoutParams windowManagerParams;
	private Timer timer;

	private TimerTask timerTask;
	private ZalleRen_PreferebceManager mPreferenceManager = null;

	/**
	 * Checked inside the timer tasks, so a task already running when its timer is cancelled still
	 * posts nothing.
	 */
	private boolean isCancel = false;
	private boolean isSecondCancel = false;
	private Timer secondTimer;
	private TimerTask secondTask;
	/**
	 * Touch offset inside the view at ACTION_DOWN; subtracting it from raw screen coordinates
	 * gives the window's top-left corner.
	 */
	private float mTouchX, mTouchY;
	private float x, y;
	private float xStart = 0;
	private boolean isHide;
	private View image;
	private int statusBarHeight = 0;
	private int screenWidth;

	private ZalleRen_NoDuplicateClickListener mClickListener;

	private boolean isUp;
	/**
	 * Slide state: distance is start x minus target x, j is the current frame and count is the
	 * frame total.
	 */
	private int step;
	private float distance;
	private int count;
	private int j;
	private int defaultResource;
	private int redDefaultResource;
	private int darkResource;
	private int redDarkResource;
	private int leftResource;
	private int redLeftResource;
	private int rightResource;
	private int redRightResource;
	/**
	 * The user's mobile number; when it is empty, every image choice below uses the red variant.
	 */
	private	String isFloatStr;
	private int isNews;

	private final static int FREQUENCY = 16;
	private final static int KEEP_TO_SIDE = 0;
	private final static int HIDE = 1;
	private final static int MOVE_SLOWLY = 2;

	/**
	 * Runs on the main looper, so the timer threads only send messages and never touch the view or
	 * window layout themselves.
	 */
	private Handler handler = new Handler(Looper.getMainLooper()) {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case KEEP_TO_SIDE:
				if(!TextUtils.isEmpty(isFloatStr)){
					setImageResource(darkResource);
				}else{
					setImageResource(redDarkResource);
				}
				cancelTimerCount();
				startSecondTimerCount();
				break;
			case HIDE:
				cancelSecondTimerCount();
				isHide = true;
				if (isRight) {
					if(!TextUtils.isEmpty(isFloatStr)){
						setImageResource(rightResource);
					}else{
						setImageResource(redRightResource);
					}
				} else {
					if(!TextUtils.isEmpty(isFloatStr)){
						setImageResource(leftResource);
					}else{
						setImageResource(redLeftResource);
					}
				}
				break;
			case MOVE_SLOWLY:
				// j equals count + 1 only on the message after the final step, which re-enables
				// clicks and then stops without moving.
				if (j == count + 1) {
					canClick = true;
				}
				// The frame count scales with the share of screen width travelled: landscape (step
				// 20), a 1920-pixel screen and a 960-pixel slide give 2*20*960/1920 = 20 frames,
				// about 320 ms.
				count = (int) (2 * step * Math.abs(distance) / screenWidth);
				if (j <= count) {
					// Linear interpolation from xStart toward xStart - distance, the target; at j
					// = count the window sits on the target.
					windowManagerParams.x = (int) (xStart - j * distance
							/ count);
					windowManager.updateViewLayout(image, windowManagerParams);
					j++;
					handler.postDelayed(new Runnable() {
						@Override
						public void run() {
							handler.sendEmptyMessage(MOVE_SLOWLY);
						}
					}, FREQUENCY);
				}
				break;

			}
		};
	};

	public ZalleRen_FloatView(Context context,
			WindowManager.LayoutParams windowParams, WindowManager windowManager) {
		super(context);
		this.windowManager = windowManager;

		defaultResource = HY_Utils.getDrawableId(context,"u9pay_float_light");
		redDefaultResource = HY_Utils.getDrawableId(context, "u9pay_float_light_red");
		darkResource = HY_Utils.getDrawableId(context,
				"u9pay_float_dark");
		redDarkResource = HY_Utils.getDrawableId(context,
				"u9pay_float_dark_red");
		leftResource = HY_Utils.getDrawableId(context,
				"u9pay_float_dark_left");
		redLeftResource = HY_Utils.getDrawableId(context,
				"u9pay_float_dark_left_red");
		rightResource = HY_Utils.getDrawableId(context,
				"u9pay_float_dark_right");
		redRightResource = HY_Utils.getDrawableId(context,"u9pay_float_dark_right_red");
		// Mobile and is_news are read once, so later changes to the user do not change this
		// instance's images.
		isFloatStr=ZalleRen_SDK.mUser.getMobile();
		 isNews = ZalleRen_SDK.mUser.getIs_news();
		HY_Log.d("isFloat===="+isFloatStr);
		image = this;
		windowManagerParams = windowParams;
		isMove = false;
		// Orientation sets the slide speed; any other orientation value leaves step at 0.
		if(context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
			step = 20;
		}else if(context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
			step = 12;
		}
		screenWidth = context.getResources().getDisplayMetrics().widthPixels;
		mPreferenceManager = new ZalleRen_PreferebceManager(context);
		windowManagerParams.type = LayoutParams.LAST_APPLICATION_WINDOW;
		windowManagerParams.format = PixelFormat.RGBA_8888; 
		// Uses the configured float_alpha when present, otherwise full opacity.
		windowManagerParams.alpha = TextUtils.isEmpty(HY_Utils.getHYConfigDecide(context, "float_alpha"))?1f:Float.parseFloat(HY_Utils.getHYConfigDecide(context, "float_alpha"));
		// The window takes no key focus, and touches outside its bounds pass to the windows
		// behind.
		windowManagerParams.flags = windowManagerParams.flags
				| LayoutParams.FLAG_NOT_FOCUSABLE
				| LayoutParams.FLAG_NOT_TOUCH_MODAL;
		windowManagerParams.gravity = Gravity.TOP | Gravity.LEFT;

		// Restores the position and side saved at the last drag release.
		windowManagerParams.x = (int) mPreferenceManager.getFloatX();
		windowManagerParams.y = (int) mPreferenceManager.getFloatY();
		windowManagerParams.width = LayoutParams.WRAP_CONTENT;
		windowManagerParams.height = LayoutParams.WRAP_CONTENT;
		isRight = mPreferenceManager.isDisplayRight();
		if(!TextUtils.isEmpty(isFloatStr)){
			setImageResource(defaultResource);				
		}else{
			setImageResource(redDefaultResource);	
		}
		// is_news of 1 forces the red image even when a mobile number exists.
		if(isNews==1){
		setImageResource(redDefaultResource);
		}
		startTimerCount();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		isTouch = true;
		isUp = false;
		xStart = 0;
		x = event.getRawX();
		y = event.getRawY();
		Log.i("tag", "currX" + x + "====currY" + y);
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			isMove = false;
			mTouchX = event.getX();
			mTouchY = event.getY();
			Log.i("tag", "startX" + mTouchX + "====startY" + mTouchY);
			// Both timers stop while the finger is down, so the button stays lit and cannot tuck
			// mid-touch.
			cancelTimerCount();
			cancelSecondTimerCount();
			break;

		case MotionEvent.ACTION_MOVE:
			int moveX = Math.abs((int) (event.getX() - mTouchX));
			int moveY = Math.abs((int) (event.getY() - mTouchY));
			// Movement of more than 5 pixels from the down point marks a drag; anything smaller is
			// treated as a tap on release.
			if (moveX > 5 || moveY > 5) {
				isMove = true;
				isHide = false;
				if(!TextUtils.isEmpty(isFloatStr)){
					setImageResource(defaultResource);				
				}else{
					setImageResource(redDefaultResource);	
				}
				updateViewPosition();
			}
			break;

		case MotionEvent.ACTION_UP:
			isTouch = false;
			// Example: with screenWidth 1080, halfScreen is 540; releasing at raw x 300 with
			// mTouchX 20 gives xStart 280 and target 0, a 280-pixel slide left.
			float halfScreen = screenWidth / 2;
			if (isMove) {
				isUp = true;
				isMove = false;
				if (x <= halfScreen) {
					xStart = x - mTouchX;
					x = 0;
					isRight = false;
				} else {
					// On the right the target is past the right edge by the touch offset plus the
					// view width, so distance is negative and the slide moves right.
					xStart = x;
					x = screenWidth + mTouchX + image.getWidth();
					isRight = true;
				}
				updateViewPosition();
				// The target x is saved, not the current position, so the next instance opens
				// already at the side.
				mPreferenceManager.setFloatX(x);
				mPreferenceManager.setFloatY(y - mTouchY);
				mPreferenceManager.setDisplayRight(isRight);
				startTimerCount();
			} else {
				if(!TextUtils.isEmpty(isFloatStr)){
					setImageResource(defaultResource);				
				}else{
					setImageResource(redDefaultResource);	
				}
				if (mClickListener != null && canClick) {
					mClickListener.onClick(this);
				}
				// The click has read the tucked state; the button is lit again.
				isHide = false;
			}
			mTouchY = 0;
			mTouchX = 0;
			break;
		}
		return true;
	}
	
	@SuppressWarnings("deprecation")
	public boolean isHide() {
		return isHide;
	}

	public void setNoDuplicateClickListener(
			ZalleRen_NoDuplicateClickListener onClickListener) {
		mClickListener = onClickListener;
	}

	/**
	 * After a release this starts the animated slide; during a drag it places the window under the
	 * finger at once.
	 */
	private void updateViewPosition() {
		if (isUp) {
			canClick = false;
			distance = xStart - x;
			j = 0;
			// y is fixed before the slide starts; only x is animated.
			windowManagerParams.y = (int) (y - mTouchY);
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					handler.sendEmptyMessage(MOVE_SLOWLY);
				}
			}, FREQUENCY);
		} else {
			windowManagerParams.x = (int) (x - mTouchX);
			windowManagerParams.y = (int) (y - mTouchY);
			windowManager.updateViewLayout(this, windowManagerParams);
		}
	}

	/**
	 * Creates a new Timer thread whose single task fires after 3000 ms.
	 */
	public void startTimerCount() {
		isCancel = false;
		timer = new Timer();
		timerTask = new TimerTask() {
			@Override
			public void run() {
				if (!isTouch && !isCancel)
					handler.sendEmptyMessage(KEEP_TO_SIDE);
			}

		};
		timer.schedule(timerTask, 3000);
	}

	public void cancelTimerCount() {
		// The flag is set before cancelling, so a task already in run() posts nothing.
		isCancel = true;
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		if (timerTask != null) {
			timerTask.cancel();
			timerTask = null;
		}
	}

	/**
	 * Started from KEEP_TO_SIDE; its task fires once after 600 ms and triggers HIDE.
	 */
	public void startSecondTimerCount() {
		isSecondCancel = false;
		secondTimer = new Timer();
		secondTask = new TimerTask() {
			@Override
			public void run() {
				if (!isSecondCancel)
					handler.sendEmptyMessage(HIDE);
			}
		};

		secondTimer.schedule(secondTask, 600);
	}

	public void cancelSecondTimerCount() {
		isSecondCancel = true;
		if (secondTimer != null) {
			secondTimer.cancel();
			secondTimer = null;
		}
		if (secondTask != null) {
			secondTask.cancel();
			secondTask = null;
		}
	}

	@SuppressLint("InlinedApi")
	public static int getStatusHeight(Context context) {

		int statusHeight = -1;
		try {
			Class<?> clazz = Class.forName("com.android.internal.R$dimen");
			Object object = clazz.newInstance();
			int height = Integer.parseInt(clazz.getField("status_bar_height")
					.get(object).toString());
			statusHeight = context.getResources().getDimensionPixelSize(height);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return statusHeight;
	}
}
