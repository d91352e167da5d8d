/*
 * Binds a list of chat room entries to list rows, each with a square cover image, owner name,
 * address or distance, online count, level icon, ranking marks, group label and remark images.
 * getView creates or reuses a ViewHolder, fills it from the entry, and attaches tap and long-press
 * listeners to the transparent overlay image on top of the row. A long press starts an inline
 * video preview in that row through RoomListVideoLogic and hides the text overlays with
 * playVideoController. mLongPosition and mSelectViewHolder record which row is previewing, so
 * stopRoomlistVideo can stop playback and restore that row when it is recycled, scrolled off via
 * setVisiableItem, or replaced by another long press.
 */
package com.telletro.showvideo.viewholders;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvide.db.entity.RetentionEntity;
import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.activity.LivePlayActivity;
import com.telletro.showvideo.activity.MainMyInfoActivity;
import com.telletro.showvideo.activity.R;
import com.telletro.showvideo.callback.UyiCommonCallBack;
import com.telletro.showvideo.chatroom.ChatroomUtil;
import com.telletro.showvideo.dialog.MyDialog;
import com.telletro.showvideo.function.logic.RankingTypeLogic;
import com.telletro.showvideo.function.logic.RetentionQueneLogic;
import com.telletro.showvideo.function.logic.RoomListVideoLogic;
import com.telletro.showvideo.http.entity.ChatroomRsEntity;
import com.telletro.showvideo.http.entity.ChatroomRsKeyEntity;
import com.telletro.showvideo.util.CommonData;
import com.telletro.showvideo.util.ConstantUtil;
import com.telletro.showvideo.util.DipUtils;
import com.telletro.showvideo.util.PhoneInformationUtil;

import java.util.ArrayList;

@SuppressLint("NewApi")
public class ChatroomRsItemHolder extends BaseAdapter  {

    private Activity mActivity;
    private ArrayList<ChatroomRsEntity> mChatroomRsList;//存放服务器返回的直播间详情列表
    private LayoutInflater mInflater;

    /**
     * Row height in pixels, measured once from a laid-out row and reused to size the overlay of
     * later rows; 0 means not yet measured.
     */
    private int mHeigh =0;
    /**
     * Side in pixels of the square cover and video area: half of the screen width minus 2 dp, e.g.
     * a 1080 px screen at 3x density gives (1080 - 6) / 2 = 537.
     */
    private int mWidth = 0;

    protected ImageLoader mImageLoader = ImageLoader.getInstance();
    /**
     * Every loading state (stub, loading, empty URI, failure) shows the same default background;
     * images are cached in memory and on disk and decoded as RGB_565.
     */
    protected DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
            .showStubImage(R.drawable.liveroom_default_bg)
            .showImageOnLoading(R.drawable.liveroom_default_bg)
            .showImageForEmptyUri(R.drawable.liveroom_default_bg)
            .showImageOnFail(R.drawable.liveroom_default_bg).cacheInMemory()
            .cacheOnDisc().bitmapConfig(Bitmap.Config.RGB_565).build();

    /**
     * List position of the row currently previewing video, or -1 when none; set by the long-press
     * handler and reset by stopRoomlistVideo.
     */
    private int mLongPosition = -1;
    /**
     * Player of the current preview; null when nothing is playing.
     */
    private RoomListVideoLogic mRoomListVideoLogic;
    /**
     * Holder of the previewing row, kept so its overlays can be restored and so a recycled holder
     * can be recognised in getView.
     */
    private ViewHolder mSelectViewHolder;

    /**
     * Passed on to the room screens; also decides whether distance or address is shown and whether
     * a tap records a RetentionEntity.
     */
    private String mFragmentType;
    private PhoneInformationUtil mUtils;
    /**
     * Login snapshot taken once at construction; null when nobody is logged in, which the tap
     * handler and occAG check for.
     */
    private LoginEntity mLoginEntity;


