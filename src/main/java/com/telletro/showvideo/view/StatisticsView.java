/*
 * Counts user actions against balloon state flags for the four counters A to D named in the
 * comment below. Every ACTION_DOWN reaching this layout may increment A and B depending on the
 * flags, and statisticsCCount and statisticsDCount are called from outside to count the C and D
 * presses. The setters keep the flags current, the getters return the counts as decimal strings,
 * and clear resets the counts but leaves the flags.
 */
package com.telletro.showvideo.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public class StatisticsView extends LinearLayout {
  /*显示前用户点击空白区域的次数   A
  我邀请后对方拒绝再显示我 的图标.用户点击空白区域的次数B
  显示后，点击√的次数  C
  拒绝我邀请之后点击×的次数  D*/
  boolean isCalling_Vballoon_action = false;
  /**
   * Becomes true the first time the calling flag is set to false, and nothing in this class sets
   * it back.
   */
  boolean hadCall_Vballoon_action = false;
  boolean balloonIsFloating = false;
  int floatingTouchCount;//A悬浮时触屏次数
  int afterCallTouchCount;//B拒绝次数，悬浮触屏次数
  int floatingCCount;//C消消乐的同意次数
  int afterCallDCount;//D拒绝次数
  public StatisticsView(Context context) {
    super(context);
  }

  public StatisticsView(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
  }

  public StatisticsView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override
  public boolean dispatchTouchEvent(MotionEvent ev) {
    switch(ev.getAction()) {
      case MotionEvent.ACTION_DOWN:
        // Counted before the event is dispatched, so presses that a child consumes still count;
        // one press can raise both A and B when both flags allow it.
        if(balloonIsFloating && !isCalling_Vballoon_action){
          floatingTouchCount++;
        }
        if(hadCall_Vballoon_action && !isCalling_Vballoon_action){
          afterCallTouchCount++;
        }
        break;
    }
    return super.dispatchTouchEvent(ev);
  }

  //消消乐点击同意
  public void statisticsCCount(){
    if(balloonIsFloating && !isCalling_Vballoon_action){
      floatingCCount++;
    }
  }

  //消消乐点击拒绝
  public void statisticsDCount(){
    if(hadCall_Vballoon_action && !isCalling_Vballoon_action){
      afterCallDCount++;
    }
  }

  //气球收到电话是true，电话完毕是false
  public void setIsCalling_Vballoon_action(boolean isCalling_Vballoon_action) {
    this.isCalling_Vballoon_action = isCalling_Vballoon_action;
    // Any call with false marks a finished call, even without an earlier call with true.
    if(!isCalling_Vballoon_action){
      hadCall_Vballoon_action = true;
    }
  }

  //气球在悬浮状态就是true，不在就是false
  public void setballoonIsFloating(boolean balloonIsFloating) {
    this.balloonIsFloating = balloonIsFloating;
  }

  public void getValue(){
  }

  public String getA(){
    return "" + floatingTouchCount;
  }

  public String getB(){
    return "" + afterCallTouchCount;
  }

  public String getC(){
    return "" + floatingCCount;
  }

  public String getD(){
    return "" + afterCallDCount;
  }

  /**
   * Only the counters are reset; the floating and call flags keep their values.
   */
  public void clear(){
    floatingTouchCount = 0;
    afterCallTouchCount = 0;
    floatingCCount = 0;
    afterCallDCount = 0;
  }
}
