/*
 * Fills the rows of a message list from MessageEntityRs items and turns a tap on a row into the
 * action its message type asks for. List types "1" and "2" both bind through getPSystemView, which
 * uses one row layout and reuses views through a ViewHolder kept in the view tag. A tap acts only
 * for messages whose isdetails is "1" or "2". It then switches on mtype to show a dialog, start a
 * service or activity, post to a URL or enter a chatroom. In type "2" a long press offers
 * deletion: the row position is appended to the public mPositionList before requestDeleteMessage
 * is called on the hosting UyiMessageListActivity.
 */
package com.telletro.showvideo.adapter;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.activity.MainMyInfoActivity;
import com.telletro.showvideo.activity.PayStyleActivity;
import com.telletro.showvideo.activity.R;
import com.telletro.showvideo.activity.RankingTypeActivity;
import com.telletro.showvideo.activity.UserinfoModifyActivity;
import com.telletro.showvideo.activity.UyiAGInfoActivity;
import com.telletro.showvideo.activity.UyiIDGoodsInfoActivity;
import com.telletro.showvideo.activity.UyiMessageListActivity;
import com.telletro.showvideo.activity.UyiWebPageActivity;
import com.telletro.showvideo.callback.UyiCommonCallBack;
import com.telletro.showvideo.chatroom.ChatroomUtil;
import com.telletro.showvideo.dialog.MyDialog;
import com.telletro.showvideo.function.logic.MessageManageLogic;
import com.telletro.showvideo.function.logic.UyiHtmlImageManageLogic;
import com.telletro.showvideo.http.core.HttpConnectionUtil;
import com.telletro.showvideo.http.entity.ChatroomRsEntity;
import com.telletro.showvideo.http.entity.GetIDGoodsInfoEntity;
import com.telletro.showvideo.http.entity.MessageEntityRs;
import com.telletro.showvideo.notification.NotificationDownloadService;
import com.telletro.showvideo.util.CommonData;
import com.telletro.showvideo.util.DipUtils;
import com.telletro.showvideo.view.CircleImageView;

import java.util.ArrayList;

/**
 * 消息适配器
 */
public class HallMessageListAdapter extends BaseAdapter {

	private MyDialog mMyDialog;
	private LinearLayout.LayoutParams mParams1;
	private LinearLayout.LayoutParams mParams2;
	private LayoutInflater mInflater;
	private Activity mActivity;
	private ArrayList<MessageEntityRs> mMessageList;
	private String mType;
	/**
	 * Positions chosen for deletion, stored as decimal strings such as "3"; each delete choice
	 * appends one entry, and nothing in this adapter removes entries.
	 */
	public ArrayList<String> mPositionList = new ArrayList<String>();
	
	public HallMessageListAdapter(Activity at,
			ArrayList<MessageEntityRs> list, String type) {
		this.mActivity = at;
		// One MyDialog instance from getInstance builds every alert, list dialog and toast this
		// adapter shows.
		mMyDialog=MyDialog.getInstance();
		mInflater=LayoutInflater.from(mActivity);
		this.mMessageList = list;
		this.mType = type;
		
		mParams1 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		mParams1.topMargin = DipUtils.dip2px(mActivity, 12);
		
		// mParams2 gives a row's item layout 12dp top, left and right margins; getPSystemView sets
		// its bottom margin for each row before applying it.
		mParams2 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		mParams2.topMargin = DipUtils.dip2px(mActivity, 12);
		mParams2.leftMargin=DipUtils.dip2px(mActivity, 12);
		mParams2.rightMargin=DipUtils.dip2px(mActivity, 12);
	}
	

	@Override
	public int getCount() {
		return mMessageList.size();
	}

	@Override
	public Object getItem(int position) {
		return mMessageList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		// Both list types bind through the same method; inside it, mType is read only by the
		// long-press handler.
		if ("1".equals(mType)) {
			convertView = getPSystemView(position,convertView, parent);
		} else if ("2".equals(mType)) {
			convertView = getPSystemView(position,convertView, parent);
		}

		return convertView;
	}

