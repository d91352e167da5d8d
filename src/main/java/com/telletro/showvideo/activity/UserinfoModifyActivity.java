/*
 * Lets the logged-in user view and edit their profile (avatar, nickname, sex, birthday, address)
 * and sends the changes to the server. onCreate loads the stored LoginEntity and fills the rows
 * through init(). Taps open dialogs, the gallery and crop flow, or the address picker. Their
 * results come back through onActivityResult and the listeners and are kept in the row text views
 * and in the fields bitmap, mDate, issex and isChangeData. Saving runs ensureSaveInfo, then
 * saveUserInfo, which uploads the avatar first (message 1004) when one was picked and then sends
 * the info update (1005). The handler receives both replies, writes accepted values to the local
 * login and account stores, and also shows or hides the keyboard for messages 2 and 3.
 */
package com.telletro.showvideo.activity;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.telletro.showvide.db.entity.AccountManageEntity;
import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvide.db.service.AccountManageService;
import com.telletro.showvide.db.service.LoginService;
import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.R;
import com.telletro.showvideo.callback.UyiCommonCallBack;
import com.telletro.showvideo.dialog.MyAlertDialog;
import com.telletro.showvideo.dialog.MyDialog;
import com.telletro.showvideo.function.logic.UpdataVersionLogic;
import com.telletro.showvideo.http.entity.UploadImgRq;
import com.telletro.showvideo.http.entity.UploadImgRs;
import com.telletro.showvideo.http.entity.UserInfoUpdateRq;
import com.telletro.showvideo.http.entity.UserInfoUpdateRs;
import com.telletro.showvideo.http.message.HttpMessage;
import com.telletro.showvideo.http.util.KOStringUtil;
import com.telletro.showvideo.http.util.UploadImage;
import com.telletro.showvideo.util.CommonData;
import com.telletro.showvideo.util.SystemControllerUtil;
import com.telletro.showvideo.view.CircleImageView;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Calendar;

/**
 * 修改用户信息界面
 */
public class UserinfoModifyActivity extends MyAcitvity {
	
	/**
	 * Set only by the crop result in onActivityResult. When it is non-null, saveUserInfo uploads
	 * it before the info request; a failed decode leaves it null, so no upload is done.
	 */
	private Bitmap bitmap; //上传头像bitmap
	private TextView cancel_textview,topTitle,ok_textview;//取消保存按钮
	private CircleImageView userinfo_header_imageview;//头像视图
	private LinearLayout userinfo_nickname_layout;//修改昵称布局
	private TextView userinfo_nickname_textview;//修改昵称视图
	private LinearLayout userinfo_sex_layout;//修改性别布局
	private TextView userinfo_sex_textview;//修改性别视图
	private ImageView userinfo_sex_imageview;//性别可以更改视图
	private LinearLayout userinfo_age_layout;//修改生日布局
	private TextView userinfo_age_textview;//修改生日视图
	private LinearLayout userinfo_address_layout;//修改地址布局
	private TextView userinfo_address_textview;//修改地址视图
	private ScrollView scrollView;//滚动视图
	private LinearLayout upload_header_layout;//上传照片布局
	private ImageView myinfo_birthday_click_img;//修改生日响应图片
	/**
	 * Month is zero-based, so onCreate's set(1990,0,1) means 1 January 1990. onDateSet overwrites
	 * it, and mDate is formatted from it.
	 */
	private Calendar mCalendarBirthday = Calendar.getInstance();//日期
	private DatePickerDialog mDatePickerDialog;//日期对话框
	/**
	 * Stays null until a date is picked in the dialog, and is sent as the request's date field
	 * either way.
	 */
	private String mDate; //生日日期
	private boolean mIsChecked = false; //是否认证
	private MyDialog mMyDialog;
	private LoginEntity mLoginEntity;//登录信息
	private LoginService mLoginService;//登录信息流程
	private UploadImage mUploadImage;//上传图片
	private AccountManageService mAccountManageService;
	
