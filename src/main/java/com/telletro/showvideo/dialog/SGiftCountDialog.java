/*
 * Shows a pick list of seven fixed counts plus a localized drawing entry, and passes the tapped
 * string to the listener set through setListener. Closing the dialog without a pick never reaches
 * the listener.
 */
package com.telletro.showvideo.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

import com.telletro.showvideo.activity.R;

/**
 * 送礼数量选择框：几个常用数量，最后一项是"绘图"（R.string.chatroom_res_drawing），选中后回调所选文字。
 */
public class SGiftCountDialog extends DialogFragment {

	public interface OnGiftNumLinstener {
		void getGiftNum(String num);
	}

	private static final String[] GIFT_COUNTS = { "1", "10", "30", "66", "188", "520", "1314" };

	private OnGiftNumLinstener mListener;

	public void setListener(OnGiftNumLinstener listener) {
		mListener = listener;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// The array is one slot longer than GIFT_COUNTS so the drawing label goes last. With seven
		// counts it sits at index 7, and which maps straight onto items.
		final String[] items = new String[GIFT_COUNTS.length + 1];
		System.arraycopy(GIFT_COUNTS, 0, items, 0, GIFT_COUNTS.length);
		items[GIFT_COUNTS.length] = getString(R.string.chatroom_res_drawing);
		return new AlertDialog.Builder(getActivity())
				.setItems(items, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// With no listener set, the pick is dropped.
						if (mListener != null) {
							mListener.getGiftNum(items[which]);
						}
					}
				}).create();
	}
}
