/*
 * Shows the private chat messages held by PrivateChatPresenter and redraws them when the presenter
 * calls nodifyChatView, holding redraws while the user touches the list. The constructor builds
 * the presenter with this fragment as its view interface; the presenter then gets the arguments in
 * onCreate, then onCreateView, then onResume. A touch sets isBrowseMessage so redraws are skipped.
 * Lifting the finger clears it and schedules one delayed redraw through mUIHandler.
 */
package com.telletro.showvideo.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.telletro.showvideo.activity.R;
import com.telletro.showvideo.chatroom.ChatroomMessageAdapter;
import com.telletro.showvideo.pushlive.PrivateChatPresenter;
import com.telletro.showvideo.view.MessageListView;

public class NewUyiPrivateChatFragment extends Fragment implements
		PrivateChatPresenter.IPrivateChatPresenter, View.OnTouchListener {
    private PrivateChatPresenter mPresenter;
    
    private MessageListView mPrivateListView;
    private ChatroomMessageAdapter mPrivateAdapter;
    
	// 是否是浏览消息 数据没刷新的时候设置true 刷新后设置false
 	private boolean isBrowseMessage = false;
    
    /**
     * The bundle becomes the fragment arguments, which onCreate passes to the presenter.
     */
    public static NewUyiPrivateChatFragment getInstant(Bundle bundle){
    	NewUyiPrivateChatFragment newUyiPrivateChatFragment =new NewUyiPrivateChatFragment();
    	newUyiPrivateChatFragment.setArguments(bundle);
    	return newUyiPrivateChatFragment;
    }
	public NewUyiPrivateChatFragment() {
		mPresenter = new PrivateChatPresenter(this);
	}

	@Override
	public void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		mPresenter.onCreate(getArguments());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// 初始化视图
		View view = inflater.inflate(R.layout.fragment_chatmessage, null);
		mPrivateListView = (MessageListView) view
				.findViewById(R.id.message_listview);

		// The adapter is built once over the presenter's private message list and reused when the
		// view is created again.
		if (mPrivateAdapter == null) {
			mPrivateAdapter = new ChatroomMessageAdapter(getActivity(),
					mPresenter.getPrivateMessageList(), mPresenter, "1");
		}
		mPrivateListView.setAdapter(mPrivateAdapter);
		mPrivateListView
				.setOnDisPatchOnTouchListener(new MessageListView.DisPatchOnTouchListener() {
					@Override
					public void dispatchTouchEvent(MotionEvent ev) {
						switch (ev.getAction()) {
						case MotionEvent.ACTION_DOWN:
						case MotionEvent.ACTION_MOVE:
							// 设置浏览状态 这时候数据不刷新
							isBrowseMessage = true;
							break;
						case MotionEvent.ACTION_CANCEL:
						case MotionEvent.ACTION_UP: {
							isBrowseMessage = false;
							mPresenter.touchChattingListView();

							// 取消浏览状态 延时刷新数据
							mUIHandler.removeMessages(3);
							mUIHandler.sendEmptyMessageDelayed(3, 1000);
						}
							break;
						default:
							break;
						}
					}
				});
		
		// Called after the adapter is attached, so the presenter can already trigger redraws.
		mPresenter.onCreateView();
		return view;
	}
	@Override
	public void onResume() {
		super.onResume();
		mPresenter.onResume();
	}

	@Override
	public void onClick(View view) {
		mPresenter.onClick(view);
	}
	 public PrivateChatPresenter getPrivateCjatPresemter(){
		 return mPresenter;
	 }

	@Override
	public Activity getContainerActivity() {
		return getActivity();
	}

	@Override
	public void nodifyChatView() {
		// Skipped while the user is touching the list; otherwise it redraws and jumps to the
		// position equal to the item count, at the end of the list.
		if (mPrivateAdapter != null&&!isBrowseMessage) {
			mPrivateAdapter.notifyDataSetChanged();
			mPrivateListView.setSelection(mPrivateAdapter.getCount());
		}
	}

	  private Handler mUIHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case 3:
					// If a new touch starts during the 1000 ms delay, the redraw is dropped; the
					// next release schedules another.
					if (!isBrowseMessage) {
						mPrivateAdapter.notifyDataSetChanged();
						mPrivateListView.setSelection(mPrivateListView.getBottom());
					}
					break;
				default:
					break;
				}
			}
		};

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (v.getId()) {
		default:
			break;
		}
		// Returning false leaves touch events to the view's normal handling.
		return false;
	}
	
}
