/*
 * Runs the anchor authentication screen: it fetches any existing authentication record, fills the
 * eight text fields and three image slots from it, lets the user pick replacement images,
 * validates the form and posts it back to the server. Server responses arrive as Messages in
 * anonymous Handlers, each carrying a Parcelable under "result". Image state is shared through
 * bitmapPaths, whose three slots hold the local file paths later copied into the request, and
 * imageIndex, which remembers which slot the next image result belongs to. imageWidth is set in
 * initViewData and is the thumbnail size for every image shown, so view sizing must run before any
 * image arrives. When the server reports a record whose type is not "0", the form is locked
 * read-only.
 */
package com.telletro.showvideo.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.InputType;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.dialog.MyDialog;
import com.telletro.showvideo.function.logic.UpdataVersionLogic;
import com.telletro.showvideo.http.entity.AnchorAuthInfoRq;
import com.telletro.showvideo.http.entity.AnchorAuthInfoRs;
import com.telletro.showvideo.http.entity.AnchorAuthInfoRsKey;
import com.telletro.showvideo.http.entity.AnchorAuthenticateRq;
import com.telletro.showvideo.http.entity.AnchorAuthenticateRs;
import com.telletro.showvideo.http.message.HttpMessage;
import com.telletro.showvideo.notification.StorageUtil;
import com.telletro.showvideo.http.util.UploadImage;
import com.telletro.showvideo.util.DipUtils;
import com.telletro.showvideo.util.LocalInformation;
import com.telletro.showvideo.util.PhoneInformationUtil;
import com.telletro.showvideo.util.SystemControllerUtil;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;

/**
 * 主播认证
 */

public class AuthenticateActivity extends UyiBaseActivity implements View.OnClickListener {

    /**
     * Reused across submits: each call to submitInfo overwrites every field and clears filePaths
     * before refilling it, so values from an earlier attempt are not carried into the next
     * request.
     */
    private AnchorAuthenticateRq rq = new AnchorAuthenticateRq();

    private EditText anchor_name_et;                                //姓名
    private EditText anchor_identity_code_et;                       //身份证号码
    private EditText anchor_phone_code_et;                          //联系电话
    private EditText anchor_qq_code_et;                             //微信号
    private EditText anchor_raccount_name_et;                       //收款人姓名
    private EditText anchor_openning_bank_et;                       //开户银行
    private EditText anchor_sub_bank_et;                            //开户支行
    private EditText anchor_bank_code_et;                           //银行账号
    private ImageView anchor_photo_center_iv;                       //身份证反面
    private ImageView anchor_photo_left_iv;                         //身份证正面
    private ImageView anchor_photo_right_iv;                        //手持身份证

    private Button leftBtn;
    private TextView titleTextView;

    private Button submit_btn;

    protected View liveroom_loading_layout;
    private TextView nodata;                                        // 无数据
    private ScrollView scollview;

    /**
     * Read once when the activity object is constructed; its userid and password are sent with
     * both the info request and the submit request.
     */
    private LoginEntity loginEntity = DB_CommonData.getLoginInfo(null);

    private MyDialog myDialog = new MyDialog();

    /**
     * Slot that the next image result fills; onClick sets it before opening the gallery, and
     * onActivityResult reads it when the result comes back. Defaults to Left.
     */
    private ImageIndex imageIndex = ImageIndex.Left;

    /**
     * Local file paths for the three images, indexed 0 to 2 in Left, Center, Right order; a null
     * or empty entry means that slot has no image and blocks submission in checkInfo.
     */
    private String[] bitmapPaths = new String[3];
    /**
     * Used only as the loop counter in setAnthorInfo; each Glide callback copies it to a final
     * local because the field keeps changing while loads are still pending.
     */
    private int index = 0;

    private UploadImage mUploadImage;

