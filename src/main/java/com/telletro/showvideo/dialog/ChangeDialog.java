/*
 * Builds a quantity-entry dialog entirely in code: an optional image, the name, the unit price, a
 * numeric field prefilled with the given count, a running total and a confirm button. A
 * TextWatcher recomputes the total from the unit price on every edit. On confirm, the dialog
 * closes first and then passes the trimmed text, unvalidated, to the callback. The layout is built
 * in onCreate, so the constructor's values are read only when the dialog is first created.
 */
package com.telletro.showvideo.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telletro.showvideo.activity.R;
import com.telletro.showvideo.util.DipUtils;

/**
 * 积分兑换数量输入框：显示道具图片、名称、单价，输入兑换数量（初始为调用方给的数量），
 * 合计随输入变化；点确定时回调输入的数量文字。
 */
public class ChangeDialog extends Dialog {

	/**
	 * Receives the raw trimmed text, which can be empty or a number larger than any total shown.
	 */
	public interface ChangeDialogCallBack {
		void clickSubmitCallBack(String inputString);
	}

	private final String mName;
	private final Bitmap mImage;
	private final int mPrice;
	private final String mCount;
	private final ChangeDialogCallBack mCallBack;

	public ChangeDialog(Context context, String name, Bitmap image, int price, String count,
			ChangeDialogCallBack callBack) {
		super(context);
		mName = name;
		mImage = image;
		mPrice = price;
		mCount = count;
		mCallBack = callBack;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// No title bar is requested before setContentView, which is the order the window feature
		// requires.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		Context context = getContext();
		int padding = DipUtils.dip2px(context, 16);

		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setPadding(padding, padding, padding, padding);

		if (mImage != null) {
			ImageView imageView = new ImageView(context);
			imageView.setImageBitmap(mImage);
			int size = DipUtils.dip2px(context, 64);
			layout.addView(imageView, new LinearLayout.LayoutParams(size, size));
		}
		TextView nameView = new TextView(context);
		nameView.setText(mName);
		layout.addView(nameView);

		TextView priceView = new TextView(context);
		priceView.setText("单价：" + mPrice + " 积分");
		layout.addView(priceView);

		final EditText countEdit = new EditText(context);
		// The number input class limits the field to digits.
		countEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
		countEdit.setText(mCount);
		// Puts the cursor after the prefilled count.
		countEdit.setSelection(countEdit.getText().length());
		layout.addView(countEdit);

		final TextView totalView = new TextView(context);
		totalView.setText(totalText(mCount));
		layout.addView(totalView);
		countEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				totalView.setText(totalText(s.toString()));
			}
		});

		Button submit = new Button(context);
		submit.setText(context.getString(R.string.util_ok));
		submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog is dismissed before the callback runs, so a callback that opens
				// another dialog is not covered by this one.
				dismiss();
				if (mCallBack != null) {
					mCallBack.clickSubmitCallBack(countEdit.getText().toString().trim());
				}
			}
		});
		layout.addView(submit);
		setContentView(layout);
	}

	private String totalText(String count) {
		long total = 0;
		try {
			// The price is cast to long before multiplying; for example, price 30 and count "4"
			// give a total of 120. Input that is empty, non-numeric or beyond the long range gives
			// 0.
			total = (long) mPrice * Long.parseLong(count.trim());
		} catch (NumberFormatException e) {
			// 输入为空或不是数字时合计为 0
		}
		return "合计：" + total + " 积分";
	}
}
