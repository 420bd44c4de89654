/*
 * Draws a draggable floating ball as its own WindowManager window, anchored top-left so params.x
 * and params.y are screen offsets. Dragging moves the window under the finger. On release the ball
 * snaps to the nearer side edge in a stepped animation driven by MOVE_SLOWLY messages, while a
 * release without movement goes to the click listener. After creation and after each drag, 3 s of
 * idle dims the icon, and 600 ms later a side-facing half icon appears; any touch cancels both
 * timers. An empty user mobile string picks the _red drawables.
 */
package com.mironia.activity.floats;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.mironia.manager.ZalleRen_SDK;
import com.mironia.utils.HY_Log;
import com.mironia.utils.HY_Utils;

import java.util.Timer;
import java.util.TimerTask;

public class ZalleRen_H5game_FloatView extends ImageView {

	private WindowManager.LayoutParams windowManagerParams;
	private WindowManager windowManager;
	private float mTouchX;
	private float mTouchY;
	private float x;
	private float y;
	private float xStart;
	private boolean isUp;
	private float distance;
	private int count;
	private int j;
	/**
	 * Delay in milliseconds before the first snap frame and between frames.
	 */
	private static final int FREQUENCY = 16;
	private boolean isTouch;
	private boolean isMove = false;
	private boolean isRight = false;
	private Timer timer;
	private TimerTask timerTask;
	private TimerTask secondTask;
	private Timer secondTimer;
	private boolean isHide;
	private boolean canClick = true;
	private int defaultResource;
	private int redDefaultResource;
	private int darkResource;
	private int redDarkResource;
	private int leftResource;
	private int redLeftResource;
	private int rightResource;
	private int redRightResource;
	/**
	 * Message codes for the main-thread handler: dim the icon, show the half-hidden icon, or
	 * advance the snap animation by one frame.
	 */
	private static final int KEEP_TO_SIDE = 0;
	private static final int HIDE = 1;
	private static final int MOVE_SLOWLY = 2;
	private boolean isCancel;
	private boolean isSecondCancel;
	private int isNews;
	/**
	 * Scales the frame count: count = step*2*|distance|/screenWidth, so moving half the screen
	 * width takes step frames. Example in portrait (12) on a 1080 px screen moving 540 px:
	 * 12*2*540/1080 = 12 frames, about 190 ms at 16 ms each.
	 */
	private int step;
	private int screenWidth;
	private String isFloatStr;
	private ZalleRen_NoDuplicateClickListener mClickListener;
	private ZalleRen_H5GameFloatView_PreferebceManager mPreferenceManager = null;
	private int statusBarHeight = 0;

