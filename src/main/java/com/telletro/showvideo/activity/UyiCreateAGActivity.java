/*
 * Screen for creating a group: the user enters a name and a two-character short name, picks an
 * icon image, and submits. Tapping the icon starts UploadImage's pick flow, and onActivityResult
 * handles three request codes: 1 copies a chosen image into mUploadImage.mFileTemp and crops it, 2
 * starts cropping directly, and 3 decodes the cropped file into mBitmap and shows it.
 * requestCreateAG validates the form with checkArmyName and sends request 10046. On success the
 * handler copies the returned group fields into mLoginEntity and saves it, then either finishes or
 * first uploads the icon as request 10058 keyed by the new group id, finishing after that reply.
 * mLoginEntity is reloaded in onResume, and the screen closes if no login record exists.
 */
package com.telletro.showvideo.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvide.db.service.LoginService;
import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.R;
import com.telletro.showvideo.dialog.MyDialog;
import com.telletro.showvideo.function.logic.UpdataVersionLogic;
import com.telletro.showvideo.function.logic.UyiAGHistoryMessageLogic;
import com.telletro.showvideo.http.entity.CreateAGRq;
import com.telletro.showvideo.http.entity.CreateAGRs;
import com.telletro.showvideo.http.entity.UploadImgRq;
import com.telletro.showvideo.http.entity.UploadImgRs;
import com.telletro.showvideo.http.message.HttpMessage;
import com.telletro.showvideo.http.util.UploadImage;
import com.telletro.showvideo.util.CommonData;
import com.telletro.showvideo.util.LocalInformation;
import com.telletro.showvideo.util.SystemControllerUtil;

import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * Description - 创建军团页面
 */
public class UyiCreateAGActivity extends MyAcitvity {
    /**
     * 显示标题
     */
    private TextView titleTextView;
    /**
     * 返回按钮
     */
    private Button leftBtn;

    private Button rightBtn;

    /**
     * ui dialog处理类
     */
    private MyDialog mMyDialog;

    /**
     * 数据库操作类
     */
    private LoginService mLoginService;

    /**
     * 本地用户个人信息
     */
    private LoginEntity mLoginEntity;

    /**
     * 上传图片处理类
     */
    private UploadImage mUploadImage;

    /**
     * 军团图标
     */
    private ImageView agheadicon_imageview;

    /**
     * 军团名字输入框
     */
    private EditText agname_edittext;

    /**
     * 军团简称输入框
     */
    private EditText agshortname_edittext;

    private String mArmyType = "1";

    private Button submit_btn;
    /**
     * 建团
     */
    public static final String CREATE_CONTENT = "createContent";
    private String mContent = "";
    private TextView create_ag_create_qualification;
    /**
     * Cropped icon decoded in onActivityResult case 3. checkArmyName refuses to submit while it is
     * null, and after the group is created it is the image sent by updateAGPic.
     */
    private Bitmap mBitmap;

    private LinearLayout agname_layout;