    /**
     * Side length in pixels of each square image view and of every thumbnail cut for display.
     */
    private int imageWidth;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_authenticate);
        // Order matters: initView must find the views before initViewData sizes them, and
        // imageWidth must be set before requestAuthenticateInfo can deliver server images that are
        // thumbnailed to that size.
        initData();
        topInit();
        initView();
        initViewData();
        requestAuthenticateInfo();
    }

    private void initData() {
        mUploadImage= new UploadImage(this);
    }

    private void topInit() {
        leftBtn = (Button) findViewById(R.id.leftBtn);
        leftBtn.setBackgroundResource(R.drawable.top_btn_back);
        leftBtn.setOnClickListener(this);
        titleTextView = (TextView) findViewById(R.id.topTitle);
        titleTextView.setText(getString(R.string.anchor_authenticate));
        TextPaint paint = titleTextView.getPaint();
        paint.setFakeBoldText(true);
    }

    private void initView() {
        anchor_name_et = (EditText) findViewById(R.id.anchor_name_et);
        anchor_identity_code_et = (EditText) findViewById(R.id.anchor_identity_code_et);
        anchor_phone_code_et = (EditText) findViewById(R.id.anchor_phone_code_et);
        anchor_qq_code_et = (EditText) findViewById(R.id.anchor_qq_code_et);
        anchor_raccount_name_et = (EditText) findViewById(R.id.anchor_raccount_name_et);
        anchor_openning_bank_et = (EditText) findViewById(R.id.anchor_openning_bank_et);
        anchor_sub_bank_et = (EditText) findViewById(R.id.anchor_sub_bank_et);
        anchor_bank_code_et = (EditText) findViewById(R.id.anchor_bank_code_et);

        anchor_photo_center_iv = (ImageView) findViewById(R.id.anchor_photo_center_iv);
        anchor_photo_left_iv = (ImageView) findViewById(R.id.anchor_photo_left_iv);
        anchor_photo_right_iv = (ImageView) findViewById(R.id.anchor_photo_right_iv);

        submit_btn = (Button) findViewById(R.id.submit_btn);

        liveroom_loading_layout = findViewById(R.id.liveroom_loading_layout);
        nodata = (TextView) findViewById(R.id.nodata);

        scollview = (ScrollView) findViewById(R.id.scollview);
    }

    /**
     * Sizes the three image views as equal squares in one row.
     */
    private void initViewData() {
        // 三张图片等宽等高, 排成一行
        int initMarginLeft = DipUtils.dip2px(this, 32);
        int screenWidth = new PhoneInformationUtil(this).getScreenW();
        // Example: if the screen is 1080 px wide and dip2px returns 96 for 32 dp, imageWidth is
        // (1080 - 4 * 96) / 3 = 232 px; any remainder of the integer division is dropped.
        imageWidth = (screenWidth - initMarginLeft * 4) / 3;

        RelativeLayout.LayoutParams anchor_photo_left_iv_params = (RelativeLayout.LayoutParams) anchor_photo_left_iv.getLayoutParams();
        anchor_photo_left_iv_params.height = anchor_photo_left_iv_params.width = imageWidth;
        anchor_photo_left_iv.setLayoutParams(anchor_photo_left_iv_params);

        RelativeLayout.LayoutParams anchor_photo_center_iv_params = (RelativeLayout.LayoutParams) anchor_photo_center_iv.getLayoutParams();
        anchor_photo_center_iv_params.height = anchor_photo_center_iv_params.width = imageWidth;
        // Only the center view gets horizontal margins here, separating it from each neighbour by
        // initMarginLeft.
        anchor_photo_center_iv_params.setMargins(initMarginLeft, 0, initMarginLeft, 0);
        anchor_photo_center_iv.setLayoutParams(anchor_photo_center_iv_params);

        RelativeLayout.LayoutParams anchor_photo_right_iv_params = (RelativeLayout.LayoutParams) anchor_photo_right_iv.getLayoutParams();
        anchor_photo_right_iv_params.height = anchor_photo_right_iv_params.width = imageWidth;
        anchor_photo_right_iv.setLayoutParams(anchor_photo_right_iv_params);
    }

    @Override
    public void onClick(View v) {
        // Each image view records its slot in imageIndex before the gallery opens, so the later
        // onActivityResult knows which view and path slot to fill.
        switch (v.getId()) {
            case R.id.leftBtn:
                //关闭软键盘
                SystemControllerUtil.getInstance(this).shutdownKeybroad(getWindow().getDecorView());
                finish();
                break;
            case R.id.anchor_photo_center_iv:
                imageIndex = ImageIndex.Center;
                mUploadImage.openGallery();
                break;
            case R.id.anchor_photo_left_iv:
                imageIndex = ImageIndex.Left;
                mUploadImage.openGallery();
                break;
            case R.id.anchor_photo_right_iv:
                imageIndex = ImageIndex.Right;
                mUploadImage.openGallery();
                break;
            case R.id.submit_btn:
                submitInfo();
                break;
        }
    }

    /**
     * Shows the loading overlay, then sends request code 10161 through HttpMessage with the user's
     * credentials, app version and channel id to fetch the current authentication record.
     */
    private void requestAuthenticateInfo() {
        loadingResetShow(R.id.liveroom_loading_layout);
        AnchorAuthInfoRq authInfoRq = new AnchorAuthInfoRq();
        authInfoRq.userid = loginEntity.userid;
        authInfoRq.p = loginEntity.password;
        authInfoRq.version = UpdataVersionLogic.mCurrentVersion;
        authInfoRq.channelID = LocalInformation.getChannelId(AuthenticateActivity.this);

        new HttpMessage(new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                AnchorAuthInfoRs authInfoRs = ((AnchorAuthInfoRs) msg.getData().getParcelable("result"));
                // Null or result "0" shows the no-data view; result "1" reveals the form; any
                // other result value leaves the loading overlay showing.
                if (authInfoRs == null) {
                    loadingResetShow(R.id.nodata);
                } else if ("0".equals(authInfoRs.result)) {
                    loadingResetShow(R.id.nodata);
                } else if ("1".equals(authInfoRs.result)) {
                    loadingResetShow(R.id.scollview);
                    AnchorAuthInfoRsKey key = authInfoRs.key;
                    // A key whose type is not "0" means a record was already submitted, so its
                    // data is shown and the form is locked. With type "0" the fields stay editable
                    // and the server images are also written to the cache so they can be
                    // resubmitted unchanged.
                    if (key != null) {
                        if (!"0".equals(key.type)) {
                            setAnthorInfo(key, false);
                            setHasSumitSatate();
                        } else {//未认证
                            setAnthorInfo(key, true);
                        }
                    }
                }
            }
        }, 10161, authInfoRq);
    }

    /**
     * Copies the record's text into the fields and starts one asynchronous Glide load per picture
     * URL. Callbacks can finish in any order; each uses its captured index to choose a slot, so
     * entries past index 2 get no slot and are neither displayed nor saved. isSave decides whether
     * the full-size bitmap is also written to disk.
     */
    private void setAnthorInfo(AnchorAuthInfoRsKey key, boolean isSave) {
        anchor_name_et.setText(key.name);
        anchor_identity_code_et.setText(key.cardid);
        anchor_phone_code_et.setText(key.phone);
        anchor_qq_code_et.setText(key.qq);
        anchor_raccount_name_et.setText(key.rname);
        anchor_openning_bank_et.setText(key.abank);
        anchor_sub_bank_et.setText(key.branchbank);
        anchor_bank_code_et.setText(key.accountbank);

        if (key.piclist != null) {
            int size = key.piclist.size();
            for (index = 0; index < size; index++) {
                final int tempIndex = index;

                Glide.with(this)
                        .load(key.piclist.get(index).purl)
                        .asBitmap()
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                // Entries with an empty URL are skipped, leaving that slot's path
                                // unchanged.
                                if (!TextUtils.isEmpty(key.piclist.get(tempIndex).purl)) {
                                    File mFile = getExternalCacheDir();
                                    // getExternalCacheDir returns null when external storage is
                                    // unavailable; then the image is neither shown nor recorded.
                                    if (mFile != null) {
                                        String cacheDirPath = mFile.getAbsolutePath();
                                        String imageFilePath = null;

                                        Bitmap bitmap = ThumbnailUtils.extractThumbnail(resource, imageWidth, imageWidth);

                                        // The path is recorded even when isSave is false; the file
                                        // itself is only written below when isSave is true.
                                        if (tempIndex == 0) {
                                            imageFilePath = cacheDirPath + "/file_0" + ".jpg";
                                            bitmapPaths[0] = imageFilePath;
                                            anchor_photo_left_iv.setImageBitmap(bitmap);
                                        } else if (tempIndex == 1) {
                                            imageFilePath = cacheDirPath + "/file_1" + ".jpg";
                                            bitmapPaths[1] = imageFilePath;
                                            anchor_photo_center_iv.setImageBitmap(bitmap);
                                        } else if (tempIndex == 2) {
                                            imageFilePath = cacheDirPath + "/file_2" + ".jpg";
                                            bitmapPaths[2] = imageFilePath;
                                            anchor_photo_right_iv.setImageBitmap(bitmap);
                                        }

                                        // The old file is deleted first because createNewFile
                                        // returns false for an existing file, which would skip the
                                        // write. The full-size resource, not the thumbnail, is
                                        // saved as JPEG at quality 100 under the same name a
                                        // user-picked image for that slot would get.
                                        if (isSave && !TextUtils.isEmpty(imageFilePath)) {
                                            File imageFile = new File(imageFilePath);
                                            if (imageFile.exists()) {
                                                imageFile.delete();
                                            }
                                            FileOutputStream outStream;
                                            BufferedOutputStream outputStream;
                                            try {
                                                if (imageFile.createNewFile()) {
                                                    outStream = new FileOutputStream(imageFile);
                                                    outputStream = new BufferedOutputStream(outStream);
                                                    resource.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                                                    outputStream.flush();
                                                    outputStream.close();
                                                }
                                            } catch (FileNotFoundException e) {
                                                e.printStackTrace();
                                            } catch (IOException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                }
                            }
                        });
            }
        }
    }

    /**
     * Copies every field into rq before validating, because checkInfo reads the values from rq
     * rather than from the views.
     */
    private void submitInfo() {
        rq.userid = loginEntity.userid;
        rq.p = loginEntity.password;

        rq.name = anchor_name_et.getText().toString();
        rq.cardid = anchor_identity_code_et.getText().toString();
        rq.phone = anchor_phone_code_et.getText().toString();
        rq.qq = anchor_qq_code_et.getText().toString();
        rq.rname = anchor_raccount_name_et.getText().toString();
        rq.abank = anchor_openning_bank_et.getText().toString();
        rq.branchbank = anchor_sub_bank_et.getText().toString();
        rq.accountbank = anchor_bank_code_et.getText().toString();

        rq.version = UpdataVersionLogic.mCurrentVersion;
        rq.channelID = LocalInformation.getChannelId(this);

        // All three slots are added, including null entries; checkInfo then stops the request if
        // any slot is empty.
        rq.filePaths.clear();
        Collections.addAll(rq.filePaths, bitmapPaths);

        // Only a passing check shows the progress dialog and sends the request with code 10158.
        if (checkInfo()) {
            myDialog.getProgressDialog(this);
            new HttpMessage(new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    AnchorAuthenticateRs rs = ((AnchorAuthenticateRs) msg.getData().getParcelable("result"));
                    // The dialog closes before the result is inspected, so it also closes on a
                    // null response. Result "1" shows the success toast and finishes the activity;
                    // result "0" shows the server's own message and keeps the form open for
                    // another try.
                    myDialog.closeProgressDialog("");
                    if (rs == null) {
                        myDialog.getToast(AuthenticateActivity.this, getString(R.string.system_setting_res_serverrequestfail));
                    } else if ("0".equals(rs.result)) {
                        myDialog.getToast(AuthenticateActivity.this, rs.msg);
                    } else if ("1".equals(rs.result)) {
                        myDialog.getToast(AuthenticateActivity.this, getString(R.string.recharge_res_shenzhoufupaystyle_paytijiaosuccess));
                        finish();
                    }
                }
            }, 10158, this.rq);
        }
    }

    /**
     * Checks values in form order and stops at the first empty one, showing its hint as a toast,
     * so the user sees one problem at a time. Text fields come first, then image slots 0, 1 and 2.
     * Returns true only when every value is non-empty.
     */
    private boolean checkInfo() {
        boolean canSubmit = false;
        if (TextUtils.isEmpty(rq.name)) {
            myDialog.getToast(this, getString(R.string.anchor_name_hint));
        } else if (TextUtils.isEmpty(rq.cardid)) {
            myDialog.getToast(this, getString(R.string.anchor_identity_code_hint));
        } else if (TextUtils.isEmpty(rq.phone)) {
            myDialog.getToast(this, getString(R.string.anchor_phone_code_hint));
        } else if (TextUtils.isEmpty(rq.qq)) {
            myDialog.getToast(this, getString(R.string.anchor_qq_code_hint));
        } else if (TextUtils.isEmpty(rq.rname)) {
            myDialog.getToast(this, getString(R.string.anchor_raccount_name_hint));
        } else if (TextUtils.isEmpty(rq.abank)) {
            myDialog.getToast(this, getString(R.string.anchor_openning_bank_hint));
        } else if (TextUtils.isEmpty(rq.branchbank)) {
            myDialog.getToast(this, getString(R.string.anchor_sub_bank_hint));
        } else if (TextUtils.isEmpty(rq.accountbank)) {
            myDialog.getToast(this, getString(R.string.anchor_bank_code_hint));
        } else if (TextUtils.isEmpty(bitmapPaths[0])) {
            myDialog.getToast(this, getString(R.string.anchor_idcard_front_tip));
        } else if (TextUtils.isEmpty(bitmapPaths[1])) {
            myDialog.getToast(this, getString(R.string.anchor_idcard_reverse_tip));
        } else if (TextUtils.isEmpty(bitmapPaths[2])) {
            myDialog.getToast(this, getString(R.string.anchor_idcard_hand_held_tip));
        } else canSubmit = true;
        return canSubmit;
    }

    /**
     * Locks the form after a record has been submitted: TYPE_NULL stops the text fields taking
     * keyboard input, the disabled image views no longer react to clicks, and the submit button is
     * disabled and relabelled.
     */
    private void setHasSumitSatate() {
        anchor_name_et.setInputType(InputType.TYPE_NULL);
        anchor_identity_code_et.setInputType(InputType.TYPE_NULL);
        anchor_phone_code_et.setInputType(InputType.TYPE_NULL);
        anchor_qq_code_et.setInputType(InputType.TYPE_NULL);
        anchor_raccount_name_et.setInputType(InputType.TYPE_NULL);
        anchor_openning_bank_et.setInputType(InputType.TYPE_NULL);
        anchor_sub_bank_et.setInputType(InputType.TYPE_NULL);
        anchor_bank_code_et.setInputType(InputType.TYPE_NULL);

        anchor_photo_left_iv.setEnabled(false);
        anchor_photo_center_iv.setEnabled(false);
        anchor_photo_right_iv.setEnabled(false);

        submit_btn.setEnabled(false);
        submit_btn.setText(getString(R.string.anchor_authenticating));
        submit_btn.setBackgroundResource(R.drawable.shape_unenable_circle_24_bg);
    }

    /**
     * Handles image results for the slot in imageIndex. A null data intent, for example from a
     * cancelled pick, is ignored. Request code 1 carries a content URI whose bytes are copied into
     * the cache; request code 3 carries a file path in the "image-path" extra that is used
     * directly.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            if (requestCode == 1) {
                try {
                    InputStream inputStream = getContentResolver().openInputStream(data.getData());
                    // Nothing is shown or saved when external storage isn't available.
                    if (StorageUtil.isExternalStorageAvailable()) {
                        File mFile = getExternalCacheDir();
                        if (mFile.exists()) {
                            String cacheDirPath = mFile.getAbsolutePath();
                            String imageFilePath = null;

                            // Decoding consumes the stream, so it is closed here and the URI is
                            // reopened further down to copy the original bytes.
                            Bitmap source = BitmapFactory.decodeStream(inputStream);
                            inputStream.close();

                            // Images smaller than 144 px on either side are rejected. Example: a
                            // 100 x 300 picture fails on width and gets the size tip; a 144 x 144
                            // picture passes.
                            if (source != null && !(source.getWidth() < 144 || source.getHeight() < 144)) {
                                // extractThumbnail centre-crops and scales to an imageWidth square
                                // for display only; the saved file keeps the picked image's
                                // original bytes.
                                Bitmap bitmap = ThumbnailUtils.extractThumbnail(source, imageWidth, imageWidth);
                                switch (imageIndex) {
                                    case Left:
                                        // Fixed names per slot mean a new pick replaces the
                                        // previous file for that slot, using the same name as a
                                        // saved server image.
                                        imageFilePath = cacheDirPath + "/file_0" + ".jpg";
                                        bitmapPaths[0] = imageFilePath;
                                        anchor_photo_left_iv.setImageBitmap(bitmap);
                                        break;
                                    case Center:
                                        imageFilePath = cacheDirPath + "/file_1" + ".jpg";
                                        bitmapPaths[1] = imageFilePath;
                                        anchor_photo_center_iv.setImageBitmap(bitmap);
                                        break;
                                    case Right:
                                        imageFilePath = cacheDirPath + "/file_2" + ".jpg";
                                        bitmapPaths[2] = imageFilePath;
                                        anchor_photo_right_iv.setImageBitmap(bitmap);
                                        break;
                                }

                                inputStream = getContentResolver().openInputStream(data.getData());

                                if (!TextUtils.isEmpty(imageFilePath)) {
                                    File imageFile = new File(imageFilePath);
                                    // Deleted first because createNewFile returns false for an
                                    // existing file, which would skip the copy.
                                    if (imageFile.exists()) {
                                        imageFile.delete();
                                    }

                                    if (imageFile.createNewFile()) {
                                        FileOutputStream fileOutputStream = new FileOutputStream(imageFile);
                                        mUploadImage.copyStream(inputStream, fileOutputStream);
                                        fileOutputStream.close();
                                        inputStream.close();
                                    }
                                }
                            } else {//图片大小不合格,弹框提示用户
                                MyDialog.getInstance().getToast(this, getString(R.string.userinfo_res_tipuploadlivepicsize));
                                // The rejected bitmap is recycled to free its memory at once.
                                if (source != null) {
                                    source.recycle();
                                }
                            }
                        }
                    }
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else if (requestCode == 3) {
                // A missing extra becomes an empty path, which leaves the slot unchanged.
                String path;
                if (data.hasExtra("image-path")) {
                    path = data.getStringExtra("image-path");
                } else path = "";

                if (!TextUtils.isEmpty(path)) {
                    // The file is decoded at full size and shown as is; unlike request code 1, no
                    // thumbnail is cut and the path is stored as given rather than copied into the
                    // cache. A file that cannot be decoded shows an upload error toast.
                    Bitmap bitmap = BitmapFactory.decodeFile(path);
                    if (bitmap != null) {
                        switch (imageIndex) {
                            case Left:
                                bitmapPaths[0] = path;
                                anchor_photo_left_iv.setImageBitmap(bitmap);
                                break;
                            case Center:
                                bitmapPaths[1] = path;
                                anchor_photo_center_iv.setImageBitmap(bitmap);
                                break;
                            case Right:
                                bitmapPaths[2] = path;
                                anchor_photo_right_iv.setImageBitmap(bitmap);
                                break;
                        }
                    } else myDialog.getToast(this, getString(R.string.error_image_upload));
                }
            }
        }
    }

    /**
     * 加载页面
     */
    private void loadingResetShow(int stateid) {
        // Switches between three states: loading shows the overlay, nodata shows the empty
        // message, and scollview hides both overlays without changing the scroll view's own
        // visibility; any other id changes nothing.
        switch (stateid) {
            case R.id.liveroom_loading_layout:
                liveroom_loading_layout.setVisibility(View.VISIBLE);
                nodata.setVisibility(View.GONE);
                break;
            case R.id.nodata:
                liveroom_loading_layout.setVisibility(View.GONE);
                nodata.setVisibility(View.VISIBLE);
                break;
            case R.id.scollview:
                liveroom_loading_layout.setVisibility(View.GONE);
                nodata.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Slot order matches bitmapPaths indices 0, 1, 2 and the cache names file_0 to file_2.
     */
    public enum ImageIndex {
        Left,
        Center,
        Right
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
