/*
 * Declares a set of native methods and holds the two server addresses that a caller picks with
 * setDevEnvironment. The static block loads the native library when the class is first
 * initialized, before any member can be used. Every native method is only declared here, with its
 * body in that library. Each one takes only String arguments and returns a String. httpAddress and
 * serverAddress are public, shared, mutable statics that keep their online defaults until
 * setDevEnvironment or other code overwrites them.
 */
package com.pritero.showvideo.function.logic;

public class VideoJNIUtil {
	/**
	 * Runs once, on first use of the class. If the library cannot be found or linked,
	 * System.loadLibrary throws UnsatisfiedLinkError and class initialization fails, and every
	 * later use of this class then fails with NoClassDefFoundError.
	 */
	static
	{
		System.loadLibrary("youyi_video");
	}
	
	/**
	 * These three keys are the only values setDevEnvironment acts on. They are compared with
	 * equals, so a caller must pass exactly "1", "2" or "3" as a String.
	 */
	public static final String KEY_ENVIRONMENT_ONLINE="1";
	public static final String KEY_ENVIRONMENT_SENDBOX="2";
	public static final String KEY_ENVIRONMENT_ONLINEPORT="3";
	
	/**
	 * The starting values equal the ones set for KEY_ENVIRONMENT_ONLINE, so code that never calls
	 * setDevEnvironment behaves as if "1" had been chosen. Both fields are public and non-final,
	 * so any code can also reassign them directly without going through the switch.
	 */
	public static String httpAddress = "http://api.showhost.example/web/";
	public static String serverAddress = "chat.showhost.example";

	
	//切换服务器环境
	public  static void setDevEnvironment(String eType){

		// The constant is the receiver of equals, so a null eType matches no branch and leaves
		// both addresses unchanged instead of throwing. Any other unknown value, such as "4", is
		// ignored the same way, with no error or return value to signal it.
		if (KEY_ENVIRONMENT_ONLINE.equals(eType)) {
			// Writes back the initial values, so switching to "2" and then to "1" restores exactly
			// the startup state.
			httpAddress = "http://api.showhost.example/web/";
			serverAddress = "chat.showhost.example";
			
		}else if (KEY_ENVIRONMENT_SENDBOX.equals(eType)) {
			// In this case both httpAddress and serverAddress point at the same host.
			httpAddress = "http://203.0.113.10/web/";
			serverAddress = "203.0.113.10";
			
		}else if (KEY_ENVIRONMENT_ONLINEPORT.equals(eType)) {
			// serverAddress keeps the same value as the online branch. This case therefore differs
			// from "1" only in httpAddress.
			httpAddress = "http://203.0.113.20/web/";
			serverAddress = "chat.showhost.example";
		}
	
	
	}
	
	/**
	 * Each native method must match, by name and signature, an entry the loaded library provides.
	 * A method the library does not provide fails with UnsatisfiedLinkError when it is called, not
	 * when the library is loaded.
	 */
	public static native String getUserInfo(String phone,String pwd);
	public static native String getRegInfo(String phone,String pwd,String username,String verifyId,String verifyCode,String unionId);
	public static native String getAgDailyRewardInfo(String memberId,String rowNumber,String position,String name,String rewardPoolNumber);
	public static native String getAgReward(String guildId,String rowNumber,String name,String phoneModel,String internetworkingWay);
	/**
	 * All parameters are String, even those that look numeric or like flags, so callers convert
	 * values to text before the call. The content of the returned String is decided entirely by
	 * the native code.
	 */
	public static native String getRoomListInfo(String cdn,String os,String androidVersion);
	public static native String getSystemThirdParty(String cdn);	
	public static native String getSystemYinYuan(String cdn);
	public static native String getSystemYouYi(String cdn);
	public static native String getRoomlListByTypeRq(String cdn,String os,String androidVersion);
	public static native String getOccRoomListRq(String memberId,String cdn,String os,String androidVersion);
	
