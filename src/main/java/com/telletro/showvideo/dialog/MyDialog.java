/*
 * A singleton entry point for toasts, one progress dialog and several alert dialogs. Every public
 * method can be called from any thread. runOnMain runs the UI work at once on the main thread or
 * posts it there, and canShow skips the work for a null or finishing Activity. The getAlertDialog
 * overloads all lead to showAlertDialog, which maps confirm to commonCallback(true, null, null)
 * and maps both the cancel button and a back or outside cancel to false. The progress dialog is
 * the only state kept between calls.
 */
package com.telletro.showvideo.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.telletro.showvideo.activity.R;
import com.telletro.showvideo.callback.UyiCommonCallBack;
import com.telletro.showvideo.util.DipUtils;

import java.util.List;

/**
 * 全局的提示工具（单例）：Toast、进度框和各种提示框。可以在任何线程调用，
 * 界面操作都放到主线程执行；页面已经在结束时不再弹框。
 * 提示框的回调：确定为 true，取消（按钮或返回键）为 false，两个字符串都为 null。
 */
public class MyDialog {

	/**
	 * Created lazily under the class lock by getInstance.
	 */
	private static MyDialog instance;

	private final Handler mMainHandler = new Handler(Looper.getMainLooper());
	/**
	 * Read and written only inside runOnMain runnables, so all access happens on the main thread.
	 */
	private ProgressDialog mProgressDialog;

	public static synchronized MyDialog getInstance() {
		if (instance == null) {
			instance = new MyDialog();
		}
		return instance;
	}

	private void runOnMain(Runnable runnable) {
		// On the main thread the work finishes before the call returns; from other threads it runs
		// later, in the order the calls were posted.
		if (Looper.myLooper() == Looper.getMainLooper()) {
			runnable.run();
		} else {
			mMainHandler.post(runnable);
		}
	}

	private static boolean canShow(Context context) {
		// Contexts that are not Activities always pass this check.
		return context != null && !(context instanceof Activity && ((Activity) context).isFinishing());
	}

