/*
 * Plays a full-screen frame-by-frame animation described by data.json in a product folder, where
 * each list entry gives an image file name and a display time in milliseconds. palyBigAnimation
 * posts a cancel message, looks the product up, reads and parses the JSON, and posts message 3
 * with the frame list, the folder and the music path; if data.json is missing it starts a download
 * instead. Handling message 3 drops pending messages, stores the list, and posts music (2) and
 * then the first frame (1). Each frame step shows one image, advances mFramePosition and
 * reschedules itself after that frame's time. After the last frame, or on an error, cancle resets
 * the state; a non-zero mFramePosition means an animation is running.
 */
package com.telletro.showvideo.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.telletro.showvide.db.service.GoodsListService;
import com.telletro.showvideo.gift.DownBigAnimationRes;
import com.telletro.showvideo.http.entity.GoodsListRsEntity;
import com.telletro.showvideo.util.CommonData;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 大动画，由逐帧图片实现
 */

public class ScreenFrameAnimImageView extends AppCompatImageView {
  private MediaPlayer mediaPlayer;
  private float mTouchSlop = 150;//判定用户滑动的临界，超过150就销毁动画
  private float mFirstY = 0;//第一次按下的位置
  private float mCurrentY = 0;//当前手指的位置
  /**
   * Index of the next frame to show; 0 means idle, which animalIsRuning and the drag check rely
   * on.
   */
  private int mFramePosition = 0;
  /**
   * Filled only when message 3 is handled and set back to null by cancle.
   */
  private JSONArray mFrameAnimList;

  public ScreenFrameAnimImageView(Context context) {
    super(context);
  }

  public ScreenFrameAnimImageView(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
  }