    /**
     * The list is stored by reference, not copied, so later changes by the caller show after the
     * adapter is notified.
     */
    public ChatroomRsItemHolder(Activity at, ArrayList<ChatroomRsEntity> list,String type) {
        this.mActivity = at;
        this.mInflater = LayoutInflater.from(at);
        this.mChatroomRsList = list;
        this.mLoginEntity = DB_CommonData.loginInfo;
        this.mFragmentType =type;
        if (mWidth == 0) {
            mUtils = PhoneInformationUtil.getInstance(mActivity);
            mWidth = (mUtils.getScreenW() - DipUtils.dip2px(mActivity, 2)) / 2;
        }

    }

    @Override
    public int getCount() {
        return this.mChatroomRsList.size();
    }

    @Override
    public Object getItem(int position) {
        return mChatroomRsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The ID is just the position, so IDs do not stay with an entry when the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ChatroomRsEntity entity = this.mChatroomRsList.get(position);

        // A new holder is built when there is no recycled view or the recycled view carries no
        // tag.
        boolean mCreateViewHolder = false;
        if (convertView == null) {
            mCreateViewHolder = true;
        } else {
            if (convertView.getTag() == null) {
                mCreateViewHolder = true;
            }
        }
        final ViewHolder viewHolder;

        if (mCreateViewHolder) {
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.liveroom_list_show_item,
                    null);
            viewHolder.root_item_layout = (RelativeLayout) convertView.findViewById(R.id.root_item_layout);
            viewHolder.rankingtype_layout = (LinearLayout) convertView.findViewById(R.id.rankingtype_layout);
            viewHolder.liveroom_headerimage = (ImageView) convertView.findViewById(R.id.liveroom_headerimage);
            viewHolder.roomlistvideo_layout = (LinearLayout) convertView.findViewById(R.id.roomlistvideo_layout);
            viewHolder.userlevel_imageview = (ImageView) convertView
                    .findViewById(R.id.userlevel_imageview);
            viewHolder.transparent_imageview = (ImageView) convertView.findViewById(R.id.transparent_imageview);
            viewHolder.userlevel_textview = (TextView) convertView
                    .findViewById(R.id.userlevel_textview);
            viewHolder.onlinecount_textview = (TextView) convertView
                    .findViewById(R.id.onlinecount_textview);
            viewHolder.address_textview = (TextView) convertView
                    .findViewById(R.id.address_textview);
            viewHolder.occag_textview = (TextView) convertView
                    .findViewById(R.id.occag_textview);
            viewHolder.mark_layout = (LinearLayout) convertView.findViewById(R.id.mark_layout);

            viewHolder.chatroom_loading_progressbar = (ProgressBar) convertView.findViewById(R.id.chatroom_loading_progressbar);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
            // A recycled view that was the previewing row but now shows another position must stop
            // its preview, or the old room's video would keep playing under the new entry.
            if (viewHolder == mSelectViewHolder && position != mLongPosition) {
                stopRoomlistVideo();
            }
        }

        RankingTypeLogic.getInstance(mActivity).getRankingMark(viewHolder.rankingtype_layout, entity.medalmark, DipUtils.dip2px(mActivity, 20));

        viewHolder.address_textview.getPaint().setFakeBoldText(true);
        // Type "4" shows the distance and other types show the address, both prefixed with " - ";
        // empty values set "" so a recycled row does not keep old text.
        if("4".equals(mFragmentType)){
            if (!TextUtils.isEmpty(entity.distance)) {
                viewHolder.address_textview.setText(" - " + entity.distance);
            }else {
                viewHolder.address_textview.setText("");
            }
        }else {
            if (!TextUtils.isEmpty(entity.address)) {
                viewHolder.address_textview.setText(" - " + entity.address);
            } else {
                viewHolder.address_textview.setText("");
            }
        }

        if (!TextUtils.isEmpty(entity.username)) {
            // The user name is parsed as HTML, so markup in it is rendered rather than shown
            // literally.
            viewHolder.userlevel_textview.setText(Html.fromHtml(entity.username));


        } else {
            viewHolder.userlevel_textview.setText("");
        }


        if (!TextUtils.isEmpty(entity.count)) {
            // A count of "-1" or "0" shows as blank; any other non-empty string is shown as
            // received.
            if ("-1".equals(entity.count) || "0".equals(entity.count)) {
                viewHolder.onlinecount_textview.setText("");
            } else {
                viewHolder.onlinecount_textview.setText(entity.count);
            }

        } else {
            viewHolder.onlinecount_textview.setText("");
        }