	public static native String getFriendListRq(String memberId,String cdn,String os,String androidVersion);
	/**
	 * rowNumOrPage is passed through unchanged. The Java side does not check it or turn it into a
	 * number.
	 */
	public static native String requestGetRoomGuardianList(String memberId,String roomId,String rowNumOrPage,String os,String cdn);
	public static native String requestGetRoomDevoteList(String memberId,String roomId,String os,String cdn);
	public static native String getIntegralDiscountRq(String memberId,String cdn,String androidVersion);
	public static native String getIntegralExchangeRq(String memberId,String eventKey,String cdn,String androidVersion);
	public static native String getDevoteListRq(String memberId,String roomId,String sortType,String cdn,String androidVersion);
	public static native String getRoomAGListRq(String roomId,String cdn,String os,String androidVersion);
	/**
	 * notifyUrl is supplied by the caller as a plain string and is not derived here from
	 * httpAddress.
	 */
	public static native String getUnionPayRq(String memberId,String payTypeId, String notifyUrl, String cdn,String androidVersion);
	public static native String getOrderPayDataInfo(String memberId,String priceId,String cdn,String androidVersion);
	
	public static native String validateSendBroadcast(String roomId,String memberId,String type,String cdn,String androidVersion);
	/**
	 * This method has eight String parameters in a row. Two swapped arguments still compile, so
	 * callers must keep this exact order.
	 */
	public static native String validateLoginRq(String roomId,String openToken,String memberId,String otherId,String fType,String os,String cdn,String androidVersion);
	public static native String getSystemNotice(String memberId,String cdn,String os,String androidVersion);
	
	
	public static native String getNewDevoteList(String memberId,String roomId,String dateType,String os,String cdn,String androidVersion);
	public static native String getCheckPhone(String phone,String key,String memberId,String cdn,String os,String androidVersion);
	public static native String getKeyWords(String phone,String type,String memberId,String cdn,String androidVersion);
	/**
	 * Unlike most methods here, this one takes neither memberId nor cdn, only the three values
	 * shown.
	 */
	public static native String getOrderPayInfo(String joinaway,String payType,String machineNumber);
	
	public static native String getCommomGoodInfo(String prizeConfig,String memberId,String goodsName,String goodsMode,String denomination,String cdn,String platformNum);
	public static native String gameCoinChange(String memberId,String roomId,String coinCount,String androidVersion,String os,String cdn);
	
	public static native String agHumanChange(String agId,String memberId,String androidVersion,String os,String agStatus,String agObjectCode,String cdn);	//申请行会人才变更
	public static native String agMemberList(String memberId,String tarMemberId,String androidVersion,String os,String askType,String cdn);
	public static native String agCheckMemberListRq(String androidVersion,String os,String guildId,String guildPassword,String agCheckMemberAction,String cdn);	//行会成员查询
	public static native String agInfo(String androidVersion,String os,String guildId,String memberId,String cdn);
	public static native String agUnfullRowListRq(String androidVersion,String os,String memberId,String sortType,String cdn);	//公会列表获取
	public static native String knockRedEnvelope(String groupId,String creatorID,String redEnvelope,String memberId,String requestStyle,String cdn);	//敲门红包
	/**
	 * These parameter names are used as they stand. The native side reads arguments by position,
	 * so only their order matters.
	 */
	public static native String getSmsCode(String few,String how,String when,String why,String who,String cdn);
	public static native String getLucklyGoodInfo(String prizeConfig,String goodsMode,String personNum,String memberId,String roomId,String os,String cdn);
	public static native String selectGuardianListRq(String memberId,String guardianNum,String cdn,String androidVersion);	//筛选守护
	public static native String getSendNewPopularLove(String cdn,String androidVersion,String few,String how);
	public static native String getSendPopularLoveThree(String personNum,String costId,String memberId,String roomId,String resultType,String androidVersion);
	/**
	 * requestUrl comes from the caller. Nothing on the Java side combines it with httpAddress.
	 */
	public static native String requestUYITVMethod(String memberId,String clientTime,String clientVersion,String clientExt,String requestUrl);
	public static native String dropEggGame(String memberId,String goodsConfig,String lottery,String foreignType,String requestStyle,String cdn);
	
	/**
	 * This declaration mixes naming styles, such as payway_id next to memberId. Its order, with
	 * platformNum last, must be kept exactly.
	 */
	public static native String getShenZhouFuOrderPayDataInfo(String ctype,String payway_id,String memberId,String cdn,String pmessage,String pprice,String pdesc,String pid,String platformNum);

	public static native String resetPassWord(String memberId,String password,String newpass,String cdn,String androidVersion,String os);	//更新密码

	
	
	
	
