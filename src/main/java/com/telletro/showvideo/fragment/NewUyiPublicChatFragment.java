/*
 * Shows the public chat messages held by PublicChatPresenter and redraws them when the presenter
 * calls nodifyChatView, holding redraws while the user touches the list. The constructor creates
 * the presenter with this fragment as its view interface. The presenter then gets the arguments in
 * onCreate, then onCreateView after initView has attached the adapter, then onResume. While a
 * touch is down, isBrowseMessage blocks redraws; the handler's message 3 carries out the single
 * redraw that a release schedules.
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
import com.telletro.showvideo.pushlive.PublicChatPresenter;
import com.telletro.showvideo.view.MessageListView;

public class NewUyiPublicChatFragment extends Fragment implements
View.OnTouchListener,PublicChatPresenter.IPublicChatPresenter {
	
	private PublicChatPresenter publicChatPresenter;
	

	private MessageListView mPublicListView;
    private ChatroomMessageAdapter mPublicAdapter;

	// 是否是浏览消息 数据没刷新的时候设置true 刷新后设置false
 	private boolean isBrowseMessage = false;
    
    /**
     * Message 3 is the delayed redraw that a release schedules; it is dropped if a new touch began
     * during the 1000 ms wait.
     */
    private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 3:
				if (!isBrowseMessage) {
					mPublicAdapter.notifyDataSetChanged();
					mPublicListView.setSelection(mPublicListView.getBottom());
				}
				break;
			}
		}
	};
	/**
	 *  获取NewUyiPublicChatFragment 
	 * @param bundle
	 * @return
	 */
	public static NewUyiPublicChatFragment getInstant(Bundle bundle){
		
		NewUyiPublicChatFragment newUyiPublicChatFragment = new NewUyiPublicChatFragment();
		newUyiPublicChatFragment.setArguments(bundle);
		return newUyiPublicChatFragment;
	}
	
	/**
	 * The presenter is built here so it exists before onCreate and onCreateView call into it.
	 */
	public NewUyiPublicChatFragment(){
		if(publicChatPresenter == null){
			publicChatPresenter = new PublicChatPresenter(this);
		}
	}
	
	@Override
	public void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		publicChatPresenter.onCreate(getArguments());
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_chatmessage, null);
		mPublicListView = (MessageListView) view
				.findViewById(R.id.message_listview);
		// Needs mPublicListView found first, since initView attaches the adapter and listeners to
		// it.
		initView();
		// Called after initView, so the adapter is in place before the presenter can ask for a
		// redraw.
		publicChatPresenter.onCreateView();
		return view;
	}
	
	private void initView(){
		// onTouch returns false, so this listener consumes no events.
		mPublicListView.setOnTouchListener(this);
		// A new adapter is built over the presenter's public message list each time the view is
		// created.
		mPublicAdapter = new ChatroomMessageAdapter(getActivity(),
				publicChatPresenter.getPublicMessageList(), publicChatPresenter, "1");
		mPublicListView.setAdapter(mPublicAdapter);
		mPublicListView
				.setOnDisPatchOnTouchListener(new MessageListView.DisPatchOnTouchListener() {
					@Override
					public void dispatchTouchEvent(MotionEvent ev) {
						// Down or move marks browsing, so nodifyChatView skips refreshes. Up or
						// cancel clears it and schedules a single refresh 1000 ms later, replacing any
						// pending one.
						switch (ev.getAction()) {
						case MotionEvent.ACTION_DOWN:
						case MotionEvent.ACTION_MOVE:
							// 设置浏览状态 这时候数据不刷新
							isBrowseMessage = true;
							break;
						case MotionEvent.ACTION_CANCEL:
						case MotionEvent.ACTION_UP: {
							isBrowseMessage = false;
							publicChatPresenter.touchChattingListView();
							// 取消浏览状态 延时刷新数据
							handler.removeMessages(3);
							handler.sendEmptyMessageDelayed(3, 1000);
						}
							break;
						}
					}
				});
	}
	
	  @Override
		public void onResume() {
			super.onResume();
			publicChatPresenter.onResume();
		}

	@Override
	public boolean onTouch(View arg0, MotionEvent arg1) {
		// Returning false lets the list view keep handling every touch.
		return false;
	}

	@Override
	public void onClick(View arg0) {
		
	}
	public PublicChatPresenter getPublicChatPresenter() {
		return publicChatPresenter;
	}
	@Override
	public Activity getContainerActivity() {
		return getActivity();
	}

	@Override
	public void nodifyChatView() {
		// Skipped while the user is touching the list; otherwise it redraws and jumps to the
		// position equal to the item count, at the end of the list.
		if (mPublicAdapter != null&&!isBrowseMessage) {
			mPublicAdapter.notifyDataSetChanged();
			mPublicListView.setSelection(mPublicAdapter.getCount());
		}
	}
}
