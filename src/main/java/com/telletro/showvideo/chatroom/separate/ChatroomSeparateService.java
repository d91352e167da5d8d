/*
 * Keeps a room running after its screen closes. On start it takes the room entity handed over
 * through MyApplicationProxy, or stops at once if there is none. It moves the room's video view
 * into a small overlay window. It then waits until the room activity is destroyed before joining
 * the multi-user chat on a worker thread. Incoming messages are sorted into the entity's private
 * and public queues. Tapping the window stops the service and opens ChatroomSeparateActivity, and
 * onDestroy leaves the room, removes the window and hands the entity back through
 * setmService2ChatroomEntity.
 */
package com.telletro.showvideo.chatroom.separate;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.activity.ChatroomActivity;
import com.telletro.showvideo.activity.ChatroomSeparateActivity;
import com.telletro.showvideo.activity.MyApplicationProxy;
import com.telletro.showvideo.chatroom.ChatroomUtil;
import com.telletro.showvideo.chatroom.ChatroomVideoLogic;
import com.telletro.showvideo.entity.ChatroomSeparateEntity;
import com.telletro.showvideo.util.DipUtils;
import com.telletro.showvideo.xmpp.core.XmppManager;

import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smackx.muc.MultiUserChat;

import tv.danmaku.ijk.media.example.services.MediaPlayerService;

/**
 * 分离到后台的房间：房间页交来的房间（MyApplicationProxy 的 mChatroom2ServiceEntity）在这里继续，
 * 视频放在悬浮窗里播放，房间消息继续收进公聊、私聊队列。点悬浮窗回到房间（ChatroomSeparateActivity），
 * 服务停止时把房间交回（mService2ChatroomEntity）。
 */
public class ChatroomSeparateService extends Service {

	private ChatroomSeparateEntity mEntity;
	private LoginEntity mLoginEntity;
	private MultiUserChat muc;
	private WindowManager mWindowManager;
	private FrameLayout mFloatView;
	/**
	 * Created without a looper while the service object is built on the main thread, so posted
	 * work runs there.
	 */
	private final Handler mHandler = new Handler();

	private PacketListener mMessageListener = new PacketListener() {
		@Override
		public void processPacket(Packet packet) {
			String body = ((Message) packet).getBody();
			// Bodies that are null, or that arrive while no entity is held, are dropped.
			if (body == null || mEntity == null) {
				return;
			}
			// The type is the text before the first "@userid": "6@userid..." gives "6"; a body
			// without "@userid" is its own type and goes to the public queue.
			String type = body.split("@userid", -1)[0];
			// 私信（6、7）进私聊队列，其余进公聊队列
			if ("6".equals(type) || "7".equals(type)) {
				mEntity.privateMessageList.add(body);
				// The new-message flag is set only when the body contains the user's own userid as
				// a substring; guests never set it.
				if (mLoginEntity != null && body.contains(mLoginEntity.userid)) {
					mEntity.isNewMessage = true;
				}
			} else {
				mEntity.publicMessageList.add(body);
			}
		}
	};

	@Override
	public IBinder onBind(Intent intent) {
		// Started only; binding returns no binder.
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		mEntity = MyApplicationProxy.getInstance().getmChatroom2ServiceEntity();
		if (mEntity == null || mEntity.mChatroomRs == null) {
			stopSelf();
			// START_NOT_STICKY: the system does not restart the service with a null intent after
			// killing it.
			return START_NOT_STICKY;
		}
		mLoginEntity = DB_CommonData.getLoginInfo(this);
		showFloatView();
		// The join is deferred to this callback; see mRoomScreenGone.
		getApplication().registerActivityLifecycleCallbacks(mRoomScreenGone);
		return START_NOT_STICKY;
	}

