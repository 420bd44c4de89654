/*
 * Shows a personal-center screen for the floating ball and routes each tap on it to a login page,
 * a web page or a dialog. onCreate builds the layout, registers this activity as the click
 * listener of each row and queries real-name status once. Each onResume reloads the user through
 * userInfo; its success callback stores mUser and then chains the VIP, welfare and type-2
 * requests. Those callbacks fill shared fields (mUser, mCSUrlStr, mGameWebsiteStr,
 * game_welfare_activity_url, success_verify_send_gift) that onClick reads later, so a tap that
 * comes before a response finds them null or empty.
 */
package com.mironia.activity.floats;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hy.gametool.other.HY_HttpCallback;
import com.hy.gametools.manager.HY_Constants;
import com.hy.gametools.manager.HY_RoleActionReportInfo;
import com.hy.gametools.utils.HY_UserInfoVo;
import com.hy.gametools.utils.HyLog;
import com.zalleren.antiaddiction.OpenAuthenticationDialogHelp;
import com.zalleren.antiaddiction.dialog.HY_AuthenticationDialog;
import com.mironia.activity.login.ZalleRen_Login_Activity;
import com.mironia.dialog.floats.ZalleRen_DialogHeadPortraitFragment;
import com.mironia.manager.ZalleRen_HttpCallback;
import com.mironia.manager.ZalleRen_SDK;
import com.mironia.manager.ZalleRen_User;
import com.mironia.net.ZalleRen_HttpUtils;
import com.mironia.net.HY_UserInfoParser;
import com.mironia.net.ResponseResultVO;
import com.mironia.net.ResultJsonParse;
import com.mironia.utils.HY_Log;
import com.mironia.utils.HY_ToastUtils;
import com.mironia.utils.HY_Utils;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 悬浮球个人中心 继承 Activity
 */
