/*
 * Builds the bar shown at the bottom of a chat room for a user who is not logged in, and sends a
 * tap on its login button to LoginActivity. A caller creates it with the host Activity and a
 * chat-room flag, then calls getUnregloginView to inflate the bar and wire its listeners.
 * setAuthorTalentlevel and setRoomId may be called before the tap so their values travel as intent
 * extras. The flag decides whether those extras are sent, and the Activity is used both to reach
 * the inflater and to start the login screen.
 */
package com.telletro.showvideo.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.telletro.showvideo.activity.ChatroomActivity;
import com.telletro.showvideo.activity.LoginActivity;
import com.telletro.showvideo.activity.R;

/**
 * 聊天室底部未登录状态
 *
 */
public class UnregloginView implements View.OnClickListener {
    private static final String TAG = "UnregloginView";
    private static UnregloginView instance = null;
    private LinearLayout unreglogin = null;
    private Button user_login = null;
    private View mUnregbar = null;
    private Activity mActivity;
    private boolean isChatroom = false;
    public static final int KEY_SENDBROADCAST_INTENT = 10005;
    public static final int KEY_SENDREDENVELOPES = 10006;
    private String mAuthorTalent = "";
    private String roomId = "";
    private RelativeLayout unregbar_relativelayout;

    /**
     * Each call builds a new object, so two calls give two independent bars.
     */
    public static UnregloginView getInstance(Activity atc, boolean isChatroom) {
        return new UnregloginView(atc, isChatroom);
    }


    public UnregloginView(Activity atc, boolean isChatroom) {
        this.mActivity = atc;
        this.isChatroom = isChatroom;
    }

    public View getUnregloginView() {
        LayoutInflater inflater = (LayoutInflater) mActivity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with a null parent, so the caller must add the returned view to its own layout;
        // each call replaces the views held in the fields.
        mUnregbar = inflater.inflate(R.layout.unregbar, null);
        unregbar_relativelayout=(RelativeLayout) mUnregbar.findViewById(R.id.unregbar_relativelayout);
        unreglogin = (LinearLayout) mUnregbar.findViewById(R.id.unreglogin);
        // consume touches so they don't reach the views underneath
        unreglogin.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                return true;
            }
        });
        user_login = (Button) mUnregbar.findViewById(R.id.user_login);
        user_login.setOnClickListener(this);
        return mUnregbar;
    }

    public void setAuthorTalentlevel(String mAuthorTalent) {
        this.mAuthorTalent = mAuthorTalent;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.user_login:
                // Resets a static flag on ChatroomActivity before the login screen opens.
                ChatroomActivity.isPressEnter=false;

                if (isChatroom) {
                    // In chat-room mode the values from the two setters go along as extras; they
                    // are empty strings if the setters were never called.
                    Intent intent = new Intent(mActivity.getApplicationContext(), LoginActivity.class);
                    intent.putExtra("wealth_leve", mAuthorTalent);
                    intent.putExtra("room_id", roomId);
                    mActivity.startActivity(intent);

                } else {
                    Intent intent = new Intent(mActivity.getApplicationContext(), LoginActivity.class);
                    mActivity.startActivity(intent);
                }

            default:
                break;
        }

    }

}
