/*
 * Draws a circular progress ring: a filled background disc, a clockwise arc that starts at the
 * top, and a small dot at the arc's end. The constructor reads the first sweep angle, the arc
 * colour and the stroke width from XML attributes. setRankRate later replaces the angle from a
 * fraction and schedules a redraw, and onDraw turns the stored angle into the arc and the dot
 * position on every pass.
 */
package com.telletro.showvideo.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.telletro.showvideo.activity.R;

import java.math.BigDecimal;

/**
 *   榜单。
 * */
public class UyiRankRoundView extends View {
	private Paint paint;
	private int rankProgressColor;
	private  int sweepAngle;
	private int  color_in_circle;
	/**
	 * Radius of the end dot in pixels; the disc and the arc are inset by this much so the dot
	 * stays inside the view.
	 */
	private int radius_small_circle = 6;
	private int  strokewidth ;
	private double radians;
	public UyiRankRoundView(Context context)
	{
		this(context,null);
	}
	public UyiRankRoundView(Context context, AttributeSet attrs)
	{
		this(context,attrs,0);
	}

	public UyiRankRoundView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context,attrs,defStyle);
		TypedArray ta = context.obtainStyledAttributes(attrs,R.styleable.UyiRankProgressBar);
		// Attributes are read by index in the styleable's order, falling back to red, 0 degrees
		// and a 1-pixel stroke.
		rankProgressColor = ta.getColor(0, Color.RED);
		sweepAngle = ta.getInteger(1, 0);
		strokewidth= ta.getInteger(2, 1);
		color_in_circle=context.getResources().getColor(R.color.userinfo_circle_bg);
		radians=Math.toRadians(sweepAngle);
		ta.recycle();
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		int center = getWidth()/2;
		//外环的内边缘值
		int radius_bg=center-radius_small_circle;
		// Adding 3π/2 turns the angle so 0 degrees points up, then cos and sin are cut toward zero
		// at two decimals. For rate 0.25 on a 100-pixel view: sweep 90, angle 2π, cos 1.00, sin
		// 0.00, so the dot lands at (94, 50), the arc's end at three o'clock.
		BigDecimal bigDecimal= new BigDecimal(Math.cos(radians+3*Math.PI/2));
		BigDecimal bigDecimalsin=new BigDecimal(Math.sin(radians+3*Math.PI/2));
		int small_x=(int)(center+(center-radius_small_circle)*bigDecimal.setScale(2,BigDecimal.ROUND_DOWN).doubleValue());
		int small_y=(int)(center+(center-radius_small_circle)*bigDecimalsin.setScale(2,BigDecimal.ROUND_DOWN).doubleValue());
		paint=new Paint();
		paint.setColor(color_in_circle);
		paint.setAntiAlias(true);
		canvas.drawCircle(center,center,radius_bg,paint);
		paint = new Paint();
		paint.setColor(rankProgressColor);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(strokewidth);
		paint.setAntiAlias(true);
		// Inset by half the stroke plus the dot radius so the stroke is not clipped; strokewidth/2
		// is integer division, so a width of 5 gives 2.
		RectF ovel=new RectF(strokewidth/2+radius_small_circle,strokewidth/2+radius_small_circle,
				getWidth()-strokewidth/2-radius_small_circle,getHeight()-strokewidth/2-radius_small_circle);
		canvas.drawArc(ovel, -90, sweepAngle, false, paint);
		 // With a zero sweep no dot is drawn, leaving only the disc.
		 if(sweepAngle!=0){
			 paint=new Paint();
			 paint.setColor(rankProgressColor);
			 paint.setStyle(Paint.Style.FILL_AND_STROKE);
			 paint.setAntiAlias(true);
			 canvas.drawCircle(small_x,small_y,radius_small_circle,paint);
		 }

	}

	/**
	 * Truncates 360 × rate to whole degrees, so 0.333 gives 119; postInvalidate lets this be
	 * called from a thread other than the UI thread.
	 */
	public void setRankRate(float rate){
		//计量角度的弧度值时,注意平时熟悉的度数是从y轴+axis为0度开始,顺时针是0~90~180,逆时针为0~-90~-180;
		//但弧度是从x轴+axis为0度开始,顺时针是0~90~180,逆时针为0~-90~-180;
          sweepAngle=(int)(360*rate);
          radians=Math.toRadians(sweepAngle);
          postInvalidate();

	}
}
