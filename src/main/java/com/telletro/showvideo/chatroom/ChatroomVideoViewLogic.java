/*
 * Drives the video area of a chat room screen: it picks or builds a ChatroomVideoLogic player,
 * reusing one parked in MediaPlayerService when it belongs to the same room, attaches its view to
 * the holder layout, and reacts to player events. Player callbacks, the PK timer thread and HTTP
 * replies post numbered messages through setHanlder to one main-looper Handler, which makes every
 * view change. The class also shows a second connected-mic stream beside the main one, switches
 * between portrait and landscape layouts, runs a PK countdown with a score bar, and auto-hides the
 * top bar. initVideoViewUI must run before most other public methods, because they dereference
 * mChatroomVideoLogic.
 */
package com.telletro.showvideo.chatroom;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.telletro.showvide.db.entity.FriendInfoEntity;
import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.activity.ChatroomActivity;
import com.telletro.showvideo.activity.ChatroomSeparateActivity;
import com.telletro.showvideo.activity.LoginActivity;
import com.telletro.showvideo.activity.MainMyInfoActivity;
import com.telletro.showvideo.activity.MyApplicationProxy;
import com.telletro.showvideo.activity.R;
import com.telletro.showvideo.adapter.ChatroomRecommendAdapter;
import com.telletro.showvideo.balloon.UyiBalloonLogic;
import com.telletro.showvideo.callback.UyiChatroomAttentionCallback;
import com.telletro.showvideo.callback.UyiCommonCallBack;
import com.telletro.showvideo.chatroom.separate.ChatroomSeparateService;
import com.telletro.showvideo.dialog.MyDialog;
import com.telletro.showvideo.entity.ChatroomVideoViewEntity;
import com.telletro.showvideo.function.logic.UpdataVersionLogic;
import com.telletro.showvideo.gift.SendGiftPopView;
import com.telletro.showvideo.http.entity.ChatroomRsEntity;
import com.telletro.showvideo.http.entity.GetRRoomListRq;
import com.telletro.showvideo.http.entity.GetRRoomListRs;
import com.telletro.showvideo.http.entity.GetUserInfoRq;
import com.telletro.showvideo.http.entity.GetUserInfoRs;
import com.telletro.showvideo.http.entity.IsEnterChatroomEntity;
import com.telletro.showvideo.http.entity.UserInfoRsEntity;
import com.telletro.showvideo.http.message.HttpMessage;
import com.telletro.showvideo.popwindow.UpTopLinePopLogic;
import com.telletro.showvideo.pushlive.UyiLiveInterface;
import com.telletro.showvideo.util.CommonData;
import com.telletro.showvideo.util.DipUtils;
import com.telletro.showvideo.util.LocalInformation;
import com.telletro.showvideo.util.PhoneInformationUtil;
import com.telletro.showvideo.util.SystemControllerUtil;
import com.telletro.showvideo.view.AnimationUtil;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RequestExecutor;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

import tv.danmaku.ijk.media.example.services.IjkPlayerBaseVideo;
import tv.danmaku.ijk.media.example.services.MediaPlayerService;
import tv.danmaku.ijk.media.example.widget.media.IjkVideoView;
import tv.danmaku.ijk.media.example.widget.media.VideoViewListener;
import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Implements OnClickListener for the buttons it wires in initVideoViewUI, and AnimationListener so
 * that the end of each top-bar animation can schedule the next show or hide step.
 */
public class ChatroomVideoViewLogic implements View.OnClickListener,AnimationUtil.AnimationListener {
	/**
	 * Host screen. separateRoom accepts either ChatroomActivity or ChatroomSeparateActivity here.
	 */
	private Activity mActivity;
	/**
	 * Shared bundle of the view holder, room data, login entity and sibling logic objects. Almost
	 * every method reads mChatroomActivityHolder from it, so it must be fully populated before the
	 * constructor runs.
	 */
	private ChatroomVideoViewEntity mChatroomVideoViewEntity;
	/**
	 * 回调函数
	 */
	private UyiCommonCallBack mCallBack;
	/**
	 * Told only about completion of the main stream, not about errors or the connected-mic stream.
	 * Null is allowed and is checked before use.
	 */
	private UyiLiveInterface.VideoPlayAreaCallBack videoPlayAreaCallBack;
	/**
	 * 视频播放的逻辑
	 */
	private ChatroomVideoLogic mChatroomVideoLogic;
	private DisplayImageOptions mOptions;
	/**
	 * Room-scoped helper. It provides the locally stored friend relation in setIsAttention and
	 * sends the follow requests in onClick.
	 */
	private ChatroomUtil mChatroomUtil;
	private UyiChatroomAttentionCallback mUyiChatroomAttentionCallback;
	/**
	 * Runs on the main looper, so each message code in the constructor's switch touches views on
	 * the UI thread whatever thread posted it.
	 */
	private Handler mHandler;
	private PhoneInformationUtil mPhoneUtil;
	private ImageLoader mImageLoader;
	//推荐房间列表
	private ArrayList<ChatroomRsEntity> recommendRoomList = new ArrayList<>();
	private ChatroomRecommendAdapter mChatroomRecommendAdapter;
	//进出房间挂载实体
	private IsEnterChatroomEntity mIsEnterChatroomEntity;
	/**
	 * pk倒计时
	 */
	private long mPKTime = -1;
	/**
	 * pk定时器
	 */
	private Timer mPkTimer;