	public static native String getMessageList(String roomId,String memberId,String memberType,String cdn);	//获取信息列表
	/**
	 * isClear is a String like every other argument, so the caller chooses its textual form.
	 */
	public static native String getChatBlackList(String roomId,String isClear);	//向后台发送黑名单名单获取
	public static native String getAddChatBlack(String memberId,String androidVersion,String beShieldedVideoId);
	public static native String getIsEnterChatroom(String roomId,String memberId);
	public static native String getIsKickBanChat(String memberId,String androidVersion,String beSilenceId,String kickBan);//获取踢和禁言信息 
	
	
		public static native String requestGetIDGoodsList(String memberId,String roomId,String androidVersion,String cdn);	//获得ID商品列表
		public static native String requestGetDGiftList(String memberId,String roomId,String androidVersion,String cdn);
		public static native String requestGetRoomTGInfo(String memberId,String roomId,String androidVersion,String cdn);
		public static native String requestSendGiftByType(String memberId,String type,String giftNum,String cdn);	//根据类型赠送礼物
		
		public static native String requestLastlotteryList(String memberId,String roomId,String androidVersion,String cdn);	//上期中奖列表
		public static native String requestJoinIDGoods(String memberId,String goodsId,String async_joinNumber,String cdn);	//参与商品
		/**
		 * This is one of the few methods that takes no memberId. The ranking call depends only on
		 * these four values.
		 */
		public static native String requestGetRankingListByType(String rankingTime,String androidVersion,String rankType,String rowNumOrPage);	//获取排行榜
	
	
	
		public static native String requestgGetIDGoodsInfo(String memberId,String goodsId,String cdn,String androidVersion);	//获取商品信息
		public static native String requestMyIDCodeList(String memberId,String AndroidVersion,String rowNumber,String cdn);
		
		
		/**
		 * This method and sendRedEnvelope both end with javaPoint followed by callKey, in the same
		 * order.
		 */
		public static native String requestSendBalloon(String memberId,String parksHours,String javaPoint,String callKey);

		public static native String thirdPartyLoginRq(String memberId,String headPic,String operatingSystem,String cdn);	//第三方登录
		public static native String openGuardianRq(String memberId,String roomId,String accounts,String day,String Java);	//开通守护
		public static native String cancelGuardianRq(String memberId,String roomId,String AndroidVersion,String cdn);	//取消守护
		/**
		 * The cash amount and people count are passed as strings, so the caller formats the
		 * numbers. No range or sign check happens on the Java side.
		 */
		public static native String sendRedEnvelope(String redEnvelopeCash,String redEnvelopePeopleNum,String os,String memberId,String javaPoint,String callKey);
		public static native String requestStealthswitch(String memberId,String fType,String CDN ,String AndroidVersion);
		public static native String requestMStealthname(String memberId,String fType,String CDN ,String AndroidVersion);
		public static native String requestThisJRecordList(String memberId,String roomId,String androidVersion,String cdn);
		
	public static native String getMyCarListRq(String memberId,String isGetGoods,String AndroidVersion,String cdn);
	/**
	 * getBuyCarRq takes os but no cdn, unlike its neighbours that carry cdn.
	 */
	public static native String getBuyCarRq(String memberId,String carId,String carCode,String os,String androidVersion);
	public static native String getRoomCarListRq(String memberId,String roomId,String os,String cdn);
	public static native String parkCarInRoomRq(String memberId,String roomId,String carCode,String cdn,String androidVersion);
	public static native String getBuyCarListRq(String memberId,String roomId,String cdn,String androidVersion);

	
	public static native String applyAddAGRq(String memberId,String guildId,String guildPassword,String os,String androidVersion,String name,String cdn);	//申请加入行会
	public static native String getAGListByType(String memberId,String os,String androidVersion,String type,String cdn);	//行会列表
	/**
	 * Only four arguments are needed here, and none of them is cdn.
	 */
	public static native String removePhoneBindingRq(String memberId,String oldPhone,String os,String androidVersion);	//解除手机绑定
	

	
	
	
	public static native String agChecking(String os,String memberId,String androidVersion,String guildId,String attestation,String cdn);	//工会审核
	public static native String modifyAgInfo(String os,String memberId,String androidVersion,String guildId,String agIntroduced);			//修改工会信息
	public static native String agDestroy(String os,String memberId,String androidVersion,String guildId,String attestation,String cdn);	//解散工会
	
	/**
	 * The parameter list ends with apKey instead of the cdn argument that closes most other
	 * methods in this group.
	 */
	public static native String createAG(String os,String memberId,String androidVersion,String guildName,String agPass,String applicationReason,String apKey);	//创建工会
	/**
	 * All four parameters are strings, and cdn comes first rather than last as in most other
	 * declarations.
	 */
	public static native String weixinPay(String cdn,String os,String memberId,String androidVersion);	//微信支付
	

}
