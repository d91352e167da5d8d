/*
 * Maps a user level string to one of ten small balloon drawables by using the level as an array
 * index.
 */
package com.telletro.showvideo.balloon;

import android.text.TextUtils;

import com.telletro.showvideo.activity.R;

/**
 * 气球逻辑匹配类
 */
public class UyiBalloonLogic {

    public static final int POPULARBALLOON[]= {
            R.drawable.small_balloon_01,R.drawable.small_balloon_02,
            R.drawable.small_balloon_03,R.drawable.small_balloon_04,
            R.drawable.small_balloon_05,R.drawable.small_balloon_06,
            R.drawable.small_balloon_07,R.drawable.small_balloon_08,
            R.drawable.small_balloon_09,R.drawable.small_balloon_10
    };

    public UyiBalloonLogic getInstance(){

        return new UyiBalloonLogic();
    }

    /**
     * Parses the level and clamps anything of 9 or more to index 9, so "12" gives small_balloon_10
     * and "3" gives small_balloon_04. An empty, null or non-numeric level falls back to
     * small_balloon_01.
     */
    public static int getPBalloonSourceId(String userLevel){

        int level;
        if(!TextUtils.isEmpty(userLevel)){

            try {
                 int experiencelevel = Integer.parseInt(userLevel);

                if(experiencelevel>=9){
                    experiencelevel=9;
                }

                level = POPULARBALLOON[experiencelevel];
            } catch (NumberFormatException e) {

                level = POPULARBALLOON[0];
            }

        }else {

             level = POPULARBALLOON[0];
        }

        return level;
    }
}