	/**
	 * Pixel size of the video box. setScreenPortVideoStatus sets it to screen width by 3/4 of the
	 * width, and changePortScreenLogic sets it to the full screen.
	 */
	private int  mVideoWidth=0;
	private int mVideoHight=0;
	/**
	 * Mute state shared by both players, so the volume button mutes or unmutes the main and
	 * connected-mic streams together.
	 */
	private boolean isVolumeMute = false; 
	//是否播放视频结束
	private boolean isVideoCompletion=false;
	//是否升起软键盘 
	private boolean isUpEditText=false;
	/**
	 * False only after a landscape configuration change. Together with mCurrentType ("0" for the
	 * portrait layout, "1" for landscape), isExitRoomByPort uses it to decide whether the back
	 * action leaves the room or only restores portrait.
	 */
	private boolean isPortScreen=true;
	private String mCurrentType="0";
	/**
	 * Takes the caller's entity and callbacks, builds the handler that carries every UI update,
	 * binds the recommended-room adapter to its list view, and schedules the first top-bar
	 * animation.
	 */
	public ChatroomVideoViewLogic(Activity at,ChatroomVideoViewEntity entity, UyiCommonCallBack callback, UyiChatroomAttentionCallback attentionCallback, UyiLiveInterface.VideoPlayAreaCallBack videoPlayAreaCallBack) {
		mActivity = at;
		mChatroomVideoViewEntity = entity;
		mCallBack = callback;
		this.videoPlayAreaCallBack = videoPlayAreaCallBack;
		mOptions = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.liveroom_default_bg)
				.showImageOnFail(R.drawable.liveroom_default_bg)
				.cacheInMemory()
				.cacheOnDisc()
				.bitmapConfig(Bitmap.Config.RGB_565)
				.build();
		mChatroomUtil = ChatroomUtil.getInstance(mActivity,mChatroomVideoViewEntity.mChatroomRsEntity);
		mUyiChatroomAttentionCallback = attentionCallback;
		mHandler = new Handler(mActivity.getMainLooper(), new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {
				// Dispatches on msg.what. Each case expects a particular type in msg.obj, which
				// setHanlder or HttpMessage puts there.
				switch (msg.what) {
				// Plays the top bar's show or hide animation, with the direction taken from
				// isShow. onAnimationEnd flips isShow afterwards, and after a show it re-posts
				// this code 2000 ms later, so a bar that was just revealed hides itself after two
				// seconds.
				case 1://显示或隐藏顶部布局
					if(isShow){
						AnimationUtil.getInstance(mActivity).setAnimationListener(ChatroomVideoViewLogic.this)
						.animTopToButton(mChatroomVideoViewEntity.mChatroomActivityHolder.top_operate_lin);
					}else{
						AnimationUtil.getInstance(mActivity).setAnimationListener(ChatroomVideoViewLogic.this)
						.animButtonToTop(mChatroomVideoViewEntity.mChatroomActivityHolder.top_operate_lin);
					}
					break;
				// Main stream ended or failed. The completion and error listeners post this code
				// 5000 ms after the event, and the case ends with startPlayVideo, so a dead stream
				// is retried about every five seconds for as long as failures keep arriving.
				case 2://直播结束
					try {
					IMediaPlayer mp = (IMediaPlayer) msg.obj;
					// Without a network connection, nothing is shown or retried, so the loading
					// overlay keeps its current state.
					if(mp==null||!mChatroomVideoViewEntity.isNetConnection){//如果为网络不连接，则不触发
						break;
					}
					mChatroomVideoViewEntity.mChatroomActivityHolder.chatroom_loading_progressbar.setVisibility(View.GONE);
					// Customer-service rooms hide the loading overlay and the end panel altogether
					// instead of showing an ended state.
					if(CommonData.isCustomServiceRoom(mChatroomVideoViewEntity.mChatroomRsEntity.roomid)){//客服房默认显示
						mChatroomVideoViewEntity.mChatroomActivityHolder.chatroom_loading_textview.setVisibility(View.GONE);
						mChatroomVideoViewEntity.mChatroomActivityHolder.loading_layout.setVisibility(View.GONE);
						mChatroomVideoViewEntity.mChatroomActivityHolder.chatroom_end_play_layout.setVisibility(View.GONE);
					}else{
						mChatroomVideoViewEntity.mChatroomActivityHolder.chatroom_loading_textview.setVisibility(View.VISIBLE);
						mChatroomVideoViewEntity.mChatroomActivityHolder.loading_layout.setVisibility(View.VISIBLE);
						//竖屏时请求推荐房间，否则显示直播结束
						if("0".equals(mCurrentType)){
							mChatroomVideoViewEntity.mChatroomActivityHolder.chatroom_loading_textview.setText("");
							if(recommendRoomList.size()<1){
							 requestRecommendRoom();
							}
						}else{
							mChatroomVideoViewEntity.mChatroomActivityHolder.chatroom_loading_textview.setText(mActivity.getString(R.string.chatroom_res_living_end));
						}
					}
					mChatroomVideoViewEntity.mChatroomActivityHolder.chatroom_loading_imageview.setVisibility(View.VISIBLE);
					if(mChatroomVideoViewEntity.mPopularLoveLogic!=null){
						//关闭气球动画
						mChatroomVideoViewEntity.mPopularLoveLogic.hideBalloon(true);
					}
					//隐藏在线人数
					mChatroomVideoViewEntity.mChatroomActivityHolder.attendvolume_layout.setVisibility(View.INVISIBLE);
					//如果正常竖屏状态下有连麦，则重新设置videoview的大小
					if(!TextUtils.isEmpty(f_roomVedioLink)){
						LinearLayout.LayoutParams videoviewParams=new LinearLayout.LayoutParams(mPhoneUtil.getScreenW(),mPhoneUtil.getScreenW()*3/4);
						mChatroomVideoLogic.getVideoView().setLayoutParams(videoviewParams);
						//让连麦loading 层布局也要随着变小变大
						mChatroomVideoViewEntity.mChatroomActivityHolder.chatroom_videoviewloading_layout.setLayoutParams(videoviewParams);
					}
					// Restarts the same room path with isShowLoading false. In that mode
					// setVideoPlayStatus hides overlays only if the player is already playing, so
					// the ended overlay stays until playback really resumes.
					startPlayVideo(false);
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
				// Connected-mic stream ended or failed, posted 5000 ms after the event. It only
				// shows the ended overlay. Unlike code 2 it does not restart the stream, and the
				// session stays open until cancelConnectMicro.
				case 3://连麦视频结束
					try {
						IMediaPlayer mp = (IMediaPlayer) msg.obj;
						if(mp==null||!mChatroomVideoViewEntity.isNetConnection){//如果为网络不连接，则不触发
							break;
						}
						mChatroomVideoViewEntity.mChatroomActivityHolder.chatroom_connectmicro_loading_progressbar.setVisibility(View.GONE);
						if(CommonData.isCustomServiceRoom(mChatroomVideoViewEntity.mChatroomRsEntity.roomid)){//客服房默认显示
							mChatroomVideoViewEntity.mChatroomActivityHolder.chatroom_connectmicro_loading_textview.setVisibility(View.GONE);
							mChatroomVideoViewEntity.mChatroomActivityHolder.connectmicro_loading_layout.setVisibility(View.GONE);
						}else{
							mChatroomVideoViewEntity.mChatroomActivityHolder.chatroom_connectmicro_loading_textview.setText(mActivity.getString(R.string.chatroom_res_living_end));
							mChatroomVideoViewEntity.mChatroomActivityHolder.chatroom_connectmicro_loading_textview.setVisibility(View.VISIBLE);
							mChatroomVideoViewEntity.mChatroomActivityHolder.connectmicro_loading_layout.setVisibility(View.VISIBLE);
						}
						mChatroomVideoViewEntity.mChatroomActivityHolder.chatroom_connectmicro_loading_imageview.setVisibility(View.VISIBLE);
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
				case 4://取消连麦
					cancelConnectMicro();
					break;
				case 5:///开始连麦
					startConnectMicro();
					break;
				// msg.obj is the blacklist flag string. "3" removes the follow button. Otherwise
				// isattention "1" draws a followed check mark and "2" draws the add-follow button.
				// Any other value leaves the button as it was.
				case 6:
					String isInBlack=(String)msg.obj;
					if("3".equals(isInBlack)){//说明在黑名单中,去掉关注按钮
						mActivity.findViewById(R.id.chatroom_attention_tv).setVisibility(View.GONE);
					}else{
						if("1".equals(isattention)){
							mChatroomVideoViewEntity.mChatroomActivityHolder.chatroom_attention_tv.setVisibility(View.VISIBLE);
							mChatroomVideoViewEntity.mChatroomActivityHolder.chatroom_attention_tv.setText("√");
							mChatroomVideoViewEntity.mChatroomActivityHolder.chatroom_attention_tv.setTextColor(mActivity.getResources().getColor(R.color.ue_main_bg));
							mChatroomVideoViewEntity.mChatroomActivityHolder.chatroom_attention_tv.setTextSize(20);
							mChatroomVideoViewEntity.mChatroomActivityHolder.chatroom_attention_tv.setBackgroundResource(android.R.color.transparent); 
						}else if("2".equals(isattention)){
							mChatroomVideoViewEntity.mChatroomActivityHolder.chatroom_attention_tv.setVisibility(View.VISIBLE);
							mChatroomVideoViewEntity.mChatroomActivityHolder.chatroom_attention_tv.setText(mActivity.getString(R.string.userinfo_res_addattention));
							mChatroomVideoViewEntity.mChatroomActivityHolder.chatroom_attention_tv.setTextColor(mActivity.getResources().getColor(R.color.white));
							mChatroomVideoViewEntity.mChatroomActivityHolder.chatroom_attention_tv.setTextSize(14);
							mChatroomVideoViewEntity.mChatroomActivityHolder.chatroom_attention_tv.setBackgroundResource(R.drawable.chatroom_addattation_bg);
						}
					}
					break;
				// Rebuilds the player when there is no logic object, when the view has no media
				// player, or when the player is not playing. A logic object whose video view is
				// null is left alone.
				case 7://如果没有在播放则重新初始化视频
					boolean isRestartVideo = false;
					if(mChatroomVideoLogic == null){
						isRestartVideo = true;
					}else{
						if(mChatroomVideoLogic.getVideoView()!=null){
							if(mChatroomVideoLogic.getVideoView().getIMediaPlayer()!=null){
								if(!mChatroomVideoLogic.getVideoView().getIMediaPlayer().isPlaying()){
									isRestartVideo = true;
								}
							}else{
								isRestartVideo = true;
							}
						}
					}
					if(isRestartVideo){
						// Tears the old player down on a background thread and detaches its view
						// before initVideoViewUI creates or reuses one, so two root views are
						// never attached to the container.
						shutdownVideoLogic();
						mChatroomVideoViewEntity.mChatroomActivityHolder.addvideoview_layout.removeAllViews();
						initVideoViewUI();
					}
					break;
				// msg.obj is a JSONObject. Missing values default to "0" for the numbers and ""
				// for the texts. The countdown, panels and score bar are set only when "time" is
				// numeric, and a non-numeric score counts as 0.
				case 8://设置PK相关数据
					try {
						JSONObject pkinfo=(JSONObject) msg.obj;
						String time="0";
						if(pkinfo.has("time")){
							time=pkinfo.getString("time");
						}
						String lvalue="0";
						if(pkinfo.has("lvalue")){
							lvalue=pkinfo.getString("lvalue");
						}
						String rvalue="0";
						if(pkinfo.has("rvalue")){
							rvalue=pkinfo.getString("rvalue");
						}
						String des="";//玩法介绍
						if(pkinfo.has("des")){
							des=pkinfo.getString("des");
						}
						String pkstyledes="";
						if(pkinfo.has("pkstyledes")){
							pkstyledes=pkinfo.getString("pkstyledes");
						}
						if(!TextUtils.isEmpty(time)&&CommonData.isNumeric(time)){
							mPKTime=Long.parseLong(time);
							mChatroomVideoViewEntity.mChatroomActivityHolder.pk_punishment_rl.setVisibility(View.VISIBLE);
							mChatroomVideoViewEntity.mChatroomActivityHolder.pkgift_layout.setVisibility(View.VISIBLE);
							mChatroomVideoViewEntity.mChatroomActivityHolder.pktime_textview.setText(CommonData.getPKTimeCalculate(mPKTime));
							mChatroomVideoViewEntity.mChatroomActivityHolder.pk_punishment_tv.setText(des);
							// Starts a fresh one-second countdown from mPKTime and cancels any
							// timer that is already running.
							startPkTimer();
							long leftValue=0;
							if(!TextUtils.isEmpty(lvalue)&&CommonData.isNumeric(lvalue)){
								leftValue=Long.parseLong(lvalue);
							}
							long rightValue=0;
							if(!TextUtils.isEmpty(rvalue)&&CommonData.isNumeric(rvalue)){
								rightValue=Long.parseLong(rvalue);
							}
							//设置pk比例
							setPkRatioLayout(leftValue, rightValue);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					break;
				case 9://清空PK相关数据
					mPKTime=-1;
					mChatroomVideoViewEntity.mChatroomActivityHolder.pk_punishment_rl.setVisibility(View.GONE);
					mChatroomVideoViewEntity.mChatroomActivityHolder.pkgift_layout.setVisibility(View.GONE);
					break;
				// msg.obj is a split server message. Index 3 is the remaining time, 5 and 6 are
				// the two scores, 7 is the penalty text and 2 is the opponent id. An empty,
				// non-numeric or non-positive time clears the PK state through code 9 and stops
				// here.
				case 10://设置刷新倒计时
					String[] bodys = (String[]) msg.obj;
					String loop_time = bodys[3];
					String loop_lvalue=bodys[5];
					String loop_rvalue=bodys[6]; 
					String loop_pk_punish_style=bodys[7];
					if(TextUtils.isEmpty(loop_time)||!CommonData.isNumeric(loop_time)||Long.parseLong(loop_time)<=0){
						setHanlder(9, null, 0);
						break;
					}
					if(Long.parseLong(loop_time)>0){
						// Starts the timer only when no countdown is running. While one is
						// running, only the remaining time is corrected to the server value, so
						// the existing timer continues from it.
						if(mPKTime==-1){
							mPKTime=Long.parseLong(loop_time);
							startPkTimer();
						}
						mPKTime=Long.parseLong(loop_time);//刷新时间
						// The opponent's profile is fetched only when it is not cached or the id
						// changed. See requestPKAnchorInfo.
						requestPKAnchorInfo(bodys[2]);//如果主播信息为空，则刷新
						mChatroomVideoViewEntity.mChatroomActivityHolder.pk_punishment_rl.setVisibility(View.VISIBLE);
						mChatroomVideoViewEntity.mChatroomActivityHolder.pkgift_layout.setVisibility(View.VISIBLE);
						long loop_leftValue=0;
						if(!TextUtils.isEmpty(loop_lvalue)&&CommonData.isNumeric(loop_lvalue)){
							loop_leftValue=Long.parseLong(loop_lvalue);
						}
						long loop_rightValue=0;
						if(!TextUtils.isEmpty(loop_rvalue)&&CommonData.isNumeric(loop_rvalue)){
							loop_rightValue=Long.parseLong(loop_rvalue);
						}
						//设置PK比例
						setPkRatioLayout(loop_leftValue, loop_rightValue);
						mChatroomVideoViewEntity.mChatroomActivityHolder.pk_punishment_tv.setText(loop_pk_punish_style);
					}
					break;
				// Tick from the PK timer thread. It redraws the formatted remaining time on the
				// main thread.
				case 11://刷新PK情况
					mChatroomVideoViewEntity.mChatroomActivityHolder.pktime_textview.setText(CommonData.getPKTimeCalculate(mPKTime));
					break;
				// Reply to requestRecommendRoom, delivered by HttpMessage under this code with the
				// response in the "result" parcelable. Result "0" is ignored.
				case 10127://推荐房间列表
					GetRRoomListRs getRRoomListRs = (GetRRoomListRs) msg.getData().getParcelable("result");
					if(getRRoomListRs!=null){
						if(getRRoomListRs.result!=null){
							if("0".equals(getRRoomListRs.result)){

							}else if("1".equals(getRRoomListRs.result)){
								int mRRoomSize= 0;
								if(getRRoomListRs.list!=null&&getRRoomListRs.list.size()>0){
									mRRoomSize=getRRoomListRs.list.size();
								}
								if("0".equals(mCurrentType)){
									if(mRRoomSize>0){
										recommendRoomList.clear();
										recommendRoomList.addAll(getRRoomListRs.list);
									}else{
										recommendRoomList.clear();
									}
									mChatroomRecommendAdapter.notifyDataSetChanged();
									mChatroomVideoViewEntity.mChatroomActivityHolder.chatroom_end_play_layout.setVisibility(View.VISIBLE);
									mChatroomVideoViewEntity.mChatroomActivityHolder.top_operate_lin.setVisibility(View.GONE);
									mChatroomVideoViewEntity.mChatroomActivityHolder.topandballoon_layout.setVisibility(View.GONE);
								}
							}
						}else{
							mChatroomVideoViewEntity.mChatroomActivityHolder.chatroom_loading_textview.setText(mActivity.getString(R.string.chatroom_res_living_end));
						}
					}else{
						mChatroomVideoViewEntity.mChatroomActivityHolder.chatroom_loading_textview.setText(mActivity.getString(R.string.chatroom_res_living_end));
					}
					break;
				default:
					break;
				}
				// Returning false lets the Handler fall through to its own handleMessage, which
				// does nothing here.
				return false;
			}
		});
		mPhoneUtil = PhoneInformationUtil.getInstance(mActivity);
		mImageLoader = ImageLoader.getInstance();
		mChatroomRecommendAdapter = new ChatroomRecommendAdapter(mActivity, mImageLoader, recommendRoomList);
		// Passes the width field as it stands at this point, before any layout method has computed
		// it.
		mChatroomRecommendAdapter.setItemWidth(mVideoWidth);
		mChatroomVideoViewEntity.mChatroomActivityHolder.chatroom_recommend_room_list.setAdapter(mChatroomRecommendAdapter);
		//初始化动画
		setHanlder(1, null, 2000);
	}
	/**
	 * 设置关注状态
	 */
	public void setIsAttention(){
		String isInBlack="";
		if(mChatroomVideoViewEntity.mLoginEntity!=null){
			if(mIsEnterChatroomEntity!=null&&mIsEnterChatroomEntity.akey!=null){
				// The reply arrives on this one-off main-looper handler instead of mHandler,
				// because it must not collide with the shared message codes.
				requestAnchorInfo(new Handler(mActivity.getMainLooper(), new Handler.Callback() {
					@Override
					public boolean handleMessage(Message msg) {
						GetUserInfoRs userInfoRs = (GetUserInfoRs) msg.getData().getParcelable("result");
						if(userInfoRs!=null&&"1".equals(userInfoRs.result)){
							ArrayList<UserInfoRsEntity> userInfoRsEntityList = userInfoRs.list;
							if(userInfoRsEntityList!=null&&userInfoRsEntityList.size()>0){
								UserInfoRsEntity userInfoRsEntity = userInfoRsEntityList.get(0);
								//好友关系映射
								FriendInfoEntity anchorinfo = CommonData.getInstance().friendInfoTransform(userInfoRsEntity,mChatroomVideoViewEntity.mLoginEntity.userid);
								String isInBlack="";
								if(anchorinfo!=null){
									// Defaults to "2" (the add-follow style) when the relation is
									// empty. A relation value from the server replaces it.
									isattention="2";
									if(!TextUtils.isEmpty(anchorinfo.relation)){
										isattention=anchorinfo.relation;
									}
									if("3".equals(anchorinfo.isInBlack)){
										isInBlack="3";
									}
								}
								setHanlder(6, isInBlack, 0);
							}
						}
						return false;
					}
				}),mIsEnterChatroomEntity.akey.a_userid,mChatroomVideoViewEntity.mLoginEntity);
			}else{
				// Local path: when no friend info exists, isattention keeps its previous value and
				// code 6 still runs with an empty flag.
				FriendInfoEntity mFriendInfoEntity = mChatroomUtil.getFriendInfoEntity(mChatroomVideoViewEntity.mChatroomRsEntity);
				if(mFriendInfoEntity!=null){
					isattention="2";
					if(!TextUtils.isEmpty(mFriendInfoEntity.relation)){
						isattention=mFriendInfoEntity.relation;
					}
					if("3".equals(mFriendInfoEntity.isInBlack)){
						isInBlack="3";
					}
				}
				setHanlder(6, isInBlack, 0);
			}
		}
	}
	/**
	 * True after the main stream completes or fails. Any info event resets it to false, and
	 * showTop reads it to keep the top area hidden after an ended stream.
	 */
	public boolean getIsVideoCompletion(){
		return isVideoCompletion;
	}
	/**
	 * 是否升起了输入面板
	 * @param flag
	 */
	public void setIsUpEditText(boolean flag){
		isUpEditText=flag;
	}
	/**
	 * 获取是否升起了输入面板
	 * @return
	 */
	public boolean getIsUpEditText(){
		return isUpEditText;
	}
	/**
	 * Posts code what with obj after time milliseconds to the main-thread handler. It is called
	 * from timer, player and network threads as well as the UI thread.
	 */
	public void setHanlder(int what,Object obj,long time){
		if(mHandler!=null){
			Message msg=new Message();
			msg.what=what;
			msg.obj=obj;
			mHandler.sendMessageDelayed(msg, time);
		}
	}
	/**
	 * Goes through code 7 so that the playing check and any rebuild run on the main thread.
	 */
	public void resetStartPlayVideo(){
		setHanlder(7,null,0);
	}
	/**
	 * isShowLoading true shows the loading overlay through the loading branch of
	 * setVideoPlayStatus. False calls the play branch, which clears overlays only if the current
	 * player is already playing (a reused one). Either way the room's stream path is set again and
	 * started.
	 */
	public void startPlayVideo(boolean isShowLoading){
		if(isShowLoading){
			setVideoPlayStatus(mChatroomVideoLogic.getVideoView().getIMediaPlayer(),false,true);
		}else{
			setVideoPlayStatus(mChatroomVideoLogic.getVideoView().getIMediaPlayer(),true,true);
		}
		String path=mChatroomVideoViewEntity.mChatroomRsEntity.roomVedioLink;
		mChatroomVideoLogic.getVideoView().setVideoPath(path, mChatroomVideoViewEntity.mVideoViewListener);
		mChatroomVideoLogic.getVideoView().start();
	}
	/**
	 * Suspends the main player and, when a connected-mic link is set, the mic player as well.
	 * False does nothing.
	 */
	public void setHomeKeyEntity(boolean isPressEnter){
		if(isPressEnter){
			mChatroomVideoLogic.getVideoView().suspend();
			if(!TextUtils.isEmpty(f_roomVedioLink)){
				mChatroomVideoLogic.getConnectMicroVideoView().suspend();
			}
		}
	}
	/**
	 * 释放videoview
	 * @param isRoomSeparate 是否直接分房间
	 */
	public void releasePlayerVideo(boolean isRoomSeparate){
		mChatroomVideoViewEntity.mChatroomActivityHolder.addvideoview_layout.removeAllViews();
		if(isRoomSeparate){
			MediaPlayerService.setIjkPlayerBaseSeparateVideo(mChatroomVideoLogic);
		}else{
			if(ChatroomActivity.isPressEnter){
				shutdownVideoLogic();
			}
		}
	}
	
	/**
	 * 释放videoview
	 */
	public void releasePlayerVideo(){
		mChatroomVideoViewEntity.mChatroomActivityHolder.addvideoview_layout.removeAllViews();
		shutdownVideoLogic();
	}
	/**
	 * 在子线程中停止并释放播放器
	 */
	public void shutdownVideoLogic(){
		if(mChatroomVideoLogic!=null){
			new Thread(new Runnable() {
				// Captured when the Runnable is created, so the player released is the one current
				// now, even if initVideoViewUI assigns a new logic before the thread runs.
				ChatroomVideoLogic temp = mChatroomVideoLogic;
				@Override
				public void run() {
					// Listeners are removed before stopping, so the teardown itself does not post
					// the code 2 retry or the code 3 overlay.
					temp.getVideoView().setOnCompletionListener(null);
					temp.getVideoView().setOnInfoListener(null);
					temp.getVideoView().setOnErrorListener(null);
					temp.getVideoView().stopPlayback();
					temp.getVideoView().release(true);
					temp.getVideoView().stopBackgroundPlay();
					// The connected-mic player is released only when a link is set at the moment
					// the thread runs.
					if(!TextUtils.isEmpty(f_roomVedioLink)){
						temp.getConnectMicroVideoView().setOnCompletionListener(null);
						temp.getConnectMicroVideoView().setOnInfoListener(null);
						temp.getConnectMicroVideoView().setOnErrorListener(null);
						temp.getConnectMicroVideoView().stopPlayback();
						temp.getConnectMicroVideoView().release(true);
						temp.getConnectMicroVideoView().stopBackgroundPlay();
					}
				}
			}).start();
		}
	}
	/**
	 * 设置视屏的播放，loading动画的状态
	 * @param isVideoPlay 播放还是loading状态
	 * @param isLocalRoom 是主播视屏还是连麦视屏
	 */
	private void setVideoPlayStatus(IMediaPlayer mp,boolean isVideoPlay,boolean isLocalRoom){
		if(isVideoPlay){
			if(mp!=null&&mp.isPlaying()){
				if(isLocalRoom){
				//判断气球开启关闭
				if(!mChatroomVideoViewEntity.mPopularLoveLogic.isHideBalloon()&&mChatroomVideoViewEntity.mChatroomTabsLogic.getCurrentChatType()==100&&!isUpEditText){
					mChatroomVideoViewEntity.mPopularLoveLogic.showBalloon();
				}
				mChatroomVideoViewEntity.mChatroomActivityHolder.chatroom_loading_imageview.setVisibility(View.GONE);
				mChatroomVideoViewEntity.mChatroomActivityHolder.loading_layout.setVisibility(View.GONE);
				}else{
					mChatroomVideoViewEntity.mChatroomActivityHolder.chatroom_connectmicro_loading_imageview.setVisibility(View.GONE);
					mChatroomVideoViewEntity.mChatroomActivityHolder.connectmicro_loading_layout.setVisibility(View.GONE);
				}
				// Playback on either stream removes the end panel and empties the recommendation
				// list, so a later end event requests a fresh one.
				mChatroomVideoViewEntity.mChatroomActivityHolder.chatroom_end_play_layout.setVisibility(View.GONE);
				recommendRoomList.clear();
				mChatroomVideoViewEntity.mChatroomActivityHolder.attendvolume_layout.setVisibility(View.VISIBLE);
			}
		}else{
			if(isLocalRoom){
				// The main loading overlay is shown when the player exists but is not playing, or
				// when the overlay is currently hidden. A null player with the overlay already
				// visible changes nothing.
				if((mp != null && !mp.isPlaying())||View.GONE==mChatroomVideoViewEntity.mChatroomActivityHolder.loading_layout.getVisibility()){
					mChatroomVideoViewEntity.mChatroomActivityHolder.chatroom_loading_progressbar.setVisibility(View.VISIBLE);
					mChatroomVideoViewEntity.mChatroomActivityHolder.chatroom_loading_textview.setText("");
					mChatroomVideoViewEntity.mChatroomActivityHolder.loading_layout.setVisibility(View.VISIBLE);
					mChatroomVideoViewEntity.mChatroomActivityHolder.chatroom_loading_imageview.setVisibility(View.VISIBLE);
					if(mChatroomVideoViewEntity.mPopularLoveLogic!=null&&mChatroomVideoViewEntity.mChatroomTabsLogic.getCurrentChatType()==100&&!isUpEditText){
						mChatroomVideoViewEntity.mPopularLoveLogic.showBalloon();
					}
				}
			}else{
				// The connected-mic loading overlay is shown without any state check.
				mChatroomVideoViewEntity.mChatroomActivityHolder.chatroom_connectmicro_loading_progressbar.setVisibility(View.VISIBLE);
				mChatroomVideoViewEntity.mChatroomActivityHolder.chatroom_connectmicro_loading_textview.setText("");
				mChatroomVideoViewEntity.mChatroomActivityHolder.connectmicro_loading_layout.setVisibility(View.VISIBLE);
				mChatroomVideoViewEntity.mChatroomActivityHolder.chatroom_connectmicro_loading_imageview.setVisibility(View.VISIBLE);
			}
		}
	}
	/**
	 * 设置气球图标
	 */
	public void setBalloonImageview(){
		if(mChatroomVideoViewEntity.mLoginEntity!=null){
			mChatroomVideoViewEntity.mChatroomActivityHolder.balloon_imageview.setImageResource(UyiBalloonLogic.getPBalloonSourceId(mChatroomVideoViewEntity.mLoginEntity.experiencelevel));
		}else{
			mChatroomVideoViewEntity.mChatroomActivityHolder.balloon_imageview.setImageResource(UyiBalloonLogic.POPULARBALLOON[0]);
		}
	}
	/**
	 * Fields that are missing or empty are sent as "-1". The reply comes back to mHandler under
	 * code 10127.
	 */
	private void requestRecommendRoom(){
		GetRRoomListRq getRRoomListRq = new GetRRoomListRq();
		if(mChatroomVideoViewEntity!=null){
			if(mChatroomVideoViewEntity.mLoginEntity!=null){
				getRRoomListRq.userid=!TextUtils.isEmpty(mChatroomVideoViewEntity.mLoginEntity.userid)?mChatroomVideoViewEntity.mLoginEntity.userid:"-1";
				getRRoomListRq.richeslevel=!TextUtils.isEmpty(mChatroomVideoViewEntity.mLoginEntity.richeslevel)?mChatroomVideoViewEntity.mLoginEntity.richeslevel:"-1";
			}else{
				getRRoomListRq.userid="-1";
				getRRoomListRq.richeslevel="-1";
			}
			if(mChatroomVideoViewEntity.mChatroomRsEntity!=null){
				getRRoomListRq.roomid=!TextUtils.isEmpty(mChatroomVideoViewEntity.mChatroomRsEntity.roomid)?mChatroomVideoViewEntity.mChatroomRsEntity.roomid:"-1";
				getRRoomListRq.talentlevel=!TextUtils.isEmpty(mChatroomVideoViewEntity.mChatroomRsEntity.usertalentlevel)?mChatroomVideoViewEntity.mChatroomRsEntity.usertalentlevel:"-1";
			}else{
				getRRoomListRq.roomid="-1";
				getRRoomListRq.talentlevel="-1";
			}
		}else{
			getRRoomListRq.userid="-1";
			getRRoomListRq.richeslevel="-1";
			getRRoomListRq.roomid="-1";
			getRRoomListRq.talentlevel="-1";
		}
		getRRoomListRq.channelID = LocalInformation.getChannelId(mActivity);
		getRRoomListRq.version = UpdataVersionLogic.mCurrentVersion;
		new HttpMessage(mHandler, 10127, getRRoomListRq);
	}


	//-----------------------UI布局展示-------------------------------------
	public void initVideoViewUI(){
		boolean isShowLoading=true;//默认显示loading动画
		//需要判断上次离开的时候是否是在分屏状态
		IjkPlayerBaseVideo mIjkPlayerBaseVideo = MediaPlayerService.getIjkPlayerBaseVideo();
		IjkPlayerBaseVideo mIjkPlayerBaseSeparateVideo = MediaPlayerService.getIjkPlayerBaseSeparateVideo();
		// When neither service slot holds a player, a new one is built.
		if(mIjkPlayerBaseVideo==null&&mIjkPlayerBaseSeparateVideo==null){//没有分屏播放器时重新实例化
			mChatroomVideoLogic = new ChatroomVideoLogic(mActivity,mChatroomVideoViewEntity);
		}else if(mIjkPlayerBaseVideo!=null&&mChatroomVideoViewEntity!=null&&mChatroomVideoViewEntity.mChatroomRsEntity.roomid.equals((((ChatroomVideoLogic)mIjkPlayerBaseVideo).getChatroomVideoViewEntity()).mChatroomRsEntity.roomid)){//如果正常分屏了
			mChatroomVideoLogic = (ChatroomVideoLogic)mIjkPlayerBaseVideo;
			isShowLoading=false;
		}else if(mIjkPlayerBaseSeparateVideo!=null&&mChatroomVideoViewEntity!=null&&mChatroomVideoViewEntity.mChatroomRsEntity.roomid.equals((((ChatroomVideoLogic)mIjkPlayerBaseSeparateVideo).getChatroomVideoViewEntity()).mChatroomRsEntity.roomid)){//如果正常分屏了
			mChatroomVideoLogic = (ChatroomVideoLogic)mIjkPlayerBaseSeparateVideo;
			isShowLoading=false;
		}else{
			// A parked player from another room is left running here; separateRoom is the one that
			// stops it.
			mChatroomVideoLogic = new ChatroomVideoLogic(mActivity,mChatroomVideoViewEntity);
		}
		View addView = mChatroomVideoLogic.getVideoRootView();
		if(addView!=null){
			IjkVideoView mIjkVideoConnectMicroView = mChatroomVideoLogic.getConnectMicroVideoView();
			// When the mic stream is already playing, both views get half the width with a 4:3
			// height of the full width, for example 540 × 810 each on a 1080-pixel-wide screen.
			if(mIjkVideoConnectMicroView!=null&&mIjkVideoConnectMicroView.isPlaying()){
				IjkVideoView mIjkVideoView=mChatroomVideoLogic.getVideoView();
				LinearLayout.LayoutParams videoviewParams=new LinearLayout.LayoutParams(mPhoneUtil.getScreenW()/2,mPhoneUtil.getScreenW()*3/4);
				mIjkVideoView.setLayoutParams(videoviewParams);
				mIjkVideoConnectMicroView.setLayoutParams(videoviewParams);
				mChatroomVideoLogic.getVideoView().toggleAspectRatio(1);
				mChatroomVideoLogic.getConnectMicroVideoView().toggleAspectRatio(1);
			}else if(mIjkVideoConnectMicroView!=null&&!TextUtils.isEmpty(f_roomVedioLink)){//说明各种类型切换时,连麦未结束,则打开连麦视频
				isShowLoading=false;
				startConnectMicro();
			}
			// An Android View can have only one parent, so the root view is first removed from
			// wherever it was, such as a floating window layout; otherwise addView would throw
			// IllegalStateException.
			ViewGroup mViewParent = (ViewGroup) addView.getParent();
			if(mViewParent!=null){
				mViewParent.removeAllViews();
			}
			mChatroomVideoViewEntity.mChatroomActivityHolder.addvideoview_layout.addView(addView);
		}
		// Toggles the aspect ratio only when a new player was built, which is the same condition
		// that shows the loading overlay.
		setScreenPortVideoStatus(isShowLoading);
		mChatroomVideoLogic.getVideoView().setOnClickListener(this);
		mChatroomVideoViewEntity.mChatroomActivityHolder.videoview_layout.setOnClickListener(this);
		mChatroomVideoViewEntity.mChatroomActivityHolder.chatroom_changescreen_imageview.setOnClickListener(this);
		//添加播放监听
		mChatroomVideoLogic.getVideoView().setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(IMediaPlayer mp) {
				isVideoCompletion=true;
				setHanlder(2, mp, 5000);
				if (videoPlayAreaCallBack != null){
					videoPlayAreaCallBack.videoCompletion();
				}
			}
		});
		// Any info event clears the ended flag. The three listed info codes count as the stream
		// playing and clear the overlays; every other code shows loading.
		mChatroomVideoLogic.getVideoView().setOnInfoListener(new IMediaPlayer.OnInfoListener() {
			@Override
			public boolean onInfo(IMediaPlayer mp, int what, int extra) {
				isVideoCompletion=false;
				if (what == 702 || what == 3 || what == 10002) {
					setVideoPlayStatus(mp,true,true);
				}else{
					setVideoPlayStatus(mp,false,true);
				}
				return true;
			}
		});
		//出错时与播放结束同样处理
		mChatroomVideoLogic.getVideoView().setOnErrorListener(new IMediaPlayer.OnErrorListener() {
			@Override
			public boolean onError(IMediaPlayer mp, int what, int extra) {
				isVideoCompletion=true;
				setHanlder(2, mp, 5000);
				return true;
			}
		});
		//设置播放的UI
		startPlayVideo(isShowLoading);
		mChatroomVideoViewEntity.mChatroomActivityHolder.exit_iv.setOnClickListener(this);
		mChatroomVideoViewEntity.mChatroomActivityHolder.chatroom_spare.setOnClickListener(this);
		// An empty popularity count is shown as "0".
		if(!TextUtils.isEmpty(mChatroomVideoViewEntity.mChatroomRsEntity.userpopular)){
			mChatroomVideoViewEntity.mChatroomActivityHolder.ballooncount_chatroom_textview.setText(mChatroomVideoViewEntity.mChatroomRsEntity.userpopular);
		}else{
			mChatroomVideoViewEntity.mChatroomActivityHolder.ballooncount_chatroom_textview.setText("0");
		}
		mChatroomVideoViewEntity.mChatroomActivityHolder.topcount_layout.setOnClickListener(this);
		// A non-numeric count is ignored and tcount keeps its previous value. showTop reads it to
		// decide whether the count strip is visible.
		if(!TextUtils.isEmpty(mChatroomVideoViewEntity.mChatroomRsEntity.tcount)){
			try {
				tcount =Integer.parseInt(mChatroomVideoViewEntity.mChatroomRsEntity.tcount);
			} catch (NumberFormatException e) {
			}
		}
		mChatroomVideoViewEntity.mChatroomActivityHolder.left_photo_iv.setOnClickListener(this);
		mChatroomVideoViewEntity.mChatroomActivityHolder.right_photo_iv.setOnClickListener(this);
		mChatroomVideoViewEntity.mChatroomActivityHolder.chatroom_attention_tv.setOnClickListener(this);
		//音量控制
		mChatroomVideoViewEntity.mChatroomActivityHolder.chatroom_volume_imageview.setOnClickListener(this);
		mChatroomVideoViewEntity.mChatroomActivityHolder.chatroom_loading_imageview.setBackgroundResource(R.drawable.chatroom_surface_default_bg);
		// Fills the loading image with the room picture so that the overlay shows the room while
		// the stream buffers.
		setRoomImageBg();
	}