    private LinearLayout agshortname_layout;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_createag);
        mUploadImage = new UploadImage(this);
        mMyDialog = MyDialog.getInstance();
        mLoginService = new LoginService();
        // getExtras() is null when the activity is started without extras; the exception is
        // swallowed so mContent keeps its empty default. When extras exist but lack the key,
        // mContent becomes null, which setText shows as empty.
        try {
            mContent = getIntent().getExtras().getString(CREATE_CONTENT);
        } catch (Exception e) {
            // 没有传入建团说明时保留空内容
        }
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded on every resume rather than once in onCreate. requestCreateAG and the reply
        // handler dereference mLoginEntity, so the screen finishes when no login record is stored.
        mLoginEntity = DB_CommonData.getLoginInfo(this);
        if (mLoginEntity == null) {
            mMyDialog.getToast(this, getString(R.string.error_res_exception));
            finish();
        }
    }

    private void init() {
        topInit();
        centerInit();
    }

    private void topInit() {
        titleTextView = (TextView) findViewById(R.id.topTitle);
        titleTextView.setText(getString(R.string.armygroup_createarmygroup));
        titleTextView.getPaint().setFakeBoldText(true);

        leftBtn = (Button) findViewById(R.id.leftBtn);
        leftBtn.setBackgroundResource(R.drawable.top_btn_back);
        leftBtn.setVisibility(View.VISIBLE);
        leftBtn.setOnClickListener(this);
    }

    private void centerInit() {
        agname_layout = (LinearLayout) findViewById(R.id.agname_layout);
        agname_layout.setOnClickListener(this);

        agshortname_layout = (LinearLayout) findViewById(R.id.agshortname_layout);
        agshortname_layout.setOnClickListener(this);

        agheadicon_imageview = (ImageView) findViewById(R.id.agheadicon_imageview);
        agheadicon_imageview.setOnClickListener(this);

        agname_edittext = (EditText) findViewById(R.id.agname_edittext);

        agshortname_edittext = (EditText) findViewById(R.id.agshortname_edittext);

        submit_btn = (Button) findViewById(R.id.submit_btn);
        submit_btn.setOnClickListener(this);
        create_ag_create_qualification = (TextView) findViewById(R.id.create_ag_create_qualification);
        // Depends on onCreate having read mContent from the intent before calling init().
        create_ag_create_qualification.setText(mContent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than RESULT_OK, such as a cancelled pick, is ignored, so the current
        // icon and mBitmap stay as they were.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Code 2 goes straight to cropping without copying any data first.
                case 2:
                    try {
                        mUploadImage.startCropImage();
                    } catch (Exception e) {
                        if (requestCode != 1000) {
                            mMyDialog.getToast(UyiCreateAGActivity.this, getString(R.string.error_image_upload));
                        }
                    }
                    break;
                // Code 1: the content URI returned by the picker is opened and its bytes are
                // copied into mUploadImage.mFileTemp, so cropping works on that local file. Both
                // streams are closed before cropping starts.
                case 1: {
                    try {
                        InputStream mPhotoStream = UyiCreateAGActivity.this.getContentResolver().openInputStream(
                                data.getData());
                        FileOutputStream mFileOutputStream = new FileOutputStream(mUploadImage.mFileTemp);
                        UploadImage.copyStream(mPhotoStream, mFileOutputStream);
                        mFileOutputStream.close();
                        mPhotoStream.close();
                        mUploadImage.startCropImage();
                    } catch (Exception e) {
                        // If showing the literal message itself throws, the resource-string error
                        // toast is tried instead.
                        try {
                            mMyDialog.getToast(UyiCreateAGActivity.this, "无法选取此照片");
                        } catch (Exception e2) {
                            if (requestCode != 1000) {
                                mMyDialog.getToast(UyiCreateAGActivity.this, getString(R.string.error_image_upload));
                            }
                        }

                    }
                    break;
                }
                case 3: {
                    try {
                        // Only the presence of the image-path extra is checked; the bitmap is
                        // always decoded from mFileTemp, not from that path.
                        String mImagePath = data.getStringExtra("image-path");
                        if (mImagePath != null) {
                            mBitmap = BitmapFactory.decodeFile(mUploadImage.mFileTemp.getPath());
                            // decodeFile returns null for a missing or non-image file. mBitmap is
                            // then null, so checkArmyName will ask for an icon again.
                            if (mBitmap != null) {
                                agheadicon_imageview.setBackgroundDrawable(new BitmapDrawable(getResources(), mBitmap));
                            } else {
                                mMyDialog.getToast(UyiCreateAGActivity.this, getString(R.string.error_image_upload));
                            }
                        }
                    } catch (Exception e) {
                        if (requestCode != 1000) {
                            mMyDialog.getToast(UyiCreateAGActivity.this, getString(R.string.error_image_upload));
                        }
                    }
                    break;
                }
            }


        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.leftBtn: // 返回按钮
                SystemControllerUtil.getInstance(UyiCreateAGActivity.this).shutdownKeybroad(leftBtn);
                finish();
                break;
            case R.id.submit_btn:
                requestCreateAG();
                break;
            case R.id.agheadicon_imageview:
                mUploadImage.clickUploadImage();
                break;
            // Tapping the row around a field moves focus into that field's EditText.
            case R.id.agname_layout:
                agname_edittext.requestFocus();
                break;
            case R.id.agshortname_layout:
                agshortname_edittext.requestFocus();
                break;
        }
    }

    private void requestCreateAG() {
        if (checkArmyName()) {

            // Message 1 makes the handler hide the keyboard and show a progress dialog; the
            // request fields are read from the text boxes that checkArmyName has just accepted.
            mHandler.sendEmptyMessage(1);
            mMyDialog.getProgressDialog(UyiCreateAGActivity.this);

            CreateAGRq mCreateAGRq = new CreateAGRq();
            mCreateAGRq.agname = agname_edittext.getText().toString();
            mCreateAGRq.agshortname = agshortname_edittext.getText().toString();
            mCreateAGRq.type = "1";
            mCreateAGRq.userid = mLoginEntity.userid;
            mCreateAGRq.version = UpdataVersionLogic.mCurrentVersion;
            mCreateAGRq.channelID = LocalInformation.getChannelId(UyiCreateAGActivity.this);
            // The reply comes back to mHandler as a message whose what is 10046, with the parsed
            // CreateAGRs under the "result" key; the handler treats a missing value as a server
            // failure.
            new HttpMessage(mHandler, 10046, mCreateAGRq);
        }
    }

    /**
     * Created as a field initializer while the activity is built, so its callbacks run on the main
     * thread and may update views directly.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    SystemControllerUtil.getInstance(UyiCreateAGActivity.this).shutdownKeybroad(leftBtn);
                    mMyDialog.getProgressDialog(UyiCreateAGActivity.this, null);
                    break;
                case 10046:
                    CreateAGRs mCreateAGRs = msg.getData().getParcelable("result");
                    if (mCreateAGRs == null) {
                        mMyDialog.getToast(UyiCreateAGActivity.this,
                                getString(R.string.system_setting_res_serverrequestfail));
                        mMyDialog.closeProgressDialog(null);
                    } else {
                        // A result of "0" means the server refused: its msg is shown and the form
                        // stays open for editing.
                        if ("0".equals(mCreateAGRs.result)) {
                            mMyDialog.getToast(UyiCreateAGActivity.this, mCreateAGRs.msg);
                            mMyDialog.closeProgressDialog(null);
                        } else if ("1".equals(mCreateAGRs.result)) {
                            // Without key data nothing is saved; the dialog closes and the form
                            // stays open. With key data, the group fields overwrite the stored
                            // login record so it reflects the new group.
                            if (mCreateAGRs.key != null) {
                                mLoginEntity.groupid = mCreateAGRs.key.groupid;
                                mLoginEntity.aglevel = mCreateAGRs.key.aglevel;
                                mLoginEntity.agname = mCreateAGRs.key.agname;
                                mLoginEntity.agshortname = mCreateAGRs.key.agshortname;
                                mLoginEntity.agvalue = mCreateAGRs.key.agvalue;
                                mLoginEntity.mypositon = mCreateAGRs.key.mypositon;
                                mLoginEntity.mypositonname = mCreateAGRs.key.mypositonname;
                                mLoginEntity.isreceive = mCreateAGRs.key.isreceive;
                                mLoginEntity.agtype = mCreateAGRs.key.agtype;
                                mLoginService.saveOrUpdateLoginInfo(mLoginEntity);
                                // The icon is uploaded only when one was chosen and the server
                                // returned a group id. In that branch finishing is deferred to the
                                // 10058 reply.
                                if (mBitmap != null && !TextUtils.isEmpty(mLoginEntity.groupid)) {
                                    updateAGPic();
                                } else {
                                    UyiAGHistoryMessageLogic.getIntance().handleAGHistoryMessage(UyiCreateAGActivity.this,
                                            mLoginEntity, null);
                                    mMyDialog.getToast(UyiCreateAGActivity.this,
                                            getString(R.string.armygroup_createarmygroup_success));
                                    mMyDialog.closeProgressDialog(null);
                                    finish();
                                }
                            } else {
                                mMyDialog.closeProgressDialog(null);
                            }
                        }
                    }
                    break;
                // The group already exists when this reply arrives, so the history handling,
                // success toast and finish run whatever the upload outcome. Only a result of "1"
                // stores the returned icon path in the login record.
                case 10058:
                    UploadImgRs mUploadImgRs = msg.getData().getParcelable("result");
                    if (mUploadImgRs != null) {
                        if (mUploadImgRs.result.equals("1")) {
                            mLoginEntity.agheadiconurl = mUploadImgRs.path;
                            mLoginService.saveOrUpdateLoginInfo(mLoginEntity);
                        } else {
                            mMyDialog.getToast(UyiCreateAGActivity.this, mUploadImgRs.msg);
                        }
                    } else {
                        mMyDialog.getToast(UyiCreateAGActivity.this, getString(R.string.error_image_upload));
                    }
                    UyiAGHistoryMessageLogic.getIntance().handleAGHistoryMessage(UyiCreateAGActivity.this,
                            mLoginEntity, null);
                    mMyDialog.getToast(UyiCreateAGActivity.this, getString(R.string.armygroup_createarmygroup_success));
                    mMyDialog.closeProgressDialog(null);
                    finish();
                    break;
            }
            return false;
        }
    });

    /**
     * Sends the cropped bitmap with the new group id in the userid field. The reply arrives as
     * message 10058.
     */
    private void updateAGPic() {
        UploadImgRq mUploadImgRq = new UploadImgRq();
        mUploadImgRq.bitmap = mBitmap;
        mUploadImgRq.userid = mLoginEntity.groupid;
        new HttpMessage(mHandler, 10058, mUploadImgRq);
    }


    /**
     * 检查军团名称、简称和图标
     *
     * @return
     */
    private boolean checkArmyName() {
        // Checks run in the order name, short name, icon. The first failure shows its toast and
        // returns false, so one message appears per tap. Empty and wrong-length inputs share the
        // same toast. Example: name "AB" (length 2) passes the 2–10 range, but short name "ABC"
        // (length 3) fails the exactly-2 rule and shows the short-name toast.
        boolean flag = true;
        String agname = agname_edittext.getText().toString();
        if (!TextUtils.isEmpty(agname)) {
            if (agname.length() >= 2 && agname.length() <= 10) {
                if (CommonData.getInstance().isSpecialCharacters(agname)) {
                    mMyDialog.getToast(this, getString(R.string.armygroup_res_agname_special));
                    return false;
                }
            } else {
                mMyDialog.getToast(this, getString(R.string.armygroup_res_agnameempty));
                return false;
            }
        } else {
            mMyDialog.getToast(this, getString(R.string.armygroup_res_agnameempty));
            return false;
        }
        String agshortname = agshortname_edittext.getText().toString();
        if (!TextUtils.isEmpty(agshortname)) {
            if (agshortname.length() == 2) {
                if (CommonData.getInstance().isSpecialCharacters(agshortname)) {
                    mMyDialog.getToast(this, getString(R.string.armygroup_res_agshortname_special));
                    return false;
                }
            } else {
                mMyDialog.getToast(this, getString(R.string.armygroup_res_agshortnameempty));
                return false;
            }
        } else {
            mMyDialog.getToast(this, getString(R.string.armygroup_res_agshortnameempty));
            return false;
        }

        if (mBitmap == null) {
            mMyDialog.getToast(this, getString(R.string.armygroup_res_agheadernull));
            return false;
        }

        return flag;
    }

}