	/**
	 * 房间页开启本服务后随即结束，它的 onDestroy 在同一个聊天连接上退出房间（muc.leave()）：
	 * 等它 onDestroy 做完再进入房间，免得刚进的房间被它退掉
	 */
	private final Application.ActivityLifecycleCallbacks mRoomScreenGone = new Application.ActivityLifecycleCallbacks() {
		@Override
		public void onActivityDestroyed(Activity activity) {
			if (activity instanceof ChatroomActivity || activity instanceof ChatroomSeparateActivity) {
				// Unregisters after the first room activity is destroyed, so only one join is ever
				// scheduled.
				getApplication().unregisterActivityLifecycleCallbacks(this);
				// This callback runs from inside the activity's onDestroy, so posting to the main
				// handler runs joinRoom only after that onDestroy has returned.
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						joinRoom();
					}
				});
			}
		}

		@Override
		public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
		}

		@Override
		public void onActivityStarted(Activity activity) {
		}

		@Override
		public void onActivityResumed(Activity activity) {
		}

		@Override
		public void onActivityPaused(Activity activity) {
		}

		@Override
		public void onActivityStopped(Activity activity) {
		}

		@Override
		public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
		}
	};

	/** 以自己的昵称进入房间聊天，继续收消息；游客不收 */
	private void joinRoom() {
		// A guest never joins, so its queues get no new messages.
		if (mLoginEntity == null) {
			return;
		}
		final String roomid = mEntity.mChatroomRs.roomid;
		final String nickName = ChatroomUtil.setEnterRoomName(roomid, mLoginEntity, "0", "0");
		// The network join runs off the main thread; muc is set only after the listener is
		// attached, so a failed join leaves muc null and onDestroy skips leaving.
		new Thread() {
			@Override
			public void run() {
				try {
					MultiUserChat chat = XmppManager.getInstance().getUserChat(roomid, nickName);
					chat.addMessageListener(mMessageListener);
					muc = chat;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.start();
	}

	/** 悬浮窗：房间的视频，点它回到房间；没有悬浮窗权限时不显示 */
	private void showFloatView() {
		// From API 23 the overlay permission is needed; without it no window is shown, but the
		// room is still joined.
		if (Build.VERSION.SDK_INT >= 23 && !Settings.canDrawOverlays(this)) {
			return;
		}
		mWindowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		mFloatView = new FrameLayout(this);
		// Only a ChatroomVideoLogic player has a video view to move; otherwise the window stays an
		// empty frame.
		if (MediaPlayerService.getIjkPlayerBaseVideo() instanceof ChatroomVideoLogic) {
			View videoView = ((ChatroomVideoLogic) MediaPlayerService.getIjkPlayerBaseVideo()).getVideoRootView();
			// A view can have only one parent, so it is detached from the room layout before it is
			// added here.
			ViewGroup parent = (ViewGroup) videoView.getParent();
			if (parent != null) {
				parent.removeView(videoView);
			}
			mFloatView.addView(videoView);
		}
		mFloatView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Stopping the service runs onDestroy, which leaves the room and stores the entity
				// for the reopened room screen.
				stopSelf();
				Intent intent = new Intent(ChatroomSeparateService.this, ChatroomSeparateActivity.class);
				// Starting an activity from a service context needs FLAG_ACTIVITY_NEW_TASK.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
			}
		});
		// A 160 × 120 dp window; TYPE_APPLICATION_OVERLAY is required from API 26, TYPE_PHONE is
		// used below it, and FLAG_NOT_FOCUSABLE leaves key input to whatever is underneath.
		WindowManager.LayoutParams params = new WindowManager.LayoutParams(
				DipUtils.dip2px(this, 160), DipUtils.dip2px(this, 120),
				Build.VERSION.SDK_INT >= 26 ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
						: WindowManager.LayoutParams.TYPE_PHONE,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
		params.gravity = Gravity.TOP | Gravity.RIGHT;
		mWindowManager.addView(mFloatView, params);
	}

	@Override
	public void onDestroy() {
		// Also covers the case where the room activity was never destroyed and no join was
		// scheduled.
		getApplication().unregisterActivityLifecycleCallbacks(mRoomScreenGone);
		// Drops a join that was posted but has not run yet.
		mHandler.removeCallbacksAndMessages(null);
		if (muc != null) {
			muc.removeMessageListener(mMessageListener);
			try {
				// Failures while leaving are swallowed so the cleanup below still runs.
				muc.leave();
			} catch (Exception e) {
			}
			muc = null;
		}
		if (mFloatView != null) {
			// Detaches the video view first so it can be given a new parent later.
			mFloatView.removeAllViews();
			mWindowManager.removeView(mFloatView);
			mFloatView = null;
		}
		// 把房间交回给房间页
		MyApplicationProxy.getInstance().setmService2ChatroomEntity(mEntity);
		super.onDestroy();
	}
}