	public ZalleRen_H5game_FloatView(Context context, WindowManager.LayoutParams params, WindowManager mWindowManager) {
		super(context);
		this.windowManager = mWindowManager;
		this.defaultResource = HY_Utils.getDrawableId(context, "u9pay_h5game_float_light");
		this.redDefaultResource = HY_Utils.getDrawableId(context, "u9pay_h5game_float_light_red");
		this.darkResource = HY_Utils.getDrawableId(context, "u9pay_h5game_float_dark");
		this.redDarkResource = HY_Utils.getDrawableId(context, "u9pay_h5game_float_dark_red");
		this.leftResource = HY_Utils.getDrawableId(context, "u9pay_h5game_float_dark_left");
		this.redLeftResource = HY_Utils.getDrawableId(context, "u9pay_h5game_float_dark_left_red");
		this.rightResource = HY_Utils.getDrawableId(context, "u9pay_h5game_float_dark_right");
		this.redRightResource = HY_Utils.getDrawableId(context, "u9pay_h5game_float_dark_right_red");
		// An empty mobile string selects the _red drawables in every icon change. isNews equal to
		// 1 also forces the red light icon, but only at creation.
		isFloatStr = ZalleRen_SDK.mUser.getMobile();// 是否显示小红点登录成功后的Iflay个推手机号返回
		isNews = ZalleRen_SDK.mUser.getIs_news();
		HY_Log.d("isFloat====" + isFloatStr);
		// 设置悬浮窗口长宽数据
		windowManagerParams = params;
		isMove = false;

		// step and screenWidth are read once, from the configuration at construction.
		if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			this.step = 20;
		} else if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			this.step = 12;
		}
		screenWidth = context.getResources().getDisplayMetrics().widthPixels;

		mPreferenceManager = new ZalleRen_H5GameFloatView_PreferebceManager(context);
		// An application-level window type. NOT_FOCUSABLE leaves key input with the activity
		// underneath. NOT_TOUCH_MODAL lets touches outside the ball reach the windows behind it.
		params.type = WindowManager.LayoutParams.LAST_APPLICATION_WINDOW;
		params.format = PixelFormat.RGBA_8888;
		params.flags = params.flags | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
				| WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
		params.gravity = Gravity.LEFT | Gravity.TOP;
		// Writes 300 as the stored Y just before the stored values are read into params.
		mPreferenceManager.setFloatY(300.0F);
		// 以屏幕左上角为原点，设置x、y初始值
		params.x = (int) mPreferenceManager.getFloatX();
		params.y = (int) mPreferenceManager.getFloatY();
		params.width = WindowManager.LayoutParams.WRAP_CONTENT;
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		isRight = mPreferenceManager.isDisplayRight();

		if (!TextUtils.isEmpty(isFloatStr)) {
			setImageResource(defaultResource);
		} else {

			setImageResource(redDefaultResource);
		}

		// Checked after the mobile test, so is_news 1 overrides it and shows the red icon.
		if (isNews == 1) {
			setImageResource(redDefaultResource);
		}
		startTimerCount(); // 开启定时消失
	}

	/**
	 * Bound to the main looper, so messages sent from Timer threads change the view and the window
	 * on the UI thread.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case KEEP_TO_SIDE:
				if (!TextUtils.isEmpty(isFloatStr)) {
					setImageResource(darkResource);
				} else {
					setImageResource(redDarkResource);
				}
				// Dimming ends the first timer and starts the 600 ms one that leads to HIDE.
				cancelTimerCount();
				startSecondTimerCount();
				break;
			case HIDE:
				cancelSecondTimerCount();
				isHide = true;
				// isRight comes from the last snap or the saved side and picks which half icon
				// faces the edge.
				if (isRight) {
					if (!TextUtils.isEmpty(isFloatStr)) {
						setImageResource(rightResource);
					} else {
						setImageResource(redRightResource);
					}
				} else {
					if (!TextUtils.isEmpty(isFloatStr)) {
						setImageResource(leftResource);
					} else {
						setImageResource(redLeftResource);
					}
				}
				break;
			case MOVE_SLOWLY:
				// After the last frame, one more message arrives with j == count + 1. Only then
				// are clicks allowed again, and no further frame is posted.
				if (j == (count + 1)) {
					canClick = true;
				}
				count = (int) (step * 2 * Math.abs(distance) / screenWidth);
				if (j <= count) {
					// Steps linearly from xStart to the edge. Example, left release at raw x 200
					// with touch offset 30, portrait on 1080 px: xStart is 170, the target is 0,
					// distance is 170 and count = 12*2*170/1080 = 3, giving x 170, 113, 56, 0.
					windowManagerParams.x = (int) (xStart - (j * distance) / count);
					windowManager.updateViewLayout(image, windowManagerParams);
					j++;
					// 16毫秒发送一次Message，相当于60FPS
					handler.postDelayed(new Runnable() {
						@Override
						public void run() {
							handler.sendEmptyMessage(MOVE_SLOWLY);
						}
					}, FREQUENCY);
				}
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Refers to this view. Inside the anonymous Handler, this would mean the handler, so the
	 * animation passes this field to updateViewLayout.
	 */
	private View image = this;

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Reset on every event, so only an ACTION_UP after a drag animates. Raw coordinates are
		// screen positions, while getX and getY are offsets inside the view.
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
			cancelTimerCount(); // 停止定时消失
			cancelSecondTimerCount();
			break;
		case MotionEvent.ACTION_MOVE:
			int moveX = Math.abs((int) (event.getX() - mTouchX));
			int moveY = Math.abs((int) (event.getY() - mTouchY));
			// A move of more than 5 px on either axis counts as a drag. Smaller jitter still ends
			// as a tap.
			if (moveX > 5 || moveY > 5) {
				isMove = true;
				isHide = false;
				if (!TextUtils.isEmpty(isFloatStr)) {
					setImageResource(defaultResource);
				} else {
					setImageResource(redDefaultResource);
				}

				updateViewPosition();
			}
			break;
		case MotionEvent.ACTION_UP:
			isTouch = false;
			// Integer half of the width; a release exactly on it goes left.
			float halfScreen = screenWidth / 2;
			if (isMove) {
				isUp = true;
				isMove = false;
				if (x <= halfScreen) {
					// The snap starts at the view's current left edge and ends at x 0.
					xStart = x - mTouchX;
					x = 0;
					isRight = false;
				} else {
					xStart = x;
					// The right target lies past the screen width by the touch offset plus the
					// view's width.
					x = screenWidth + mTouchX + image.getWidth();
					isRight = true;
				}
				updateViewPosition();
				// The saved X is the snap target, and the saved Y is the window's top.
				mPreferenceManager.setFloatX(x);
				mPreferenceManager.setFloatY(y - mTouchY);
				mPreferenceManager.setDisplayRight(isRight);
				startTimerCount(); // 开启定时消失
			} else {
				if (!TextUtils.isEmpty(isFloatStr)) {
					setImageResource(defaultResource);
				} else {
					setImageResource(redDefaultResource);
				}

				// Taps are dropped while a snap is running, because updateViewPosition clears
				// canClick until the final message.
				if (mClickListener != null && canClick) {
					mClickListener.onClick(this);
				}
				isHide = false;
			}
			mTouchY = 0;
			mTouchX = 0;
			break;
		default:
			break;
		}
		// Consumes every event so the ball receives the whole gesture.
		return true;
	}

	public boolean isHide() {
		return isHide;
	}

	public void setNoDuplicateClickListener(ZalleRen_NoDuplicateClickListener l) {
		mClickListener = l;
	}

	// 更新悬浮球状态
	private void updateViewPosition() {

		// isUp is true only for a release after a drag. x then holds the edge target, and the move
		// is animated instead of jumping.
		if (isUp) {

			canClick = false;
			distance = xStart - x;
			j = 0;
			// Y is set once here, and the first frame's updateViewLayout applies it. The animation
			// frames only change x.
			windowManagerParams.y = (int) (y - mTouchY);
			// 延迟一个frequency发送，开始贴边动画
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					handler.sendEmptyMessage(MOVE_SLOWLY);
				}
			}, FREQUENCY);

		} else {
			// Subtracting the touch offset keeps the grabbed point of the ball under the finger.
			windowManagerParams.x = (int) (x - mTouchX);
			windowManagerParams.y = (int) (y - mTouchY);
			windowManager.updateViewLayout(this, windowManagerParams);// 刷新显示
		}

	}

	/**
	 * Each call makes a new Timer. Clearing isCancel re-arms the check inside the task.
	 */
	public void startTimerCount() {
		isCancel = false;
		timer = new Timer();
		timerTask = new TimerTask() {

			@Override
			public void run() {
				// Skips dimming while a finger is down, or when cancelTimerCount ran after this
				// task was already under way.
				if (!isTouch && !isCancel) {
					handler.sendEmptyMessage(KEEP_TO_SIDE);
				}

			}
		};
		timer.schedule(timerTask, 3000L);

	}

	public void cancelTimerCount() {

		// Sets the flag first so a task already in flight skips its message, then stops and drops
		// the timer and task.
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

	public void startSecondTimerCount() {

		isSecondCancel = false;
		secondTimer = new Timer();
		secondTask = new TimerTask() {

			@Override
			public void run() {
				if (!isSecondCancel) {
					handler.sendEmptyMessage(HIDE);
				}
			}
		};
		secondTimer.schedule(secondTask, 600L);
	}

	public void cancelSecondTimerCount() {

		// Same pattern as cancelTimerCount, applied to the 600 ms hide timer.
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

	/**
	 * Reflects on the platform's internal dimen class to get the status_bar_height resource id and
	 * converts it to pixels. Any failure is printed and -1 is returned.
	 */
	public static int getStatusHeight(Context context) {
		int statusHeight = -1;
		try {
			Class<?> clazz = Class.forName("com.android.internal.R$dimen");
			Object object = clazz.newInstance();
			int height = Integer.parseInt(clazz.getField("status_bar_height").get(object).toString());
			statusHeight = context.getResources().getDimensionPixelSize(height);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return statusHeight;
	}
}
