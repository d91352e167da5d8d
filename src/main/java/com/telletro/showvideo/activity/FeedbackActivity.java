/*
 * Sends the text typed into the feedback box to the server as request 1007, together with the user
 * id, app version and channel. It then shows the message from the server's reply, and the screen
 * closes only when the reply's result is "1".
 */
package com.telletro.showvideo.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.function.logic.UpdataVersionLogic;
import com.telletro.showvideo.http.entity.FeedbackRq;
import com.telletro.showvideo.http.entity.FeedbackRs;
import com.telletro.showvideo.http.message.HttpMessage;
import com.telletro.showvideo.util.LocalInformation;

/**
 * 意见反馈：填写内容后提交（1007），内容为空不提交。
 */
public class FeedbackActivity extends Activity implements View.OnClickListener {

	private EditText mContentEdit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback);
		mContentEdit = (EditText) findViewById(R.id.feedback_content_edittext);
		// Only the submit button is registered, so onClick needs no id check.
		findViewById(R.id.feedback_submit_btn).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Trimming means input of only spaces counts as empty.
		String content = mContentEdit.getText().toString().trim();
		if (TextUtils.isEmpty(content)) {
			Toast.makeText(this, "请输入反馈内容", Toast.LENGTH_SHORT).show();
			return;
		}
		LoginEntity login = DB_CommonData.getLoginInfo(this);
		FeedbackRq rq = new FeedbackRq();
		// Without a login the request carries an empty userid.
		rq.userid = login == null ? "" : login.userid;
		rq.content = content;
		rq.version = UpdataVersionLogic.mCurrentVersion;
		rq.channelID = LocalInformation.getChannelId(this);
		new HttpMessage(new Handler() {
			@Override
			public void handleMessage(Message msg) {
				FeedbackRs rs = msg.getData().getParcelable("result");
				// A missing "result" entry in the reply bundle is treated as a failed request and
				// shown as a generic server error.
				if (rs == null) {
					Toast.makeText(FeedbackActivity.this, getString(R.string.system_setting_res_serverrequestfail), Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(FeedbackActivity.this, rs.msg, Toast.LENGTH_SHORT).show();
					// Any other result leaves the screen open with the typed text still there, so
					// the user can try again.
					if ("1".equals(rs.result)) {
						finish();
					}
				}
			}
		}, 1007, rq);
	}
}