	public void getToast(final Context context, final String text) {
		// Null context or empty text is ignored without showing anything.
		if (context == null || TextUtils.isEmpty(text)) {
			return;
		}
		runOnMain(new Runnable() {
			@Override
			public void run() {
				// The application context keeps the toast from being tied to the caller's
				// Activity.
				Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT).show();
			}
		});
	}

	public void getProgressDialog(Context context) {
		getProgressDialog(context, null, null);
	}

	public void getProgressDialog(Context context, String message) {
		getProgressDialog(context, message, null);
	}

	/**
	 * 显示进度框（同一时间只有一个，新的替换旧的）。按返回键可以取消，取消时回调 cancelListener。
	 */
	public void getProgressDialog(final Context context, final String message,
			final DialogInterface.OnCancelListener cancelListener) {
		runOnMain(new Runnable() {
			@Override
			public void run() {
				// The old dialog is dismissed before the check, so a call with a finishing
				// Activity still closes any previous dialog.
				dismissProgressDialog();
				if (!canShow(context)) {
					return;
				}
				mProgressDialog = new ProgressDialog(context);
				if (!TextUtils.isEmpty(message)) {
					mProgressDialog.setMessage(message);
				}
				// Outside touches do nothing; only the back key cancels, which triggers
				// cancelListener.
				mProgressDialog.setCanceledOnTouchOutside(false);
				mProgressDialog.setOnCancelListener(cancelListener);
				mProgressDialog.show();
			}
		});
	}

	/**
	 * 关闭进度框。参数是调用方的标记（null、"" 或 "CLOSE_DIALOG"），不影响关闭。
	 */
	public void closeProgressDialog(String tag) {
		// The tag is ignored, so every variant closes the current dialog.
		runOnMain(new Runnable() {
			@Override
			public void run() {
				dismissProgressDialog();
			}
		});
	}

	public void cancelProgressDialog() {
		closeProgressDialog(null);
	}

	private void dismissProgressDialog() {
		if (mProgressDialog != null) {
			try {
				// Dismissing can throw once the owning window is gone; the reference is dropped
				// either way so the next call starts fresh.
				if (mProgressDialog.isShowing()) {
					mProgressDialog.dismiss();
				}
			} catch (Exception e) {
				// 所属页面已销毁
				e.printStackTrace();
			}
			mProgressDialog = null;
		}
	}

	/** 内容加确定、取消 */
	public void getAlertDialog(Context context, String content, UyiCommonCallBack callBack) {
		getAlertDialog(context, null, content, null, null, true, callBack);
	}

	/** 内容加自定义文字的确定、取消 */
	public void getAlertDialog(Context context, String content, String okText, String cancelText,
			UyiCommonCallBack callBack) {
		getAlertDialog(context, null, content, okText, cancelText, true, callBack);
	}

	/** 标题、内容加自定义文字的确定、取消 */
	public void getAlertDialog(Context context, String title, String content, String okText,
			String cancelText, UyiCommonCallBack callBack) {
		getAlertDialog(context, title, content, okText, cancelText, true, callBack);
	}

	/** 标题、内容、确定（okText 为 null 时用默认文字）；hasCancel 为 true 时再加取消 */
	public void getAlertDialog(Context context, String title, String content, String okText,
			boolean hasCancel, UyiCommonCallBack callBack) {
		// With a cancel button, cancelText is null, so the default cancel label is used and the
		// dialog stays cancelable.
		if (hasCancel) {
			getAlertDialog(context, title, content, okText, null, true, callBack);
		} else {
			showAlertDialog(context, title, content, okText, null, false, true, callBack);
		}
	}

	/** 只有一个按钮的提示；cancelable 为 false 时不能用返回键关掉 */
	public void getAlertDialog(Context context, boolean cancelable, String title, String content,
			String buttonText, UyiCommonCallBack callBack) {
		// When cancelable is false, the back key does nothing; when it is true, back reaches
		// onCancel and reports false.
		showAlertDialog(context, title, content, buttonText, null, false, cancelable, callBack);
	}

	/** 标题、内容、确定、取消；cancelable 为 false 时不能用返回键关掉 */
	public void getAlertDialog(Context context, String title, String content, String okText,
			String cancelText, boolean cancelable, UyiCommonCallBack callBack) {
		showAlertDialog(context, title, content, okText, cancelText, true, cancelable, callBack);
	}

	private void showAlertDialog(final Context context, final String title, final String content,
			final String okText, final String cancelText, final boolean hasCancel,
			final boolean cancelable, final UyiCommonCallBack callBack) {
		runOnMain(new Runnable() {
			@Override
			public void run() {
				if (!canShow(context)) {
					return;
				}
				AlertDialog.Builder builder = new AlertDialog.Builder(context);
				if (title != null) {
					builder.setTitle(title);
				}
				if (content != null) {
					builder.setMessage(content);
				}
				builder.setCancelable(cancelable);
				// A null okText falls back to the R.string.util_ok label.
				builder.setPositiveButton(okText != null ? okText : context.getString(R.string.util_ok),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								if (callBack != null) {
									callBack.commonCallback(true, null, null);
								}
							}
						});
				if (hasCancel) {
					builder.setNegativeButton(
							cancelText != null ? cancelText : context.getString(R.string.util_cancel),
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									if (callBack != null) {
										callBack.commonCallback(false, null, null);
									}
								}
							});
				}
				// Button clicks dismiss rather than cancel the dialog, so this listener fires only
				// for back or outside cancels and the callback is not reported twice.
				builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
						if (callBack != null) {
							callBack.commonCallback(false, null, null);
						}
					}
				});
				builder.show();
			}
		});
	}

	/** 选择列表，点中一项时回调 listener（which 为位置） */
	public void getAlertDialogList(final Context context, final String[] items,
			final DialogInterface.OnClickListener listener) {
		runOnMain(new Runnable() {
			@Override
			public void run() {
				if (!canShow(context)) {
					return;
				}
				// The listener's which is the index of the tapped item in items.
				new AlertDialog.Builder(context).setItems(items, listener).show();
			}
		});
	}

	/** 选择列表，每项显示"排位说明    副标题"，特殊项标红 */
	public void getAlertDialogBeanList(final Context context, final List<ListBean> beanList,
			final DialogInterface.OnClickListener listener) {
		runOnMain(new Runnable() {
			@Override
			public void run() {
				if (!canShow(context)) {
					return;
				}
				CharSequence[] items = new CharSequence[beanList.size()];
				for (int i = 0; i < items.length; i++) {
					ListBean bean = beanList.get(i);
					// Null fields are joined as the text "null"; for example, a description "A"
					// with a subtitle "B" gives "A    B".
					SpannableString text = new SpannableString(bean.getProw_des() + "    " + bean.getSecTitle());
					if (bean.isSpe()) {
						// The span covers the whole row text.
						text.setSpan(new ForegroundColorSpan(Color.RED), 0, text.length(),
								Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					}
					items[i] = text;
				}
				new AlertDialog.Builder(context).setItems(items, listener).show();
			}
		});
	}

	/**
	 * 输入框：标题、预填的文字、下方的说明；点确定时回调输入的文字。
	 */
	public void getAlertEditTextDialog(final Context context, final String title, final String text,
			final String notice, final boolean cancelable, final MyAlertDialog.AlertDialogCallBack callBack) {
		runOnMain(new Runnable() {
			@Override
			public void run() {
				if (!canShow(context)) {
					return;
				}
				int padding = DipUtils.dip2px(context, 20);
				LinearLayout layout = new LinearLayout(context);
				layout.setOrientation(LinearLayout.VERTICAL);
				layout.setPadding(padding, padding / 2, padding, 0);
				final EditText editText = new EditText(context);
				editText.setSingleLine(true);
				if (text != null) {
					editText.setText(text);
					editText.setSelection(editText.getText().length());
				}
				layout.addView(editText);
				if (!TextUtils.isEmpty(notice)) {
					TextView noticeView = new TextView(context);
					noticeView.setText(notice);
					noticeView.setTextColor(Color.GRAY);
					layout.addView(noticeView);
				}
				new AlertDialog.Builder(context).setTitle(title).setView(layout)
						.setCancelable(cancelable)
						.setPositiveButton(context.getString(R.string.util_ok),
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										if (callBack != null) {
											// The text is passed untrimmed; the cancel button only
											// closes the dialog, with no callback.
											callBack.getEditText(editText.getText().toString());
										}
									}
								})
						.setNegativeButton(context.getString(R.string.util_cancel), null).show();
			}
		});
	}

	/**
	 * 带一行下拉选择的提示框：content 显示在选择行里，点选择行回调 pullDownCallBack，
	 * 选好后调用返回的 Builder 的 set2Message 改这一行。确定为 true，取消为 false。
	 */
	public MyAlertDialog.Builder getPullDownAlertDialog(final Context context, String title,
			String content, String okText, String cancelText, final UyiCommonCallBack callBack,
			boolean cancelable, MyAlertDialog.PullDownCallBack pullDownCallBack) {
		// The builder is assembled on the calling thread. Unlike showAlertDialog there are no
		// default labels, so a null okText or cancelText leaves that button out. If both content
		// and pullDownCallBack are null, no pull-down row appears.
		final MyAlertDialog.Builder builder = new MyAlertDialog.Builder(context).setTitle(title)
				.set2Message(content).setPullDownCallBack(pullDownCallBack).setCancelable(cancelable)
				.setPositiveButton(okText, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (callBack != null) {
							callBack.commonCallback(true, null, null);
						}
					}
				}).setNegativeButton(cancelText, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (callBack != null) {
							callBack.commonCallback(false, null, null);
						}
					}
				});
		// create runs inside the posted work, so until then set2Message on the returned builder
		// only stores the text.
		runOnMain(new Runnable() {
			@Override
			public void run() {
				if (canShow(context)) {
					builder.create().show();
				}
			}
		});
		// Returned at once, possibly before the dialog exists or when it is never shown because
		// canShow failed.
		return builder;
	}

	/**
	 * 积分兑换数量输入框，见 ChangeDialog。
	 */
	public void getChangeEditTextDialog(final Context context, final String name, final Bitmap image,
			final int price, final String count, final ChangeDialog.ChangeDialogCallBack callBack) {
		runOnMain(new Runnable() {
			@Override
			public void run() {
				if (canShow(context)) {
					// Built and shown on the main thread with the caller's values; see
					// ChangeDialog for the total and the callback.
					new ChangeDialog(context, name, image, price, count, callBack).show();
				}
			}
		});
	}
}