	private View getPSystemView(final int position,View convertView,
			ViewGroup parent) {

		// The entity is final so the click and dialog callbacks created below act on the message
		// this row was bound to at this time.
		final MessageEntityRs entity = mMessageList.get(position);
		ViewHolder viewHolder;

		// A new row is inflated without a parent, and its child views are looked up once and kept
		// in the tag; recycled rows reuse that holder.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.hallmessage_list_show_item,
					null);
			
			viewHolder.root_layout =(LinearLayout)convertView.findViewById(R.id.root_layout) ;
			viewHolder.detail_layout =(LinearLayout)convertView.findViewById(R.id.detail_layout);
			viewHolder.content_layout=(LinearLayout)convertView.findViewById(R.id.content_layout);
			viewHolder.messageitem_layout  =(LinearLayout)convertView.findViewById(R.id.messageitem_layout );
			
			viewHolder.time_textview = (TextView)convertView.findViewById(R.id.time_textview) ;
			viewHolder.title_textview = (TextView)convertView.findViewById(R.id.title_textview) ;
			viewHolder.content_textview = (TextView)convertView.findViewById(R.id.content_textview) ;
			viewHolder.detail_textview = (TextView)convertView.findViewById(R.id.detail_textview) ;
			viewHolder.delete_imageview = (ImageView)convertView.findViewById(R.id.delete_imageview);
		
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// Recycled rows keep whatever state they last had, so the delete icon is hidden and its
		// listener dropped on every bind.
		viewHolder.delete_imageview.setVisibility(View.GONE);
		viewHolder.delete_imageview.setOnClickListener(null);

		// Only the last row gets space below it: with 5 messages, position 4 gets a 24dp bottom
		// margin and positions 0 to 3 get 0. The same mParams2 object is set on each row, so its
		// bottom margin is rewritten on every bind.
		if((position+1)==mMessageList.size()){
			mParams2.bottomMargin = DipUtils.dip2px(mActivity, 24);
		}else{
			mParams2.bottomMargin =0;
		}
		viewHolder.messageitem_layout.setLayoutParams(mParams2);

		viewHolder.time_textview.setVisibility(View.VISIBLE);
		// An empty or null time gives blank text instead of being passed to checkAddTimeWhole for
		// formatting.
		if(!TextUtils.isEmpty(entity.time)){
			viewHolder.time_textview.setText(CommonData.getInstance().checkAddTimeWhole(entity.time));
		}else{
			viewHolder.time_textview.setText("");
		}

		if(isExistPosition(""+position)){
			
		}
		
		// Bold is faked on the paint rather than set through a typeface; the title is parsed as
		// HTML, so its tags format the text rather than appear in it.
		viewHolder.title_textview.getPaint().setFakeBoldText(true);
		if(!TextUtils.isEmpty(entity.title)){
			viewHolder.title_textview.setText(Html.fromHtml(entity.title));
		}else{
			viewHolder.title_textview.setText("");
		}

		// Emptiness is tested on entity.content, but the HTML shown comes from
		// MessageManageLogic.getMessageContent(entity); inline images go through the shared image
		// getter, and custom tags go through a handler bound to this row's TextView.
		if(!TextUtils.isEmpty(entity.content)){

			UyiHtmlImageManageLogic mUyiHtmlImageManageLogic=UyiHtmlImageManageLogic.getIntance(mActivity);
			
		    viewHolder.content_textview.setText(Html.fromHtml(MessageManageLogic.getMessageContent(entity),
		    		                                          mUyiHtmlImageManageLogic.mImageGetter,
		                                                      mUyiHtmlImageManageLogic.new MyTagHandler(viewHolder.content_textview)));
		}else{
			viewHolder.content_textview.setText("");
		}

		// isdetails "1" or "2" marks a message as actionable: the detail bar shows detailsdes, or
		// the default detail string when that is empty, and the click handler below acts only for
		// these same two values.
		if("1".equals(entity.isdetails)||"2".equals(entity.isdetails)){
			viewHolder.detail_layout.setVisibility(View.VISIBLE);
			if(!TextUtils.isEmpty(entity.detailsdes)){
				viewHolder.detail_textview.setText(entity.detailsdes);
			}else{
				viewHolder.detail_textview.setText(mActivity.getString(R.string.message_res_detail));
			}
		}else{
			viewHolder.detail_layout.setVisibility(View.GONE);
			viewHolder.detail_textview.setText("");
		}

