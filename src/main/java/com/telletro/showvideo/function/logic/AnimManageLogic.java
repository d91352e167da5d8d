/*
 * Plays a three-phase motion for an ImageView placed over a root view. startAnim sorts the trail
 * entries by type into enter, pause and exit entries and parses each one's position, time, alpha
 * and width fractions into fields. It then resizes the view from the enter entry and starts an
 * enter AnimatorSet. Each set's end listener builds and starts the next set, so the pause set
 * exists only after enter ends, and the exit set only after pause ends, as the constructor's
 * animation type allows. closeAnim and isAnimalRunning act on whichever sets the fields hold at
 * that moment.
 */
package com.telletro.showvideo.function.logic;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.telletro.showvideo.http.entity.AnimTrailEntity;
import com.telletro.showvideo.pushlive.UyiLiveInterface;
import com.telletro.showvideo.util.CommonData;
import com.telletro.showvideo.util.PhoneInformationUtil;

import java.util.ArrayList;

public class AnimManageLogic {
	// 手机信息工具
	private PhoneInformationUtil mUtils;

    /**
     * Optional receiver of the phase-end notices. It is checked for null before every call, so
     * leaving it unset just skips the notices.
     */
    private AnimalEndListener animalEndCallBack;

	private Activity mActivity;
	/**
	 * Filled from PhoneInformationUtil in the constructor; the animation math below uses the root
	 * view's size instead.
	 */
	private int mScreenWidth = 0;
	private int mScreenHeight = 0;

	// 进场动画
	private AnimatorSet mEnterAnimSet;
	// 驻留动画
	private AnimatorSet mPauseAnimSet;
	// 退场动画
	private AnimatorSet mExitAnimSet;
    // 布局参数类型 1 为linearlayout布局 2 为relativelayout布局
	private int mLayoutParamsType = 1;
	// 保存进场动画使用的数据内容
	private Float mEnterX = 0F;
	/**
	 * Parsed values are instance state. They are overwritten only when the matching entry has a
	 * numeric value, so a missing or non-numeric value keeps whatever an earlier startAnim call
	 * left here, starting from these defaults.
	 */
	private Float mEnterY = 0F;
	private Float mEnterTime = 0F;
	private Float mEnterAlpha = 1F;
	private Float mEnterW = 1F;
	// 保存驻留动画使用的数据内容
	private Float mPauseX = 0F;
	private Float mPauseY = 0F;
	private Float mPauseTime = 0F;
	private Float mPauseAlpha = 1F;
	private Float mPauseW = 1F;
	// 保存退场动画使用的数据内容
	private Float mExitX = 0F;
	private Float mExitY = 0F;
	private Float mExitTime = 0F;
	private Float mExitAlpha = 1F;
	private Float mExitW = 1F;
	// 动画类型 1 进场  2 进场 驻留  3 进场 驻留  退场
	private String AnimType = "3";

    /**
     * Pixel widths and scale factors derived in startAnim. The scales stay at their previous
     * values (initially 0) when the enter entry's wtype is neither "1" nor "2".
     */
    float mEnterPlayViewWidth = 0F;
	float mEnterScale = 0F;
	float mPausePlayViewWidth = 0F;
	float mPausePlayViewHeight = 0F;
	float mPauseScale = 0F;
	float mExitPlayViewWidth = 0F;
	float mExitScale = 0F;

	/**
	 * No-op implementation of the listener interface, so a caller can subclass it and override
	 * only the phase ends it cares about.
	 */
	public static class AnimalEndListener implements UyiLiveInterface.AnimalListener {

		@Override
		public void enterAnimmalEnd() {
		}

		@Override
		public void pauseAnimalEnd() {		
		}

		@Override
		public void quitAnimalEnd() {
		}
		
	}

	/**
	 * 构造方法
	 * @param at
	 * @param layoutParamsType 布局参数类型 1 为linearlayout布局 2 为relativelayout布局
	 * @param animType 设置动画类型
	 */
	public AnimManageLogic(Activity at, int layoutParamsType, String animType) {
		// The layout type picks which LayoutParams class setPlayViewSize builds. The animation
		// type is compared as the strings "2" and "3" in the end listeners, and any other value
		// plays the enter phase only.
		mActivity = at;
		mLayoutParamsType = layoutParamsType;
		mUtils  = PhoneInformationUtil.getInstance(at);
		this.AnimType = animType;
		this.mScreenWidth = this.mUtils.getScreenW();
		this.mScreenHeight = this.mUtils.getScreenH();
	}

