/*
 * Checks which activity is in front, using ActivityManager.getRunningTasks(1) to get the most
 * recent task. isCurrentPage matches a substring of the top activity's class name, while
 * isShowProgram matches a prefix of its package name. getInstance hands out one shared instance.
 */
package com.telletro.showvideo.util;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

public class ShowCurrentUtil {

	private static ShowCurrentUtil currentActivity = null;
	
	public static synchronized ShowCurrentUtil getInstance(){
		if(currentActivity == null){
			currentActivity = new ShowCurrentUtil();
		}
		return currentActivity;
	}
	
	private String className = null;
	
	/**
	 * True when the top activity's full class name contains packetName anywhere; "Chat" matches
	 * "a.b.ChatActivity". The class name seen is kept in className and overwritten on each call.
	 */
	public boolean isCurrentPage(String packetName,Context context){
		boolean res = false;
		ActivityManager mActivityManager = (ActivityManager) context
        .getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
    	List<ActivityManager.RunningTaskInfo> tasks = mActivityManager.getRunningTasks(1);
    	// With no task, the result is false and className keeps its previous value.
    	if (tasks.isEmpty()) {
    		return res;
    	}
    	ActivityManager.RunningTaskInfo rti = tasks.get(0);
		className = rti.topActivity.getClassName();
		if(className.contains(packetName)){
			res = true;
		}
		return res;
	}

	/**
	 * True when the top activity of the most recent task belongs to a package whose name starts
	 * with packageName, that is, when the app itself is on screen.
	 */
	public boolean isShowProgram(String packageName, Context context) {
		ActivityManager mActivityManager = (ActivityManager) context
				.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> tasks = mActivityManager.getRunningTasks(1);
		if (tasks == null || tasks.isEmpty() || tasks.get(0).topActivity == null) {
			return false;
		}
		return tasks.get(0).topActivity.getPackageName().startsWith(packageName);
	}
}