		viewHolder.content_layout.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				
				if("1".equals(entity.isdetails)||"2".equals(entity.isdetails)){
					
					//消息类型，1：推送，只需要显示；2：升级，显示并跳转到APP下载页，3：广播，显示并会执行操作，4：充值，显示并跳转到充值页
					//5跳转到房间,6跳转到h5页面 7个人设置页
					if("1".equals(entity.mtype)){
						mMyDialog.getAlertDialog(mActivity, true, entity.title,entity.content,
								mActivity.getString(R.string.chatroom_res_iknow), new UyiCommonCallBack(){
							@Override
							public void commonCallback(boolean isSuccess,String successDes, String failReason) {
								
							}	
						});
						
					}else if("2".equals(entity.mtype)){
						// On confirm, NotificationDownloadService is started with id 0 and the
						// message url; cancel does nothing.
						mMyDialog.getAlertDialog(mActivity, entity.title,entity.content,
								mActivity.getString(R.string.util_ok), mActivity.getString(R.string.util_cancel),
								new UyiCommonCallBack(){
							@Override
							public void commonCallback(boolean isSuccess,String successDes, String failReason) {
								if(isSuccess){
									Intent intent = new Intent(mActivity,NotificationDownloadService.class);
									intent.putExtra("id", 0);
									intent.putExtra("url", entity.url);
									mActivity.startService(intent);
								}
							}	
						});
						
					}else if("3".equals(entity.mtype)){
						mMyDialog.getAlertDialog(mActivity, entity.title, entity.content,
								mActivity.getString(R.string.util_ok), mActivity.getString(R.string.util_cancel),
								new UyiCommonCallBack(){
							@Override
							public void commonCallback(boolean isSuccess,String successDes, String failReason) {
								if(isSuccess){
									
									// The POST runs on a new thread so network work stays off the
									// main thread; its result is discarded.
									new Thread() {
										@Override
										public void run() {
											HttpConnectionUtil.getInstance().syncConnect(entity.url,null, HttpConnectionUtil.HttpMethod.POST);
										}
									}.start();
									
								}
							}	
						});
						
					}else if("4".equals(entity.mtype)){
						Intent mPayIntent=new Intent(mActivity, PayStyleActivity.class);
						mActivity.startActivity(mPayIntent);
						
					}else if("5".equals(entity.mtype)){
						// The chatroom entity is built from the message's room fields; the room id
						// also fills userid, and role, head icon, name and both levels map onto
						// the user fields.
						ChatroomRsEntity mChatroomRsEntity=new ChatroomRsEntity();
						mChatroomRsEntity.roomid=entity.roomid;
						mChatroomRsEntity.roomVedioLink=entity.roomVedioLink;
						mChatroomRsEntity.roomisonline=entity.roomisonline;
						mChatroomRsEntity.userid=entity.roomid;
						mChatroomRsEntity.useridentity=entity.roomrole;
						mChatroomRsEntity.userimage=entity.roomheadiconurl;
						mChatroomRsEntity.username=entity.roomname;
						mChatroomRsEntity.usertalentlevel=entity.roomtalentlevel;
						mChatroomRsEntity.userwealthlever=entity.roomricheslevel;
						mChatroomRsEntity.roomimage=entity.roomimage;
						ChatroomUtil.getInstance(mActivity, mChatroomRsEntity).enterChatroom(mActivity, mChatroomRsEntity, false);

					}else if("6".equals(entity.mtype)){
						Intent mIntent=new Intent(mActivity, UyiWebPageActivity.class);
						mIntent.putExtra("url", entity.url);
						mActivity.startActivity(mIntent);
						
					}else if("7".equals(entity.mtype)){
						mActivity.startActivity(new Intent(mActivity, UserinfoModifyActivity.class));
						
					}else if("8".equals(entity.mtype)){
						
					}else if("9".equals(entity.mtype)){
						
						// Opening one's own profile is refused with a toast; any other friendid
						// opens MainMyInfoActivity with ismeinterface false.
						if(!DB_CommonData.isCurrentLoginUserId(entity.friendid)){
							mActivity.startActivity(new Intent(mActivity, 
									MainMyInfoActivity.class).putExtra("ismeinterface", false).putExtra("friendid", entity.friendid));
						}else{
							mMyDialog.getToast(mActivity, mActivity.getString(R.string.system_res_lookuserinfo_tip));
						}
						
					}else if("10".equals(entity.mtype)){
						Intent intent=new Intent(mActivity, RankingTypeActivity.class);
						intent.putExtra("type", entity.ranktype);
						intent.putExtra("position", entity.rankposition);
						mActivity.startActivity(intent);
						
					}else if("11".equals(entity.mtype)){
						
						// Only sku and pcount are filled before the goods entity is passed to the
						// next screen as an extra.
						GetIDGoodsInfoEntity mGetIDGoodsInfoEntity=new GetIDGoodsInfoEntity();
						mGetIDGoodsInfoEntity.sku=entity.sku;
						mGetIDGoodsInfoEntity.pcount=entity.pcount;
						Intent intent=new Intent(mActivity, UyiIDGoodsInfoActivity.class);
						intent.putExtra("idgoodsinfo", mGetIDGoodsInfoEntity);
						mActivity.startActivity(intent);
						
					}else if("12".equals(entity.mtype)){
						
						Intent intent=new Intent(mActivity,UyiAGInfoActivity.class);
						intent.putExtra("groupid", entity.groupid);
						mActivity.startActivity(intent);
					}
				}
			}
		});
		
		viewHolder.content_layout.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				// The list dialog has a single delete item; choosing it records this row's
				// position, then requests deletion only when the host is a UyiMessageListActivity.
				if (("2").equals(mType)) {
				mMyDialog.getAlertDialogList(mActivity,
						new String[] {mActivity.getString(R.string.message_res_delete)},
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// position is the value captured when this row was bound, stored
								// as a string; for example, the third row adds "2".
								mPositionList.add(position+"");
								if(mActivity instanceof UyiMessageListActivity ){
									((UyiMessageListActivity)mActivity).requestDeleteMessage();
								}
							}
						});
				}
				// In list type "2" the long press is consumed, so the click handler does not also
				// run after it.
				return ("2").equals(mType);
			}
		});
		return convertView;
	}
	
	/**
	 * Holds a row's child views so findViewById runs only when a row is inflated; getPSystemView
	 * fills the first nine fields.
	 */
	static class ViewHolder {
		LinearLayout root_layout;
		/*系统通知*/
		LinearLayout detail_layout;
		LinearLayout content_layout;
		LinearLayout messageitem_layout ;
		
		TextView time_textview;
		TextView title_textview;
		TextView content_textview;
		/*详情*/
		TextView detail_textview;
		/*删除按钮*/
		ImageView delete_imageview;
		
		View header_view;
		/*头像*/
		CircleImageView  header_imageview;
		/*贵族*/
		ImageView    noblelevel_iv;
		/*目标用户昵称*/
		TextView    list_username;
		/*（自己的）内容*/
		TextView    list_content;


	
		/*专辑的内容根布局*/
		LinearLayout dcontentroot_layout;
		/*专辑的内容布局*/
		LinearLayout dcontent_layout;
		/*专辑的内容*/
		TextView   dcontent_textview;
		/*专辑的头像*/
		ImageView    dcontent_imageview;

	}
	
	
	/**
	 * 是否存在
	 * @param position
	 * @return
	 */
	private boolean isExistPosition(String position){
		
		// Linear scan with string equality that stops at the first match; an empty list gives
		// false. The position must be in the same decimal form it was stored in, so "7" matches
		// "7" but not "07".
		boolean isExist=false;
		
		int length=mPositionList.size();
		
		if(length>0){
			for(int i=0;i<length;i++){
				
				if(position.equals(mPositionList.get(i))){
					
					isExist=true;
					break;
				}
			}
		}
		return  isExist;
	}
}