	/**
	 * 执行动画
	 * @param rootView 根节点
	 * @param playView 节点
	 * @param animList 动画列表
	 */
	public void startAnim(View rootView, final ImageView playView, ArrayList<AnimTrailEntity> animList) {
        // Stops any earlier run before the fields are reused. Through closeAnim this can also fire
        // the earlier run's end callbacks.
        closeAnim();

		// Root size must already be measured: a zero width or height collapses every computed
		// position and size to zero.
		int mRootViewWidth = rootView.getWidth();
		int mRootViewHeight = rootView.getHeight();
		int[] mRootViewLocation = new int[2];
		rootView.getLocationOnScreen(mRootViewLocation);

		AnimTrailEntity mEnterAnimEntity = null;
		AnimTrailEntity mPauseAnimEntity = null;
		AnimTrailEntity mExitAnimEntity = null;

		// 多个动画 动画分类
        if (animList != null && animList.size() > 0) {
            // Entries are matched by type "1", "2" or "3". A later entry of the same type replaces
            // an earlier one, and entries of any other type are ignored.
            for (int i=0; i<animList.size(); i++) {
                AnimTrailEntity entity = animList.get(i);
                // 进场动画
                if ("1".equals(entity.type)) {
                    mEnterAnimEntity = entity;
                }
                // 驻留动画
                else if ("2".equals(entity.type)) {
                    mPauseAnimEntity = entity;
                }
                // 退场动画
                else if ("3".equals(entity.type)) {
                    mExitAnimEntity = entity;
                }
            }

            // 获取每个动画的参数
            if (mEnterAnimEntity != null) {
                // Each value is parsed only if CommonData.isFloatNumeric accepts it, so
                // Float.parseFloat is not reached with unparsed text.
                if (CommonData.isFloatNumeric(mEnterAnimEntity.x)) {
                    mEnterX = Float.parseFloat(mEnterAnimEntity.x);
                }
                if (CommonData.isFloatNumeric(mEnterAnimEntity.y)) {
                    mEnterY = Float.parseFloat(mEnterAnimEntity.y);
                }
                if (CommonData.isFloatNumeric(mEnterAnimEntity.time)) {
                    mEnterTime = Float.parseFloat(mEnterAnimEntity.time);
                }
                if (CommonData.isFloatNumeric(mEnterAnimEntity.alpha)) {
                    mEnterAlpha = Float.parseFloat(mEnterAnimEntity.alpha);
                }
                if (CommonData.isFloatNumeric(mEnterAnimEntity.w)) {
                    mEnterW = Float.parseFloat(mEnterAnimEntity.w);
                }
            }
            if (mPauseAnimEntity != null) {
                if (CommonData.isFloatNumeric(mPauseAnimEntity.x)) {
                    mPauseX = Float.parseFloat(mPauseAnimEntity.x);
                }
                if (CommonData.isFloatNumeric(mPauseAnimEntity.y)) {
                    mPauseY = Float.parseFloat(mPauseAnimEntity.y);
                }
                if (CommonData.isFloatNumeric(mPauseAnimEntity.time)) {
                    mPauseTime = Float.parseFloat(mPauseAnimEntity.time);
                }
                if (CommonData.isFloatNumeric(mPauseAnimEntity.alpha)) {
                    mPauseAlpha = Float.parseFloat(mPauseAnimEntity.alpha);
                }
                if (CommonData.isFloatNumeric(mPauseAnimEntity.w)) {
                    mPauseW = Float.parseFloat(mPauseAnimEntity.w);
                }
            }
            if (mExitAnimEntity != null) {
                if (CommonData.isFloatNumeric(mExitAnimEntity.x)) {
                    mExitX = Float.parseFloat(mExitAnimEntity.x);
                }
                if (CommonData.isFloatNumeric(mExitAnimEntity.y)) {
                    mExitY = Float.parseFloat(mExitAnimEntity.y);
                }
                if (CommonData.isFloatNumeric(mExitAnimEntity.time)) {
                    mExitTime = Float.parseFloat(mExitAnimEntity.time);
                }
                if (CommonData.isFloatNumeric(mExitAnimEntity.alpha)) {
                    mExitAlpha = Float.parseFloat(mExitAnimEntity.alpha);
                }
                if (CommonData.isFloatNumeric(mExitAnimEntity.w)) {
                    mExitW = Float.parseFloat(mExitAnimEntity.w);
                }
            }
		
        	// 对playview 进行宽高设置
            if (mEnterAnimEntity != null && mPauseAnimEntity != null) {
            	// Resizing happens before the size is read back, so the positions below are based
            	// on the enter-sized view. Nothing is animated unless both the enter and pause
            	// entries exist.
            	setPlayViewSize(playView, mEnterAnimEntity, mRootViewWidth, mRootViewHeight);
            	int mNewPlayViewWidth = playView.getLayoutParams().width;
            	int mNewPlayViewHeight = playView.getLayoutParams().height;
            	
	        	/**
	        	 * 根据进场的wtype 来设置最终显示的宽度
	        	 */
	        	if ("1".equals(mEnterAnimEntity.wtype)) {
					// Height-based sizing. For example, with root height 1000, enter w 0.5 and a
					// resized view of 1000x500, the enter width is 1000*1000*0.5/500 = 1000, so
					// the enter scale is 1. With pause w 0.25, the pause width is 500 and the
					// pause scale is 0.5, which is the pause-to-enter w ratio.
					this.mEnterPlayViewWidth = mNewPlayViewWidth * mRootViewHeight * mEnterW / mNewPlayViewHeight;
					this.mEnterScale = mEnterPlayViewWidth / mNewPlayViewWidth;
					
					this.mPausePlayViewWidth = mNewPlayViewWidth * mRootViewHeight * mPauseW / mNewPlayViewHeight;
					this.mPausePlayViewHeight = mRootViewHeight * mPauseW;
        			this.mPauseScale = mPausePlayViewWidth / mNewPlayViewWidth;
					
					this.mExitPlayViewWidth = mNewPlayViewWidth * mRootViewHeight * mExitW / mNewPlayViewHeight;
					this.mExitScale = mExitPlayViewWidth / mNewPlayViewWidth;
				} else if ("2".equals(mEnterAnimEntity.wtype)) {
					// Width-based sizing. The same ratio logic applies, with the root width as the
					// base: with root width 1080, enter w 0.5 and view width 540, the enter scale
					// is 1, and pause w 0.25 gives a scale of 0.5.
					this.mEnterPlayViewWidth = mEnterW * mRootViewWidth;
					this.mEnterScale = mEnterPlayViewWidth / mNewPlayViewWidth;

					this.mPausePlayViewWidth = mRootViewWidth * mPauseW;
					this.mPausePlayViewHeight = mNewPlayViewHeight * mRootViewWidth * mPauseW / mNewPlayViewWidth;
        			this.mPauseScale = mPausePlayViewWidth / mNewPlayViewWidth;

					this.mExitPlayViewWidth = mRootViewWidth * mExitW;
					this.mExitScale = mExitPlayViewWidth / mNewPlayViewWidth;
				}
	        	
	        	// 进场动画
	        	// 进场动画起始X坐标
                float mStartEnterX;
                // Translation is added to the view's laid-out position, so these values act as
                // root coordinates only when the view sits at the root's top-left. A fraction of 1
                // or more starts the view's left edge at or past the right edge. A smaller
                // fraction centres the view on that point; for example, 0.5 with root 1080 and
                // view 400 gives 540-200=340. The integer division drops half a pixel for odd
                // widths.
                if (mEnterX >= 1) {
                    mStartEnterX = mRootViewWidth * mEnterX;
                } else {
                    mStartEnterX = mRootViewWidth * mEnterX - mNewPlayViewWidth / 2;
                }
                // 起始结束X坐标
                ObjectAnimator anim1 = ObjectAnimator
                        .ofFloat(
                                playView,
                                "translationX",
                                new float[]{
                                        mStartEnterX,
                                        mRootViewWidth * mPauseX - mNewPlayViewWidth / 2});
                // Times are given in seconds and converted to milliseconds; the cast drops any
                // fraction of a millisecond, and a time of 0 gives an instant jump.
                anim1.setDuration((long) (mEnterTime * 1000));

                // 进场动画起始Y坐标
                float mStartEnterY;
                // A positive y fraction centres the view on that height. Zero or less places the
                // view's bottom at that point, so 0 starts it fully above the top edge.
                if (mEnterY > 0) {
                    mStartEnterY = mRootViewHeight * mEnterY - mNewPlayViewHeight / 2;
                } else {
                    mStartEnterY = mRootViewHeight * mEnterY - mNewPlayViewHeight;
                }
                // 起始结束Y坐标
                ObjectAnimator anim2 = ObjectAnimator
                        .ofFloat(
                                playView,
                                "translationY",
                                new float[]{
                                        mStartEnterY,
                                        mRootViewHeight * mPauseY - mNewPlayViewHeight / 2});
                anim2.setDuration((long) (mEnterTime * 1000));
                // 透明度
                ObjectAnimator anim3 = ObjectAnimator
                        .ofFloat(playView, "alpha",
                                new float[]{mEnterAlpha, mPauseAlpha});
                anim3.setDuration((long) (mEnterTime * 1000));
                // 宽度
                ObjectAnimator anim4 = ObjectAnimator
                        .ofFloat(playView, "scaleX",
                                new float[]{mEnterScale, mPauseScale});
                // Scale grows from the default centre pivot, so the centring done through
                // translation still holds while the size changes.
                anim4.setDuration((long) (mEnterTime * 1000));
                // 高度
                ObjectAnimator anim5 = ObjectAnimator
                        .ofFloat(playView, "scaleY",
                                new float[]{mEnterScale, mPauseScale});
                anim5.setDuration((long) (mEnterTime * 1000));

                // All five animators run together over the same duration.
                mEnterAnimSet = new AnimatorSet();
                mEnterAnimSet.play(anim1).with(anim2).with(anim3).with(anim4).with(anim5);
                mEnterAnimSet.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator arg0) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator arg0) {
                    }

                    @Override
                    public void onAnimationEnd(Animator arg0) {
                        // The callback fires before the next phase is built, so a listener sees
                        // each phase end in order: enter, pause, exit.
                        if (animalEndCallBack != null) {
                            animalEndCallBack.enterAnimmalEnd();
                        }
						// The pause phase holds the view at the pause point for the pause time. It
						// animates only translation, so alpha and scale keep the values that enter
						// ended on.
						if ("2".equals(AnimType) || "3".equals(AnimType)) {
							// 创建驻留动画
		                    // 驻留动画
		                    ObjectAnimator anim1 = ObjectAnimator
		                            .ofFloat(
		                                    playView,
		                                    "translationX",
		                                    new float[]{
		                                            mRootViewWidth * mPauseX - mNewPlayViewWidth / 2,
		                                            mRootViewWidth * mPauseX - mNewPlayViewWidth / 2});
		                    // Start and end values are equal, so this animator only keeps the set
		                    // alive for the pause duration.
		                    anim1.setDuration((long) (mPauseTime * 1000));
		                    // 驻留动画Y坐标变化
		                    ObjectAnimator anim2 = ObjectAnimator
		                            .ofFloat(
		                                    playView,
		                                    "translationY",
		                                    new float[]{
		                                            mRootViewHeight * mPauseY - mNewPlayViewHeight / 2,
		                                            mRootViewHeight * mPauseY - mNewPlayViewHeight / 2});
		                    anim2.setDuration((long) (mPauseTime * 1000));

		                    mPauseAnimSet = new AnimatorSet();
		                    mPauseAnimSet.play(anim1).with(anim2);
		                    mPauseAnimSet.addListener(new Animator.AnimatorListener() {
		                        @Override
		                        public void onAnimationStart(Animator arg0) {
		                        }

		                        @Override
		                        public void onAnimationRepeat(Animator arg0) {
		                        }

		                        @Override
		                        public void onAnimationEnd(Animator arg0) {
		                            if (animalEndCallBack != null) {
		                                animalEndCallBack.pauseAnimalEnd();
		                            }
									// Only type "3" goes on to the exit phase; type "2" ends after
									// the pause notice.
									if ("3".equals(AnimType)) {
										// 创建退场动画
                                        // 退场动画起始X坐标，退场动画结束X坐标
                                        ObjectAnimator anim1 = ObjectAnimator
                                                .ofFloat(
                                                        playView,
                                                        "translationX",
                                                        new float[]{
                                                                mRootViewWidth * mPauseX - mNewPlayViewWidth / 2,
                                                                mRootViewWidth * mExitX - mNewPlayViewWidth / 2
                                                                        - (mPauseX - mExitX)
                                                                        * mRootViewWidth
                                                        });
                                        // The end point equals rootWidth*(2*exitX - pauseX) minus
                                        // half the view width. For example, pauseX 0.5, exitX 0,
                                        // root 1080 and view 400 gives 0 - 200 - 540 = -740, past
                                        // the exit fraction by the pause-to-exit distance.
                                        anim1.setDuration((long) (mExitTime * 1000));

                                        // 退场动画起始Y坐标，退场动画结束Y坐标
                                        ObjectAnimator anim2 = ObjectAnimator
                                                .ofFloat(
                                                        playView,
                                                        "translationY",
                                                        new float[]{
                                                                mRootViewHeight * mPauseY - mNewPlayViewHeight / 2,
                                                                mRootViewHeight * mExitY - mNewPlayViewHeight / 2
                                                                        - (mPauseY - mExitY)
                                                                        * mRootViewHeight
                                                        });
                                        // Same formula on the vertical axis: rootHeight*(2*exitY -
                                        // pauseY) minus half the view height.
                                        anim2.setDuration((long) (mExitTime * 1000));

                                        // 从透明度到此透明度
                                        ObjectAnimator anim3 = ObjectAnimator
                                                .ofFloat(playView, "alpha",
                                                        new float[]{
                                                                mPauseAlpha,
                                                                mExitAlpha});
                                        anim3.setDuration((long) (mExitTime * 1000));

                                        // 宽度
                                        ObjectAnimator anim4 = ObjectAnimator
                                                .ofFloat(playView,
                                                        "scaleX",
                                                        new float[]{
                                                                mPauseScale,
                                                                mExitScale
                                                        });
                                        anim4.setDuration((long) (mExitTime * 1000));
                                        // 高度
                                        ObjectAnimator anim5 = ObjectAnimator
                                                .ofFloat(playView,
                                                        "scaleY",
                                                        new float[]{
                                                                mPauseScale,
                                                                mExitScale
                                                        });
										anim5.setDuration((long) (mExitTime * 1000));
										
										// Alpha and scale go from their pause values to the exit
										// values over the same exit time.
										mExitAnimSet = new AnimatorSet();
		                                mExitAnimSet.play(anim1).with(anim2).with(anim3).with(anim4).with(anim5);
		                                mExitAnimSet.addListener(new Animator.AnimatorListener() {
		                                    @Override
		                                    public void onAnimationStart(
		                                            Animator arg0) {
		                                    }

		                                    @Override
		                                    public void onAnimationRepeat(
		                                            Animator arg0) {
		                                    }

		                                    @Override
		                                    public void onAnimationEnd(
		                                            Animator arg0) {
		                                        if (animalEndCallBack != null) {
		                                            animalEndCallBack.quitAnimalEnd();
		                                        }
		                                    }

		                                    @Override
		                                    public void onAnimationCancel(
		                                            Animator arg0) {
		                                    }
		                                });

		                                // Started from inside the pause set's end callback, so the
		                                // three phases run one after another without gaps.
		                                mExitAnimSet.start();
									}//退场动画
		                        }

		                        @Override
		                        public void onAnimationCancel(Animator arg0) {
		                        }
		                    });// 停滞动画

		                    mPauseAnimSet.start();
						}//驻留动画
                    }

                    @Override
                    public void onAnimationCancel(Animator arg0) {
                    }
                });// 进场动画监听器
                
                // Only the enter set is started here; the pause and exit sets are created later
                // inside the end listeners.
                mEnterAnimSet.start();//进场动画
            }// 进场动画,停驻动画都不为空
        }// 动画集合不为空		
	}
	
	/**
	 * 关闭动画
	 */
	public void closeAnim() {
		// end() on a running set jumps it to its final values and calls its listeners'
		// onAnimationEnd. Ending the enter set can therefore build and start a new pause set,
		// which the next line ends in turn. The enter, pause, exit order lets one call reach the
		// end of the chain.
		if (this.mEnterAnimSet != null) this.mEnterAnimSet.end();
		if (this.mPauseAnimSet != null) this.mPauseAnimSet.end();
		if (this.mExitAnimSet != null) this.mExitAnimSet.end();
	}
	
	/**
	 * 根据动画的宽度和宽度类型，按根节点的宽或高设置playView的布局宽高
	 * @param playView
	 * @param entity
	 * @param rootViewWidth
	 * @param rootViewHeight
	 */
	private void setPlayViewSize(ImageView playView, AnimTrailEntity entity, int rootViewWidth, int rootViewHeight) {
		
		// These are the layout sizes requested before resizing. They feed the aspect-ratio math,
		// so a non-positive height or width here makes the computed size meaningless.
		int mOriginalPlayViewWidth = playView.getLayoutParams().width;
        int mOriginalPlayViewHeight = playView.getLayoutParams().height;
        
        // 进场动画
        if (CommonData.isFloatNumeric(entity.w)) {
            Float w = Float.parseFloat(entity.w);
            // Zero, negative or non-numeric w leaves the layout params as they are.
            if (w > 0) {
                // The new params carry only width and height, replacing any margins or rules the
                // old params held. A layout type other than 1 or 2, or a wtype other than "1" or
                // "2", changes nothing.
                if (mLayoutParamsType == 1) {
                    // 根据宽度类型设置显示的宽高
                    if ("1".equals(entity.wtype)) {
                        // Height-based: height = rootHeight*w and width keeps the aspect ratio.
                        // For example, a 200x100 view, root height 1000 and w 0.5 gives 1000x500.
                        LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(
                                (int) (mOriginalPlayViewWidth * rootViewHeight
                                        * w / mOriginalPlayViewHeight),
                                (int) (rootViewHeight * w));
                        playView.setLayoutParams(mParams);
                    } else if ("2".equals(entity.wtype)) {
                        // Width-based: width = rootWidth*w and height keeps the aspect ratio. For
                        // example, a 200x100 view, root width 1080 and w 0.5 gives 540x270.
                        LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(
                                (int) (rootViewWidth * w),
                                (int) (mOriginalPlayViewHeight * rootViewWidth
                                        * w / mOriginalPlayViewWidth));
                        playView.setLayoutParams(mParams);
                    }
                } else if (mLayoutParamsType == 2) {
                    if ("1".equals(entity.wtype)) {
                        // Same sizing as the LinearLayout branch, using RelativeLayout params.
                        RelativeLayout.LayoutParams mParams = new RelativeLayout.LayoutParams(
                                (int) (mOriginalPlayViewWidth * rootViewHeight
                                        * w / mOriginalPlayViewHeight),
                                (int) (rootViewHeight * w));
                        playView.setLayoutParams(mParams);
                    } else if ("2".equals(entity.wtype)) {
                        RelativeLayout.LayoutParams mParams = new RelativeLayout.LayoutParams(
                                (int) (rootViewWidth * w),
                                (int) (mOriginalPlayViewHeight * rootViewWidth
                                        * w / mOriginalPlayViewWidth));
                        playView.setLayoutParams(mParams);
                    }
                }
            }
        }
	}
	// 设置动画播放完毕后的回调
	public void setAnimalEndCallBack(AnimalEndListener animalEndCallBack) {
		// Can be set or replaced at any time; each end listener reads the field when it fires, so
		// a change applies to phases that end later.
		this.animalEndCallBack = animalEndCallBack;
	}
	// 判断是否正在播放动画
	public boolean isAnimalRunning() {
		boolean flag = false;
		// Sets stay in their fields after they finish and are never cleared, so a set left over
		// from an earlier run is still checked. Only the combinations enter+pause+exit,
		// enter+pause and enter alone are examined, and any set that is running makes the result
		// true.
		if (mEnterAnimSet != null && mPauseAnimSet != null && mExitAnimSet != null) {
			if (mEnterAnimSet.isRunning() || mPauseAnimSet.isRunning() || mExitAnimSet.isRunning()) {
				flag = true;
			}
		} else if (mEnterAnimSet != null && mPauseAnimSet != null) {
			if (mEnterAnimSet.isRunning() || mPauseAnimSet.isRunning()) {
				flag = true;
			}
		} else if (mEnterAnimSet != null){
			flag = mEnterAnimSet.isRunning();
		}
		return flag;
	}
}