        // When roomisonline is "0", the count view is hidden rather than just left blank.
        if ("0".equals(entity.roomisonline)) {
            viewHolder.onlinecount_textview.setVisibility(View.GONE);
        } else {
            viewHolder.onlinecount_textview.setVisibility(View.VISIBLE);
        }

        viewHolder.userlevel_imageview.setImageResource(ChatroomUtil.getTalentLevelDrawableID(entity.usertalentlevel));


        // The cover and the video container share one square params object, so the preview fills
        // exactly the area of the cover.
        if (mWidth != 0) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((ViewGroup.MarginLayoutParams) new RelativeLayout.LayoutParams(mWidth, mWidth));
            viewHolder.liveroom_headerimage.setLayoutParams(layoutParams);
            viewHolder.roomlistvideo_layout.setLayoutParams(layoutParams);
        }

        // Glide loads the cover with the application context, caches the source on disk,
        // center-crops it without a fade, and shows a placeholder until it loads.
        Glide.with(mActivity.getApplicationContext())
                .load(entity.roomimage)
                .asBitmap()
                .placeholder(R.drawable.chatroom_surface_default_bg)
                .dontAnimate()
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(viewHolder.liveroom_headerimage);


        // Tap: when roomisonline is "0", it opens the owner's profile, or shows a toast if the
        // owner is the current user. A count of "-1" shows a not-living toast. Room type "2" opens
        // LivePlayActivity unless the logged-in user is an anchor with ConstantUtil.ISPUSHING set.
        // In that case it only shows a toast and returns early, skipping the retention record. Any
        // other room type stops the preview and enters through ChatroomUtil.
        viewHolder.transparent_imageview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("0".equals(entity.roomisonline)) {//跳转至个人信息界面
                    if (!DB_CommonData.isCurrentLoginUserId(entity.userid)) {
                        mActivity.startActivity(new Intent(
                                mActivity,
                                MainMyInfoActivity.class)
                                .putExtra("ismeinterface", false)
                                .putExtra("friendid", entity.userid));
                    }else {
                        MyDialog.getInstance().getToast(mActivity, mActivity.getString(R.string.system_res_lookuserinfo_tip));
                    }

                } else {


                    if("-1".equals(entity.count)){
                        MyDialog.getInstance().getToast(mActivity,mActivity.getString(R.string.chatroom_res_not_living));
                    }else{
                        if ("2".equals(entity.roomtype)) {
                            if ((mLoginEntity != null)) {
                                boolean isAnchor = ChatroomUtil.isAnchor(mLoginEntity.role, ChatroomUtil.ANCHOR_MARK);
                                if (isAnchor && ConstantUtil.ISPUSHING) {
                                    if (mActivity != null) {
                                        MyDialog.getInstance().getToast(mActivity, mActivity.getString(R.string.pushlive_skip_tip));
                                    }
                                    return;
                                }
                            }

                            Intent intent = new Intent(mActivity, LivePlayActivity.class);
                            intent.putExtra("type",mFragmentType);
                            intent.putExtra("chatroomRs", entity);
                            mActivity.startActivity(intent);


                        }else {
                            //单独跳转到直播间中
                            stopRoomlistVideo();
                            ChatroomUtil.getInstance(mActivity, entity).setType(mFragmentType).enterChatroom(mActivity, entity, true);
                        }
                        // In fragment type "1", each room entry queues a RetentionEntity of type
                        // "2"; a missing user id, riches level, room id or talent level is stored
                        // as "-1".
                        if("1".equals(mFragmentType)){
                            RetentionEntity re = new RetentionEntity();
                            if(mLoginEntity != null && !TextUtils.isEmpty(mLoginEntity.userid)){
                                re.uid = mLoginEntity.userid;
                                re.rlevel = !TextUtils.isEmpty(mLoginEntity.richeslevel) ? mLoginEntity.richeslevel:"-1";
                            }else {
                                re.uid = "-1";
                            }
                            if(entity != null){
                                re.rid = !TextUtils.isEmpty(entity.roomid)? entity.roomid:"-1";
                                re.tlevel = !TextUtils.isEmpty(entity.usertalentlevel)?entity.usertalentlevel:"-1";
                            }
                            re.type ="2";
                            RetentionQueneLogic.getInstance().saveToDB(re);
                        }
                    }
                }
            }

        });

        // A final copy of the holder, captured by the listeners below.
        final ViewHolder holder = viewHolder;
        viewHolder.transparent_imageview.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // This only passes when this row is not the one previewing. A second long press on
                // the same row does nothing, and returning true consumes the event so no tap fires
                // after it.
                if(mLongPosition==-1 ||(mLongPosition!=-1 && mLongPosition!=position)){

                    // The previous preview is stopped first, restoring its row. Since that also
                    // resets mLongPosition to -1, the new position is recorded after this call.
                    stopRoomlistVideo();

                    // The callback hides the spinner once the player reports back, whether or not
                    // it succeeded.
                    mRoomListVideoLogic = new RoomListVideoLogic(mActivity, holder.roomlistvideo_layout, entity,2, new UyiCommonCallBack() {
                        @Override
                        public void commonCallback(boolean isSuccess, String successDes, String failReason) {
                            holder.chatroom_loading_progressbar.setVisibility(View.GONE);
                        }
                    });
                    mRoomListVideoLogic.playRoomlistVideo();
                    playVideoController(holder);
                    mLongPosition = position;
                    mSelectViewHolder = holder;
                    // The overlay's background is cleared so the video underneath shows through.
                    holder.transparent_imageview.setBackgroundResource(android.R.color.transparent);
                }

                return true;
            }
        });


        // On the first bind, a global layout listener waits for the row to get a real height. It
        // stores it in mHeigh, sizes the overlay to match-parent by that height (e.g. 600 px gives
        // MATCH_PARENT x 600), and removes itself; later binds reuse mHeigh directly.
        if(mHeigh == 0) {

            ViewTreeObserver mViewTreeObserverm = viewHolder.root_item_layout.getViewTreeObserver();
            mViewTreeObserverm .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                @Override
                public void onGlobalLayout() {
                    mHeigh = holder.root_item_layout.getHeight();
                    if(mHeigh>0){
                        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((ViewGroup.MarginLayoutParams) new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,mHeigh));
                        holder.transparent_imageview.setLayoutParams(layoutParams);
                        holder.root_item_layout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }
                }
            });
        }else{
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((ViewGroup.MarginLayoutParams) new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,mHeigh));
            viewHolder.transparent_imageview.setLayoutParams(layoutParams);
        }


        // Group label and remark images are bound last, so their visibility reflects the entry
        // even on a recycled row.
        occAG(viewHolder, entity);
        setVideoType(viewHolder, entity);
        return convertView;
    }



    /**
     * Views of one row, looked up once and kept in the row's tag.
     */
    static class ViewHolder {
        RelativeLayout root_item_layout;
        LinearLayout rankingtype_layout;
        LinearLayout roomlistvideo_layout;
        ImageView liveroom_headerimage;
        ImageView userlevel_imageview;
        ImageView transparent_imageview;
        TextView userlevel_textview;
        TextView onlinecount_textview;
        TextView address_textview;
        TextView occag_textview;
        ProgressBar chatroom_loading_progressbar;
        LinearLayout mark_layout;
    }

    /**
     * The group short name is shown only when the logged-in user has a non-empty groupid equal to
     * the entry's groupid; otherwise it is hidden.
     */
    private void occAG(ViewHolder viewHolder, ChatroomRsEntity entity) {

        if (mLoginEntity != null && !TextUtils.isEmpty(mLoginEntity.groupid) && mLoginEntity.groupid.equals(entity.groupid)) {
            viewHolder.occag_textview.setVisibility(View.VISIBLE);
            viewHolder.occag_textview.setText(entity.agshortname);
        } else {
            viewHolder.occag_textview.setVisibility(View.GONE);
        }
    }

    /**
     * Rebuilds the remark column from scratch: old images are removed, and each remark gets an
     * ImageView of w x h dp. An empty or non-numeric size becomes 0, giving a zero-size view.
     * Every image after the first gets a 4 dp top margin. With no remarks, the layout is hidden.
     */
    private void setVideoType(ViewHolder viewHolder, ChatroomRsEntity entity) {
        if(entity != null && entity.remarklist != null && entity.remarklist.size() > 0){
            viewHolder.mark_layout.removeAllViews();
            viewHolder.mark_layout.setVisibility(View.VISIBLE);
            for(int i=0;i<entity.remarklist.size();i++){
                ChatroomRsKeyEntity mChatroomRsKeyEntity = entity.remarklist.get(i);

                float w = 0f;
                float h = 0f;
                if(!TextUtils.isEmpty(mChatroomRsKeyEntity.w) && CommonData.isFloatNumeric(mChatroomRsKeyEntity.w)){
                    w = Float.parseFloat(mChatroomRsKeyEntity.w);
                }

                if(!TextUtils.isEmpty(mChatroomRsKeyEntity.h) && CommonData.isFloatNumeric(mChatroomRsKeyEntity.h)){
                    h = Float.parseFloat(mChatroomRsKeyEntity.h);
                }
                LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(DipUtils.dip2px(mActivity,w),DipUtils.dip2px(mActivity,h));
                if(i>0){
                    mParams.topMargin = DipUtils.dip2px(mActivity,4f);
                }
                ImageView imageView = new ImageView(mActivity);
                imageView.setLayoutParams(mParams);
                Glide.with(mActivity).load(mChatroomRsKeyEntity.url).dontAnimate().centerCrop().into(imageView);

                viewHolder.mark_layout.addView(imageView);
            }
        }else{
            viewHolder.mark_layout.setVisibility(View.GONE);
        }
    }

    /**
     * Visible rows run from firstVisibleItem to firstVisibleItem + visibleItemCount - 1; e.g. 4
     * and 6 give rows 4 to 9, so a preview at row 10 is stopped. With no preview, -1 lies below
     * the range and the call does nothing harmful.
     */
    public void setVisiableItem(int firstVisibleItem, int visibleItemCount){
        //当前视频播放的位置滑出屏幕，则停止掉该视频的播放
        if(mLongPosition<firstVisibleItem || mLongPosition>firstVisibleItem+visibleItemCount-1){
            stopRoomlistVideo();
        }
    }

    /**
     * It restores the previewing row from the entry at mLongPosition, so it relies on
     * mLongPosition still indexing the list. The holder is restored before the player block resets
     * mLongPosition to -1.
     */
    public void stopRoomlistVideo() {
        //先停止前面的展示界面
        if(mSelectViewHolder!=null) {
            mSelectViewHolder.transparent_imageview.setBackgroundResource(R.drawable.ue_transparent_bg);
            mSelectViewHolder.chatroom_loading_progressbar.setVisibility(View.GONE);
            occAG(mSelectViewHolder,mChatroomRsList.get(mLongPosition));
            setVideoType(mSelectViewHolder,mChatroomRsList.get(mLongPosition));

            mSelectViewHolder.rankingtype_layout.setVisibility(View.VISIBLE);
            mSelectViewHolder.userlevel_textview.setVisibility(View.VISIBLE);
            mSelectViewHolder.address_textview.setVisibility(View.VISIBLE);

            if ("0".equals(mChatroomRsList.get(mLongPosition).roomisonline)) {
                mSelectViewHolder.onlinecount_textview.setVisibility(View.GONE);
            } else {
                mSelectViewHolder.onlinecount_textview.setVisibility(View.VISIBLE);
            }

            mSelectViewHolder = null;
        }
        if(mRoomListVideoLogic!=null){
            mRoomListVideoLogic.stopPlayVideo();
            mLongPosition = -1;
            mRoomListVideoLogic = null;
        }
    }

    /**
     * Shows the loading spinner and hides every text and mark overlay of the row;
     * stopRoomlistVideo reverses this.
     */
    public void playVideoController(ViewHolder viewHolder){
        viewHolder.chatroom_loading_progressbar.setVisibility(View.VISIBLE);
        viewHolder.rankingtype_layout.setVisibility(View.GONE);
        viewHolder.occag_textview.setVisibility(View.GONE);
        viewHolder.mark_layout.setVisibility(View.GONE);
        viewHolder.userlevel_textview.setVisibility(View.GONE);
        viewHolder.address_textview.setVisibility(View.GONE);
        viewHolder.onlinecount_textview.setVisibility(View.GONE);
    }

}
