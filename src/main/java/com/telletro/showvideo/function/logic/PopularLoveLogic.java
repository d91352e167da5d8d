/*
 * Drives the balloon widget in a chat room: a balloon fills frame by frame over a server-given
 * time, filled balloons are counted up to a cap, and the user can send them as gifts or tap
 * floating bonus balloons. A Timer runs PopularLoveTask, which advances the counters and posts
 * numbered messages to a main-looper Handler; the Handler's callback does every view change and
 * also receives the HTTP replies under codes 10086 (send) and 10134 (bonus tap). mHasBalloonCount,
 * mCount, mEachTime, isVBalloonAnim and isPopularLoveFull are written both from the timer thread
 * and from that callback. Callers create the object, let setScreenType or getCorPosition record
 * screen positions, start filling with sendPopularLove and stop it with shutdownAnim.
 */
package com.telletro.showvideo.function.logic;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.snail.antifake.UyiPhoneInfo;
import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.activity.R;
import com.telletro.showvideo.callback.PopularLovelCallBack;
import com.telletro.showvideo.dialog.MyDialog;
import com.telletro.showvideo.http.entity.AboutBallon;
import com.telletro.showvideo.http.entity.ChatroomRsEntity;
import com.telletro.showvideo.http.entity.SendBalloonRq;
import com.telletro.showvideo.http.entity.SendBalloonRs;
import com.telletro.showvideo.http.entity.VBalloonRq;
import com.telletro.showvideo.http.entity.VBalloonRs;
import com.telletro.showvideo.http.message.HttpMessage;
import com.telletro.showvideo.util.CommonData;
import com.telletro.showvideo.util.DipUtils;
import com.telletro.showvideo.util.LocalInformation;
import com.telletro.showvideo.util.PhoneInformationUtil;
import com.telletro.showvideo.view.PagerSlidingTabStrip;
import com.telletro.showvideo.view.StatisticsView;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 *  颜值值动画实现
 *
 */
public class PopularLoveLogic {

	private StatisticsView statictics_view;
	private ChatroomRsEntity mChatroomRs;
	private TextView has_balloon_textview;
	private ImageView love_imageview;
	private ImageView lovebg_imageview;
	private Activity mActivity;
	private LinearLayout populer_love_mongolialayer_layout;
	private Handler mHandler;
	/**
	 * Text colours for the balloon count, indexed by experience level 0 to 9; case 7 uses the
	 * chosen one while the count is between 1 and one below the cap.
	 */
	private int[] mPopularColors =  new int[]{
			R.color.uyi_balloon1_bg,
			R.color.uyi_balloon2_bg,
			R.color.uyi_balloon3_bg,
			R.color.uyi_balloon4_bg,
			R.color.uyi_balloon5_bg,
			R.color.uyi_balloon6_bg,
			R.color.uyi_balloon7_bg,
			R.color.uyi_balloon8_bg,
			R.color.uyi_balloon9_bg,
			R.color.uyi_balloon10_bg};
	
	/**
	 * One row per experience level: index 0 is the partly filled count badge and index 1 the full
	 * badge, picked in case 7.
	 */
	private int[][] mPopularStatus = new int[][] {
			{R.drawable.balloon_one_unfull, R.drawable.balloon_one_full},
			{R.drawable.balloon_two_unfull, R.drawable.balloon_two_full},
			{R.drawable.balloon_three_unfull, R.drawable.balloon_three_full},
			{R.drawable.balloon_four_unfull, R.drawable.balloon_four_full},
			{R.drawable.balloon_five_unfull, R.drawable.balloon_five_full},
			{R.drawable.balloon_six_unfull, R.drawable.balloon_six_full},
			{R.drawable.balloon_seven_unfull,R.drawable.balloon_seven_full},
			{R.drawable.balloon_eight_unfull, R.drawable.balloon_eight_full},
			{R.drawable.balloon_nine_unfull, R.drawable.balloon_nine_full},
			{R.drawable.balloon_ten_unfull, R.drawable.balloon_ten_full}
	};
	private MyDialog mMyDialog;
	private PopularLovelCallBack mCallback;
	/**
	 * Cap on stored balloons; PopularLoveTask stops filling once mHasBalloonCount reaches it, and
	 * the length argument of sendPopularLove or updataBallonlevel replaces it.
	 */
	private int mSendPopularMax             = 10;
	private int mPopularColor               = R.color.uyi_balloon1_bg;
	private int[] mPopularStatu             = {R.drawable.balloon_one_unfull,R.drawable.balloon_one_full};
	/**气球充满过程的动画帧*/
	private  int[] mPopularLoves       = new int[]{
			R.drawable.balloon_animation01,R.drawable.balloon_animation02,R.drawable.balloon_animation03,R.drawable.balloon_animation04,
			R.drawable.balloon_animation05,R.drawable.balloon_animation06,R.drawable.balloon_animation07,R.drawable.balloon_animation08,
			R.drawable.balloon_animation09,R.drawable.balloon_animation10,R.drawable.balloon_animation11,R.drawable.balloon_animation12,
			R.drawable.balloon_animation13,R.drawable.balloon_animation14,R.drawable.balloon_animation15,R.drawable.balloon_animation16,
			R.drawable.balloon_animation17,R.drawable.balloon_animation18,R.drawable.balloon_animation19,R.drawable.balloon_animation20
	};
	/**
	 * Frame index for the very first fill, advanced by message 1; once it reaches 20 (the frame
	 * count) the first fill is over and later refills are driven by mEachTime instead.
	 */
	private int mCount                 = 0;
	/**
	 * Must be true for onclickPopulerLoveLayout to send anything.
	 */
	private boolean isPopularLoveFull  = false;
	private Timer mTimer;
	/**
	 * Balloons ready to send; raised by completed fills and bonus replies, lowered before a send
	 * request goes out.
	 */
	private int mHasBalloonCount       = 0;
	/**
	 * Timer ticks since the last completed balloon; it selects the frame shown during refills and
	 * wraps at 20.
	 */
	private int mEachTime              = 0;
	/**
	 * True while the send animation of case 2 runs; cases 3 and 6 skip their view updates
	 * meanwhile, and the animation's end posts them again.
	 */
	private boolean isAnimation        = false;
	private int showBalloonFrame = 0;
	/**
	 * Last number parsed from the count text, so the badge restyle (message 7) is posted only when
	 * the number changes.
	 */
	private int mHasBalloonValue       = 0;
	/**
	 * Once set by a send reply of type 1, 2 or 4, PopularLoveTask stops filling; nothing in this
	 * class sets it back to false.
	 */
	private boolean isHideBalloon      = false;
	private boolean isSurfaceDestroyed = false;
	/**
	 * "0" selects the layout with the tab strip; every other value is handled as full screen, with
	 * "2" also treated like "0" when a tapped bonus balloon flies back.
	 */
	public  String  mScreenType        = "0";
	private PhoneInformationUtil mPhoneInformationUtil;
	