	/**
	 * Becomes "2" on any choice in the sex dialog, even when the same sex is picked again. It is
	 * sent as issex and makes ensureSaveInfo ask for confirmation.
	 */
	private String issex = "1";//默认性别没改过，改过以后为2
	/**
	 * Read only by ensureSaveInfo to decide whether the confirm dialog is shown.
	 */
	private String isChangeData = "1";//默认生日没更改过，更改过后为2
	/**
	 * Request code for SelectAddressActivity. It must differ from the image codes 1, 2 and 3
	 * handled in onActivityResult.
	 */
	public static final int KEY_REQUEST_ADDRESS = 10002; //选择地址请求
	
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_userinfomodify);
		// Can be null; centerInit fills the header, nickname, sex, birthday and address rows only
		// when it is not.
		mLoginEntity = DB_CommonData.getLoginInfo(getApplicationContext());
		mUploadImage = new UploadImage(this);
		mMyDialog = MyDialog.getInstance();
		mLoginService = new LoginService();
		mAccountManageService = new AccountManageService();
		mCalendarBirthday.set(1990,0,1);//生日默认值
		init();
	}

	/**
	 * 初始化视图
	 */
	private void init() {
		topInit();
		centerInit();
	}
	
	/**
	 * 顶部初始化视图
	 */
	private void topInit(){
		cancel_textview = (TextView) findViewById(R.id.cancel_textview);
		cancel_textview.setText(getString(R.string.util_cancel));
		cancel_textview.setOnClickListener(this);
		topTitle = (TextView) findViewById(R.id.topTitle);
		topTitle.setText(getString(R.string.userinfo_res_personalinfo));
		topTitle.getPaint().setFakeBoldText(true);
		ok_textview = (TextView)findViewById(R.id.ok_textview);
		ok_textview.setText(getString(R.string.system_setting_save));
		ok_textview.setOnClickListener(this);
	}
	
	/**
	 * 设置默认头像
	 * @param sex 性别 0:男性 1:女性
	 * @param imageView 头像视图
	 */
	private void setDefaultHeaderIcon(String sex,ImageView imageView){
		if("1".equals(sex)){
			imageView.setBackgroundResource(R.drawable.default_wenmen);
		}else if("0".equals(sex)){
			imageView.setBackgroundResource(R.drawable.default_men);
		}else{
			imageView.setBackgroundResource(R.drawable.default_showimage);
		}
	}
	
	/**
	 * 中间初始化视图
	 */
	private void centerInit(){
		scrollView = (ScrollView) findViewById(R.id.scrollView);
		userinfo_nickname_layout=(LinearLayout)findViewById(R.id.userinfo_nickname_layout);
		userinfo_nickname_layout.setOnClickListener(this);
		userinfo_sex_layout= (LinearLayout) findViewById(R.id.userinfo_sex_layout);
		userinfo_sex_imageview=(ImageView)findViewById(R.id.userinfo_sex_imageview);
		// When ischecksex is "1", the sex row loses its listener and its arrow icon; any other
		// value, null included, keeps the row tappable.
		if(mLoginEntity != null && "1".equals(mLoginEntity.ischecksex)){//已经经过认证的修改性别不能再操作
			userinfo_sex_layout.setOnClickListener(null);
			userinfo_sex_layout.setClickable(false);
			userinfo_sex_imageview.setVisibility(View.INVISIBLE);
		}else{
			userinfo_sex_layout.setOnClickListener(this);
			userinfo_sex_layout.setClickable(true);
			userinfo_sex_imageview.setVisibility(View.VISIBLE);
		}
		
		userinfo_age_layout = (LinearLayout) findViewById(R.id.userinfo_age_layout);
		userinfo_age_layout.setOnClickListener(this);
		userinfo_address_layout = (LinearLayout) findViewById(R.id.userinfo_address_layout);
		userinfo_address_layout.setOnClickListener(this);
		myinfo_birthday_click_img = (ImageView)findViewById(R.id.myinfo_birthday_click_img);
		if(null != mLoginEntity){
			userinfo_header_imageview = (CircleImageView) findViewById(R.id.userinfo_header_imageview);
			if (!TextUtils.isEmpty(mLoginEntity.headiconurl)) {
				// Every callback clears the background so the default drawable never shows behind
				// the picture; a failed or cancelled load leaves the circle blank.
				mImageLoader.displayImage(mLoginEntity.headiconurl,userinfo_header_imageview, mOptions, new ImageLoadingListener() {
					
					@Override
					public void onLoadingStarted(String imageUri, View view) {
						userinfo_header_imageview.setBackgroundDrawable(null);
						userinfo_header_imageview.setImageBitmap(null);
					}
					
					@Override
					public void onLoadingFailed(String imageUri, View view,
							FailReason failReason) {
						userinfo_header_imageview.setBackgroundDrawable(null);
						userinfo_header_imageview.setImageBitmap(null);
					}
					
					@Override
					public void onLoadingComplete(String imageUri, View view,
							Bitmap loadedImage) {
						userinfo_header_imageview.setBackgroundDrawable(null);
						userinfo_header_imageview.setImageBitmap(loadedImage);
					}
					
					@Override
					public void onLoadingCancelled(String imageUri, View view) {
						userinfo_header_imageview.setBackgroundDrawable(null);
						userinfo_header_imageview.setImageBitmap(null);
					}
				});
			}else{
				setDefaultHeaderIcon(mLoginEntity.sex, userinfo_header_imageview);
			}
			
			upload_header_layout = (LinearLayout) findViewById(R.id.upload_header_layout);
			upload_header_layout.setOnClickListener(this);
			
			userinfo_nickname_textview = (TextView) findViewById(R.id.userinfo_nickname_textview);
			userinfo_nickname_textview.setText(mLoginEntity.username);
			
			userinfo_sex_textview = (TextView) findViewById(R.id.userinfo_sex_textview);
			// Only "1" shows the women label; "0", null or any other value shows the men label.
			// modifyUserinfoRequest later reads this label back to get the sex code.
			if("1".equals(mLoginEntity.sex)){
				userinfo_sex_textview.setText(getString(R.string.userinfo_res_women));
			}else{
				userinfo_sex_textview.setText(getString(R.string.userinfo_res_man));
			}
			
			userinfo_age_textview = (TextView) findViewById(R.id.userinfo_age_textview);
			
			// A birthday counts as certified only when ischeckbday is "1". setClickable(false)
			// comes after the listener set above, so taps no longer reach onClick.
			if(!TextUtils.isEmpty(mLoginEntity.ischeckbday)){
				if("1".equals(mLoginEntity.ischeckbday)){//生日已认证
					userinfo_age_layout.setClickable(false);
					mIsChecked =true;
					myinfo_birthday_click_img.setVisibility(View.INVISIBLE);
				}else{
					notAttesBirthday();
				}
			}else{
				notAttesBirthday();
			}
				
			try {
				// Expects year-month-day joined by "-". For example "1995-07-20" gives year 1995
				// and month 6, because the picker's month is zero-based, and the label reads
				// 1995年7月20日. Fewer than three parts, or any part that is not a number, shows the
				// unwritten text and leaves mDatePickerDialog null.
				if(!TextUtils.isEmpty(mLoginEntity.randombday)){
					String [] dataString = mLoginEntity.randombday.split("-",-1);
					if(dataString.length >= 3){
						int year = 0;
						int month = 0;
						int day = 0;
						if(dataString[0] != null){
							year = Integer.parseInt(dataString[0]);
						}
						if(dataString[1] != null){
							month = Integer.parseInt(dataString[1]) - 1;
						}
						if(dataString[2] != null){
							day = Integer.parseInt(dataString[2]);
						}
						//构造函数的三个参数一次为年、月、日
						mDatePickerDialog = new DatePickerDialog(UserinfoModifyActivity.this,mDateSetListener,year,month,day);
						userinfo_age_textview.setText(year+"年"+(month+1)+"月"+day+"日");
					}else{
						userinfo_age_textview.setText(getString(R.string.userinfo_res_unwrite));
					}
				}else{
					userinfo_age_textview.setText(getString(R.string.userinfo_res_unwrite));
				}
			} catch (Exception e) {
				userinfo_age_textview.setText(getString(R.string.userinfo_res_unwrite));
			}
			userinfo_address_textview = (TextView) findViewById(R.id.userinfo_address_textview);
			// The stored address is shown unless KOStringUtil reports it as null; otherwise the
			// row shows the unwritten text.
			if(!KOStringUtil.getInstance().isNull(mLoginEntity.address)){
				userinfo_address_textview.setText(mLoginEntity.address);
			}else{
				userinfo_address_textview.setText(getString(R.string.userinfo_res_unwrite));
			}
		}
	}
	
	/**
	 * 未认证的生日操作
	 */
	private void notAttesBirthday(){
		mIsChecked = false;
		myinfo_birthday_click_img.setVisibility(View.VISIBLE);
		userinfo_age_layout.setClickable(true);
	}
	
	/**
	 * Any result other than RESULT_OK returns at once and skips super. Codes 1 to 3 are image
	 * steps: 1 is a gallery pick, 2 goes straight to cropping, and 3 is a finished crop.
	 */
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != RESULT_OK)
            return;
        switch (requestCode) {
            case 1://从相册选取
                try {
					// The chosen content is copied into mUploadImage.mFileTemp so cropping works
					// on that local file. Any failure while opening or copying shows a toast and
					// skips the crop.
					InputStream inputStream = getContentResolver().openInputStream(data.getData());
                    FileOutputStream fileOutputStream = new FileOutputStream(mUploadImage.mFileTemp);
                    UploadImage.copyStream(inputStream, fileOutputStream);
                    fileOutputStream.close();
                    inputStream.close();
                    mUploadImage.startCropImage();
				} catch (Exception e) {
					mMyDialog.getToast(this, "无法选取此照片");
				}
                break;
            case 2:
            	try {
					mUploadImage.startCropImage();
				} catch (Exception e) {
					mMyDialog.getToast(this, getString(R.string.error_image_upload));
				}
            	break;
            case 3://裁剪完成
                try {
                	String path = "";
                	// A crop result must carry a non-empty "image-path" extra, or the method
                	// returns before super. The picture itself is decoded from mFileTemp, not from
                	// that path.
                	if(data.hasExtra("image-path")){
                		path = data.getStringExtra("image-path");
                	}
                	if(TextUtils.isEmpty(path)){
                		return;
                	}
                	// A failed decode sets bitmap to null, so a later save sends no avatar.
                	bitmap = BitmapFactory.decodeFile(mUploadImage.mFileTemp.getPath());
                	if(bitmap != null){
                		userinfo_header_imageview.setImageBitmap(bitmap);
                	}else{
                		mMyDialog.getToast(this, getString(R.string.error_image_upload));
                	}
				} catch (Exception e) {
					mMyDialog.getToast(this, getString(R.string.error_image_upload));
				}
                break;
                
            case KEY_REQUEST_ADDRESS:
            	 try {
            		String address = data.getStringExtra("address");
            		// An empty address returns early, before super, and keeps the old text.
            		if(TextUtils.isEmpty(address)){
            			return;
            		}
            		userinfo_address_textview.setText(address);
				} catch (Exception e) {
					mMyDialog.getToast(this, getString(R.string.error_image_upload));
				}
                 break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.cancel_textview:
			// Message 3 hides the soft keyboard through the handler. Most actions below send it
			// before opening their own UI.
			handler.sendEmptyMessage(3);
			finish();
			break;
		case R.id.upload_header_layout:
			handler.sendEmptyMessage(3);
			mUploadImage.openGallery();
			break;
		case R.id.userinfo_nickname_layout:
			// The dialog is pre-filled with the current nickname. Its callback only updates the
			// text view, and nothing reaches the server until the save button is pressed.
			mMyDialog.getAlertEditTextDialog(
										UserinfoModifyActivity.this, 
										getString(R.string.userinfo_res_modifynickname),
										userinfo_nickname_textview.getText().toString(),
										getString(R.string.modifyinfo_rename_notice),
										true,
										new MyAlertDialog.AlertDialogCallBack() {
											
											@Override
											public void getEditText(String text) {
												userinfo_nickname_textview.setText(text);
												handler.sendEmptyMessage(3);
											}
										});
			break;
		case R.id.userinfo_sex_layout:
			handler.sendEmptyMessage(3);
			// The sex dialog opens only when ischecksex is exactly "0"; any other value makes the
			// tap do nothing.
			if("0".equals(mLoginEntity.ischecksex)){//没有经过认证的时候
				modifyUserSex();
			}
			break;
		case R.id.userinfo_age_layout:
			handler.sendEmptyMessage(3);
			// Built here only when centerInit could not build it from randombday.
			if(mDatePickerDialog == null){
				mDatePickerDialog = new DatePickerDialog(UserinfoModifyActivity.this,mDateSetListener,-1,-1,-1);
			}
			mDatePickerDialog.show();
			break;
		case R.id.userinfo_address_layout:
			handler.sendEmptyMessage(3);
			Intent mIntent = new Intent(this, SelectAddressActivity.class);
			mIntent.putExtra("address", userinfo_address_textview.getText().toString());
			startActivityForResult(mIntent, KEY_REQUEST_ADDRESS);
			break;
		case R.id.ok_textview:
			// Only the upper limit is checked here: 11 characters gives a toast and no request.
			// The lower limit and the character check are in isRequestModifyUserinfo.
			if(userinfo_nickname_textview.getText().toString().length()>10){//超过10个字提示
				mMyDialog.getToast(this, getString(R.string.system_setting_stealthnamelimit));
			}else{
				ensureSaveInfo();
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * 设置日期
	 */
	private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {

		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			//将日期赋到calendar
			isChangeData = "2";
			mCalendarBirthday.set(year, monthOfYear, dayOfMonth);
			//把传过来的日期解析成字符串
			mDate = CommonData.getInstance().getDayTime(mCalendarBirthday.getTime());
			// monthOfYear is zero-based, so monthOfYear 6 is shown as 7月.
			userinfo_age_textview.setText(year+"年"+(monthOfYear+1)+"月"+dayOfMonth+"日");
		}
	};
	
	/**
	 * 修改男女
	 */
	private void modifyUserSex(){
		// The item order must match onClick below: index 0 is man and any other index is woman.
		String[] items = {getString(R.string.userinfo_res_man),getString(R.string.userinfo_res_women)};
		mMyDialog.getAlertDialogList(this, items,
									 new DialogInterface.OnClickListener() {
											
			@Override
			public void onClick(DialogInterface dialog,int which) {
				issex = "2";
				if(which==0){
					userinfo_sex_textview.setText(UserinfoModifyActivity.this.getString(R.string.userinfo_res_man));
				}else{
					userinfo_sex_textview.setText(UserinfoModifyActivity.this.getString(R.string.userinfo_res_women));
				}
			}
		});
	}
	
	/**
	 * 保存修改后的用户信息
	 */
	private void saveUserInfo(){
		if(null != mLoginEntity && isRequestModifyUserinfo()){
			mMyDialog.getProgressDialog(this, null);
			if(bitmap != null){
				updatePic();
			}else{
				modifyUserinfoRequest("-1");
			}
		}
	}
	
	/**
	 * 上传头像
	 */
	private void updatePic(){
    	UploadImgRq imgRq = new UploadImgRq();
		imgRq.bitmap = bitmap;
		imgRq.userid = mLoginEntity.userid;
		// HttpMessage replies to handler with what 1004, and a Bundle holding "isNetWork" and the
		// parcelable "result".
		new HttpMessage(handler, 1004, imgRq);
    }
	
	/**
	 * 保存用户信息
	 */
	private void ensureSaveInfo(){
		// Asks first only when the birthday or sex has changed; cancelling the dialog saves
		// nothing.
		if (isChangeData.equals("2") || issex.equals("2")) {//当生日或性别发生改变后才提示
			mMyDialog.getAlertDialog(this,
					getString(R.string.userinfo_res_tip),
					getString(R.string.userinfo_res_save_tip), null, true,
					new UyiCommonCallBack() {

						@Override
						public void commonCallback(boolean isSuccess,
								String successDes, String failReason) {
							if (isSuccess) {
								saveUserInfo();
							}
						}
					});
			return;
		}
		
		saveUserInfo();
	}
	
	/**
	 * 保存用户信息
	 * @param sign 
	 */
	private void modifyUserinfoRequest(String sign){
		// Built at call time from the row text views. Sex is found by comparing the label with the
		// women string, age is always empty, and date is mDate, which may still be null.
		UserInfoUpdateRq userInfoUpdateRq = new UserInfoUpdateRq();
		userInfoUpdateRq.address = userinfo_address_textview.getText().toString().trim();
		userInfoUpdateRq.age = "";
		userInfoUpdateRq.username = userinfo_nickname_textview.getText().toString().trim();
		if(getString(R.string.userinfo_res_women).equals(userinfo_sex_textview.getText().toString())){
			userInfoUpdateRq.sex = "1";
		}else{
			userInfoUpdateRq.sex = "0";
		}
		userInfoUpdateRq.issex = issex;
		userInfoUpdateRq.userid = mLoginEntity.userid;
		userInfoUpdateRq.version = UpdataVersionLogic.mCurrentVersion;
		userInfoUpdateRq.date = mDate;
		userInfoUpdateRq.sign = sign;
		new HttpMessage(handler, 1005, userInfoUpdateRq);
	}
	
	/**
	 * Uses the trimmed nickname. Empty and one-character names get the same "at least two" toast,
	 * for example "a". A name such as "ab" then goes on to the special-character check, and true
	 * is returned only when every check passes.
	 */
	private boolean isRequestModifyUserinfo(){
		boolean isTrue = false;
		String nickName = userinfo_nickname_textview.getText().toString().trim();
		if(!TextUtils.isEmpty(nickName)){
			if(nickName.length()<2){
				mMyDialog.getToast(this, getString(R.string.userinfo_res_nickname_moretwo));
			}else{
				if(CommonData.getInstance().isSpecialCharacters(nickName)){//校验昵称是否含有非法字符
					mMyDialog.getToast(this, getString(R.string.reg_check_nickname_special));
				}else{
					isTrue = true;
				}
			}
		}else{
			mMyDialog.getToast(this, getString(R.string.userinfo_res_nickname_moretwo));
		}
		return isTrue;
	}
	
	/**
	 * Messages 2 and 3 show or hide the keyboard. Every other message is a network reply: when
	 * "isNetWork" is false it gives a network-error toast and closes the progress dialog.
	 */
	private Handler handler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			if(msg.what==2){
				SystemControllerUtil.getInstance(UserinfoModifyActivity.this).startKeybroad(cancel_textview);
			}else if(msg.what==3){
				SystemControllerUtil.getInstance(UserinfoModifyActivity.this).shutdownKeybroad(cancel_textview);
			}else{
				if(msg.getData().getBoolean("isNetWork")){
					switch (msg.what) {
					case 1005://修改用户信息
						// Closed before the result is read, so every 1005 outcome ends with the
						// dialog shut.
						mMyDialog.closeProgressDialog("CLOSE_DIALOG");
						final UserInfoUpdateRs userInfoUpdateRs = msg.getData().getParcelable("result");
						if(userInfoUpdateRs==null){
							mMyDialog.getToast(UserinfoModifyActivity.this, getString(R.string.userinfo_upload_fail));
						}else if("0".equals(userInfoUpdateRs.result)){
							mMyDialog.getToast(UserinfoModifyActivity.this, userInfoUpdateRs.msg);
						}else if("1".equals(userInfoUpdateRs.result)){
							// Address and sex are stored locally as soon as the result is "1",
							// before key is looked at. The username is stored only when key.type
							// is "1".
							mLoginEntity.address = userinfo_address_textview.getText().toString();
							if(getString(R.string.userinfo_res_women).equals(userinfo_sex_textview.getText().toString())){
								mLoginEntity.sex = "1";
							}else{
								mLoginEntity.sex = "0";
							}
							
							mLoginService.saveOrUpdateLoginInfo(mLoginEntity);
							
							UserinfoModifyActivity.this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
							
							/** 强制隐藏键盘 */
							InputMethodManager m = (InputMethodManager) getSystemService(UserinfoModifyActivity.this.INPUT_METHOD_SERVICE);
							m.hideSoftInputFromWindow(userinfo_nickname_textview.getWindowToken(),0);
							
							/** 服务器返回是否需要修改昵称 */
							if (null != userInfoUpdateRs.key) {
								if("1".equals(userInfoUpdateRs.key.type)){//修改昵称成功 type为1时 
									mLoginEntity.username = userinfo_nickname_textview.getText().toString();
									mLoginService.saveOrUpdateLoginInfo(mLoginEntity);
									if(mAccountManageService != null){
										AccountManageEntity entity = mAccountManageService.getAccountManageEntity(mLoginEntity.userid);
										if(entity != null){
											entity.username = mLoginEntity.username;
											mAccountManageService.saveOrUpdateLoginInfo(entity);
										}
									}
									mMyDialog.getToast(UserinfoModifyActivity.this, userInfoUpdateRs.key.des);
									UserinfoModifyActivity.this.finish();
								}else if("2".equals(userInfoUpdateRs.key.type)){//type为2时 弹提示，确认后带sign重新提交
									mMyDialog.getAlertDialog(UserinfoModifyActivity.this, userInfoUpdateRs.key.title, userInfoUpdateRs.key.des, null, true, new UyiCommonCallBack() {
										
										@Override
										public void commonCallback(boolean isSuccess, String successDes,
												String failReason) {
											if(isSuccess){
												// The dialog was closed at the top of case 1005, so
												// it is opened again for the resubmission.
												mMyDialog.getProgressDialog(UserinfoModifyActivity.this, null);
												modifyUserinfoRequest(userInfoUpdateRs.key.sign);
											}
										}
									});
								}else if("3".equals(userInfoUpdateRs.key.type)){//type为3时 直接提示
									mMyDialog.getToast(UserinfoModifyActivity.this, userInfoUpdateRs.key.des);
								}else if("4".equals(userInfoUpdateRs.key.type)){//type为4时 跳转充值界面
									mMyDialog.getAlertDialog(UserinfoModifyActivity.this, userInfoUpdateRs.key.title, userInfoUpdateRs.key.des, null, true, new UyiCommonCallBack() {
										
										@Override
										public void commonCallback(boolean isSuccess, String successDes,
												String failReason) {
											if(isSuccess){
												startActivity(new Intent(UserinfoModifyActivity.this,PayStyleActivity.class));
											}
										}
									});
								}
							}else{
								mMyDialog.getToast(UserinfoModifyActivity.this, userInfoUpdateRs.msg);
								UserinfoModifyActivity.this.finish();
							}
						}
						break;
					case 1004://上传头像
						UploadImgRs imgRs = msg.getData().getParcelable("result");
						if(imgRs!=null){//头像上传成功以后
							// On "1", the returned path becomes headiconurl in both the login
							// record and the account record, if one exists, before the info
							// request is sent. The progress dialog stays open until that 1005
							// reply arrives.
							if(imgRs.result.equals("1")){
								mLoginEntity.headiconurl = imgRs.path;
								if(mAccountManageService != null){
									AccountManageEntity entity = mAccountManageService.getAccountManageEntity(mLoginEntity.userid);
									if(entity != null){
										entity.headiconurl = imgRs.path;
										mAccountManageService.saveOrUpdateLoginInfo(entity);
									}
								}
								// The request is built right away from the current row text, so it
								// already holds the edited values before init() redraws the rows.
								modifyUserinfoRequest("-1");
								mLoginService.saveOrUpdateLoginInfo(mLoginEntity);
								// init() rebuilds the views, so the header is reloaded from the
								// new headiconurl. The nickname, sex and address rows are then
								// put back to the values being saved.
								String editedNickname = userinfo_nickname_textview.getText().toString();
								String editedSex = userinfo_sex_textview.getText().toString();
								String editedAddress = userinfo_address_textview.getText().toString();
								init();
								userinfo_nickname_textview.setText(editedNickname);
								userinfo_sex_textview.setText(editedSex);
								userinfo_address_textview.setText(editedAddress);
							}else{
								// A rejected upload shows the server's message and closes the
								// progress dialog, so no info request is sent.
								mMyDialog.getToast(UserinfoModifyActivity.this, imgRs.msg);
								mMyDialog.closeProgressDialog("CLOSE_DIALOG");
							}
						}else{
							mMyDialog.getToast(UserinfoModifyActivity.this, getString(R.string.userinfo_upload_fail));
							mMyDialog.closeProgressDialog("CLOSE_DIALOG");
						}
						break;
					default:
						break;
					}
				}else{
					mMyDialog.getToast(UserinfoModifyActivity.this, getString(R.string.error_network));
					mMyDialog.closeProgressDialog("CLOSE_DIALOG");
				}
			}
			
			return true;
		}
	});
}