	/**
	 * Count used by showTop. Values above 0 show topcount_layout in portrait; settcount lets
	 * callers update it.
	 */
	private int tcount=0;//体验卡

	public void settcount(int tcount) {
		this.tcount = tcount;
	}

	/**
	 * For each image, a local cache file is decoded directly when one exists. With no cache file,
	 * or when opening it fails, Glide loads the URL with the default surface image as placeholder
	 * and error image. The mic image is handled only when f_roomimage is set.
	 */
	public void setRoomImageBg(){
		if(mChatroomVideoViewEntity.mChatroomRsEntity!=null){
			File cacheFile = CommonData.getCacheFile(mChatroomVideoViewEntity.mChatroomRsEntity.roomimage, mActivity);
			if(cacheFile!=null){
				try {
					mChatroomVideoViewEntity.mChatroomActivityHolder.chatroom_loading_imageview.setImageBitmap(BitmapFactory.decodeStream(new FileInputStream(cacheFile)));
				} catch (FileNotFoundException e) {
					e.printStackTrace();
					Glide.with(mActivity)
							.load(mChatroomVideoViewEntity.mChatroomRsEntity.roomimage)
							.placeholder(R.drawable.chatroom_surface_default_bg)
							.error(R.drawable.chatroom_surface_default_bg)
							.dontAnimate()
							.centerCrop()
							.into(mChatroomVideoViewEntity.mChatroomActivityHolder.chatroom_loading_imageview);
				}
			}else{
				Glide.with(mActivity)
						.load(mChatroomVideoViewEntity.mChatroomRsEntity.roomimage)
						.placeholder(R.drawable.chatroom_surface_default_bg)
						.error(R.drawable.chatroom_surface_default_bg)
						.dontAnimate()
						.centerCrop()
						.into(mChatroomVideoViewEntity.mChatroomActivityHolder.chatroom_loading_imageview);
			}
		}
		if(!TextUtils.isEmpty(f_roomimage)){
			File cacheFile = CommonData.getCacheFile(f_roomimage, mActivity);
			if(cacheFile!=null){
				try {
					mChatroomVideoViewEntity.mChatroomActivityHolder.chatroom_connectmicro_loading_imageview.setImageBitmap(BitmapFactory.decodeStream(new FileInputStream(cacheFile)));
				} catch (FileNotFoundException e) {
					e.printStackTrace();
					Glide.with(mActivity)
							.load(f_roomimage)
							.placeholder(R.drawable.chatroom_surface_default_bg)
							.error(R.drawable.chatroom_surface_default_bg)
							.dontAnimate()
							.centerCrop()
							.into(mChatroomVideoViewEntity.mChatroomActivityHolder.chatroom_connectmicro_loading_imageview);
				}
			}else{
				Glide.with(mActivity)
						.load(f_roomimage)
						.placeholder(R.drawable.chatroom_surface_default_bg)
						.error(R.drawable.chatroom_surface_default_bg)
						.dontAnimate()
						.centerCrop()
						.into(mChatroomVideoViewEntity.mChatroomActivityHolder.chatroom_connectmicro_loading_imageview);
			}
		}

	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// A tap on the video first notifies mCallBack with SendGiftPopView.SelfEvent. A hidden bar
		// starts showing at once. A visible bar hides at once only after its animation has
		// finished, and the pending delayed toggle is removed so it does not run as well.
		case R.id.videoview_layout:
			mCallBack.commonCallback(false, null, SendGiftPopView.SelfEvent);
			//动画显示
			if(mChatroomVideoViewEntity.mChatroomActivityHolder.top_operate_lin.getVisibility()==View.GONE){
				setHanlder(1, null, 0);
			}else{
				if(animationIsfinish){
					mHandler.removeMessages(1);
					setHanlder(1, null, 0);
				}
			}
			break;
		case R.id.topcount_layout:
			//弹出topcount列表
			UpTopLinePopLogic.getInstance(mActivity).showPopupWindow(mChatroomVideoViewEntity.mChatroomRsEntity,mChatroomVideoViewEntity.mLoginEntity);
			break;
		case R.id.chatroom_attention_tv:
			// Login is read fresh from the database rather than from the entity, so a login made
			// since the screen opened is seen here. Without a login the login screen opens.
			LoginEntity mLoginEntity = DB_CommonData.getLoginInfo(mActivity);
			if(mLoginEntity !=null){
				if(!TextUtils.isEmpty(isattention)){
					// isattention "1" sends request 1011 and "2" sends request 1010. An empty
					// value does nothing, which is the case until setIsAttention has resolved it.
					if("1".equals(isattention)){
						if(mIsEnterChatroomEntity!=null&&mIsEnterChatroomEntity.akey!=null){
							// When the enter entity carries an anchor key, the anchor's profile
							// fields are copied into a fresh ChatroomRsEntity and "-1" is passed
							// as the room id. Otherwise the room's own entity and room id are
							// used.
							ChatroomRsEntity chatroomRsEntity = new ChatroomRsEntity();
							chatroomRsEntity.userid=mIsEnterChatroomEntity.akey.a_userid;
							chatroomRsEntity.username=mIsEnterChatroomEntity.akey.a_username;
							chatroomRsEntity.usertalentlevel=mIsEnterChatroomEntity.akey.a_talentlevel;
							chatroomRsEntity.userwealthlever=mIsEnterChatroomEntity.akey.a_richlever;
							chatroomRsEntity.userimage=mIsEnterChatroomEntity.akey.a_headiconurl;
							chatroomRsEntity.useridentity=mIsEnterChatroomEntity.akey.a_role;
							chatroomRsEntity.roomtype=mIsEnterChatroomEntity.akey.a_roomtype;
							mChatroomUtil.httpRequest(1011, chatroomRsEntity,mLoginEntity.userid,chatroomRsEntity.userid,"-1",mUyiChatroomAttentionCallback);
						}else{
							mChatroomUtil.httpRequest(1011, mChatroomVideoViewEntity.mChatroomRsEntity,mLoginEntity.userid,mChatroomVideoViewEntity.mChatroomRsEntity.userid,mChatroomVideoViewEntity.mChatroomRsEntity.roomid,mUyiChatroomAttentionCallback);
						}
					}else if("2".equals(isattention)){
						if(mIsEnterChatroomEntity!=null&&mIsEnterChatroomEntity.akey!=null){
							ChatroomRsEntity chatroomRsEntity = new ChatroomRsEntity();
							chatroomRsEntity.userid=mIsEnterChatroomEntity.akey.a_userid;
							chatroomRsEntity.username=mIsEnterChatroomEntity.akey.a_username;
							chatroomRsEntity.usertalentlevel=mIsEnterChatroomEntity.akey.a_talentlevel;
							chatroomRsEntity.userwealthlever=mIsEnterChatroomEntity.akey.a_richlever;
							chatroomRsEntity.userimage=mIsEnterChatroomEntity.akey.a_headiconurl;
							chatroomRsEntity.useridentity=mIsEnterChatroomEntity.akey.a_role;
							chatroomRsEntity.roomtype=mIsEnterChatroomEntity.akey.a_roomtype;
							mChatroomUtil.httpRequest(1010, chatroomRsEntity,mLoginEntity.userid,chatroomRsEntity.userid,"-1",mUyiChatroomAttentionCallback);
						}else{
							mChatroomUtil.httpRequest(1010,mChatroomVideoViewEntity.mChatroomRsEntity,mLoginEntity.userid,mChatroomVideoViewEntity.mChatroomRsEntity.userid,mChatroomVideoViewEntity.mChatroomRsEntity.roomid,mUyiChatroomAttentionCallback);
						}
					}
				}	
			}else{
				mActivity.startActivity(new Intent(mActivity,LoginActivity.class));
			}
			break;
		case R.id.exit_iv://退出直播间
			SystemControllerUtil.getInstance(mActivity.getApplicationContext()).shutdownKeybroad(v);
			mActivity.finish();
			break;
		case R.id.chatroom_spare://分屏播放
			// From API 23 the floating window needs overlay permission through AndPermission. The
			// rationale dialog resumes the request only if the user confirms, a denial shows a
			// toast, and only a grant leads to separateRoom. Older versions go straight to
			// separateRoom.
			if(Build.VERSION.SDK_INT>=23){
				AndPermission.with(mActivity).overlay().rationale(new Rationale<Void>() {
					@Override
					public void showRationale(Context context, Void data, final RequestExecutor executor) {
						MyDialog.getInstance().getAlertDialog(mActivity,mActivity.getResources().getString(R.string.message_permission_always_failed,
								TextUtils.join("\n", Collections.singleton("悬浮窗"))), new UyiCommonCallBack() {
							@Override
							public void commonCallback(boolean isSuccess, String successDes, String failReason) {
								if (isSuccess) {
									executor.execute();
								}
							}
						});
					}
				}).onDenied(new Action<Void>() {
					@Override
					public void onAction(Void data) {
						Toast.makeText(mActivity,"获取悬浮窗权限失败",Toast.LENGTH_SHORT).show();
					}
				}).onGranted(new Action<Void>() {
					@Override
					public void onAction(Void data) {
						separateRoom();
					}
				}).start();
			}else{
				separateRoom();
			}
			break;
		case R.id.chatroom_volume_imageview:
			// Volume is set to 1 or 0 on both channels of both players, and the button background
			// follows the new state.
			if(isVolumeMute){
				isVolumeMute = false;
				mChatroomVideoLogic.getVideoView().setVolume(1, 1);
				mChatroomVideoLogic.getConnectMicroVideoView().setVolume(1, 1);
				mChatroomVideoViewEntity.mChatroomActivityHolder.chatroom_volume_imageview.setBackgroundResource(R.drawable.volume_on__bg);
			}else{
				isVolumeMute = true;
				mChatroomVideoLogic.getVideoView().setVolume(0, 0);
				mChatroomVideoLogic.getConnectMicroVideoView().setVolume(0, 0);
				mChatroomVideoViewEntity.mChatroomActivityHolder.chatroom_volume_imageview.setBackgroundResource(R.drawable.volume_off_bg);
			}
			break;
		case R.id.chatroom_changescreen_imageview:
			// This only requests the orientation. The layout change itself runs when the host
			// passes the new configuration to setConfigurationChanged.
			if(isPortScreen){
				mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
			}else{
				mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			}
			break;
		case R.id.left_photo_iv:
			if(mActivity!=null){
				// Opens the profile keyed by the room id, unless that id is the logged-in user's
				// own, in which case a toast is shown.
				if(!DB_CommonData.isCurrentLoginUserId(mChatroomVideoViewEntity.mChatroomRsEntity.roomid)){//如果不是自己主播
					mActivity.startActivity(new Intent(mActivity, MainMyInfoActivity.class).putExtra("ismeinterface", false).putExtra("friendid", mChatroomVideoViewEntity.mChatroomRsEntity.roomid));
				}else{
					MyDialog.getInstance().getToast(mActivity, mActivity.getString(R.string.system_res_lookuserinfo_tip));
				}
			}
			break;
		case R.id.right_photo_iv:
			// The right avatar is usable only after requestPKAnchorInfo has cached an opponent
			// with a room id.
			if(right_PK_Anchorinfo!=null&&!TextUtils.isEmpty(right_PK_Anchorinfo.roomid)){
				if(mActivity!=null){
					if(!DB_CommonData.isCurrentLoginUserId(right_PK_Anchorinfo.roomid)){//如果不是自己主播
						mActivity.startActivity(new Intent(mActivity, MainMyInfoActivity.class).putExtra("ismeinterface", false).putExtra("friendid", right_PK_Anchorinfo.roomid));
					}else{
						MyDialog.getInstance().getToast(mActivity, mActivity.getString(R.string.system_res_lookuserinfo_tip));
					}
				}	
			}
			break;
		default:
			break;
		}
	}
	/**
	 * 分屏播放
	 */
	private void separateRoom(){
		//如果存在其他房间的播放器，先关闭
		ChatroomVideoLogic chatroomVideoLogic = (ChatroomVideoLogic)MediaPlayerService.getIjkPlayerBaseVideo();
		if(chatroomVideoLogic!=null&&!mChatroomVideoViewEntity.mChatroomRsEntity.roomid.equals(chatroomVideoLogic.getChatroomVideoViewEntity().mChatroomRsEntity.roomid)){//如果分屏
			chatroomVideoLogic.getVideoView().stopPlayback();
			chatroomVideoLogic.getVideoView().release(true);
			chatroomVideoLogic.getVideoView().stopBackgroundPlay();
			chatroomVideoLogic.getConnectMicroVideoView().stopPlayback();
			chatroomVideoLogic.getConnectMicroVideoView().release(true);
			chatroomVideoLogic.getConnectMicroVideoView().stopBackgroundPlay();
			MediaPlayerService.setMediaPlayer(null);
			MediaPlayerService.setIjkPlayerBaseVideo(null);
		}
		ChatroomVideoLogic chatroomSeparateVideoLogic = (ChatroomVideoLogic)MediaPlayerService.getIjkPlayerBaseSeparateVideo();
		if(chatroomSeparateVideoLogic!=null&&!mChatroomVideoViewEntity.mChatroomRsEntity.roomid.equals((((ChatroomVideoLogic)chatroomSeparateVideoLogic).getChatroomVideoViewEntity()).mChatroomRsEntity.roomid)){//如果分屏
			chatroomSeparateVideoLogic.getVideoView().stopPlayback();
			chatroomSeparateVideoLogic.getVideoView().release(true);
			chatroomSeparateVideoLogic.getVideoView().stopBackgroundPlay();
			chatroomSeparateVideoLogic.getConnectMicroVideoView().stopPlayback();
			chatroomSeparateVideoLogic.getConnectMicroVideoView().release(true);
			chatroomSeparateVideoLogic.getConnectMicroVideoView().stopBackgroundPlay();
			MediaPlayerService.setMediaPlayer(null);
			MediaPlayerService.setIjkPlayerBaseSeparateVideo(null);
		}
		// Cleared before parking, because releasePlayerVideo(false) shuts the player down only
		// while this flag is set.
		ChatroomActivity.isPressEnter = false;
		MediaPlayerService.setIjkPlayerBaseVideo(mChatroomVideoLogic);
		Intent intent5 = new Intent(mActivity, ChatroomSeparateService.class);
		// The service is stopped before the host starts it again, so it picks up the player just
		// parked instead of the old one.
		mActivity.stopService(intent5);
		if(mActivity instanceof ChatroomActivity){
			((ChatroomActivity)mActivity).startChatroomSeparateService();
		}else if(mActivity instanceof ChatroomSeparateActivity){
			((ChatroomSeparateActivity)mActivity).startChatroomSeparateService();
		}
	}
	/**
	 *检测是否显示tpc
	 */
	private void checkIsShowTop() {
		Configuration mConfiguration = mActivity.getResources().getConfiguration(); //获取设置的配置信息
		switch (mConfiguration.orientation) {
		case Configuration.ORIENTATION_LANDSCAPE:
			break;
		default:
			showTop();
			break;
		}
	}
	/**
	 * In portrait, the top and balloon area is shown unless the stream has ended, and the count
	 * strip is shown only when tcount is above 0.
	 */
	private void showTop() {
		Configuration mConfiguration = mActivity.getResources().getConfiguration(); //获取设置的配置信息
		switch (mConfiguration.orientation) {
		case Configuration.ORIENTATION_LANDSCAPE:
			break;
		case Configuration.ORIENTATION_PORTRAIT:
			if(!isVideoCompletion){
				mChatroomVideoViewEntity.mChatroomActivityHolder.topandballoon_layout.setVisibility(View.VISIBLE);
			}
			if(tcount>0){
				mChatroomVideoViewEntity.mChatroomActivityHolder.topcount_layout.setVisibility(View.VISIBLE);
			}else{
				mChatroomVideoViewEntity.mChatroomActivityHolder.topcount_layout.setVisibility(View.GONE);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Mode "0" applies the standard portrait layout. Any other mode keeps the window full screen,
	 * stretches the video box to the whole screen, hides the connected-mic view and chat input,
	 * and shows the chat list over the video.
	 */
	private void changePortScreenLogic() {
		if("0".equals(mCurrentType)){//如果当前是竖屏状态
			defaultPortScreenUILogic();//竖屏
		}else{
			isPortScreen=true;
			setWindowEnableFull(true);
			mVideoWidth = mPhoneUtil.getScreenW();
			mVideoHight=mPhoneUtil.getScreenH();
			if(!TextUtils.isEmpty(f_roomVedioLink)&&mChatroomVideoLogic.getConnectMicroVideoView().getVisibility()==View.VISIBLE){
				mChatroomVideoLogic.getConnectMicroVideoView().setVisibility(View.GONE);
				mChatroomVideoViewEntity.mChatroomActivityHolder.chatroom_connectmicro_videoview_layout.setVisibility(View.GONE);
				LinearLayout.LayoutParams videoviewParams=new LinearLayout.LayoutParams(mVideoWidth,mVideoHight);
				mChatroomVideoLogic.getVideoView().setLayoutParams(videoviewParams);
			}
			RelativeLayout.LayoutParams relativeLayout=new RelativeLayout.LayoutParams(mVideoWidth,mVideoHight);
			mChatroomVideoViewEntity.mChatroomActivityHolder.videoview_layout.setLayoutParams(relativeLayout);
			mChatroomVideoViewEntity.mChatroomActivityHolder.videoview_layout.setBackgroundColor(mActivity.getResources().getColor(android.R.color.transparent));
			mChatroomVideoViewEntity.mChatroomActivityHolder.videoareaview_layout.setLayoutParams(relativeLayout);
			mChatroomVideoLogic.getVideoView().toggleAspectRatio(1);
			// The guardian image is a square the width of the screen, centered in the video area.
			RelativeLayout.LayoutParams mParams=new RelativeLayout.LayoutParams(mVideoWidth,mVideoWidth);
			mParams.addRule(RelativeLayout.CENTER_IN_PARENT);
			mChatroomVideoViewEntity.mChatroomActivityHolder.guardiandefault_imageview.setLayoutParams(mParams);
			mChatroomVideoViewEntity.mChatroomActivityHolder.topandballoon_layout.setVisibility(View.GONE);
			isShowUnRegLogin(false);
			mChatroomVideoViewEntity.mChatroomActivityHolder.mBanner.setVisibility(View.GONE);
			mChatroomVideoViewEntity.mChatroomActivityHolder.chatroom_chatedit_layout.setVisibility(View.GONE);
			// Bottom paddings shrink to 10 dp because the chat input bar they cleared is hidden in
			// this layout.
			mChatroomVideoViewEntity.mChatroomActivityHolder.populer_love_layout.setPadding(0, 0, 0,DipUtils.dip2px(mActivity, 10));
			mChatroomVideoViewEntity.mChatroomActivityHolder.has_balloon_layout.setPadding(0, 0, DipUtils.dip2px(mActivity, 5), DipUtils.dip2px(mActivity, 10));
			mChatroomVideoViewEntity.mChatroomActivityHolder.populer_love_mongolialayer_layout.setPadding(0, 0, 0, DipUtils.dip2px(mActivity, 10));
			
			//---重新设置公屏的界面信息
			RelativeLayout.LayoutParams mPublicMessageParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DipUtils.dip2px(mActivity, 240));
			mPublicMessageParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			mPublicMessageParams.bottomMargin = DipUtils.dip2px(mActivity, 16);
			mChatroomVideoViewEntity.mChatroomActivityHolder.chatroom_publicmessage_listview.setVisibility(View.VISIBLE);
			mChatroomVideoViewEntity.mChatroomActivityHolder.chatroom_publicmessage_listview.setLayoutParams(mPublicMessageParams);
		}
	}
	/**
	 * The host calls this on each configuration change. Portrait sets mode "0" and applies the
	 * standard layout. Landscape sets mode "1", goes full screen, and enlarges the video to the
	 * whole screen. Both paths then update the switch button, notify mCallBack and re-check the
	 * top area.
	 */
	public void setConfigurationChanged(Configuration newConfig){
		if(newConfig.orientation==Configuration.ORIENTATION_PORTRAIT){
			mCurrentType="0";
			defaultPortScreenUILogic();
		}
		if(newConfig.orientation==Configuration.ORIENTATION_LANDSCAPE){
			mCurrentType="1";
			isPortScreen=false;
			setWindowEnableFull(true);
			//当屏幕处于横屏的时候判断是否有连麦
			if(!TextUtils.isEmpty(f_roomVedioLink)&&mChatroomVideoLogic.getConnectMicroVideoView().getVisibility()==View.VISIBLE){
				mChatroomVideoLogic.getConnectMicroVideoView().setVisibility(View.GONE);
				mChatroomVideoViewEntity.mChatroomActivityHolder.chatroom_connectmicro_videoview_layout.setVisibility(View.GONE);
				LinearLayout.LayoutParams videoviewParams=new LinearLayout.LayoutParams(mPhoneUtil.getScreenW(),mPhoneUtil.getScreenH());
				mChatroomVideoLogic.getVideoView().setLayoutParams(videoviewParams);
			}
			RelativeLayout.LayoutParams videoviewLayoutParams=new RelativeLayout.LayoutParams(mPhoneUtil.getScreenW(),mPhoneUtil.getScreenH());
			mChatroomVideoViewEntity.mChatroomActivityHolder.videoview_layout.setLayoutParams(videoviewLayoutParams);
			//设置视频介绍背景颜色
			mChatroomVideoViewEntity.mChatroomActivityHolder.videoview_layout.setBackgroundColor(mActivity.getResources().getColor(R.color.black1));
			RelativeLayout.LayoutParams videoareaviewParams=new RelativeLayout.LayoutParams(mPhoneUtil.getScreenW(),mPhoneUtil.getScreenH());
			videoareaviewParams.addRule(RelativeLayout.CENTER_IN_PARENT);
			mChatroomVideoViewEntity.mChatroomActivityHolder.videoareaview_layout.setLayoutParams(videoareaviewParams);
			mChatroomVideoLogic.getVideoView().toggleAspectRatio(1);
			mChatroomVideoViewEntity.mChatroomActivityHolder.topandballoon_layout.setVisibility(View.GONE);
			mChatroomVideoViewEntity.mChatroomActivityHolder.topcount_layout.setVisibility(View.GONE);
			isShowUnRegLogin(false);
			mChatroomVideoViewEntity.mChatroomActivityHolder.mBanner.setVisibility(View.GONE);
			// The guardian image becomes a square of screen height, which fits the shorter
			// landscape side.
			RelativeLayout.LayoutParams mGuardianParams=new RelativeLayout.LayoutParams(mPhoneUtil.getScreenH(),mPhoneUtil.getScreenH());
			mGuardianParams.addRule(RelativeLayout.CENTER_IN_PARENT);
			mChatroomVideoViewEntity.mChatroomActivityHolder.guardiandefault_imageview.setLayoutParams(mGuardianParams);

			mChatroomVideoViewEntity.mChatroomActivityHolder.chatroom_chatedit_layout.setVisibility(View.GONE);
			mChatroomVideoViewEntity.mChatroomActivityHolder.populer_love_layout.setPadding(0, 0, 0, DipUtils.dip2px(mActivity, 10));
			mChatroomVideoViewEntity.mChatroomActivityHolder.has_balloon_layout.setPadding(0, 0, DipUtils.dip2px(mActivity, 5), DipUtils.dip2px(mActivity, 10));
			mChatroomVideoViewEntity.mChatroomActivityHolder.populer_love_mongolialayer_layout.setPadding(0, 0, 0, DipUtils.dip2px(mActivity, 10));

			//---重新设置公屏的界面信息
			mChatroomVideoViewEntity.mChatroomActivityHolder.chatroom_publicmessage_listview.setVisibility(View.VISIBLE);
			// The chat list is two thirds of the screen width and 120 dp tall in landscape,
			// leaving the rest of the video uncovered.
			RelativeLayout.LayoutParams mPublicMessageParams = new RelativeLayout.LayoutParams(mPhoneUtil.getScreenW() * 2 / 3, DipUtils.dip2px(mActivity, 120));
			mPublicMessageParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			mPublicMessageParams.bottomMargin = DipUtils.dip2px(mActivity, 16);
			mChatroomVideoViewEntity.mChatroomActivityHolder.chatroom_publicmessage_listview.setLayoutParams(mPublicMessageParams);
		}
		setButtonByType();
		checkIsShowTop();
	}
	/**
	 * Restores the non-full-screen portrait layout with the 4:3 video box, then shows the guest
	 * bar only without a login. The connected-mic view returns if a session is active, the banner
	 * shows only when the enter entity has an activity image, and the chat input comes back while
	 * the chat list hides.
	 */
	private void defaultPortScreenUILogic(){
		isPortScreen=true;
		setWindowEnableFull(false);
		setScreenPortVideoStatus(true);
		//判断是否登录,如果没有登录，显示游客模式
		if(mChatroomVideoViewEntity.mLoginEntity!=null){
			isShowUnRegLogin(false);
		}else{
			isShowUnRegLogin(true);
		}
		// The mic view is made visible again only when a session link exists and the view was
		// hidden, for example by landscape. Both views get half width at 4:3, and the mic loading
		// overlay is cleared.
		if(!TextUtils.isEmpty(f_roomVedioLink)&&mChatroomVideoLogic.getConnectMicroVideoView().getVisibility()==View.GONE){
			mChatroomVideoLogic.getConnectMicroVideoView().setVisibility(View.VISIBLE);
			mChatroomVideoViewEntity.mChatroomActivityHolder.chatroom_connectmicro_videoview_layout.setVisibility(View.VISIBLE);
			LinearLayout.LayoutParams videoviewParams=new LinearLayout.LayoutParams(mPhoneUtil.getScreenW()/2,mPhoneUtil.getScreenW()*3/4);
			mChatroomVideoLogic.getVideoView().setLayoutParams(videoviewParams);
			mChatroomVideoLogic.getConnectMicroVideoView().setLayoutParams(videoviewParams);
			mChatroomVideoLogic.getVideoView().toggleAspectRatio(1);
			mChatroomVideoLogic.getConnectMicroVideoView().toggleAspectRatio(1);
			mChatroomVideoViewEntity.mChatroomActivityHolder.chatroom_connectmicro_loading_textview.setVisibility(View.GONE);
			mChatroomVideoViewEntity.mChatroomActivityHolder.connectmicro_loading_layout.setVisibility(View.GONE);
		}else{
			mChatroomVideoViewEntity.mChatroomActivityHolder.chatroom_connectmicro_videoview_layout.setVisibility(View.GONE);
		}
		if(mIsEnterChatroomEntity!=null&& !TextUtils.isEmpty(mIsEnterChatroomEntity.activityimage)){
			mChatroomVideoViewEntity.mChatroomActivityHolder.mBanner.setVisibility(View.VISIBLE);
		}else{
			mChatroomVideoViewEntity.mChatroomActivityHolder.mBanner.setVisibility(View.GONE);
		}

		mChatroomVideoViewEntity.mChatroomActivityHolder.chatroom_chatedit_layout.setVisibility(View.VISIBLE);
		// The larger 48 dp and 53 dp bottom paddings keep the love and balloon layers above the
		// chat input bar, which is visible in portrait.
		mChatroomVideoViewEntity.mChatroomActivityHolder.populer_love_layout.setPadding(0, 0, 0, DipUtils.dip2px(mActivity, 48));
		mChatroomVideoViewEntity.mChatroomActivityHolder.has_balloon_layout.setPadding(0, 0, DipUtils.dip2px(mActivity, 5), DipUtils.dip2px(mActivity, 53));
		mChatroomVideoViewEntity.mChatroomActivityHolder.populer_love_mongolialayer_layout.setPadding(0, 0, 0, DipUtils.dip2px(mActivity, 48));
		mChatroomVideoViewEntity.mChatroomActivityHolder.chatroom_publicmessage_listview.setVisibility(View.GONE);
	}
	/**
	 * 还原竖屏的播放状态
	 * @param isChangeAspectRatio
	 */
	private void setScreenPortVideoStatus(boolean isChangeAspectRatio){
		mVideoWidth = mPhoneUtil.getScreenW();
		mVideoHight=mPhoneUtil.getScreenW()*3/4;
		RelativeLayout.LayoutParams relativeLayout=new RelativeLayout.LayoutParams(mVideoWidth,mVideoHight);
		mChatroomVideoViewEntity.mChatroomActivityHolder.videoview_layout.setLayoutParams(relativeLayout);
		mChatroomVideoViewEntity.mChatroomActivityHolder.videoview_layout.setBackgroundColor(mActivity.getResources().getColor(android.R.color.transparent));
		mChatroomVideoViewEntity.mChatroomActivityHolder.videoareaview_layout.setLayoutParams(relativeLayout);
		if(isChangeAspectRatio){
			mChatroomVideoLogic.getVideoView().toggleAspectRatio(1);
		}
		RelativeLayout.LayoutParams mParams=new RelativeLayout.LayoutParams(mVideoWidth,mVideoWidth);
		mParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		mChatroomVideoViewEntity.mChatroomActivityHolder.guardiandefault_imageview.setLayoutParams(mParams);
		mChatroomVideoViewEntity.mChatroomActivityHolder.topandballoon_layout.setVisibility(View.VISIBLE);
	}
	/**
	 * 设置窗口全屏还是非全屏
	 */
	private void setWindowEnableFull(boolean enable){
		if(enable){
			WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
			lp.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
			mActivity.getWindow().setAttributes(lp);
			mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
		}else{
			WindowManager.LayoutParams attr = mActivity.getWindow().getAttributes();
			attr.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
			mActivity.getWindow().setAttributes(attr);
			mActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
		}
	}
	/**
	 * Handles a back action. It returns true (leave the room) only in portrait with mode "0". In
	 * portrait with another mode it switches to mode "0" and relayouts. In landscape it requests
	 * portrait. Both of those return false so the caller stays in the room.
	 */
	public boolean isExitRoomByPort(){
		boolean isExitRoom=false;
		if(isPortScreen){
			if("0".equals(mCurrentType)){
				isExitRoom=true;
			}else{
				isExitRoom=false;
				mCurrentType="0";
				changePortScreenLogic();
				setButtonByType();
			}	
		}else{
			isExitRoom=false;
			mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		return isExitRoom;
	}
	public String getCurrentType(){
		return mCurrentType;
	}
	/**
	 * Sets the switch button icon for the current mode and sends the mode string to mCallBack as
	 * the success description.
	 */
	private void setButtonByType(){
		if("0".equals(mCurrentType)){
			mChatroomVideoViewEntity.mChatroomActivityHolder.chatroom_changescreen_imageview.setBackgroundResource(R.drawable.chatroom_landscreen_bg);
		}else if("1".equals(mCurrentType)){
			mChatroomVideoViewEntity.mChatroomActivityHolder.chatroom_changescreen_imageview.setBackgroundResource(R.drawable.chatroom_horizontalscreen_bg);
		}
		mCallBack.commonCallback(true, mCurrentType, null);
	}
	/**
	 * 是否显示未登录时候的显示
	 * @param isShow true显示
	 */
	public void isShowUnRegLogin(boolean isShow){
		if(isShow){
			mChatroomVideoViewEntity.mChatroomActivityHolder.mUnreglogin.setVisibility(View.VISIBLE);
		}else{
			mChatroomVideoViewEntity.mChatroomActivityHolder.mUnreglogin.setVisibility(View.GONE);
		}
	}
	/**
	 * 设置进出房间挂载实体
	 * @param entity
	 */
	public void setIsEnterChatroomEntity(IsEnterChatroomEntity entity){
		this.mIsEnterChatroomEntity=entity;
		//判断是否有连麦
		if(TextUtils.isEmpty(f_roomVedioLink)&&!TextUtils.isEmpty(entity.f_roomVedioLink)&&mChatroomVideoLogic.getConnectMicroVideoView().getVisibility()==View.GONE){
			f_roomVedioLink=entity.f_roomVedioLink;
			f_roomimage=entity.f_roomimage;
			startConnectMicro();
			if(!TextUtils.isEmpty(entity.pktime)&&CommonData.isNumeric(entity.pktime)&&Long.valueOf(entity.pktime)>0){
				JSONObject pkinfo=new JSONObject();
				try {
					pkinfo.put("time", entity.pktime);
					pkinfo.put("lvalue", entity.lvalue);
					pkinfo.put("rvalue", entity.rvalue);
					pkinfo.put("pkstyledes",entity.pkstyledes);//pk玩法
					setHanlder(8, pkinfo, 0);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}
	/**
	 * 获得videoLogic
	 * @return
	 */
	public ChatroomVideoLogic getChatroomVideoLogic(){
		return mChatroomVideoLogic;
	}
	/**
	 * 根据进入房间来判断连麦消息
	 * @param body
	 */
	public void setChatroomConnectMicro(String body) {
		if(!TextUtils.isEmpty(body)){
			String[] mChatroomConnectMicros = body.split("@userid",-1);
			String connectMicroUrl=null;
			String imgageUrl=null;
			if(mChatroomVideoViewEntity!=null&&mChatroomVideoViewEntity.mChatroomRsEntity!=null){
				if(mChatroomVideoViewEntity.mChatroomRsEntity.roomid.equals(mChatroomConnectMicros[2])){
					connectMicroUrl=mChatroomConnectMicros[16];
					imgageUrl=mChatroomConnectMicros[17];
				}
				if(mChatroomVideoViewEntity.mChatroomRsEntity.roomid.equals(mChatroomConnectMicros[11])){
					connectMicroUrl=mChatroomConnectMicros[7];
					imgageUrl=mChatroomConnectMicros[8];
				}	
			}
			//有连麦地址则开始连麦
			if(!TextUtils.isEmpty(connectMicroUrl)){
				this.f_roomVedioLink=connectMicroUrl;
				this.f_roomimage=imgageUrl;
				// The start goes through code 5 so that the views change on the main thread.
				setHanlder(5, null, 0);
			}
		}
	}
	/**
	 * Acts only when a link is set and the mic view is hidden, so a session that is already
	 * showing is not started a second time. Both views are resized to half width at 4:3 with the
	 * loading layers, the mic listeners are installed, and the mic stream starts.
	 */
	private void startConnectMicro(){
		if(!TextUtils.isEmpty(f_roomVedioLink)&&mChatroomVideoLogic.getConnectMicroVideoView().getVisibility()==View.GONE){
			mChatroomVideoLogic.getConnectMicroVideoView().setVisibility(View.VISIBLE);
			mChatroomVideoViewEntity.mChatroomActivityHolder.chatroom_connectmicro_videoview_layout.setVisibility(View.VISIBLE);
			LinearLayout.LayoutParams videoviewParams=new LinearLayout.LayoutParams(mPhoneUtil.getScreenW()/2,mPhoneUtil.getScreenW()*3/4);
			mChatroomVideoLogic.getVideoView().setLayoutParams(videoviewParams);
			mChatroomVideoLogic.getConnectMicroVideoView().setLayoutParams(videoviewParams);
			mChatroomVideoLogic.getVideoView().toggleAspectRatio(1);
			mChatroomVideoLogic.getConnectMicroVideoView().toggleAspectRatio(1);
			//让连麦loading 层布局也要随着变小变大
			mChatroomVideoViewEntity.mChatroomActivityHolder.chatroom_videoviewloading_layout.setLayoutParams(videoviewParams);
			mChatroomVideoViewEntity.mChatroomActivityHolder.chatroom_connectmicro_videoview_layout.setLayoutParams(videoviewParams);
			mChatroomVideoViewEntity.mChatroomActivityHolder.chatroom_connectmicro_loading_imageview.setBackgroundResource(R.drawable.chatroom_surface_default_bg);
			setRoomImageBg();
			mChatroomVideoLogic.getConnectMicroVideoView().setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(IMediaPlayer mp) {
					// Mic completion and errors both post code 3 after five seconds. That shows
					// the ended overlay but does not retry the stream.
					setHanlder(3, mp, 5000);
				}
			});
			mChatroomVideoLogic.getConnectMicroVideoView().setOnInfoListener(new IMediaPlayer.OnInfoListener() {
				@Override
				public boolean onInfo(IMediaPlayer mp, int what, int extra) {
					// The same three info codes as the main stream count as playing, and they
					// drive the connected-mic overlays through isLocalRoom false.
					if (what == 702 || what == 3 || what == 10002) {
						setVideoPlayStatus(mp,true,false);
					}else{
						setVideoPlayStatus(mp,false,false);
					}
					return true;
				}
			});
			//出错时与播放结束同样处理
			mChatroomVideoLogic.getConnectMicroVideoView().setOnErrorListener(new IMediaPlayer.OnErrorListener() {
				@Override
				public boolean onError(IMediaPlayer mp, int what, int extra) {
					setHanlder(3, mp, 5000);
					return true;
				}
			});
			//设置播放的UI
			mChatroomVideoLogic.getConnectMicroVideoView().setVideoPath(f_roomVedioLink, new VideoViewListener() {
				@Override
				public void surfaceDestroyed() {
				}
				@Override
				public void surfaceCreated() {
				}
			});
			mChatroomVideoLogic.getConnectMicroVideoView().start();
		}
	}
	/**
	 * 取消连麦
	 */
	public void cancelConnectMicro(){
		if(!TextUtils.isEmpty(f_roomVedioLink)){
			mChatroomVideoLogic.getConnectMicroVideoView().setVisibility(View.GONE);
			mChatroomVideoViewEntity.mChatroomActivityHolder.chatroom_connectmicro_videoview_layout.setVisibility(View.GONE);
			LinearLayout.LayoutParams videoviewParams=new LinearLayout.LayoutParams(mPhoneUtil.getScreenW(),mPhoneUtil.getScreenW()*3/4);
			mChatroomVideoLogic.getVideoView().setLayoutParams(videoviewParams);
			mChatroomVideoViewEntity.mChatroomActivityHolder.chatroom_videoviewloading_layout.setLayoutParams(videoviewParams);
			mChatroomVideoLogic.getConnectMicroVideoView().stopPlayback();
			mChatroomVideoLogic.getConnectMicroVideoView().release(true);
			mChatroomVideoLogic.getConnectMicroVideoView().stopBackgroundPlay();
			f_roomVedioLink=null;
			f_roomimage=null;
		}
	}
	/**
	 * "1" draws the followed style and "2" the add-follow style, as code 6 and the follow click
	 * both read it. It stays null until setIsAttention resolves a relation.
	 */
	private String isattention;//是否已经关注
	/**
	 * A non-empty value means a connected-mic session is active. Layout, release and resize code
	 * checks it before touching the mic view.
	 */
	private String f_roomVedioLink;//连麦流地址

	private String f_roomimage=null;
	/**
	 * Direction of the next top-bar animation: true shows the bar, false hides it. onAnimationEnd
	 * flips it.
	 */
	private boolean isShow=false;
	/**
	 * False while an animation runs, so a tap on the video cannot restart a visible bar
	 * mid-animation.
	 */
	private boolean animationIsfinish=false;
	//动画回调
	@Override
	public void onAnimationStart() {
		animationIsfinish=false;
		if(mChatroomVideoViewEntity.mUyiChatroomFloatLogic!=null){
			mChatroomVideoViewEntity.mUyiChatroomFloatLogic.setIsShowScrollView(false);
		}
		mChatroomVideoViewEntity.mChatroomActivityHolder.top_operate_lin.setVisibility(View.VISIBLE);
	}

	@Override
	public void onAnimationEnd() {
		if(isShow){
			setHanlder(1, null, 2000);
		}else{
			mChatroomVideoViewEntity.mChatroomActivityHolder.top_operate_lin.setVisibility(View.GONE);
			if(mChatroomVideoViewEntity.mUyiChatroomFloatLogic!=null){
				mChatroomVideoViewEntity.mUyiChatroomFloatLogic.setIsShowScrollView(true);
			}
		}
		animationIsfinish=true;
		isShow=!isShow;
	}
	//----------------------PK相关数据-------------------
	private void startPkTimer(){
		if(mPkTimer!=null){
			mPkTimer.cancel();		
		}
		mPkTimer=new Timer();
		mPkTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				mPKTime--;
				if(mPKTime>=0){
					setHanlder(11, null, 0);
				}else{
					mPKTime=-1;
					mPkTimer.cancel();
					setHanlder(9, null, 0);
				}
			}
		}, 1000, 1000);
	}

	/**
	 * 更新登录信息
	 * @param mLoginEntity
	 */
	public void updataLoginState(LoginEntity mLoginEntity){
		this.mChatroomVideoViewEntity.mLoginEntity=mLoginEntity;
	}
	/**
	 * Cached PK opponent profile. requestPKAnchorInfo keeps it while the opponent id stays the
	 * same, and the right avatar click reads its room id.
	 */
	private FriendInfoEntity right_PK_Anchorinfo;

	/**
	 * Requests a user profile for anchorid under code 10097 and delivers the reply to the given
	 * handler, not to mHandler. Without a login the requester id is sent as "-1".
	 */
	private void requestAnchorInfo(Handler handler,String anchorid,LoginEntity loginEntity){
		GetUserInfoRq userInfoRq = new GetUserInfoRq();
		if(loginEntity!=null&&!TextUtils.isEmpty(loginEntity.userid)){
			userInfoRq.userid=loginEntity.userid;
		}else{
			userInfoRq.userid="-1";
		}
		userInfoRq.friendid=anchorid;
		userInfoRq.type="2";
		userInfoRq.version =UpdataVersionLogic.mCurrentVersion;
		userInfoRq.channelID =LocalInformation.getChannelId(mActivity);
		new HttpMessage(handler, 10097, userInfoRq);
	}
	/**
	 * Called on every PK refresh. A cached opponent whose id differs is dropped, and a request is
	 * sent only when no opponent is cached. Repeated refreshes for the same opponent therefore do
	 * not hit the network.
	 */
	private void requestPKAnchorInfo(String rightanchorid){
		LoginEntity loginEntity = DB_CommonData.getLoginInfo(mActivity);
		if(!TextUtils.isEmpty(rightanchorid)){
			if(right_PK_Anchorinfo!=null&&!TextUtils.isEmpty(right_PK_Anchorinfo.userid)){
				right_PK_Anchorinfo=right_PK_Anchorinfo.userid.equals(rightanchorid)?right_PK_Anchorinfo:null;
			}
		}
		if(right_PK_Anchorinfo==null){
			if(!TextUtils.isEmpty(rightanchorid)){
				requestAnchorInfo(new Handler(mActivity.getMainLooper(), new Handler.Callback() {
					@Override
					public boolean handleMessage(Message msg) {
						GetUserInfoRs userInfoRs = (GetUserInfoRs) msg.getData().getParcelable("result");
						if(userInfoRs!=null){
							if("1".equals(userInfoRs.result)){//请求成功则显示对方主播信息
								ArrayList<UserInfoRsEntity> userInfoRsEntityList = userInfoRs.list;
								if(userInfoRsEntityList!=null&&userInfoRsEntityList.size()>0){
									UserInfoRsEntity userInfoRsEntity = userInfoRsEntityList.get(0);
									//好友关系映射
									right_PK_Anchorinfo = CommonData.getInstance().friendInfoTransform(userInfoRsEntity,"-1");
									// Glide is given the application context, so the image load is
									// not bound to the screen's lifecycle. Both avatars and names
									// are filled in, the left side from this room's own data.
									Glide.with(MyApplicationProxy.getInstance().getApplication())
											.load(right_PK_Anchorinfo.headiconurl)
											.error(R.drawable.default_visitor)
											.into(mChatroomVideoViewEntity.mChatroomActivityHolder.right_photo_iv);
									mChatroomVideoViewEntity.mChatroomActivityHolder.pk_right_username_tv.setText(right_PK_Anchorinfo.username);
									Glide.with(MyApplicationProxy.getInstance().getApplication())
											.load(mChatroomVideoViewEntity.mChatroomRsEntity.userimage)
											.error(R.drawable.default_visitor)
											.into(mChatroomVideoViewEntity.mChatroomActivityHolder.left_photo_iv);
									mChatroomVideoViewEntity.mChatroomActivityHolder.pk_left_username_tv.setText(mChatroomVideoViewEntity.mChatroomRsEntity.username);
								}
							}
						}
						return false;
					}
				}),rightanchorid,loginEntity);
			}
		}
	}
	/**
	 * 设置PK比例
	 * @param leftValue
	 * @param rightValue
	 */
	private void setPkRatioLayout(long leftValue,long rightValue){
		Object mLeftvalue = mChatroomVideoViewEntity.mChatroomActivityHolder.leftvalue_textview.getTag();
		Object mRightvalue=mChatroomVideoViewEntity.mChatroomActivityHolder.rightvalue_textview.getTag();
		// The tags hold boxed Long values written by this method, so the casts unbox them for the
		// comparison.
		if(mLeftvalue==null||mRightvalue==null||(long)mLeftvalue!=leftValue||(long)mRightvalue!=rightValue){
			mChatroomVideoViewEntity.mChatroomActivityHolder.leftvalue_textview.setText("我方"+leftValue);
			mChatroomVideoViewEntity.mChatroomActivityHolder.rightvalue_textview.setText(rightValue+"对方");
			mChatroomVideoViewEntity.mChatroomActivityHolder.leftvalue_textview.setTag(leftValue);
			mChatroomVideoViewEntity.mChatroomActivityHolder.rightvalue_textview.setTag(rightValue);
			LinearLayout.LayoutParams layoutParams_leftrate = (android.widget.LinearLayout.LayoutParams) mChatroomVideoViewEntity.mChatroomActivityHolder.leftrate_textview.getLayoutParams();
			LinearLayout.LayoutParams layoutParams_rightrate = (android.widget.LinearLayout.LayoutParams) mChatroomVideoViewEntity.mChatroomActivityHolder.rightrate_textview.getLayoutParams();
			RelativeLayout.LayoutParams indicate_iv_lp= (RelativeLayout.LayoutParams)mChatroomVideoViewEntity.mChatroomActivityHolder.indicate_iv.getLayoutParams();
			int width=(mPhoneUtil.getScreenW()-DipUtils.dip2px(mActivity, 12));
			if(leftValue==0&&rightValue==0){
				// Replacing 0:0 with 1:1 avoids dividing by zero when the indicator offset is
				// computed below, and gives each bar an equal weight.
				leftValue=1;
				rightValue=1;
				indicate_iv_lp.addRule(RelativeLayout.CENTER_IN_PARENT);
				mChatroomVideoViewEntity.mChatroomActivityHolder.indicate_iv.setVisibility(View.VISIBLE);
				mChatroomVideoViewEntity.mChatroomActivityHolder.leftrate_textview.setSelected(false);
				mChatroomVideoViewEntity.mChatroomActivityHolder.rightrate_textview.setSelected(false);
			}else{
				if(leftValue==0&&rightValue>0){
					mChatroomVideoViewEntity.mChatroomActivityHolder.indicate_iv.setVisibility(View.GONE);
					mChatroomVideoViewEntity.mChatroomActivityHolder.rightrate_textview.setSelected(true);
				}else if(leftValue>0&&rightValue==0){
					mChatroomVideoViewEntity.mChatroomActivityHolder.indicate_iv.setVisibility(View.GONE);
					mChatroomVideoViewEntity.mChatroomActivityHolder.leftrate_textview.setSelected(true);
				}else{
					mChatroomVideoViewEntity.mChatroomActivityHolder.indicate_iv.setVisibility(View.VISIBLE);
					mChatroomVideoViewEntity.mChatroomActivityHolder.leftrate_textview.setSelected(false);
					mChatroomVideoViewEntity.mChatroomActivityHolder.rightrate_textview.setSelected(false);
				}
				indicate_iv_lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
    		}
			// The offset is the left score's share of the usable width minus 8 dp. Example: on a
			// 1080-pixel-wide screen at density 3, width is 1080 - 36 = 1044, and scores 30 to 10
			// give round(1044 × 0.75) - 24 = 759 pixels.
			indicate_iv_lp.leftMargin=Math.round(width*(Float.valueOf(leftValue)/(leftValue+rightValue)))-DipUtils.dip2px(mActivity, 8);
			mChatroomVideoViewEntity.mChatroomActivityHolder.indicate_iv.setLayoutParams(indicate_iv_lp);
			// The bar weights take the scores crosswise: the left bar's weight is rightValue and
			// the right bar's weight is leftValue.
			layoutParams_leftrate.weight=rightValue;
			layoutParams_rightrate.weight=leftValue;
			mChatroomVideoViewEntity.mChatroomActivityHolder.leftrate_textview.setLayoutParams(layoutParams_leftrate);
			mChatroomVideoViewEntity.mChatroomActivityHolder.rightrate_textview.setLayoutParams(layoutParams_rightrate);
		}			
	}
}