	private RelativeLayout balloonanim_layout;
	public static final int[] BALLOON_BACKGROUND = new int[]{R.drawable.balloon01,R.drawable.balloon02,R.drawable.balloon03,R.drawable.balloon04,
														R.drawable.balloon05,R.drawable.balloon06,R.drawable.balloon07,R.drawable.balloon08,
														R.drawable.balloon09,R.drawable.balloon10};
	/**
	 * True while floating bonus balloons are on screen; it blocks the first-fill branch and new
	 * spawns until the last one is removed.
	 */
	private boolean isVBalloonAnim                         = false;
	/**
	 * Screen coordinates written by case 12 through getLocationOnScreen; until that runs they stay
	 * at 0.
	 */
	private int[] mPagerTabPosition                        = new int[2];
	private int[] mLoveBalloonPosition                     = new int[2];
	/**
	 * Level read at construction, clamped so it can index the ten-entry level tables.
	 */
	private int experiencelevel                            = 0;
	/**
	 * While true, PopularLoveTask skips every tick, pausing the fill.
	 */
	private boolean appIsInBackRun                         = false;
	
	/**
	 * Reads the level from stored login data, skipping an empty value or the literal "null", then
	 * picks colour, badges and background for it and looks up the views this class drives.
	 */
	public PopularLoveLogic(Activity activity,ChatroomRsEntity chatroomRs)
	{
		mActivity         = activity;
		mChatroomRs       = chatroomRs;
		mMyDialog         = MyDialog.getInstance();
		mPhoneInformationUtil = PhoneInformationUtil.getInstance(mActivity);
		LoginEntity loginEntity  = DB_CommonData.getLoginInfo(mActivity.getApplicationContext());
		if(loginEntity != null)
		{
			if(!TextUtils.isEmpty(loginEntity.experiencelevel) && !"null".equals(loginEntity.experiencelevel))
			{
				experiencelevel  = Integer.parseInt(loginEntity.experiencelevel);
			}
		}
		
		// Levels above 9 are clamped so all ten-entry tables stay in range; for example a stored
		// level of 12 uses index 9, the tenth background.
		if(experiencelevel >= 9)
		{
			experiencelevel = 9;
		}
		
		mPopularColor     = mPopularColors[experiencelevel];
		mPopularStatu     = mPopularStatus[experiencelevel];
		// Called first so the text watcher is attached before any later setText on the count view.
		getHas_balloon_textview();
		lovebg_imageview  = (ImageView) mActivity.findViewById(R.id.lovebg_imageview);
		lovebg_imageview.setBackgroundResource(BALLOON_BACKGROUND[experiencelevel]);
		love_imageview    = (ImageView) mActivity.findViewById(R.id.love_imageview);
		love_imageview.setBackgroundResource(mPopularLoves[0]);
		
		balloonanim_layout = (RelativeLayout) mActivity.findViewById(R.id.balloonanim_layout);
		statictics_view    = (StatisticsView)mActivity.findViewById(R.id.statictics_view);
		populer_love_mongolialayer_layout = (LinearLayout) mActivity.findViewById(R.id.populer_love_mongolialayer_layout);
		
		// Bound to the main looper so view changes posted from the timer thread or from HTTP
		// replies run on the UI thread.
		mHandler = new Handler(mActivity.getMainLooper(), new Handler.Callback()
		{
			@Override
			public boolean handleMessage(Message msg)
			{
				switch (msg.what)
				{
					// Case 1 shows frame mCount and advances it; when it hits 20 the first fill is
					// done and, unless the room mode is "2", one balloon is counted, the text
					// refreshed (3) and clicks enabled (5). In mode "2" the full balloon is not
					// counted here; PopularLoveTask spawns a floating balloon instead.
					case 1:
						if (mCount < mPopularLoves.length)
						{
							love_imageview.setBackgroundResource(mPopularLoves[mCount]);
							mCount++;
							if(mCount == mPopularLoves.length)
							{
								mEachTime = 0;
								if(!"2".equals(mChatroomRs.isvballoon))
								{
									isPopularLoveFull = true;
									mHasBalloonCount++;
									mHandler.sendEmptyMessage(3);
									mHandler.sendEmptyMessage(5);
								}
							}
						
						}
						break;
					// Negative counts are shown as 0 and stored as 0, since sending subtracts
					// before the server answers.
					case 3:
						if(!isAnimation)
						{
							if(mHasBalloonCount < 0)
							{
								mHasBalloonCount = 0;
							}
							getHas_balloon_textview().setText(String.valueOf(mHasBalloonCount));
						}
						break;
					// Case 4 shows an empty badge and disables clicking; PopularLoveTask posts it
					// on every first-fill tick.
					case 4:
						getHas_balloon_textview().setText("0");
						getHas_balloon_textview().setBackgroundResource(R.drawable.balloon_zero);
						love_imageview.setClickable(false);
						populer_love_mongolialayer_layout.setClickable(false);
						break;
					case 5:
						 love_imageview.setClickable(true);
						 populer_love_mongolialayer_layout.setClickable(true);
						break;
					// Case 6 shows the frame whose index is carried in msg.obj.
					case 6:
						if(!isAnimation)
						{
							love_imageview.setBackgroundResource(mPopularLoves[(Integer)msg.obj]);
						}
						break;
					// Restyles the badge from the number shown: equal to the cap gives white text
					// on the full badge, 1 to cap-1 gives the level colour on the partial badge,
					// anything else the grey zero badge. With a cap of 10, a shown "4" gets the
					// partial badge.
					case 7:
						int has_balloon_value = Integer.parseInt(getHas_balloon_textview().getText().toString());
						if(has_balloon_value == mSendPopularMax)
						{
							getHas_balloon_textview().setTextColor(mActivity.getResources().getColor(R.color.white));
							getHas_balloon_textview().setBackgroundResource(mPopularStatu[1]);
						}else if(has_balloon_value > 0 && has_balloon_value < mSendPopularMax){
							getHas_balloon_textview().setTextColor(mActivity.getResources().getColor(mPopularColor));
							getHas_balloon_textview().setBackgroundResource(mPopularStatu[0]);
						}else{
							getHas_balloon_textview().setTextColor(mActivity.getResources().getColor(R.color.ue_myinfo_address_color));
							getHas_balloon_textview().setBackgroundResource(R.drawable.balloon_zero);
						}
						break;
					// Case 8 stores the flag from msg.obj, which pauses PopularLoveTask when true,
					// and hides the balloon areas.
					case 8:
						isSurfaceDestroyed = (Boolean)msg.obj;
						if(mActivity != null)
						{
							View v = mActivity.findViewById(R.id.populer_love_relativelayout);
							View v2 = mActivity.findViewById(R.id.populer_love_mongolialayer_layout);
							if(v != null)
							{
								v.setVisibility(View.INVISIBLE);
							}
							if(v2 != null)
							{
								v2.setVisibility(View.INVISIBLE);
							}
						}
						break;
					// Case 9 keeps the balloon hidden and its tick paused in rooms CommonData
					// marks as customer-service rooms; elsewhere it clears the pause flag and
					// shows both layouts.
					case 9:
						if(mChatroomRs != null && CommonData.isCustomServiceRoom(mChatroomRs.roomid))
						{
							isSurfaceDestroyed = true;
							mActivity.findViewById(R.id.populer_love_relativelayout).setVisibility(View.INVISIBLE);
							mActivity.findViewById(R.id.populer_love_mongolialayer_layout).setVisibility(View.INVISIBLE);
							mActivity.findViewById(R.id.small_balloon_layout).setVisibility(View.GONE);
						}else{
							isSurfaceDestroyed = false;
							mActivity.findViewById(R.id.populer_love_relativelayout).setVisibility(View.VISIBLE);
							mActivity.findViewById(R.id.populer_love_mongolialayer_layout).setVisibility(View.VISIBLE);
						}
						break;
					// Case 10 redraws after setBalloonInfo: with no balloons it shows the saved
					// frame and disables clicks, otherwise it shows the count, enables clicks and
					// restyles the badge.
					case 10:
						if(mHasBalloonCount == 0)
						{
							isPopularLoveFull = false;
							love_imageview.setBackgroundResource(mPopularLoves[showBalloonFrame]);
							mHandler.sendEmptyMessage(4);
						}else{
							isPopularLoveFull = true;
							mHandler.sendEmptyMessage(3);
							mHandler.sendEmptyMessage(5);
							mHandler.sendEmptyMessage(7);
						}
						break;
						
					/* ***********颜值气球相关*********** */

					case 12:
						if ("0".equals(mScreenType))
						{
							PagerSlidingTabStrip chatroom_pageslidingtab = (PagerSlidingTabStrip)mActivity
									.findViewById(R.id.chatroom_pageslidingtab);
							chatroom_pageslidingtab
									.getLocationOnScreen(mPagerTabPosition);
						}
						love_imageview.getLocationOnScreen(mLoveBalloonPosition);
						break;
						
					// Case 13 adds a new ImageView for one floating bonus balloon, chooses a
					// random x and a target y, and lets it rise and grow from the balloon's height
					// while x stays fixed.
					case 13:
						final AboutBallon floatBallonData = (AboutBallon) msg.obj;
						final ImageView balloonanim_imageview = new ImageView(mActivity);
						LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
								LinearLayout.LayoutParams.WRAP_CONTENT);
						balloonanim_imageview.setLayoutParams(param);
						balloonanim_imageview
								.setBackgroundResource(BALLOON_BACKGROUND[experiencelevel]);
						balloonanim_layout.addView(balloonanim_imageview);

						PropertyValuesHolder holder = null;
						PropertyValuesHolder holder2 = null;
						int getRandomX = 0;
						int getRandomY = 0;
						if ("0".equals(mScreenType))
						{
							// In layout "0" x ranges over the screen width less 64dp and y lies
							// between the tab strip top and 24dp above the balloon, so the balloon
							// stays below the tabs.
							getRandomX = CommonData.getRandomInterval(
									0,
									mPhoneInformationUtil.getScreenW()
											- DipUtils.dip2px(mActivity, 64));
							getRandomY = CommonData.getRandomInterval(
									mPagerTabPosition[1],
									mLoveBalloonPosition[1]
											- DipUtils.dip2px(mActivity, 24));
							holder = PropertyValuesHolder.ofFloat("x",
									getRandomX, getRandomX);
							holder2 = PropertyValuesHolder.ofFloat("y",
									mLoveBalloonPosition[1]
											- DipUtils.dip2px(mActivity, 24),
									getRandomY);
						} else
						{// 全屏状态
							getRandomX = CommonData.getRandomInterval(
									0,
									mPhoneInformationUtil.getScreenW()
											- DipUtils.dip2px(mActivity, 64));
							getRandomY = CommonData.getRandomInterval(0,
									mLoveBalloonPosition[1]);
							holder = PropertyValuesHolder.ofFloat("x",
									getRandomX, getRandomX);
							holder2 = PropertyValuesHolder.ofFloat("y",
									mLoveBalloonPosition[1], getRandomY);
						}
						PropertyValuesHolder holderscalex = PropertyValuesHolder
								.ofFloat("scaleX", 0f, 1.25f);
						PropertyValuesHolder holderscaley = PropertyValuesHolder
								.ofFloat("scaleY", 0f, 1.25f);
						// The chosen position is stored on the data object so a later tap reports
						// where this balloon stopped.
						floatBallonData.x = getRandomX;
						floatBallonData.y = getRandomY;
						final ObjectAnimator startAnimator = ObjectAnimator
								.ofPropertyValuesHolder(balloonanim_imageview,
										holder, holder2, holderscalex,
										holderscaley);
						// The 2-second rise ends by arming a 10-second timer for a 500 ms
						// fade-out; a tap before then cancels both and flies the balloon into the
						// main balloon instead.
						startAnimator.setDuration(2000);
						AnimatorSet animSet = new AnimatorSet();
						animSet.play(startAnimator);
						animSet.addListener(new Animator.AnimatorListener()
						{
							// One timer per floating balloon, held by this listener so the tap
							// handler can cancel the pending fade.
							private Timer mVBalloonTimer = null;

							@Override
							public void onAnimationStart(Animator animation)
							{
								statictics_view.setballoonIsFloating(true);
							}

							@Override
							public void onAnimationRepeat(Animator animation)
							{

							}

							@Override
							public void onAnimationEnd(Animator animation)
							{
								// The fade is created here but only started from the timer,
								// through runOnUiThread because animators have to start on the UI
								// thread.
								if (mVBalloonTimer == null)
								{
									mVBalloonTimer = new Timer();
								}
								final ValueAnimator mValueAnimator = ObjectAnimator
										.ofFloat(balloonanim_imageview,"alpha", 1f, 0f);

								mVBalloonTimer.schedule(new TimerTask()
								{

									@Override
									public void run()
									{
										mActivity.runOnUiThread(new Runnable()
										{
											@Override
											public void run()
											{

												mValueAnimator
														.setDuration(500);
												mValueAnimator
														.addListener(new Animator.AnimatorListener()
														{

															/**
																 * false
																 * 为没有调用onAnimationCancel
																 * true
																 * 为已经调用onAnimationCancel
																 */
															boolean isCancel = false;
															// Set when the tap cancels the fade; since the tap
															// path reuses this same animator in its own
															// AnimatorSet, the flag stops this listener from
															// removing the view a second time and lets the set's
															// listener do it.
															@Override
															public void onAnimationStart(
																	Animator animation)
															{

															}

															@Override
															public void onAnimationEnd(
																	Animator animation)
															{
																if (!isCancel)
																{
																	balloonanim_layout
																			.removeView(balloonanim_imageview);
																	statictics_view
																			.setballoonIsFloating(false);
																	statictics_view
																			.clear();
																	// When the last floating balloon is gone, mEachTime
																	// 1 and isVBalloonAnim false let PopularLoveTask run
																	// its refill cycle again; the next tick makes
																	// mEachTime 2, so no new balloon spawns until it
																	// wraps.
																	if (balloonanim_layout
																			.getChildCount() <= 0)
																	{
																		mEachTime = 1;
																		isVBalloonAnim = false;
																	}
																}

															}

															@Override
															public void onAnimationCancel(
																	Animator animation)
															{
																isCancel = true;
															}

															@Override
															public void onAnimationRepeat(
																	Animator animation)
															{

															}
														});
												mValueAnimator.start();
												if (mVBalloonTimer != null)
												{
													mVBalloonTimer.cancel();
												}
												mVBalloonTimer = null;
											}
										});

									}
								}, 1000 * 10);
								// A tap disables the view against repeat taps, stops the fade and
								// its timer, reports the stored position to the server, then flies
								// the balloon to the main balloon and fades it.
								balloonanim_imageview.setOnClickListener(new View.OnClickListener()
								{

									@Override
									public void onClick(View v)
									{
										balloonanim_imageview.setEnabled(false);
										if (mValueAnimator != null
												&& mValueAnimator.isRunning())
										{
											mValueAnimator.cancel();
										}
										if (mVBalloonTimer != null)
										{
											mVBalloonTimer.cancel();
											mVBalloonTimer = null;
										}
										requestVBalloonLogic("" + floatBallonData.x,
												"" + floatBallonData.y,
												floatBallonData.type, floatBallonData.newsign);
										PropertyValuesHolder holderscalex = PropertyValuesHolder
												.ofFloat("scaleX", 1.25f, 1f);
										PropertyValuesHolder holderscaley = PropertyValuesHolder
												.ofFloat("scaleY", 1.25f, 1f);
										PropertyValuesHolder holder = null;
										PropertyValuesHolder holder2 = null;
										// Both branches share the x target; layouts "0" and "2"
										// aim 24dp above the balloon's top, matching where case 13
										// starts the rise in layout "0".
										if (!"0".equals(mScreenType)
												&& !"2".equals(mScreenType))
										{
											holder = PropertyValuesHolder
													.ofFloat("x", floatBallonData.x,
															mLoveBalloonPosition[0]);
											holder2 = PropertyValuesHolder
													.ofFloat("y", floatBallonData.y,
															mLoveBalloonPosition[1]);
										} else
										{
											holder = PropertyValuesHolder
													.ofFloat("x", floatBallonData.x,
															mLoveBalloonPosition[0]);
											holder2 = PropertyValuesHolder
													.ofFloat("y", floatBallonData.y,
															mLoveBalloonPosition[1]
																	- DipUtils
																			.dip2px(mActivity,
																					24));
										}
										final ObjectAnimator startAnimator = ObjectAnimator
												.ofPropertyValuesHolder(
														balloonanim_imageview,
														holder, holder2,
														holderscalex, holderscaley);
										startAnimator.setDuration(1000);
										mValueAnimator.setDuration(500);
										AnimatorSet mAnimatorSet = new AnimatorSet();
										// The 1-second flight plays first and the 500 ms fade
										// follows it.
										mAnimatorSet.play(startAnimator).before(
												mValueAnimator);
										mAnimatorSet
												.addListener(new Animator.AnimatorListener()
												{

													@Override
													public void onAnimationStart(
															Animator animation)
													{
														statictics_view
																.setballoonIsFloating(false);

													}

													@Override
													public void onAnimationRepeat(
															Animator animation)
													{

													}

													@Override
													public void onAnimationEnd(
															Animator animation)
													{
														balloonanim_layout
																.removeView(balloonanim_imageview);
														if (balloonanim_layout
																.getChildCount() <= 0)
														{
															mEachTime = 1;
															isVBalloonAnim = false;
														}
													}

													@Override
													public void onAnimationCancel(
															Animator animation)
													{

													}
												});
										mAnimatorSet.start();
									}
								});

							}

							// A cancelled rise removes the view at once and, when none remain,
							// resumes filling as the fade does.
							@Override
							public void onAnimationCancel(Animator animation)
							{
								balloonanim_layout
										.removeView(balloonanim_imageview);
								if (balloonanim_layout
										.getChildCount() <= 0)
								{
									mEachTime = 1;
									isVBalloonAnim = false;
								}
							}
						});
						animSet.start();
						break;
					// Case 2 is the send animation: it shows the last (full) frame, blocks clicks
					// and moves the whole balloon layout up while fading it over 1 second. In
					// layout "0" it rises to 18dp below the tab strip top; otherwise to the top of
					// the screen.
					case 2:
						isAnimation = true;
						love_imageview.setBackgroundResource(mPopularLoves[19]);
						love_imageview.setClickable(false);
						populer_love_mongolialayer_layout.setClickable(false);
						AnimationSet alpha_animation_set = new AnimationSet(true);
						TranslateAnimation translateAnimation = null;
						if("0".equals(mScreenType))
						{
							translateAnimation = new TranslateAnimation(Animation.ABSOLUTE, 0f,Animation.ABSOLUTE,0F, Animation.ABSOLUTE, 0f, Animation.ABSOLUTE,mPagerTabPosition[1]+DipUtils.dip2px(mActivity, 18)-mLoveBalloonPosition[1]);
						}else{
							translateAnimation = new TranslateAnimation(Animation.ABSOLUTE, 0f,Animation.ABSOLUTE,0F, Animation.ABSOLUTE, 0f, Animation.ABSOLUTE, -mLoveBalloonPosition[1]);
						}
						translateAnimation.setDuration(1000);
						translateAnimation.setAnimationListener(new Animation.AnimationListener()
						{
							
							@Override
							public void onAnimationStart(Animation animation)
							{
								
							}
							
							@Override
							public void onAnimationRepeat(Animation animation)
							{
								
							}
							
							@Override
							public void onAnimationEnd(Animation animation)
							{
								// Keeps mEachTime inside the 0-to-19 frame table before it is used
								// as an index below.
								if(mEachTime > 19)
								{
									mEachTime = 0;
								}
								isAnimation = false;
								love_imageview.setClickable(true);
								populer_love_mongolialayer_layout.setClickable(true);
								// With nothing left to send the partial frame is shown and clicks
								// disabled; otherwise frame, count and clicks are restored through
								// messages 6, 3 and 5, which now run because isAnimation was just
								// cleared.
								if(mHasBalloonCount == 0)
								{
									isPopularLoveFull = false;
									love_imageview.setBackgroundResource(mPopularLoves[mEachTime]);
									mHandler.sendEmptyMessage(4);
								}else{
									Message msg = new Message();
									msg.what = 6;
									msg.obj = mEachTime;
									mHandler.sendMessage(msg);
									mHandler.sendEmptyMessage(3);
									mHandler.sendEmptyMessage(5);
								}
								
							}
						});
						
						AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0F);
						alphaAnimation.setDuration(1000);
						alpha_animation_set.addAnimation(translateAnimation);
						alpha_animation_set.addAnimation(alphaAnimation);
						mActivity.findViewById(R.id.populer_love_layout).startAnimation(alpha_animation_set);
						break;
			           //*************************VBalloon回调应答
					case 10134:
						// Reply to a bonus-balloon tap: the statistics view is cleared whatever
						// the result, and only a result of "1" with a numeric count adds balloons.
						// For example, count "2" with 0 stored gives 2 and moves mCount to 20, so
						// the first-fill path is skipped.
						VBalloonRs mVBalloonRs = msg.getData().getParcelable("result");
						statictics_view.setIsCalling_Vballoon_action(false);
						statictics_view.clear();
						if (mVBalloonRs != null && "1".equals(mVBalloonRs.result))
						{
							if(!TextUtils.isEmpty(mVBalloonRs.key.count) && CommonData.isNumeric(mVBalloonRs.key.count))
							{
								int count = Integer.parseInt(mVBalloonRs.key.count);
								mHasBalloonCount += count;
								//如果返回结果为正，则直接从现在的位置开始取值
								if (mHasBalloonCount > 0)
								{
									mCount = 20;
								} 
								isPopularLoveFull = true;
								mHandler.sendEmptyMessage(3);
								mHandler.sendEmptyMessage(5);
							}
						}
						break;
				        //*************************气球赠送回调应答
					case 10086:
						// Reply to a send: result "0" shows the server message; result "1" acts on
						// key.type, where 1, 2 and 4 hide the balloon for good (4 with a warning)
						// and 3 passes the count to the callback. mCallback is set by
						// onclickPopulerLoveLayout, which made the request.
						SendBalloonRs sendPopularLoveRs = msg.getData().getParcelable("result");
						if (sendPopularLoveRs != null)
						{
							if ("0".equals(sendPopularLoveRs.result))
							{
								mMyDialog.getToast(mActivity, sendPopularLoveRs.msg);
							} else if ("1".equals(sendPopularLoveRs.result))
							{
								if(sendPopularLoveRs.key != null)
								{
									if("1".equals(sendPopularLoveRs.key.type) || "2".equals(sendPopularLoveRs.key.type))
									{
										isHideBalloon = true;
										hideBalloon(true);
									}else if("3".equals(sendPopularLoveRs.key.type)){
										mCallback.sendPopularLoveMessage(sendPopularLoveRs.key.count);
									}else if("4".equals(sendPopularLoveRs.key.type)){
										mMyDialog.getToast(mActivity, mActivity.getString(R.string.chatroom_res_balloonexception));
										isHideBalloon = true;
										hideBalloon(true);
									}
									// A new level other than "-1" or "0" updates colour, badges
									// and background, indexed at most 9, while the callback still
									// gets the uncapped level and its time.
									if(!"-1".equals(sendPopularLoveRs.key.experiencelevel) && !"0".equals(sendPopularLoveRs.key.experiencelevel))
									{
										int experiencelevel = Integer.parseInt(sendPopularLoveRs.key.experiencelevel);
										if(experiencelevel > 0)
										{
											int levelIndex    = Math.min(experiencelevel, mPopularColors.length - 1);
											mPopularColor     = mPopularColors[levelIndex];
											mPopularStatu     = mPopularStatus[levelIndex];
											lovebg_imageview.setBackgroundResource(BALLOON_BACKGROUND[levelIndex]);
											mCallback.updateExperienceLevel(experiencelevel,sendPopularLoveRs.key.time);
										}
									}
									if(!TextUtils.isEmpty(sendPopularLoveRs.key.d_blevel) && CommonData.isNumeric(sendPopularLoveRs.key.d_blevel) && Integer.parseInt(sendPopularLoveRs.key.d_blevel) > 0)
									{
										mCallback.updateDLevel(sendPopularLoveRs.key.d_blevel);
									}
									
									if(!TextUtils.isEmpty(sendPopularLoveRs.key.des))
									{
										mMyDialog.getToast(mActivity, sendPopularLoveRs.key.des);
									}
								}
							}
						}

						break;
				}

				// Returning false lets the Handler's own handleMessage run as well, which does
				// nothing for a plain Handler.
				return false;
			}
		});
	}

	/*********************************外部入口***************************************/

	/**
	 * 接受Activity或者Fragment传入的动画!准备工作
	 * @param activity
	 * @param chatroomRs
	 * @return
	 */
	public static PopularLoveLogic getInstance(Activity activity,ChatroomRsEntity chatroomRs)
	{
		// Builds a new instance on every call; nothing is shared between calls.
		return new PopularLoveLogic(activity,chatroomRs);
	}

	/**
	 * 接受全屏或者无全屏状态!在进入之前接受传入的屏幕状态
	 * @param screenType
	 */
	public void setScreenType(String screenType)
	{
		// Positions are read 3 seconds later through message 12; animations started before then
		// use the zeros the position arrays start with.
		mScreenType = screenType;
		setUIHandler(12, null, 3000);
	}
	
	/**
	 * Looks the count view up once, gives it the zero style and attaches a watcher; later calls
	 * return the same view.
	 */
	public TextView getHas_balloon_textview()
	{
		if(has_balloon_textview == null)
		{
			has_balloon_textview = (TextView) mActivity.findViewById(R.id.has_balloon_textview);
			has_balloon_textview.setTextColor(mActivity.getResources().getColor(R.color.ue_myinfo_address_color));
			has_balloon_textview.setBackgroundResource(R.drawable.balloon_zero);
			//监听颜值气球的显示TextView
			has_balloon_textview.addTextChangedListener(new TextWatcher()
			{
				@Override
				public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3)
				{
					// The text has to parse as an integer; every setText in this class writes a
					// number.
					int has_balloon_value = Integer.parseInt(getHas_balloon_textview().getText().toString());
					if(mHasBalloonValue != has_balloon_value)
					{
						mHasBalloonValue = has_balloon_value;
						mHandler.sendEmptyMessage(7);
					}
				}
				
				@Override
				public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3)
				{
					
				}
				
				@Override
				public void afterTextChanged(Editable arg0)
				{
					// Visibility follows mHasBalloonCount, not the text, so the view hides
					// whenever nothing is stored.
					if(mHasBalloonCount > 0)
					{
						has_balloon_textview.setVisibility(View.VISIBLE);
					}else{
						has_balloon_textview.setVisibility(View.GONE);
					}
				}
			});
		}
		
		return has_balloon_textview;
	}
	
	/**
	 * 更新本地模式切换
	 * @param isvballoon
	 */
	public void updataIsVBalloon(String isvballoon)
	{
		// An empty value leaves the mode unchanged; "2" switches to the floating-balloon mode
		// checked by PopularLoveTask and setAwardBallonData.
		if(!TextUtils.isEmpty(isvballoon))
		{
			mChatroomRs.isvballoon = isvballoon;
		}
	}
	
	/**********************************气球动画开启********************************/
	/**
	 * 开启渲染动画
	 * 
	 * @param time      //气球充满所需秒数
	 * @param length    //颜值限制值
	 */
	public void sendPopularLove(String time,String length)
	{
		// The time is the seconds for one full balloon spread over 20 frames, so the tick period
		// is time*1000/20 ms. For "60" a frame shows every 3000 ms; a missing, non-numeric or zero
		// time falls back to 300 s, giving 15000 ms.
		int mPopularTime = 300;
		if(!TextUtils.isEmpty(time) && CommonData.isNumeric(time))
		{
			mPopularTime= Integer.valueOf(time);
			if(mPopularTime == 0)
			{
				mPopularTime = 300;
			}
		}
		
		if(!TextUtils.isEmpty(length) && CommonData.isNumeric(length))
		{
			mSendPopularMax= Integer.valueOf(length);
		}
		
		// Message 4 shows the empty badge and blocks clicks before the first tick, 100 ms later.
		mHandler.sendEmptyMessage(4);
		mTimer = new Timer();
		mTimer.schedule(new PopularLoveTask(), 100, (mPopularTime * 1000)/20);
	}
	
	/**
	 * 重新开启渲染动画
	 * 
	 * @param time      //气球充满所需秒数
	 * @param length    //颜值限制值
	 */
	public void updataBallonlevel(String time,String length)
	{
		// The old timer is cancelled first and a new one is made, since a cancelled Timer accepts
		// no more tasks.
		if(mTimer != null)
		{
			mTimer.cancel();
		}
		int mPopularTime = 300;
		if(!TextUtils.isEmpty(time) && CommonData.isNumeric(time))
		{
			mPopularTime= Integer.valueOf(time);
			if(mPopularTime == 0)
			{
				mPopularTime = 300;
			}
		}
		
		if(!TextUtils.isEmpty(length) && CommonData.isNumeric(length))
		{
			mSendPopularMax= Integer.valueOf(length);
		}
		mTimer = new Timer();
		// Same period rule as sendPopularLove, including the fallback of 300 for a time of 0.
		mTimer.schedule(new PopularLoveTask(), 100, (mPopularTime * 1000)/20);
	}
	
	public void getCorPosition()
	{
		// Same as the position read in setScreenType but queued without delay.
		setUIHandler(12, null, 0);
	}

	/**
	 * Refill step for modes other than "2": when mEachTime reaches 20 one balloon is counted and
	 * the last frame shown, otherwise frame mEachTime-1 is shown. For example, mEachTime 5 shows
	 * frame 4.
	 */
	private void runBalloonFrame()
	{
		if (mEachTime >= mPopularLoves.length)
		{
			mHasBalloonCount += 1;
			mEachTime = 0;
			showBalloonFrame = mPopularLoves.length-1;
			mHandler.sendEmptyMessage(3);
			mHandler.sendEmptyMessage(5);
		} else
		{
			showBalloonFrame = mEachTime - 1;
		}

		setUIHandler(6, showBalloonFrame, 0);
	}
	
	/**
	 * This getter and the three below return the four values setBalloonInfo takes back, in the
	 * same order.
	 */
	public int getCurrentBalloonCount()
	{
		return mHasBalloonCount;
	}
	
	public int getFrameCount()
	{
		return showBalloonFrame;
	}
	
	public int getCount()
	{
		return mCount;
	}
	
	public int getEachTime()
	{
		return mEachTime;
	}
	
	/**
	 * Restores the counters and posts message 10 so the badge, frame and clickability match them.
	 */
	public void setBalloonInfo(int hasBCount,int frameCount,int count,int eachTime)
	{
		mHasBalloonCount  = hasBCount;
		showBalloonFrame      = frameCount;
		mCount            = count;
		mEachTime         = eachTime;
		mHandler.sendEmptyMessage(10);
		
	}
	
	/**
	 * Runs on the Timer's thread and changes views only by posting to mHandler.
	 */
	class PopularLoveTask extends TimerTask
	{
		@Override
		public void run()
		{

			// A tick counts only while the balloon is shown, visible, in the foreground and below
			// the cap.
			if (!isHideBalloon && !isSurfaceDestroyed && !appIsInBackRun && mHasBalloonCount < mSendPopularMax)
			{
				mEachTime++;
				// First-fill branch: posts frame advance (1) and the empty badge (4) each tick;
				// message 1 enables clicks when the last frame is reached.
				if (mPopularLoves.length > mCount &&!isVBalloonAnim)
				{
					isPopularLoveFull = false;
					mHandler.sendEmptyMessage(1);
					mHandler.sendEmptyMessage(4);
				} else
				{
					isPopularLoveFull = true;

					// In mode "2" a completed cycle spawns one floating balloon on tick 1 and then
					// replays the fill frames until mEachTime reaches 20, where it wraps to 0 so
					// the next tick spawns again.
					if ("2".equals(mChatroomRs.isvballoon))
					{
						if (mEachTime == 1 && !isVBalloonAnim)
						{
							isVBalloonAnim = true;
							setUIHandler(6, 0, 0);
							AboutBallon aboutBallon = new AboutBallon();
							aboutBallon.type = "0";
							aboutBallon.newsign = "";
							setUIHandler(13, aboutBallon, 0);
							
						} else if(!isVBalloonAnim){
							if (mEachTime >= mPopularLoves.length)
							{
								mEachTime = 0;
							}
							else{
								setUIHandler(6, mEachTime -1, 0);
							}
						}
					} else{
						runBalloonFrame();
					}
				}
			}
		}
	};

	/****************************!!!!!送礼体验*************************************/

	/**
	 * 点击的时候的判断!
	 * @param callback
	 * @param x
	 * @param y
	 * @param count
	 */
	public void onclickPopulerLoveLayout(PopularLovelCallBack callback,float x,float y,int count)
	{
		// Sends only when a balloon is full, 1 to cap balloons are stored and no send animation
		// runs. The count is subtracted and the send animation started before the request goes
		// out; the reply comes back to mHandler as 10086.
		mCallback         = callback;
		if(isPopularLoveFull  && mHasBalloonCount > 0 && mHasBalloonCount <= mSendPopularMax && !isAnimation)
		{
			LoginEntity loginEntity  = DB_CommonData.getLoginInfo(mActivity.getApplicationContext());
			if(loginEntity != null && mChatroomRs != null)
			{
				mHasBalloonCount -= count;
				mHandler.sendEmptyMessage(2);
				SendBalloonRq mSendBalloonRq = new SendBalloonRq();
				mSendBalloonRq.reciveid      = mChatroomRs.userid;
				mSendBalloonRq.count         = ""+count;
				mSendBalloonRq.userid        = loginEntity.userid;
				// The time field combines the user id and the current time in milliseconds.
				mSendBalloonRq.time          = loginEntity.userid+"_"+System.currentTimeMillis();
				mSendBalloonRq.x             = ""+x;
				mSendBalloonRq.y             = ""+y;
				mSendBalloonRq.deviceid      = LocalInformation.getUdid(mActivity);
				mSendBalloonRq.version       = UpdataVersionLogic.mCurrentVersion;
				mSendBalloonRq.channelID     = LocalInformation.getChannelId(mActivity);
				// An empty stored level is sent as "0".
				if(!TextUtils.isEmpty(loginEntity.experiencelevel))
				{
					mSendBalloonRq.experiencelevel      = loginEntity.experiencelevel;
				}else{
					mSendBalloonRq.experiencelevel      = "0";
				}
				mSendBalloonRq.pbrand        = PhoneInformationUtil.getInstance(mActivity).getPhoneBaseInfo();
				mSendBalloonRq.phoneinfo     = UyiPhoneInfo.getPhoneinfo(mActivity);
				new HttpMessage(mHandler, 10086, mSendBalloonRq);
			}
		}
	}

	/*************************************虚拟气球动画相关、、、*******************************/
	private void setUIHandler(int what, Object obj, long time)
	{
		// Wraps what and obj in a new Message delivered to mHandler after time milliseconds; int
		// objects arrive boxed as Integer, as case 6 expects.
		Message mMessage = new Message();
		mMessage.what = what;
		mMessage.obj = obj;
		mHandler.sendMessageDelayed(mMessage, time);
	}
	
	/**
	 * 请求虚拟气球逻辑请求结果!
	 * @param x
	 * @param y
	 */
	private void requestVBalloonLogic(String x,String y,String type,String newsign)
	{
		// Marks the statistics view as waiting for a reply; case 10134 clears that flag. Without
		// login data the user id is sent as "-1", and the room id comes from the chat room's user
		// id.
		statictics_view.setIsCalling_Vballoon_action(true);
		LoginEntity loginEntity   = DB_CommonData.getLoginInfo(mActivity.getApplicationContext());
		VBalloonRq mVBalloonRq    = new VBalloonRq();
		if(loginEntity != null)
		{
			mVBalloonRq.userid    = loginEntity.userid;
			mVBalloonRq.time      = loginEntity.userid+"_"+System.currentTimeMillis();
		}else{
			mVBalloonRq.userid    = "-1";
			mVBalloonRq.time      = "-1_"+System.currentTimeMillis();
			
		}
		mVBalloonRq.roomid   = mChatroomRs.userid;
		mVBalloonRq.count    = "1";
		mVBalloonRq.x        = x;
		mVBalloonRq.y        = y;
		mVBalloonRq.type     = type;
		mVBalloonRq.a        = statictics_view.getA();
		mVBalloonRq.b        = statictics_view.getB();
		mVBalloonRq.c        = statictics_view.getC();
		mVBalloonRq.d        = statictics_view.getD();
		mVBalloonRq.sign     = newsign;
		mVBalloonRq.version  = UpdataVersionLogic.mCurrentVersion;
		mVBalloonRq.channelID= LocalInformation.getChannelId(mActivity);
		mVBalloonRq.phoneinfo= UyiPhoneInfo.getPhoneinfo(mActivity);
		new HttpMessage(mHandler, 10134, mVBalloonRq);
	}

	/***************************************界面生命周期的处理********************************/

	public void shutdownAnim()
	{
		// Only the timer stops; messages already queued on mHandler are still handled.
		if(mTimer != null)
		{
			mTimer.cancel();
		}
	}

	/**
	 * 隐藏气球显示
	 */
	public void hideBalloon(boolean isSurfaceDestroyed)
	{
		// Message 8 both sets isSurfaceDestroyed from the argument and hides the balloon views on
		// the UI thread.
		Message msg  = new Message();
		msg.what     = 8;
        msg.obj      = isSurfaceDestroyed;
        mHandler.sendMessage(msg);
	}

	/**
	 * 判断更新气球视图显示
	 * @return
	 */
	public boolean isHideBalloon()
	{
		return isHideBalloon;
	}

	/**
	 * 用于判断界面是否在后台运行
	 * @param appIsInBackRun
	 */
	public void setAppIsInBackRun(boolean appIsInBackRun )
	{
		this.appIsInBackRun  = appIsInBackRun;
	}

	/**
	 * 获取界面是否在后台运行
	 * @return
	 */
	public boolean getAppIsInBackRun()
	{
		return appIsInBackRun;
	}

	/**
	 * SurfaceViewDestroyed的处理
	 * true为隐藏!false为显示
	 */
	public void setIsSurfaceDestroyed(boolean isSurfaceDestroyed)
	{
		// Only pauses or resumes ticking; unlike hideBalloon and showBalloon it leaves the views
		// as they are.
		this.isSurfaceDestroyed = isSurfaceDestroyed;
	}
	
	public void showBalloon()
	{
		// Message 9 shows the balloon and resumes ticking, except in rooms CommonData marks as
		// customer-service rooms.
		mHandler.sendEmptyMessage(9);
	}
	
	/***************************VBalloon个数和礼物个数背景*******************/
	
	public void setAwardBallonData(ArrayList<AboutBallon> blist)
	{
		// Works only in mode "2"; it pauses filling through isVBalloonAnim and spawns one floating
		// balloon per entry, 200 ms apart, so three entries appear at 0, 200 and 400 ms.
		if(blist != null && "2".equals(mChatroomRs.isvballoon))
		{
			int size = blist.size();
			int addTime = 0;
			if(size > 0)
			{
				isVBalloonAnim = true;
				for(int i=0;i<size;i++)
				{
					setUIHandler(13, blist.get(i),addTime );
					addTime += 200;
				}
			}
		}
		
	}
}
