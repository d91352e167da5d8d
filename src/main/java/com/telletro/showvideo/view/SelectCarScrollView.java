/*
 * A ScrollView that asks its parent not to intercept on each press and claims a gesture for itself
 * as soon as the finger has moved more than 5 pixels vertically, taking touches away from its
 * children.
 */
package com.telletro.showvideo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class SelectCarScrollView extends ScrollView {
  public SelectCarScrollView(Context context) {
    super(context);
  }

  public SelectCarScrollView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public SelectCarScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  private int down_Y = 0;

  @Override
  public boolean onInterceptTouchEvent(MotionEvent ev) {
    boolean intercept = false;
    switch (ev.getAction()) {
      case MotionEvent.ACTION_DOWN: {
        // 设置为true，表示父容器不拦截!（底层事件按照自己的点击来做）
        getParent().requestDisallowInterceptTouchEvent(true);
        // 记录第一次按下坐标
        this.down_Y = (int) ev.getRawY();
      }
      break;
      case MotionEvent.ACTION_MOVE: {
        // 记录当前移动坐标
        int move_Y = (int) ev.getRawY();
        // Example: down at y=300, move to y=306, |300-306|=6 > 5, so this returns true without
        // asking ScrollView; the child under the finger then receives ACTION_CANCEL and the scroll
        // view gets the rest of the gesture.
        if (Math.abs(this.down_Y-move_Y)>5){
          return true;
        }

      }
      break;
      case MotionEvent.ACTION_UP:
        break;
    }
    // Presses, small moves and releases are left to ScrollView's own interception logic.
    intercept = super.onInterceptTouchEvent(ev);
    return intercept;
  }

}
