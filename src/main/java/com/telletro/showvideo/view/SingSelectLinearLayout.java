/*
 * Keeps at most one direct child ViewGroup selected. After inflation the layout registers itself
 * as the click listener of each direct ViewGroup child; a click deselects the previous child,
 * hides every ImageButton inside it, then selects the clicked child, shows its ImageButtons and
 * notifies the SelectListener. setSelectView performs the same selection from code by flagging
 * isCodeCall and storing an entity, both of which are handed to the optional InterceptOnClick,
 * which can veto the click, and to the listener.
 */
package com.telletro.showvideo.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

/*只能选择一个的布局
 * 1、点击，高亮*/

public class SingSelectLinearLayout extends LinearLayout implements View.OnClickListener {
  private InterceptOnClick mInterceptOnClick;
  /**
   * Id of the selected child, or -1 before any selection.
   */
  private int selectId = -1;
  private SelectListener selectListener;
  private boolean isCodeCall = false;
  /**
   * Kept after setSelectView, so later user clicks pass the same entity to the interceptor and
   * listener.
   */
  private Object entity;
  public SingSelectLinearLayout(Context context) {
    super(context);
  }

  public SingSelectLinearLayout(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
  }

  public SingSelectLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  /**
   * 代码将选中某一项
   */
  public void setSelectView(int id, Object entity){
    this.entity = entity;
    isCodeCall = true;
    // findViewById searches all descendants, so the id should belong to one of the direct
    // ViewGroup children for the selection state to stay consistent.
    onClick(this.findViewById(id));
  }

  @Override
  public void onClick(View v) {
    boolean isCodeCallTmp = isCodeCall;
    if(!isInterceptOnClick(v, isCodeCall, entity)){
      if (isClickable() && selectId != v.getId()) {
        // On the first selection the previous id is set to the clicked view, so the deselect step
        // below acts on it before it is selected again.
        if(selectId == -1){
          selectId = v.getId();
        }
        // Deselecting must come before selecting: on the first selection both are the same view,
        // and the other order would leave it deselected.
        this.findViewById(selectId).setSelected(false);
        //选取消后，将所有的ibtn取消显示，再去显示本次点击的
        setTag((ViewGroup) this.findViewById(selectId), false);
        v.setSelected(true);
        setTag((ViewGroup) v, true);
        selectId = v.getId();
        if(selectListener != null){
          selectListener.onSelect(v.getId(), isCodeCallTmp, entity);
        }
      }else if(isClickable() && selectId != -1 &&  selectId == v.getId() && selectListener != null){
        //连续点击同一个按键，也要回调
        selectListener.onSelect(v.getId(), isCodeCallTmp, entity);
      }
      isCodeCall = false;
    }
  }

  /**
   * 设置展示
   * @param viewGroup
   * @param select
   */
  private void setTag(ViewGroup viewGroup, boolean select){
    // Recurses into nested groups, so every ImageButton at any depth is shown or set GONE; other
    // views keep their visibility.
    for(int i=0;i<viewGroup.getChildCount();i++){
      View childView = viewGroup.getChildAt(i);
      if(childView instanceof ViewGroup){
        setTag((ViewGroup) childView, select);
      }else if(childView instanceof ImageButton){
        if(select){
          childView.setVisibility(View.VISIBLE);
        }else{
          childView.setVisibility(View.GONE);
        }
      }
    }
  }

  public interface SelectListener{
    void onSelect(int id, boolean isCodeCall, Object entity);
  }

  /**
   * 当有选择时，通知外部的回调
   * @param selectListener
   */
  public void setSelectListener(SelectListener selectListener) {
    this.selectListener = selectListener;
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();
    // Only direct ViewGroup children become selectable; plain child views get no click listener.
    for(int i=0;i<getChildCount();i++){
      View child = getChildAt(i);
      if(child instanceof ViewGroup){
        child.setOnClickListener(this);
      }
    }
  }

  /**
   * Returning true consumes the click: no selection change and no listener call.
   */
  public interface InterceptOnClick{
      boolean onInterceptOnClick(View view, boolean isCodeCall, Object entity);
  }

  //监听器是否过滤点击事件
  private boolean isInterceptOnClick(View view, boolean isCodeCall, Object entity){
    if(mInterceptOnClick != null){
      return mInterceptOnClick.onInterceptOnClick(view, isCodeCall, entity);
    }
    return false;
  }

  //注册监听器，用于过滤点击事件
  public void setmInterceptOnClick(InterceptOnClick mInterceptOnClick) {
    this.mInterceptOnClick = mInterceptOnClick;
  }

  public int getSelectId(){
    return selectId;
  }
}