public class ZalleRen_FloatGameCenter extends Activity implements
		View.OnClickListener {

	private Button logout;
	private View product_information_layout;
	private TextView user_name;
	private View go_bbs;
	private View game_welfare;
	private TextView red_point_xinyao_welfare;
	private View gameWelfareLine;
	private TextView back_btn;
	/**
	 * Assigned only in getUserInfo's success callback, so it is null until the first lookup
	 * succeeds; the VIP, welfare, contact-service, account-manager and avatar-upload paths return
	 * or skip while it is null.
	 */
	private ZalleRen_User mUser;
	private Activity mActivity;
	private View xinyao_vip_layout;
	private TextView tv_red_point;
	/**
	 * Created once in onCreate and shared by the user lookup and the VIP lookup.
	 */
	private ZalleRen_GetUserInfo userInfo;
	/**
	 * Filled from the welfare response; while it is empty, a tap on the welfare row only logs and
	 * returns.
	 */
	private String game_welfare_activity_url;
	private View contact_service_layout;
	/**
	 * Taken from cs_url in a type-2 response; a later response with an empty cs_url keeps the
	 * previous value.
	 */
	private String mCSUrlStr;
	private View mFloatAccountManagerRv;
	private TextView tv_red_point_account;
	private View mRealNameRv;
	private TextView mTxtRealNmaeInfo;
	private ImageView mAvatarImg;
	private RelativeLayout mGameWebsiteRv;
	private String mGameWebsiteStr;
	private HY_RoleActionReportInfo roleActionReportInfo;
	/**
	 * Stays 0 unless the real-name query returns a non-zero status with data; it is then passed to
	 * the authentication dialog.
	 */
	private int success_verify_send_gift=0;
	/**
	 * Becomes true when a real name is known or the dialog reports success; after that, taps on
	 * the real-name row are ignored.
	 */
	private boolean isRealNmaeVerfiy=false;
	/**
	 * Kept between responses, so a status-0 reply with null data passes the earlier value
	 * (initially "") to setRenameText.
	 */
	private String realname = "";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The window feature has to be requested before content is added, so these calls come
		// before super.onCreate and setContentView.
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		mActivity = this;
		// The layout is resolved from its resource name at runtime, so a layout with that name
		// must exist in the app's resources.
		setContentView(HY_Utils.getLayoutId(this, "zalleren_float_account_center"));
		// Must exist before onResume, because getUserInfo and getXinYaoVipInfo both call it.
		userInfo=new ZalleRen_GetUserInfo();
		initView();
		// Real-name status is fetched once per creation, while the user data is reloaded on every
		// resume.
		realNmaeInfoRequest();
	}



	private void initView() {
		user_name = (TextView)findViewById(HY_Utils.getId(this, "hy_center_user_name"));
		back_btn = (TextView) findViewById(HY_Utils.getId(this, "u9pay_float_back_btn"));
		product_information_layout = findViewById(HY_Utils.getId(this,
				"u9pay_float_center_product_information_layout"));
		logout = (Button) findViewById(HY_Utils.getId(this, "u9pay_float_center_logout"));
		go_bbs = findViewById(HY_Utils.getId(this,"u9pay_float_center_product_bbs_layout"));
		game_welfare = findViewById(HY_Utils.getId(this,"u9pay_float_center_game_welfare"));
		red_point_xinyao_welfare=(TextView) findViewById(HY_Utils.getId(this,"red_point_xinyao_welfare"));
		gameWelfareLine=findViewById(HY_Utils.getId(this,"u9pay_float_center_game_welfare_line"));
		contact_service_layout=findViewById(HY_Utils.getId(this,"u9pay_float_contact_service_layout"));
		xinyao_vip_layout=findViewById(HY_Utils.getId(this,"u9pay_float_center_xinyao_vip_layout"));
		tv_red_point =(TextView) findViewById(HY_Utils.getId(this,"red_point_xinyao_vip"));
		tv_red_point_account= (TextView) findViewById(HY_Utils.getId(this,"red_point_account_management"));
		mFloatAccountManagerRv= findViewById(HY_Utils.getId(this,"u9pay_float_account_management_rv"));
		// mActivity already refers to this instance here, because onCreate sets it before calling
		// initView.
		mRealNameRv= findViewById(HY_Utils.getId(mActivity,"u9pay_float_center_product_realName_layout"));
		mTxtRealNmaeInfo=(TextView)findViewById(HY_Utils.getId(mActivity,"u9pay_float_realname_info"));
		mAvatarImg= (ImageView) findViewById(HY_Utils.getId(this,"hy_float_header_img"));
		mAvatarImg.setOnClickListener(this);
		mGameWebsiteRv= (RelativeLayout) findViewById(HY_Utils.getId(this,"u9pay_float_game_website_rv"));
		mGameWebsiteRv.setOnClickListener(this);
		//隐藏游戏官网入口
		if(HY_Constants.isHideHyInfo){
			mGameWebsiteRv.setVisibility(View.GONE);
		}

		back_btn.setOnClickListener(this);
		product_information_layout.setOnClickListener(this);
		logout.setOnClickListener(this);
		go_bbs.setOnClickListener(this);
		// The BBS row starts hidden and is shown only after getUserInfo returns a non-empty BBS
		// URL.
		go_bbs.setVisibility(View.GONE);
		contact_service_layout.setOnClickListener(this);
		xinyao_vip_layout.setOnClickListener(this);
		mFloatAccountManagerRv.setOnClickListener(this);
		mRealNameRv.setOnClickListener(this);
		game_welfare.setOnClickListener(this);
		// "true" shows the contact row and any other non-empty value hides it; an empty or missing
		// value leaves the layout's own visibility.
		String isShowCS=HY_Utils.getHYConfigDecide(mActivity,"isShowCS");
		if (!TextUtils.isEmpty(isShowCS)) {
			if ("true".equals(isShowCS)) {
				contact_service_layout.setVisibility(View.VISIBLE);
			} else {
				contact_service_layout.setVisibility(View.GONE);
			}
		}
		// mUser is not loaded yet, so the SDK-wide user decides the account red point; it shows
		// when the mobile is empty, and also when no SDK user exists.
		String userMobile="";
		if (ZalleRen_SDK.mUser!=null) {
			userMobile = ZalleRen_SDK.mUser.getMobile();
		}
		if (TextUtils.isEmpty(userMobile)) {
			tv_red_point_account.setVisibility(View.VISIBLE);
		} else {
			tv_red_point_account.setVisibility(View.GONE);
		}
	}

	private void getUserInfo() {
		// Runs on every onResume, so each return to this screen refreshes the name, BBS, VIP,
		// welfare, avatar and website data.
		userInfo.startWork(
				mActivity,
				com.mironia.utils.HY_Constants.URL_GETSERVER,
				new ZalleRen_HttpCallback() {

					@Override
					public void onSuccess(ZalleRen_User user, String ext) {
						HY_Log.d("><><><><><><");
						HY_Log.d("HY_Constants.OPEN_REAL_NAME_AUTH:"+ com.mironia.utils.HY_Constants.OPEN_REAL_NAME_AUTH);
						// mUser has to be set before the two calls below, because each of them
						// returns early while it is null.
						mUser = user;
						user_name.setText(user.getUserName());
						if (TextUtils.isEmpty(mUser.getBBSUrl())) {
							go_bbs.setVisibility(View.GONE);
						}else{
							go_bbs.setVisibility(View.VISIBLE);
						}
						getXinYaoVipInfo();
						getGameWelfareInfo();
						if (mUser != null) {
							Map<String, String> map = new HashMap<>();
							map.put("guid", mUser.getUserId());
							map.put("token", mUser.getToken());
							// role_id is sent only when the SDK holds role report info.
							if (ZalleRen_SDK.roleActionReportInfo != null) {
								map.put("role_id", ZalleRen_SDK.roleActionReportInfo.getRole_id());
							}
							// Type 2 makes urlHttpRequest read cs_url, avatar_id and game_website
							// from the reply and apply them to fields and views.
							urlHttpRequest(2, com.mironia.utils.HY_Constants.URL_CSURL_GAME, map, new HY_HttpCallback() {

								@Override
								public void onSuccess(String ext) {
									HY_Log.d("HY", "获取头像参数成功");
								}

								@Override
								public void onFailed(String code, String msg) {
									HY_Log.d("HY", "获取头像参数失败" + msg);
								}
							});
						}
					}

					@Override
					public void onFailed(String code, String msg) {
						// A failed user lookup closes the center and shows the server message as a
						// toast.
						mActivity.finish();
						HY_ToastUtils.show(mActivity,msg);
					}
				});
	}

	private void getXinYaoVipInfo(){
		if (mUser==null) {return;}
		String xinyaoVipUrl=com.mironia.utils.HY_Constants.URL_XINYAO_VIP;
		userInfo.startWork(
				mActivity,
				xinyaoVipUrl,
				new ZalleRen_HttpCallback() {
					@Override
					public void onSuccess(ZalleRen_User user, String ext) {
						// is_show decides the row and is_news decides the dot; for example
						// is_show=1 and is_news=0 give a visible row and an invisible dot, while
						// is_show=0 removes the row.
						if (user.getIs_show()==1){
							if (user.getIs_news() == 1) {
								tv_red_point.setVisibility(View.VISIBLE);
							}else{
								//不显示红点，设置为invisible仅仅是为了不影响布局
								tv_red_point.setVisibility(View.INVISIBLE);
							}
							xinyao_vip_layout.setVisibility(View.VISIBLE);
						}else{
							xinyao_vip_layout.setVisibility(View.GONE);
						}

					}

					// On failure, visibility stays as the layout or an earlier response left it.
					@Override
					public void onFailed(String code, String msg) {
					}
				});
	}

	private void getGameWelfareInfo(){
		if (mUser==null){
			com.hy.gametools.utils.HY_Log.d("请求游戏活动 福利信息 用户信息为空 不可获取活动信息!");
			return;
		}
		String gameWelfareUrl=com.mironia.utils.HY_Constants.URL_ACTIVITY_GAME_WELFARE;
		com.hy.gametools.utils.HttpUtils mHttpUtils = new com.hy.gametools.utils.HttpUtils();
		Map<String, String> map = new HashMap<>();
		map.put("guid", mUser.getUserId());
		map.put("token", mUser.getToken());
		com.hy.gametools.utils.HY_Log.d("请求游戏活动 福利信息 用户不为空");
		map.put("app_id", com.mironia.utils.HY_Constants.APPID);
		// Only the parameter names are logged, not the guid or token values.
		com.hy.gametools.utils.HY_Log.d("游戏活动 福利信息 请求前信息："+map.keySet().toString());
		mHttpUtils.doPost(mActivity, gameWelfareUrl,map, new com.hy.gametools.utils.UrlRequestCallBack() {
			@Override
			public void urlRequestStart(com.hy.gametools.utils.CallBackResult result) {
			}
			@Override
			public void urlRequestEnd(com.hy.gametools.utils.CallBackResult result) {
				HY_Log.d("获取活动福利信息 :"+result.backString);
				if (!TextUtils.isEmpty(result.backString)){
					try {
						JSONObject jsonObject=new JSONObject(result.backString);
						// getInt throws when status is missing, and the catch below handles it. If
						// any of the three getString keys is absent, the code stops before
						// setGameWelfareView, so the view is not changed.
						int status=jsonObject.getInt("status");
						if (status==0) {
							if (!jsonObject.isNull("data")){
								JSONObject data=jsonObject.getJSONObject("data");
								String game_welfare_show_activity=data.getString("show_activity");
								String is_new_game_welfare=data.getString("is_new");
								game_welfare_activity_url=data.getString("activity_url");
								setGameWelfareView(game_welfare_show_activity,is_new_game_welfare);
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
						HY_Log.d("解析获取活动福利信息异常!");
					}
				}
			}
			@Override
			public void urlRequestException(com.hy.gametools.utils.CallBackResult result) {
			}
		},null);
	}

	/**
	 * show_activity "1" shows the row and its divider, and is_new "1" also shows the dot;
	 * ("1","0") gives a visible row with no dot. Any other show_activity, null included, hides
	 * both.
	 */
	private void setGameWelfareView(String show_activity,String is_new){
		if (TextUtils.equals(show_activity,"1")){
			game_welfare.setVisibility(View.VISIBLE);
			gameWelfareLine.setVisibility(View.VISIBLE);
			if (TextUtils.equals(is_new,"1")){
				red_point_xinyao_welfare.setVisibility(View.VISIBLE);
			}else{
				red_point_xinyao_welfare.setVisibility(View.GONE);
			}
		}else{
			game_welfare.setVisibility(View.GONE);
			gameWelfareLine.setVisibility(View.GONE);
		}
	}

	/**
	 * channel_id and app_id are always sent, and uid only when the SDK has a user; the reply sets
	 * either the verified label or the gift flag.
	 */
	public void realNmaeInfoRequest() {
		com.hy.gametools.utils.HttpUtils mHttpUtils = new com.hy.gametools.utils.HttpUtils();
		Map<String, String> map = new HashMap<>();
		if (ZalleRen_SDK.mUser!=null)
		{
			map.put("uid", ZalleRen_SDK.mUser.getUid());
			com.hy.gametools.utils.HY_Log.d("用户不为空");
		}
		map.put("channel_id", com.mironia.utils.HY_Constants.CHANNEL_CODE);
		map.put("app_id", com.mironia.utils.HY_Constants.APPID);
		com.hy.gametools.utils.HY_Log.d("实名认证网络请求前参数："+map.toString());

		String realNameVerifyUrl=com.mironia.utils.HY_Constants.URL_REAL_NAME_INTO_QUERY;
		mHttpUtils.doPost(mActivity, realNameVerifyUrl,map, new com.hy.gametools.utils.UrlRequestCallBack() {
			@Override
			public void urlRequestStart(com.hy.gametools.utils.CallBackResult result) {
			}
			@Override
			public void urlRequestEnd(com.hy.gametools.utils.CallBackResult result) {
				com.hy.gametools.utils.HY_Log.d(
						"实名认证返回结果:"+result.backString);
				if (!TextUtils.isEmpty(result.backString)) {
					try {
						JSONObject jsonObject = new JSONObject(result.backString);
						int status =jsonObject.getInt("status");
						if (status== 0) {
							if (!jsonObject.isNull("data")){
								JSONObject data=jsonObject.getJSONObject("data");
								realname = data.getString("realname");
							}
							// Called for every status-0 reply, even when data is null; it then
							// uses whatever realname already holds.
							setRenameText(realname);
						} else {
							jsonObject.getString("message");
							// A non-zero status with data records the gift flag that
							// toAuthentication later passes to the dialog.
							if (!jsonObject.isNull("data")){
								JSONObject data=jsonObject.getJSONObject("data");
								success_verify_send_gift=data.getInt("success_verify_send_gift");
							}

						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
			@Override
			public void urlRequestException(com.hy.gametools.utils.CallBackResult result) {
			}
		},null);
	}

	/**
	 * An empty name leaves both the label and the flag as they are; a non-empty name marks the
	 * user verified and shows the name after the prefix.
	 */
	private void setRenameText(String realname){
		if (!TextUtils.isEmpty(realname)){
			isRealNmaeVerfiy=true;
			mTxtRealNmaeInfo.setText("已认证 "+realname);
		}
	}

	@Override
	public void onClick(View v) {

		// Each branch compares the tapped view by identity with a stored view, and the branches
		// are separate ifs; only the branch for the tapped view runs.
		if (v == back_btn) {
			mActivity.finish();
		}
		if (v == logout) {
			// Type 5 opens the login screen and closes this center; type 12 below opens it without
			// finishing, so coming back triggers onResume and a reload.
			Intent intent = new Intent(mActivity, ZalleRen_Login_Activity.class);
			intent.putExtra("type", 5);
			mActivity.startActivity(intent);
			mActivity.finish();
		}
		if (v == product_information_layout) {
			Intent intent = new Intent(mActivity, ZalleRen_Login_Activity.class);
			intent.putExtra("type", 12);
			mActivity.startActivity(intent);
		}
		if (v == go_bbs) {
			if (!TextUtils.isEmpty(mUser.getBBSUrl())) {
				Intent intent = new Intent(mActivity, ZalleRen_FloatBBSActivity.class);
				intent.putExtra("url", mUser.getBBSUrl());
				mActivity.startActivity(intent);
			}else{
				com.hy.gametools.utils.HY_ToastUtils.show(mActivity,"该功能正在开发中...");
			}

		}
		// Needs mUser, and mCSUrlStr can still be null here if the type-2 reply has not arrived
		// yet.
		if (v==contact_service_layout&&mUser!=null){
			HY_Log.d("悬浮球访问客服系统url=="+mCSUrlStr);
			// 跳转会自己网站网页
			Intent intent = new Intent();
			intent.setClass(mActivity, ZalleRen_FloatCustomerService.class);
			intent.putExtra("url", mCSUrlStr);
			mActivity.startActivity(intent);
		}
		if (v==xinyao_vip_layout&&mUser!=null){
			// guid, token and username are appended unencoded. Role name and avatar go through the
			// single-argument URLEncoder.encode, which uses the platform default charset; zone 3,
			// role 7 and name "A B" add
			// "&zoneid=3&roleid=7&rolename=A+B&analyticid=cn_hy&avatar=…".
			String memberCenterUrl=mUser.getMember_center()+"?guid="+mUser.getUserId()+"&token="+mUser.getToken()+"&username="+mUser.getUserName()+"&u9uid="+HY_UserInfoVo.userId;
			roleActionReportInfo = ZalleRen_SDK.roleActionReportInfo;
			if (roleActionReportInfo!=null){
				String zoneid=roleActionReportInfo.getZone_id();
				String roleid=roleActionReportInfo.getRole_id();
				String rolename="";
				if (!TextUtils.isEmpty(roleActionReportInfo.getRole_name())) {
					rolename= URLEncoder.encode(roleActionReportInfo.getRole_name());
				}
				String avatar="http://avatar.example/view/center/images/avatar.png?t=2019";
				// The fixed avatar above is kept when the role's avatar is empty or exactly
				// "Default".
				if (!TextUtils.isEmpty(roleActionReportInfo.getAvatar()) && !"Default".equals(roleActionReportInfo.getAvatar())) {
					avatar =URLEncoder.encode(roleActionReportInfo.getAvatar());
				}
				memberCenterUrl=memberCenterUrl+"&zoneid="+zoneid+"&roleid="+roleid+"&rolename="+rolename+"&analyticid=cn_hy&avatar="+avatar;
			}
			HY_Log.d("悬浮球访问心耀会员中心=="+mUser.getMember_center());
			// 跳转会自己网站网页
			Intent intent = new Intent();
			intent.setClass(mActivity, ZalleRen_FloatBBSActivity.class);
			intent.putExtra("url", memberCenterUrl);
			intent.putExtra("title", "心耀会员中心");
			mActivity.startActivity(intent);
			// The dot is cleared only locally; the VIP request on the next resume can show it
			// again.
			tv_red_point.setVisibility(View.INVISIBLE);

		}
		// The bind state comes from mUser's mobile, while initView's account dot reads the SDK
		// user.
		if (v==mFloatAccountManagerRv){
			if (mUser==null)return;
			String userMobile=mUser.getMobile();
			boolean isBindPhone=false;
			if (!TextUtils.isEmpty(userMobile)){
				isBindPhone=true;
			}
			FragmentManager fragmentManager=getFragmentManager();
			ZalleRen_FloatAccountManagerFragment floatAccountManager =new ZalleRen_FloatAccountManagerFragment(mActivity);
			Bundle bundle=new Bundle();
			bundle.putBoolean("isBindPhone",isBindPhone);
			bundle.putString("userMobileStr",userMobile);
			bundle.putString("userName",mUser.getUserName());
			HyLog.d("HY", "isBindPhone="+isBindPhone+"-->Mobile="+userMobile);
			floatAccountManager.setArguments(bundle);
			floatAccountManager.show(fragmentManager,"show");
		}

		// The dialog opens only while the user is not yet known as verified, and it carries the
		// gift flag from the real-name query.
		if (v==mRealNameRv &&!isRealNmaeVerfiy){
			HyLog.i("打开实名认证弹窗");
			toAuthentication(success_verify_send_gift);

		}
		if (v==mAvatarImg){
			// The picker returns the chosen avatar id. The image is changed locally first and then
			// uploaded, and a failed upload does not restore the old image.
			ZalleRen_DialogHeadPortraitFragment head = new ZalleRen_DialogHeadPortraitFragment(mActivity, new HY_HttpCallback() {
				@Override
				public void onSuccess(String ext) {
					setUserAvatarImg(ext);
					uploadAvatarPostion(ext);
				}

				@Override
				public void onFailed(String code, String msg) {
				}
			});
			head.show(getFragmentManager(), "show");
		}
		if (v==mGameWebsiteRv){
			// 跳转会自己网站网页
			Intent intent = new Intent();
			intent.setClass(mActivity, ZalleRen_FloatBBSActivity.class);
			// mGameWebsiteStr is set only by a type-2 reply that carries a website and has the
			// hide flag off.
			intent.putExtra("url", mGameWebsiteStr);
			intent.putExtra("title", "游戏官网");
			mActivity.startActivity(intent);
		}
		if (v==game_welfare){
			if (TextUtils.isEmpty(game_welfare_activity_url)){
				HyLog.i("未获取到活动中心福利页面url 无法跳转活动页面!");
				return;
			}
			// isVisible comes from stored data with a default of "1". The current time in
			// milliseconds is appended, so every opened URL is different.
			String isVisible=HY_Utils.getData(mActivity,"isInvisibleGameEntrance","1");
			String gameWelfareCenterUrl=game_welfare_activity_url+"?guid="+mUser.getUserId()+"&token="+mUser.getToken()+"&app_id="+com.mironia.utils.HY_Constants.APPID+"&isVisible="+isVisible+"&time="+System.currentTimeMillis();
			Intent intent = new Intent();
			intent.setClass(mActivity, ZalleRen_FloatBBSActivity.class);
			intent.putExtra("url", gameWelfareCenterUrl);
			intent.putExtra("title", "大王卡活动");
			mActivity.startActivity(intent);
		}
	}
  /**
   * On success the user is marked verified and the label shows only the prefix, with no name; a
   * failure changes nothing.
   */
  public void toAuthentication(int success_verify_send_gift){
	  OpenAuthenticationDialogHelp.toAuthenticationActivity(mActivity, new HY_AuthenticationDialog.AuthenticationCallback() {
		  @Override
		  public void authenticationSuccess(String msg) {
			  isRealNmaeVerfiy=true;
			  mTxtRealNmaeInfo.setText("已认证 ");

		  }
		  @Override
		  public void authenticationFail(String msg) {
		  }

	  },success_verify_send_gift);
  
  }
	/**
	 * Does nothing when there is no user or the id is empty; the type-1 request only reports the
	 * server message back.
	 */
	private void uploadAvatarPostion(String postion) {
		if (mUser==null)
			return;
		if (TextUtils.isEmpty(postion)){
			return;
		}
		Map<String, String> map = new HashMap<>();
		map.put("avatar_id",postion);
		map.put("guid", mUser.getUserId());
		map.put("token", mUser.getToken());
		urlHttpRequest(1, com.mironia.utils.HY_Constants.URL_UPLOAD_AVATAR, map, new HY_HttpCallback() {

			@Override
			public void onSuccess(String ext) {
				HY_Log.d("HY", "上传成功"+ext);
			}

			@Override
			public void onFailed(String code, String msg) {
				HY_Log.d("HY", "上传成功"+msg);
			}
		});
	}

	/**
	 * The result is parsed by HY_UserInfoParser into a ResponseResultVO in result.obj. Status 0
	 * leads to onSuccess for type 1, or for type 2 once its fields are applied; a non-zero status
	 * calls onFailed("1", message). A null result, a null obj and a parse exception call neither
	 * method.
	 */
	private void urlHttpRequest(final int type, final String requestUrl, Map<String, String> map, final HY_HttpCallback callback) {
		ZalleRen_HttpUtils mHttpUtils = new ZalleRen_HttpUtils();
		ResultJsonParse resultJsonParse = new HY_UserInfoParser();
		mHttpUtils.doPost(mActivity, requestUrl, map, new com.mironia.net.UrlRequestCallBack() {

			@Override
			public void urlRequestStart(com.mironia.net.CallBackResult result) {
				HY_Log.d("HY", "开始上传头像网络交互");

			}

			@Override
			public void urlRequestEnd(com.mironia.net.CallBackResult result) {
				if (result != null && result.obj != null) {
					ResponseResultVO resultVO = (ResponseResultVO) result.obj;
					if (resultVO.status == 0) {
						HY_Log.d("HY", "返回结果:" + resultVO.message);
						try {
							// Data that is null or not a JSON object throws here, and the catch
							// below means the callback is not invoked.
							JSONObject data = new JSONObject(resultVO.data);
							HY_Log.d("HY", "data===" + resultVO.data);
							if (1 == type) {
								callback.onSuccess(resultVO.message);
							} else if (2 == type) {
								if (!TextUtils.isEmpty(data.toString())) {
									// All three keys are read before anything is applied, so one
									// missing key leaves every field and view unchanged and skips
									// onSuccess.
									String csUrl = data.getString("cs_url");
									String avatarID = data.getString("avatar_id");
									String gameWebsite = data.getString("game_website");
									if (!TextUtils.isEmpty(csUrl)) {
										mCSUrlStr = csUrl;
									}
									if (!TextUtils.isEmpty(avatarID)) {
										setUserAvatarImg(avatarID);
									}
									// The game website row follows each type-2 response: shown
									// when a website is present and the hide flag is off, hidden
									// otherwise.
									if (!TextUtils.isEmpty(gameWebsite) && !HY_Constants.isHideHyInfo) {
										mGameWebsiteStr = gameWebsite;
										mGameWebsiteRv.setVisibility(View.VISIBLE);
									} else {
										mGameWebsiteRv.setVisibility(View.GONE);
									}
									callback.onSuccess(resultVO.message);
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else {
						callback.onFailed("1", resultVO.message);
					}
				}
			}

			@Override
			public void urlRequestException(com.mironia.net.CallBackResult result) {
				HY_Log.e("HY", "urlRequestException:" + result.url + "," + result.param + "," + result.backString);
			}
		}, resultJsonParse);
	}

	private void setUserAvatarImg(String ext) {
		// Ids "0" to "5" select personal_avatar_N, and anything else, null included, falls back to
		// personal_avatar_0; "3" gives personal_avatar_3 and "9" gives personal_avatar_0.
		if ("0".equals(ext)) {
			mAvatarImg.setImageResource(HY_Utils.getDrawableId(mActivity, "personal_avatar_0"));
		} else if ("1".equals(ext)) {
			mAvatarImg.setImageResource(HY_Utils.getDrawableId(mActivity, "personal_avatar_1"));
		}else if ("2".equals(ext)) {
			mAvatarImg.setImageResource(HY_Utils.getDrawableId(mActivity, "personal_avatar_2"));
		}else if ("3".equals(ext)) {
			mAvatarImg.setImageResource(HY_Utils.getDrawableId(mActivity, "personal_avatar_3"));
		}else if ("4".equals(ext)) {
			mAvatarImg.setImageResource(HY_Utils.getDrawableId(mActivity, "personal_avatar_4"));
		}else if ("5".equals(ext)) {
			mAvatarImg.setImageResource(HY_Utils.getDrawableId(mActivity, "personal_avatar_5"));
		}else {
			mAvatarImg.setImageResource(HY_Utils.getDrawableId(mActivity, "personal_avatar_0"));
		}
	}

	@Override
	public void onBackPressed() {
		// Back closes the center directly, without opening another screen.
		mActivity.finish();
	}

	@Override
	public void onStop() {
		// This override and the lifecycle overrides below only log after calling super, except
		// onResume, which also reloads the user.
		super.onStop();
		HY_Log.d("GameCenter--->onStop");
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		HY_Log.d("GameCenter--->onDestroy");
	}

	@Override
	public void onResume() {
		super.onResume();
		// Screens opened from this center return here, so closing them refreshes all the
		// user-dependent rows.
		getUserInfo();
		HY_Log.d("GameCenter--->onResume");
	}

	@Override
	public void onPause() {
		super.onPause();
		HY_Log.d("GameCenter--->onPause");
	}

	@Override
	public void onRestart() {
		super.onRestart();
		HY_Log.d("GameCenter--->onRestart");
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		HY_Log.d("GameCenter--->onActivityResult");
	}
}