  public ScreenFrameAnimImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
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
        // The mFramePosition check means a drag cancels only while frames are playing, e.g. a drag
        // from y=300 to y=480 while idle does nothing.
        if (Math.abs(mCurrentY - mFirstY) > mTouchSlop && mFramePosition != 0) {
          cancelBigAnimation();
        }
        break;
    }
    return super.dispatchTouchEvent(ev);
  }

  private void play(String folderName){
    try{
      if(mFrameAnimList != null){
        int size = mFrameAnimList.length();
        if(size > 0){
          // Once the position passes the last index, e.g. size 3 and position 3, cancle ends the
          // animation.
          if(mFramePosition <= size - 1){
            JSONObject fileInfo = (JSONObject) mFrameAnimList.get(mFramePosition);
            String mFileName = "";
            if(fileInfo.has("image")){
              mFileName = fileInfo.getString("image");
            }
            String animTime = "";
            if(fileInfo.has("time")){
              animTime = fileInfo.getString("time");
            }
            // A frame is shown and the next one scheduled only when it has an image name and a
            // numeric time; otherwise no further frame message is posted.
            if(!TextUtils.isEmpty(mFileName) && CommonData.isNumeric(animTime)){
              String framAnimFilePath = CommonData.getExternalFilesDir()+folderName+"/"+mFileName;

              FileInputStream fis = new FileInputStream(framAnimFilePath);
              // decodeStream returns null for undecodable data, in which case setImageBitmap
              // clears the view for this frame.
              Bitmap mBitmap = BitmapFactory.decodeStream(fis);
              //直接把图片添加给imageView对象
              setImageBitmap(mBitmap);
              fis.close();
              // 50 ms is used if parseInt throws on a value isNumeric accepted, for example one
              // beyond the int range.
              int time = 50;
              try {
                time = Integer.parseInt(animTime);
              }catch (Exception e){}

              // The position advances before scheduling, so the delayed message shows the
              // following frame; with time "80" the next frame appears about 80 ms later.
              mFramePosition++;
              Message message = mHandle.obtainMessage();
              // The folder name travels in each message, so every step rebuilds the image path
              // from it.
              message.obj = folderName;
              message.what = 1;
              mHandle.sendMessageDelayed(message, time);
            }
          }else{
            cancle();
          }
        }
      }
    }catch (Exception e){
      // Any exception, such as a missing frame image or a bad JSON entry, ends the whole animation
      // through cancle.
      cancle();
    }
  }


  /**
   * 大图播放动画
   * @param productid
   */
  public void palyBigAnimation(String productid){
    BufferedReader bufferedReader = null;
    FileReader fis = null;
    InputStreamReader inputReader = null;
    try {
      // The cancel is queued before message 3, so the previous animation is reset before the new
      // list is installed.
      mHandle.sendEmptyMessage(0);
      GoodsListService goodsListService = new GoodsListService();
      GoodsListRsEntity goodsListRsEntity = goodsListService.getGoodsByProductid(productid);
      // With an empty frame url only the cancellation happens.
      if(!TextUtils.isEmpty(goodsListRsEntity.frameurl)){
        String folderpath = CommonData.getFileName(goodsListRsEntity.frameurl);
        String musicSdPath = CommonData.getExternalFilesDir()+folderpath+"/"+goodsListRsEntity.gmusicurl;
        File jsonfile = new File(CommonData.getExternalFilesDir()+folderpath, "data.json");
        if(jsonfile.exists()){
          fis = new FileReader(jsonfile);
          bufferedReader = new BufferedReader(fis);
          String line;
          StringBuffer strBuff = new StringBuffer();
          // readLine drops the line breaks; the lines are joined into one string, which JSON
          // parsing tolerates.
          while ((line = bufferedReader.readLine()) != null){
            strBuff.append(line);
          }
          if(!TextUtils.isEmpty(strBuff)){
            JSONObject jsonObject = new JSONObject(String.valueOf(strBuff));
            JSONArray animList = null;
            if(jsonObject.has("list")){
              animList = jsonObject.getJSONArray("list");
            }
            // Only a non-empty "list" starts playback; the return skips the download check below.
            if(animList != null && animList.length() > 0){
              HashMap<String, Object> data = new HashMap<>();
              data.put("musicSdPath", musicSdPath);
              data.put("folderpath", folderpath);
              data.put("animList", animList);
              Message message = mHandle.obtainMessage();
              message.obj = data;
              message.what = 3;
              mHandle.sendMessage(message);
              return;
            }
          }
        }
        // fis is null only when data.json does not exist; if the file exists but has no usable
        // list, nothing plays and no download starts.
        if(fis == null){
          //去下载
          new DownBigAnimationRes(goodsListRsEntity.frameurl).startDownn();
          return;
        }
      }
    }catch (Exception e){
    }finally {
      // Closes the readers whether or not parsing succeeded or returned early.
      try {
        if(bufferedReader != null){
          bufferedReader.close();
        }
        if(fis != null){
          fis.close();
        }
        if(inputReader != null){
          inputReader.close();
        }
      } catch (IOException e) {
        e.printStackTrace();
      }
    }
  }


  /**
   * 销毁大图
   */
  public void cancelBigAnimation(){
    mHandle.sendEmptyMessage(0);
  }

  /**
   * Message codes: 0 cancels, 1 shows the next frame from the folder in msg.obj, 2 plays the music
   * path in msg.obj, 3 starts a new animation from the map in msg.obj.
   */
  private Handler mHandle = new Handler(){
    @Override
    public void handleMessage(Message msg) {
      switch (msg.what){
        case 0:
          cancle();
          break;
        case 1:
          String floderName = (String) msg.obj;
          play(floderName);
          break;
        case 2:
          String musicSdPath = (String) msg.obj;
          playMusicRes(musicSdPath);
          break;
        case 3:
          // Removing pending messages drops delayed frame steps of an earlier animation so two
          // frame chains never interleave; mFramePosition is already 0 because the cancel sent
          // ahead of this message has run.
          mHandle.removeMessages(0);
          mHandle.removeMessages(1);
          mHandle.removeMessages(2);
          mHandle.removeMessages(3);
          HashMap<String, Object> data = (HashMap<String, Object>) msg.obj;
          if(data != null){
            mFrameAnimList = (JSONArray) data.get("animList");
            if(mFrameAnimList != null && mFrameAnimList.length() > 0){
              // The music message is queued before the first frame message, so the sound starts
              // just before the first image appears.
              Message playMusicMessage = mHandle.obtainMessage();
              playMusicMessage.obj = data.containsKey("musicSdPath")? data.get("musicSdPath") : "";
              playMusicMessage.what = 2;
              mHandle.sendMessage(playMusicMessage);
              Message message = mHandle.obtainMessage();
              message.obj = data.containsKey("folderpath")? data.get("folderpath") : "";
              message.what = 1;
              mHandle.sendMessage(message);
            }
          }
          break;
      }
      super.handleMessage(msg);
    }
  };

  /**
   * A frame message still pending after this runs finds mFrameAnimList null, so play does nothing
   * and the chain stops.
   */
  private void cancle(){
    if(mediaPlayer != null){
      mediaPlayer.reset();
    }
    mFramePosition = 0;
    mFrameAnimList = null;
    setImageBitmap(null);
  }


  /**
   * Same player handling as the SVGA view: created once, reset on completion, and prepared
   * synchronously; a missing music file only prints the IOException.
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

  public boolean animalIsRuning(){
    return mFramePosition != 0;
  }
}
