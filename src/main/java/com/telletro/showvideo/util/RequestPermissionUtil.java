/*
 * Fluent wrapper around AndPermission's runtime permission request: with() creates an instance,
 * the setters store callbacks and flags, and start() sends the request. On grant, only the
 * caller's granted callback runs. On denial, the caller's denied callback runs first. Then, unless
 * self-handling is on, and when there is no interceptor or the interceptor agrees, either the
 * built-in settings dialog or a caller-supplied dialog is shown. Flags and callbacks are read when
 * the result arrives, not when start() is called.
 */
package com.telletro.showvideo.util;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.telletro.showvideo.activity.R;
import com.telletro.showvideo.dialog.MyAlertDialog;
import com.telletro.showvideo.pushlive.UyiLiveInterface;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.Permission;

import java.util.List;

public class RequestPermissionUtil {

	/**
	 * True selects the built-in dialog in showSettingDialog; false selects mDeniedDialog.
	 */
	private boolean isShowDefulTipDialog = true;

	/**
	 * When true, no dialog appears on denial and only mDeniedCallBack runs.
	 */
	private boolean isSelfhandleForDenied = false;

	private UyiLiveInterface.PDialogIntercepter intercepter;
	private Action<List<String>> mGrantedCallBack, mDeniedCallBack;

	private UyiLiveInterface.DeniedDialog mDeniedDialog;

	private UyiLiveInterface.PositiveBtFromDeniedDialog positiveBtCallBack;
	private UyiLiveInterface.NegativeBtFromDeniedDialog negativeBtCallBack;

	private Context context;
	private String[] permissions;

	public RequestPermissionUtil(Context context) {
		super();
		this.context = context;
	}

	public static RequestPermissionUtil with(Context context) {
		return new RequestPermissionUtil(context);
	}

	/**
	 * Takes the list from filter() at the moment of this call; a later call to either permission
	 * overload replaces it.
	 */
	public RequestPermissionUtil permission(
			UyiLiveInterface.PermissionFilter permission) {
		this.permissions = permission.filter();
		return this;
	}

	public RequestPermissionUtil permission(String... permission) {
		this.permissions = permission;
		return this;
	}

	/**
	 * With no permissions given, nothing is requested and no callback fires.
	 */
	public void start() {
		if (permissions == null || permissions.length == 0) {
			return;
		}
		AndPermission.with(context).runtime().permission(permissions)
				.onGranted(new Action<List<String>>() {
					@Override
					public void onAction(List<String> data) {
						if (mGrantedCallBack != null) {
							mGrantedCallBack.onAction(data);
						}
					}
				}).onDenied(new Action<List<String>>() {
					@Override
					public void onAction(List<String> data) {
						if (RequestPermissionUtil.this.mDeniedCallBack != null) {
							RequestPermissionUtil.this.mDeniedCallBack.onAction(data);
						}
						if (!RequestPermissionUtil.this.isSelfhandleForDenied) {
							if (RequestPermissionUtil.this.intercepter == null || RequestPermissionUtil.this.intercepter.isShowDialog()) {
								if (RequestPermissionUtil.this.isShowDefulTipDialog) {
									showSettingDialog(data);
								} else {
									// Used without a null check, so setCustomDeniedDialog must be
									// called whenever setIsShowDefulTipDialog(false) is used.
									RequestPermissionUtil.this.mDeniedDialog.showDialog();
								}
							}
						}
					}
				}).start();
	}

	/**
	 * Shows a non-cancelable dialog with the denied permissions' display names, one per line,
	 * inside the message_permission_always_failed string. Each button runs its optional callback
	 * and then dismisses. The positive button does nothing else itself, so any move to system
	 * settings has to come from positiveBtCallBack.
	 */
	private void showSettingDialog(List<String> permissions) {
		List<String> permissionNames = Permission.transformText(context,
				permissions);
		String message = context.getString(
				R.string.message_permission_always_failed,
				TextUtils.join("\n", permissionNames));

		new MyAlertDialog.Builder(context).setCancelable(false).setTitle("温馨提示")
				.setMessage(message)
				.setPositiveButton("设置", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface arg0, int arg1) {
						if (RequestPermissionUtil.this.positiveBtCallBack != null) {
							RequestPermissionUtil.this.positiveBtCallBack.
								onAction();
						}
						arg0.dismiss();
					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface arg0, int arg1) {
						if (RequestPermissionUtil.this.negativeBtCallBack != null) {
							RequestPermissionUtil.this.negativeBtCallBack.
								onAction();
						}
						arg0.dismiss();
					}
				}).create().show();
	}

	/**
	 * The interceptor's isShowDialog() is asked again at each denial.
	 */
	public RequestPermissionUtil setIntercepterForDialog(UyiLiveInterface.PDialogIntercepter intercepter) {
		this.intercepter = intercepter;
		return this;
	}

	public RequestPermissionUtil setIsSelfhandleForDenied(boolean isSelfhandleForDenied) {
		this.isSelfhandleForDenied = isSelfhandleForDenied;
		return this;
	}

	public RequestPermissionUtil setIsShowDefulTipDialog(boolean ishow) {
		this.isShowDefulTipDialog = ishow;
		return this;
	}

	public RequestPermissionUtil setCustomDeniedDialog(UyiLiveInterface.DeniedDialog deniedDialog) {
		this.mDeniedDialog = deniedDialog;
		return this;
	}

	public RequestPermissionUtil onGranted(Action<List<String>> mGrantedCallBack) {
		this.mGrantedCallBack = mGrantedCallBack;
		return this;
	}

	public RequestPermissionUtil onDenied(Action<List<String>> mDeniedCallBack) {
		this.mDeniedCallBack = mDeniedCallBack;
		return this;
	}

	public RequestPermissionUtil setPositiveBtCallBackForDenied(UyiLiveInterface
			.PositiveBtFromDeniedDialog positiveBtCallBack) {
		this.positiveBtCallBack = positiveBtCallBack;
		return this;
	} 

	public RequestPermissionUtil setNegativeBtCallBackForDenied(UyiLiveInterface
		.NegativeBtFromDeniedDialog negativeBtCallBack) {
		this.negativeBtCallBack = negativeBtCallBack;
		return this;
	}
}
