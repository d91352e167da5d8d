/*
 * A process-wide singleton, set up by MyApplication, that pages use to find and close each other
 * and to pass chat room data to and from the playback service. Pages register through setActivity.
 * Only weak references are kept, so a registration never holds a page in memory. removeFinished
 * drops entries that have been collected or are finishing before every lookup. The list methods
 * synchronize on the instance, and the two hand-off fields are plain get/set slots that the code
 * here does not interpret.
 */
package com.telletro.showvideo.activity;

import android.app.Activity;
import android.app.Application;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.telletro.showvideo.entity.ChatroomSeparateEntity;
import com.tencent.tauth.Tencent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * 应用的全局状态：Application 实例、登记过的页面、聊天室与后台播放服务之间交接的数据。
 * 由 MyApplication.onCreate 初始化。
 */
public class MyApplicationProxy {

	/**
	 * Created when the class loads, so getInstance never returns null.
	 */
	private static final MyApplicationProxy instance = new MyApplicationProxy();

	/** 聊天室页面的类名（按名字比较，本类不依赖这两个页面类） */
	private static final String CHATROOM = "com.telletro.showvideo.activity.ChatroomActivity";
	private static final String CHATROOM_SEPARATE = "com.telletro.showvideo.activity.ChatroomSeparateActivity";

	private Application mApplication;
	/** 登记过的页面，只持弱引用，已结束的页面在访问时移除 */
	private final ArrayList<WeakReference<Activity>> mActivityList = new ArrayList<WeakReference<Activity>>();
	/** 聊天室交给后台播放服务的数据 */
	private ChatroomSeparateEntity mChatroom2ServiceEntity;
	/** 后台播放服务交回聊天室的数据 */
	private ChatroomSeparateEntity mService2ChatroomEntity;
	/** QQ 登录实例，本应用里没有创建，为 null 时调用方不做 QQ 注销 */
	private Tencent mTencent;
	/** 是否已经从服务器取到用户信息 */
	private boolean isGetUserInfo = false;

	private MyApplicationProxy() {
	}

	public static MyApplicationProxy getInstance() {
		return instance;
	}

	/**
	 * 应用启动时调用：保存 Application，初始化图片加载器。
	 */
	public void onCreate(Application application) {
		mApplication = application;
		// The guard keeps a repeated onCreate from initializing the library's global loader a
		// second time.
		if (!ImageLoader.getInstance().isInited()) {
			ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(application));
		}
	}

	public Application getApplication() {
		return mApplication;
	}

	/**
	 * 登记一个页面，供 getActivitybyName、finishChatroomActivity 和 exit 使用。
	 */
	public synchronized void setActivity(Activity activity) {
		// Pruning first means a page that is finishing can be registered again only after its
		// stale entry is gone.
		removeFinished();
		for (WeakReference<Activity> ref : mActivityList) {
			// Compared by identity, so registering the same page twice adds one entry.
			if (ref.get() == activity) {
				return;
			}
		}
		mActivityList.add(new WeakReference<Activity>(activity));
	}

	/**
	 * 按类名找一个登记过且还没结束的页面，没有时返回 null。
	 */
	public synchronized Activity getActivitybyName(String className) {
		removeFinished();
		// Scans from the end, so when several live pages share a class the most recently
		// registered one is returned.
		for (int i = mActivityList.size() - 1; i >= 0; i--) {
			Activity activity = mActivityList.get(i).get();
			if (activity != null && activity.getClass().getName().equals(className)) {
				return activity;
			}
		}
		return null;
	}

	/**
	 * 退出当前聊天室：结束登记过的 ChatroomActivity 和 ChatroomSeparateActivity。
	 */
	public synchronized void finishChatroomActivity() {
		removeFinished();
		for (WeakReference<Activity> ref : mActivityList) {
			Activity activity = ref.get();
			// Compared by class name strings, so any subclass with a different name is not
			// matched.
			if (activity != null && (CHATROOM.equals(activity.getClass().getName())
					|| CHATROOM_SEPARATE.equals(activity.getClass().getName()))) {
				activity.finish();
			}
		}
	}

	/**
	 * 结束所有登记过的页面；killProcess 为 true 时再结束进程。
	 */
	public void exit(boolean killProcess) {
		synchronized (this) {
			for (WeakReference<Activity> ref : mActivityList) {
				Activity activity = ref.get();
				// Pages that are already finishing are skipped, so finish() is not called on them
				// again.
				if (activity != null && !activity.isFinishing()) {
					activity.finish();
				}
			}
			// The list is emptied even for pages that were skipped or already collected.
			mActivityList.clear();
		}
		// The process is killed only after the lock is released and every finish() call has been
		// made.
		if (killProcess) {
			android.os.Process.killProcess(android.os.Process.myPid());
		}
	}

	/**
	 * Called only from synchronized methods. Iterator.remove is used because removing through the
	 * list during iteration would throw ConcurrentModificationException.
	 */
	private void removeFinished() {
		Iterator<WeakReference<Activity>> it = mActivityList.iterator();
		while (it.hasNext()) {
			Activity activity = it.next().get();
			if (activity == null || activity.isFinishing()) {
				it.remove();
			}
		}
	}

	public ChatroomSeparateEntity getmChatroom2ServiceEntity() {
		return mChatroom2ServiceEntity;
	}

	public void setmChatroom2ServiceEntity(ChatroomSeparateEntity entity) {
		mChatroom2ServiceEntity = entity;
	}

	public ChatroomSeparateEntity getmService2ChatroomEntity() {
		return mService2ChatroomEntity;
	}

	public void setmService2ChatroomEntity(ChatroomSeparateEntity entity) {
		mService2ChatroomEntity = entity;
	}

	public Tencent getTecent() {
		return mTencent;
	}

	public void setGetUserInfo(boolean isGetUserInfo) {
		this.isGetUserInfo = isGetUserInfo;
	}
}
