/*
 * Plays a full-screen SVGA animation, with an optional sound file, for a product found by its
 * product id, and stops it when the user drags vertically past a threshold. palyBigAnimation first
 * posts a cancel message, then queries GoodsListService and, if the product has an SVGA url, posts
 * a play message carrying the url and music name. Both messages go through mHandle, so cancel and
 * play run in the order they were posted. play opens data.svga from a folder under the external
 * files directory derived from the url, or starts a download when that file cannot be opened. When
 * parsing completes the drawable is set, the animation starts and the music begins; isAnimalRuning
 * tracks this from parse start until finish or parse error.
 */
package com.telletro.showvideo.view;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.telletro.showvide.db.service.GoodsListService;
import com.telletro.showvideo.gift.DownBigAnimationRes;
import com.telletro.showvideo.http.entity.GoodsListRsEntity;
import com.telletro.showvideo.util.CommonData;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import org.jetbrains.annotations.NotNull;

/**
 * 大动画，由SVGA实现
 */

public class ScreenAnimationView extends SVGAImageView {
  /**
   * Created lazily by playMusicRes and reused across plays; it is reset on finish, on cancel and
   * on completion, which returns it to the idle state so the next setDataSource can be called.
   */
  private MediaPlayer mediaPlayer;
  /**
   * play calls dropparse(false) before each parse and cancle calls dropparse(true); the view's
   * only parser is held here.
   */
  public SVGAParser mSVGAParser;
  /**
   * Compared against raw screen coordinates, so this is 150 physical pixels and is not scaled by
   * display density.
   */
  private float mTouchSlop = 150;//判定用户滑动的临界，超过150就销毁动画
  private float mFirstY = 0;//第一次按下的位置
  private float mCurrentY = 0;//当前手指的位置

  public ScreenAnimationView(Context context) {
    super(context);
    init(context);
  }

  public ScreenAnimationView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }

  public ScreenAnimationView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init(context);
  }

  public ScreenAnimationView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    init(context);
  }

  /**
   * Set true as soon as parsing starts, before any frame is drawn, so it also reads true while the
   * file is still being parsed.
   */
  private boolean isAnimalRuning = false;
  public boolean animalIsRuning() {
    return isAnimalRuning;
  }

  private void init(Context context){
    mSVGAParser = new SVGAParser(context);

    this.setCallback(new SVGACallback() {
      @Override
      public void onPause() {

      }

      @Override
      public void onFinished() {
        // Resetting here stops the music together with the animation and puts the player back in
        // the idle state for the next playMusicRes.
        mediaPlayer.reset();
        isAnimalRuning = false;
      }

      @Override
      public void onRepeat() {

      }

      @Override
      public void onStep(int i, double v) {

      }
    });
  }


  @Override
  public boolean dispatchTouchEvent(MotionEvent ev) {
    switch (ev.getAction()) {
      case MotionEvent.ACTION_DOWN:
        //当用户按下时，记录第一次按下的位置
        mFirstY = ev.getRawY();
        break;
      case MotionEvent.ACTION_MOVE:
        //在用户按下后，不断记录当前滑动的位置，对比来判断用户滑动的方向和距离
        mCurrentY = ev.getRawY();
        // Example: press at y=400, move to y=560, |560-400|=160 > 150, so a cancel is posted;
        // every further move beyond the slop posts another cancel message.
        if (Math.abs(mCurrentY - mFirstY) > mTouchSlop) {
          cancelBigAnimation();
        }
        break;
    }
    // The event is always passed on, so children and the SVGA view still receive touches after the
    // drag check.
    return super.dispatchTouchEvent(ev);
  }

  private void play(String path, String musicName){
    try{
      // The url is turned into a folder name; data.svga and the music file are both expected
      // inside that folder.
      String folderpath = CommonData.getFileName(path);
      String musicSdPath = CommonData.getExternalFilesDir()+folderpath+"/"+musicName;
      File jsonfile = new File(CommonData.getExternalFilesDir()+folderpath, "data.svga");
      InputStream fis = null;
      if(jsonfile.exists()) {
        try {
          fis = new FileInputStream(jsonfile);
        } catch (FileNotFoundException e) {
          e.printStackTrace();
        }
      }
      // fis stays null when data.svga is absent or could not be opened; a download is started and
      // nothing plays on this call, so the caller must request the animation again later.
      if(fis == null){
        //去下载
        new DownBigAnimationRes(path).startDownn();
        return;
      }
      isAnimalRuning = true;
      mSVGAParser.dropparse(false);
      // On success the drawable is installed and started before the music, so the sound begins
      // together with the animation.
      mSVGAParser.parse(fis, folderpath, new SVGAParser.ParseCompletion() {
        @Override
        public void onComplete(@NotNull final SVGAVideoEntity videoItem) {
          SVGADrawable drawable = new SVGADrawable(videoItem);
          ScreenAnimationView.this.setImageDrawable(drawable);
          ScreenAnimationView.this.startAnimation();

          playMusicRes(musicSdPath);
        }

        @Override
        public void onError() {
          isAnimalRuning = false;
        }
      });
    }catch (Exception e){
      boolean c = true;
      System.out.print(c);
    }
  }


  /**
   * 大图播放动画
   * @param productid
   */
  public void palyBigAnimation(String productid){
    // The cancel message is queued before the play message, so any running animation is stopped
    // before the new one starts.
    mHandle.sendEmptyMessage(0);
    GoodsListService goodsListService = new GoodsListService();
    GoodsListRsEntity goodsListRsEntity = goodsListService.getGoodsByProductid(productid);
    // With an empty SVGA url only the cancellation happens.
    if(!TextUtils.isEmpty(goodsListRsEntity.svgaurl)){
      HashMap<String, String> hashMap = new HashMap<>();
      hashMap.put("path", goodsListRsEntity.svgaurl);
      // gmusicurl is used as a file name inside the animation folder, not as a remote address.
      hashMap.put("musicName", goodsListRsEntity.gmusicurl);
      Message msg = mHandle.obtainMessage();
      msg.what = 1;
      msg.obj = hashMap;
      mHandle.sendMessage(msg);
    }
  }

  /**
   * 销毁大图
   */
  public void cancelBigAnimation(){
    mHandle.sendEmptyMessage(0);
  }

  /**
   * Message codes: 0 cancels playback; 1 plays, with msg.obj a map holding "path" and "musicName".
   */
  private Handler mHandle = new Handler(){
    @Override
    public void handleMessage(Message msg) {
      switch (msg.what){
        case 0:
          cancle();
          break;
        case 1:
          HashMap<String, String> hashMap = (HashMap<String, String>) msg.obj;
          String path = hashMap.get("path");
          String musicName = hashMap.get("musicName");
          play(path, musicName);
          break;
      }
      super.handleMessage(msg);
    }
  };

  private void cancle(){
    if(mSVGAParser != null){
      mSVGAParser.dropparse(true);
    }
    if(mediaPlayer != null){
      mediaPlayer.reset();
    }
    // Stops the SVGA playback, and clearAnimation then cancels any View animation still attached.
    this.stopAnimation(true);
    this.clearAnimation();
  }


  /**
   * The player is created once with a completion listener that resets it; setDataSource, prepare
   * and start run synchronously on the calling thread. An IOException, such as a missing music
   * file, is printed and the animation continues without sound.
   */
  private void playMusicRes(String musicSdPath){
    if(!TextUtils.isEmpty(musicSdPath)){
      try {
        if(mediaPlayer == null){
          mediaPlayer = new MediaPlayer();
          mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
              mp.reset();
            }
          });
        }
        mediaPlayer.setDataSource(musicSdPath);
        mediaPlayer.prepare();
        mediaPlayer.start();
      } catch (IOException e) {
        e.printStackTrace();
      }
    }
  }

}
