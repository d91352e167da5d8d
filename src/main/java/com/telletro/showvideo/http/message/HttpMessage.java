/*
 * Runs one server request per object on its own background thread and hands the parsed reply back
 * to an Android Handler. The constructor stores a Handler, an integer request code and a
 * BaseRequest, then starts the thread. run calls sendQueryResult, which calls result; result
 * switches on the code to pick an endpoint, casts the request to the matching request class, sends
 * its parameters and parses the reply with Gson into a Parcelable response object. The reply
 * arrives as a Message whose what equals the code, with the parsed object under "result" and a
 * boolean under "isNetWork". Any exception on the way, including a wrong request class or a
 * malformed reply, is caught by run and becomes a Message with the same code and isNetWork false.
 */
package com.telletro.showvideo.http.message;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.telletro.showvideo.http.core.HttpConnectionUtil;
import com.telletro.showvideo.http.core.HttpConnectionUtil.HttpMethod;
import com.telletro.showvideo.http.entity.AGCheckCountRq;
import com.telletro.showvideo.http.entity.AGCheckCountRsEntity;
import com.telletro.showvideo.http.entity.AGCheckMemberListRq;
import com.telletro.showvideo.http.entity.AGCheckMemberListRs;
import com.telletro.showvideo.http.entity.AGCheckingRq;
import com.telletro.showvideo.http.entity.AGCheckingRs;
import com.telletro.showvideo.http.entity.AGDestroyRq;
import com.telletro.showvideo.http.entity.AGDestroyRs;
import com.telletro.showvideo.http.entity.AGHumanChangeRq;
import com.telletro.showvideo.http.entity.AGHumanChangeRs;
import com.telletro.showvideo.http.entity.AGInfoRq;
import com.telletro.showvideo.http.entity.AGInfoRs;
import com.telletro.showvideo.http.entity.AGMemberListRq;
import com.telletro.showvideo.http.entity.AGMemberListRs;
import com.telletro.showvideo.http.entity.AGUnfullRowListRq;
import com.telletro.showvideo.http.entity.AGUnfullRowListRs;
import com.telletro.showvideo.http.entity.AddChatBlackRq;
import com.telletro.showvideo.http.entity.AddChatBlackRs;
import com.telletro.showvideo.http.entity.AddFriendRq;
import com.telletro.showvideo.http.entity.AddFriendRs;
import com.telletro.showvideo.http.entity.AgRowLisRs;
import com.telletro.showvideo.http.entity.AgRowListRq;
import com.telletro.showvideo.http.entity.AnchorAuthInfoRq;
import com.telletro.showvideo.http.entity.AnchorAuthInfoRs;
import com.telletro.showvideo.http.entity.AnchorAuthenticateRq;
import com.telletro.showvideo.http.entity.AnchorAuthenticateRs;
import com.telletro.showvideo.http.entity.ApplyAddAGRq;
import com.telletro.showvideo.http.entity.ApplyAddAGRs;
import com.telletro.showvideo.http.entity.BaseRequest;
import com.telletro.showvideo.http.entity.BaseRespone;
import com.telletro.showvideo.http.entity.BuyBeautifulNumResult;
import com.telletro.showvideo.http.entity.BuyBeautifulNumRq;
import com.telletro.showvideo.http.entity.CancelFriendRq;
import com.telletro.showvideo.http.entity.CancelFriendRs;
import com.telletro.showvideo.http.entity.CancelGuardianRq;
import com.telletro.showvideo.http.entity.CancelGuardianRs;
import com.telletro.showvideo.http.entity.ChatroomListRq;
import com.telletro.showvideo.http.entity.ChatroomRs;
import com.telletro.showvideo.http.entity.CheckPhoneRq;
import com.telletro.showvideo.http.entity.CreateAGRq;
import com.telletro.showvideo.http.entity.CreateAGRs;
import com.telletro.showvideo.http.entity.CroombyImRq;
import com.telletro.showvideo.http.entity.CroombyImRs;
import com.telletro.showvideo.http.entity.DailyTaskListRq;
import com.telletro.showvideo.http.entity.DailyTaskListRs;
import com.telletro.showvideo.http.entity.DeleteADSLevelRq;
import com.telletro.showvideo.http.entity.DeleteMessageRq;
import com.telletro.showvideo.http.entity.DeleteMessageRs;
import com.telletro.showvideo.http.entity.DetailListRq;
import com.telletro.showvideo.http.entity.DetailListRs;
import com.telletro.showvideo.http.entity.DetailSLevelListRq;
import com.telletro.showvideo.http.entity.DetailSLevelListRs;
import com.telletro.showvideo.http.entity.DropEggGameRq;
import com.telletro.showvideo.http.entity.DropEggGameRs;
import com.telletro.showvideo.http.entity.EnterGameChatroomRq;
import com.telletro.showvideo.http.entity.EnterGameChatroomRs;
import com.telletro.showvideo.http.entity.ExchangePropsRq;
import com.telletro.showvideo.http.entity.ExchangePropsRs;
import com.telletro.showvideo.http.entity.ExchangePropsV7Rq;
import com.telletro.showvideo.http.entity.ExchangePropsV7Rs;
import com.telletro.showvideo.http.entity.FansDevoteListResult;
import com.telletro.showvideo.http.entity.FansDevoteListRq;
import com.telletro.showvideo.http.entity.FeedbackRq;
import com.telletro.showvideo.http.entity.FeedbackRs;
import com.telletro.showvideo.http.entity.FindFriendInfoRq;
import com.telletro.showvideo.http.entity.FindFriendInfoRs;
import com.telletro.showvideo.http.entity.GameCoinChangeRq;
import com.telletro.showvideo.http.entity.GameCoinChangeRs;
import com.telletro.showvideo.http.entity.GetAGListByTypeRq;
import com.telletro.showvideo.http.entity.GetAGListByTypeRs;
import com.telletro.showvideo.http.entity.GetAgDRewardInfoRq;
import com.telletro.showvideo.http.entity.GetAgDRewardInfoRs;
import com.telletro.showvideo.http.entity.GetAgDailyRewardInfoRq;
import com.telletro.showvideo.http.entity.GetAgDailyRewardInfoRs;
import com.telletro.showvideo.http.entity.GetAgRewardRq;
import com.telletro.showvideo.http.entity.GetAgRewardRs;
import com.telletro.showvideo.http.entity.GetBeautifulNumResult;
import com.telletro.showvideo.http.entity.GetBeautifulNumRq;
import com.telletro.showvideo.http.entity.GetBuyCarListRq;
import com.telletro.showvideo.http.entity.GetBuyCarListRs;
import com.telletro.showvideo.http.entity.GetBuyCarRq;
import com.telletro.showvideo.http.entity.GetBuyCarRs;
import com.telletro.showvideo.http.entity.GetBuyCarV7Rq;
import com.telletro.showvideo.http.entity.GetBuyCarV7Rs;
import com.telletro.showvideo.http.entity.GetCCarListV7Rq;
import com.telletro.showvideo.http.entity.GetCCarListV7Rs;
import com.telletro.showvideo.http.entity.GetCarOwnerListRq;
import com.telletro.showvideo.http.entity.GetCarOwnerListRs;
import com.telletro.showvideo.http.entity.GetCategoryCarListRq;
import com.telletro.showvideo.http.entity.GetCategoryCarListRs;
import com.telletro.showvideo.http.entity.GetChatBlackListRq;
import com.telletro.showvideo.http.entity.GetChatBlackListRs;
import com.telletro.showvideo.http.entity.GetChatroomGameListRq;
import com.telletro.showvideo.http.entity.GetChatroomGameListRs;
import com.telletro.showvideo.http.entity.GetDGiftListRq;
import com.telletro.showvideo.http.entity.GetDGiftListRs;
import com.telletro.showvideo.http.entity.GetDayRewardRq;
import com.telletro.showvideo.http.entity.GetDayRewardRs;
import com.telletro.showvideo.http.entity.GetDefaultGuardianRq;
import com.telletro.showvideo.http.entity.GetDefaultGuardianRs;
import com.telletro.showvideo.http.entity.GetExchangePropsListRq;
import com.telletro.showvideo.http.entity.GetExchangePropsListRs;
import com.telletro.showvideo.http.entity.GetGameRoomListRq;
import com.telletro.showvideo.http.entity.GetGameRoomListRs;
import com.telletro.showvideo.http.entity.GetHallActivityListRq;
import com.telletro.showvideo.http.entity.GetHallActivityListRs;
import com.telletro.showvideo.http.entity.GetIDGoodsInfoRq;
import com.telletro.showvideo.http.entity.GetIDGoodsInfoRs;
import com.telletro.showvideo.http.entity.GetIDGoodsListRq;
import com.telletro.showvideo.http.entity.GetIDGoodsListRs;
import com.telletro.showvideo.http.entity.GetIDSoonListRq;
import com.telletro.showvideo.http.entity.GetIDSoonListRs;
import com.telletro.showvideo.http.entity.GetIDingListV7Rq;
import com.telletro.showvideo.http.entity.GetIDingListV7Rs;
import com.telletro.showvideo.http.entity.GetIdJoinListRq;
import com.telletro.showvideo.http.entity.GetKeyWordsRq;
import com.telletro.showvideo.http.entity.GetKeyWordsRs;
import com.telletro.showvideo.http.entity.GetLatestMessageRq;
import com.telletro.showvideo.http.entity.GetLatestMessageRs;
import com.telletro.showvideo.http.entity.GetMPropsListRq;
import com.telletro.showvideo.http.entity.GetMPropsListRs;
import com.telletro.showvideo.http.entity.GetMedalListRq;
import com.telletro.showvideo.http.entity.GetMedalListRs;
import com.telletro.showvideo.http.entity.GetMessageListRq;
import com.telletro.showvideo.http.entity.GetMessageListRs;
import com.telletro.showvideo.http.entity.GetMyCarListRq;
import com.telletro.showvideo.http.entity.GetMyCarListRs;
import com.telletro.showvideo.http.entity.GetMyIDRecordListRq;
import com.telletro.showvideo.http.entity.GetMyIDRecordListRs;
import com.telletro.showvideo.http.entity.GetNewDevoteListRq;
import com.telletro.showvideo.http.entity.GetNewDevoteListRs;
import com.telletro.showvideo.http.entity.GetNewLatestMessageRq;
import com.telletro.showvideo.http.entity.GetNewLatestMessageRs;
import com.telletro.showvideo.http.entity.GetNewLotteryListRq;
import com.telletro.showvideo.http.entity.GetNewLotteryListRs;
import com.telletro.showvideo.http.entity.GetNewMessageListRq;
import com.telletro.showvideo.http.entity.GetNewMessageListRs;
import com.telletro.showvideo.http.entity.GetOccRoomListRq;
import com.telletro.showvideo.http.entity.GetOccRoomListRs;
import com.telletro.showvideo.http.entity.GetPlayRecordRq;
import com.telletro.showvideo.http.entity.GetPlayRecordRs;
import com.telletro.showvideo.http.entity.GetPlayRecordTwoRq;
import com.telletro.showvideo.http.entity.GetPlayRecordTwoRs;
import com.telletro.showvideo.http.entity.GetPrettyCodeListRq;
import com.telletro.showvideo.http.entity.GetPrettyCodeListRs;
import com.telletro.showvideo.http.entity.GetPrivilegeListRq;
import com.telletro.showvideo.http.entity.GetPrivilegeListRs;
import com.telletro.showvideo.http.entity.GetRRoomListRq;
import com.telletro.showvideo.http.entity.GetRRoomListRs;
import com.telletro.showvideo.http.entity.GetRankListTopLevelRq;
import com.telletro.showvideo.http.entity.GetRankListTopLevelRsEntity;
import com.telletro.showvideo.http.entity.GetRankingListByTypeRq;
import com.telletro.showvideo.http.entity.GetRankingListByTypeRs;
import com.telletro.showvideo.http.entity.GetRechargeDesListRq;
import com.telletro.showvideo.http.entity.GetRechargeDesListRs;
import com.telletro.showvideo.http.entity.GetRoomAGListRq;
import com.telletro.showvideo.http.entity.GetRoomAGListRs;
import com.telletro.showvideo.http.entity.GetRoomAudListRq;
import com.telletro.showvideo.http.entity.GetRoomAudListRs;
import com.telletro.showvideo.http.entity.GetRoomCarListRq;
import com.telletro.showvideo.http.entity.GetRoomCarListRs;
import com.telletro.showvideo.http.entity.GetRoomCarListV7Rq;
import com.telletro.showvideo.http.entity.GetRoomCarListV7Rs;
import com.telletro.showvideo.http.entity.GetRoomDevoteListRq;
import com.telletro.showvideo.http.entity.GetRoomDevoteListRs;
import com.telletro.showvideo.http.entity.GetRoomGuardianListRq;
import com.telletro.showvideo.http.entity.GetRoomGuardianListRs;
import com.telletro.showvideo.http.entity.GetRoomTGInfoRq;
import com.telletro.showvideo.http.entity.GetRoomTGInfoRs;
import com.telletro.showvideo.http.entity.GetRoomlListByTypeRq;
import com.telletro.showvideo.http.entity.GetSinglePrivilegeListRq;
import com.telletro.showvideo.http.entity.GetSinglePrivilegeRsEntity;
import com.telletro.showvideo.http.entity.GetUserInfoRq;
import com.telletro.showvideo.http.entity.GetUserInfoRs;
import com.telletro.showvideo.http.entity.GetWXAccessTokenRq;
import com.telletro.showvideo.http.entity.GetWXAccessTokenRs;
import com.telletro.showvideo.http.entity.GetWXUserInfoRq;
import com.telletro.showvideo.http.entity.GetWXUserInfoRs;
import com.telletro.showvideo.http.entity.GiftStockListRq;
import com.telletro.showvideo.http.entity.GiftStockListRs;
import com.telletro.showvideo.http.entity.InitBPhoneRq;
import com.telletro.showvideo.http.entity.InitBPhoneRs;
import com.telletro.showvideo.http.entity.InitRoomBcastRq;
import com.telletro.showvideo.http.entity.InitRoomBcastRs;
import com.telletro.showvideo.http.entity.IntegralDiscountRq;
import com.telletro.showvideo.http.entity.IntegralDiscountRs;
import com.telletro.showvideo.http.entity.IntegralExchangeRq;
import com.telletro.showvideo.http.entity.IntegralExchangeRs;
import com.telletro.showvideo.http.entity.IsCreateAGRq;
import com.telletro.showvideo.http.entity.IsCreateAGRs;
import com.telletro.showvideo.http.entity.IsEnterChatroomRq;
import com.telletro.showvideo.http.entity.IsEnterChatroomRs;
import com.telletro.showvideo.http.entity.IsKickBanChatRq;
import com.telletro.showvideo.http.entity.IsKickBanChatRs;
import com.telletro.showvideo.http.entity.JoinIDGoodsRq;
import com.telletro.showvideo.http.entity.JoinIDGoodsRs;
import com.telletro.showvideo.http.entity.KnockNewRedEnvelopeRq;
import com.telletro.showvideo.http.entity.KnockNewRedEnvelopeRs;
import com.telletro.showvideo.http.entity.KnockRedEnvelopeRq;
import com.telletro.showvideo.http.entity.KnockRedEnvelopeRs;
import com.telletro.showvideo.http.entity.LastlotteryListRq;
import com.telletro.showvideo.http.entity.LastlotteryListRs;
import com.telletro.showvideo.http.entity.LoginByPhoneRq;
import com.telletro.showvideo.http.entity.LoginByPhoneRs;
import com.telletro.showvideo.http.entity.MStealthNameRq;
import com.telletro.showvideo.http.entity.MStealthNameRs;
import com.telletro.showvideo.http.entity.ModifyAgInfoRq;
import com.telletro.showvideo.http.entity.ModifyAgInfoRs;
import com.telletro.showvideo.http.entity.ModifyPassByPhoneRq;
import com.telletro.showvideo.http.entity.ModifyPassByPhoneRs;
import com.telletro.showvideo.http.entity.MyIDCodeListRq;
import com.telletro.showvideo.http.entity.MyIDCodeListRs;
import com.telletro.showvideo.http.entity.NewAGCheckMemberListRq;
import com.telletro.showvideo.http.entity.NewAGCheckMemberListRs;
import com.telletro.showvideo.http.entity.NewAGMemberListRq;
import com.telletro.showvideo.http.entity.NewAGMemberListRs;
import com.telletro.showvideo.http.entity.NewDropEggGameRq;
import com.telletro.showvideo.http.entity.NewDropEggGameRs;
import com.telletro.showvideo.http.entity.OpenGuardianRq;
import com.telletro.showvideo.http.entity.OpenGuardianRs;
import com.telletro.showvideo.http.entity.OrderPayRq;
import com.telletro.showvideo.http.entity.OrderPayRs;
import com.telletro.showvideo.http.entity.ParkCarInRoomRq;
import com.telletro.showvideo.http.entity.ParkCarInRoomRs;
import com.telletro.showvideo.http.entity.ParkCarInRoomV7Rq;
import com.telletro.showvideo.http.entity.ParkCarInRoomV7Rs;
import com.telletro.showvideo.http.entity.PrettyCodeRecommendRq;
import com.telletro.showvideo.http.entity.PrettyCodeRecommendRs;
import com.telletro.showvideo.http.entity.PushInfoResult;
import com.telletro.showvideo.http.entity.PushInfoRq;
import com.telletro.showvideo.http.entity.RegRq;
import com.telletro.showvideo.http.entity.RemovePhoneBindingRq;
import com.telletro.showvideo.http.entity.RemovePhoneBindingRs;
import com.telletro.showvideo.http.entity.RequestFriendListRq;
import com.telletro.showvideo.http.entity.ResetPassWordRq;
import com.telletro.showvideo.http.entity.RewardCarListRq;
import com.telletro.showvideo.http.entity.RoomUserInfoRq;
import com.telletro.showvideo.http.entity.RoomUserInfoRs;
import com.telletro.showvideo.http.entity.SelectGuardianListRq;
import com.telletro.showvideo.http.entity.SelectGuardianListRs;
import com.telletro.showvideo.http.entity.SendBalloonRq;
import com.telletro.showvideo.http.entity.SendBalloonRs;
import com.telletro.showvideo.http.entity.SendCommonGoodRq;
import com.telletro.showvideo.http.entity.SendCommonGoodRs;
import com.telletro.showvideo.http.entity.SendGiftByTypeRq;
import com.telletro.showvideo.http.entity.SendGiftByTypeRs;
import com.telletro.showvideo.http.entity.SendLuckyGoogsRq;
import com.telletro.showvideo.http.entity.SendLuckyGoogsRs;
import com.telletro.showvideo.http.entity.SendNewRedEnvelopeRq;
import com.telletro.showvideo.http.entity.SendNewRedEnvelopeRs;
import com.telletro.showvideo.http.entity.SendRedEnvelopeRq;
import com.telletro.showvideo.http.entity.SendRedEnvelopeRs;
import com.telletro.showvideo.http.entity.ServerResponseRs;
import com.telletro.showvideo.http.entity.SetCurrentBuyCarRq;
import com.telletro.showvideo.http.entity.SetCurrentBuyCarRs;
import com.telletro.showvideo.http.entity.SetCurrentPrettyCodeRq;
import com.telletro.showvideo.http.entity.SetCurrentPrettyCodeRs;
import com.telletro.showvideo.http.entity.SetHeadImgRq;
import com.telletro.showvideo.http.entity.SetHeadImgRs;
import com.telletro.showvideo.http.entity.SetPassRq;
import com.telletro.showvideo.http.entity.SetPassRs;
import com.telletro.showvideo.http.entity.ShenZhouFuOrderPayRq;
import com.telletro.showvideo.http.entity.SmsCodeRq;
import com.telletro.showvideo.http.entity.StealthSwitchRq;
import com.telletro.showvideo.http.entity.StealthSwitchRs;
import com.telletro.showvideo.http.entity.ThirdPartyLoginRq;
import com.telletro.showvideo.http.entity.ThirdPartyLoginRs;
import com.telletro.showvideo.http.entity.ThisJRecordListRq;
import com.telletro.showvideo.http.entity.ThisJRecordListRs;
import com.telletro.showvideo.http.entity.UEOrderPayRq;
import com.telletro.showvideo.http.entity.UnionPayRq;
import com.telletro.showvideo.http.entity.UpPinfoRq;
import com.telletro.showvideo.http.entity.UpPinfoRsEntity;
import com.telletro.showvideo.http.entity.UpdateVersionRq;
import com.telletro.showvideo.http.entity.UpdateVersionRs;
import com.telletro.showvideo.http.entity.UpdateventRq;
import com.telletro.showvideo.http.entity.UpdateventRs;
import com.telletro.showvideo.http.entity.UploadImgRq;
import com.telletro.showvideo.http.entity.UploadImgRs;
import com.telletro.showvideo.http.entity.UserInfoRs;
import com.telletro.showvideo.http.entity.UserInfoUpdateRq;
import com.telletro.showvideo.http.entity.UserInfoUpdateRs;
import com.telletro.showvideo.http.entity.UserListByTypeRq;
import com.telletro.showvideo.http.entity.UserListByTypeRs;
import com.telletro.showvideo.http.entity.VBalloonRq;
import com.telletro.showvideo.http.entity.VBalloonRs;
import com.telletro.showvideo.http.entity.ValidateLoginRq;
import com.telletro.showvideo.http.entity.ValidateLoginRs;
import com.telletro.showvideo.http.entity.ValidateSendBroadcastRq;
import com.telletro.showvideo.http.entity.ValidateSendBroadcastRs;
import com.telletro.showvideo.http.entity.WeixinPayRq;
import com.telletro.showvideo.http.util.HttpMultiPartService;
import com.telletro.showvideo.http.util.HttpPostContentUtil;
import com.telletro.showvideo.http.util.KOStringUtil;
import com.telletro.showvideo.http.util.UploadImage;
import com.pritero.showvideo.function.logic.VideoJNIUtil;

/**
 * Each object serves exactly one request: the fields are set only in the constructor and the
 * thread is started only there, so a second request needs a second HttpMessage.
 */
public class HttpMessage implements Runnable {
	/**
	 * The worker started by the constructor; run executes on it, never on the caller's thread, so
	 * the blocking network calls in result do not stall the caller.
	 */
	private Thread thread = null;
	/**
	 * Receives the one reply Message; sendMessage is called from the worker thread, and the
	 * Handler delivers it on its own looper thread, which is where the caller reads the Bundle.
	 */
	private Handler mHandler = null;
	/**
	 * Request parameters; each switch branch downcasts this to one concrete request class, so the
	 * object passed in must be the class that branch expects or the cast throws
	 * ClassCastException.
	 */
	private BaseRequest baseRequest = null;
	/**
	 * Both selects the switch branch in result and becomes Message.what, so the receiving Handler
	 * tells replies apart by it. The value -1 makes sendQueryResult send nothing; the constructor
	 * always overwrites this default with the caller's value.
	 */
	private int code = -1;

	/**
	 * Assigns all three fields before thread.start, and Thread.start guarantees the new thread
	 * sees those writes even though none of the fields is final or volatile. Creating the object
	 * is what launches the request; no further call is needed, and this class offers no way to
	 * cancel it.
	 */
	public HttpMessage(Handler handler, int code, BaseRequest baseRequest) {
		mHandler = handler;
		this.code = code;
		this.baseRequest = baseRequest;
		// The object itself is the Runnable, so run below executes on this new thread as soon as
		// start returns.
		thread = new Thread(this);
		thread.start();
	}

	@Override
	public void run() {
		try {
			sendQueryResult();
		} catch (Exception e) {
			// The failure Message keeps what equal to the code so the receiver can match it to its
			// request, but its Bundle holds no "result" key; Bundle.getParcelable on that key
			// returns null.
			Message m = new Message();
			m.what = code;
			Bundle data = new Bundle();
			data.putBoolean("isNetWork", false);
			m.setData(data);
			mHandler.sendMessage(m);
		}
	}

	/**
	 * Sends at most one Message per request. With code -1 it neither calls result nor contacts the
	 * server, so a caller using -1 never gets a reply. Exceptions from result propagate to run,
	 * which then sends the failure Message instead, so a request never produces both a success and
	 * a failure reply.
	 */
	private void sendQueryResult() throws Exception {
		if (code != -1) {
			Message m = new Message();
			m.what = code;
			// result performs the network call synchronously on this thread, so setData runs only
			// after the server answered or the call threw, in which case no Message is sent from
			// here.
			m.setData(result());
			mHandler.sendMessage(m);
		}
	}

	/**
	 * Builds the reply Bundle by dispatching on the code. Most branches cast baseRequest, post its
	 * map with HttpConnectionUtil, parse the reply text with a fresh Gson when it is present,
	 * store the parsed object, possibly null, under "result", and set isNetWork true. A code with
	 * no branch, such as 9999, returns the empty Bundle; the Message is still sent, and getBoolean
	 * on isNetWork then gives Bundle's default false.
	 */
	private Bundle result() throws Exception {
		Bundle data = new Bundle();
		// Declared for the whole method but assigned only in case 1004; the other branches build
		// their URLs inline or in their own locals.
		String actionUrl = "";
		// All case bodies share one block scope, so each local name must be unique across the
		// whole switch, which is why every branch invents its own variable names. Case order is
		// free because each case ends with break, but labels must stay unique or the switch will
		// not compile.
		switch (code) {
		//用户反馈
		case 1007:
			// Pattern example: code 1007 needs baseRequest to be a FeedbackRq. Passing, say, a
			// SetPassRq with code 1007 throws ClassCastException at the cast below, run catches it
			// and the Handler receives what 1007 with isNetWork false and no result.
			String feedbackRes = null;
			FeedbackRs feedbackRs = null;
			feedbackRes = HttpConnectionUtil.getInstance().syncConnect(
					VideoJNIUtil.httpAddress + "feedback.action",
					((FeedbackRq) baseRequest).getMap(), HttpMethod.POST);

			// When KOStringUtil.isNull flags the reply text, Gson is skipped and "result" is
			// stored as null while isNetWork still says true, so receivers must null-check the
			// result separately from the network flag.
			if (!KOStringUtil.getInstance().isNull(feedbackRes)) {
				// A reply that is not JSON matching FeedbackRs makes Gson throw
				// JsonSyntaxException, which also ends in the isNetWork false reply rather than a
				// null result.
				Gson attionListGson = new Gson();
				feedbackRs = attionListGson.fromJson(feedbackRes,
						FeedbackRs.class);
			}
			data.putParcelable("result", feedbackRs);
			// isNetWork true records only that no exception was thrown; it says nothing about
			// whether the server accepted the request, which the receiver must read from the
			// parsed object.
			data.putBoolean("isNetWork", true);

			break;

		// 上传头像
		case 1004:
			// res is declared here but stays in scope for the rest of the switch; the branches for
			// 10001, 10034, 10035, 10036 and 10058 assign it again, so moving or renaming this
			// declaration breaks them.
			String res = null;
			UploadImgRs imgRs = null;
			// The upload reads the public userid and bitmap fields rather than a parameter map, so
			// both must be set on the request object before it is handed to this class.
			UploadImgRq imgRq = (UploadImgRq) baseRequest;
			// userid is placed in the query string as well as passed to uploadFile; for userid 42
			// the URL ends in uploadPicture.action?userid=42.
			actionUrl = VideoJNIUtil.httpAddress + "uploadPicture.action"
					+ "?userid=" + imgRq.userid;
			// The image goes through UploadImage instead of HttpConnectionUtil; its reply is
			// parsed into UploadImgRs, the same type that case 10058 delivers.
			res = new UploadImage().uploadFile(actionUrl, imgRq.userid,
					imgRq.bitmap);
			if (!KOStringUtil.getInstance().isNull(res)) {
				Gson attionListGson = new Gson();
				imgRs = attionListGson.fromJson(res, UploadImgRs.class);
			}
			data.putParcelable("result", imgRs);
			data.putBoolean("isNetWork", true);

			break;

		// 修改用户信息
		case 1005:
			// Requires a UserInfoUpdateRq; a receiver handling what 1005 reads "result" as
			// UserInfoUpdateRs.
			String userInfoUpdateRes = null;
			UserInfoUpdateRs userInfoUpdateRs = null;
			userInfoUpdateRes = HttpConnectionUtil
					.getInstance()
					.syncConnect(
							VideoJNIUtil.httpAddress
									+ "modifyUserinfo.action",
							((UserInfoUpdateRq) baseRequest).getMap(),
							HttpMethod.POST);

			if (!KOStringUtil.getInstance().isNull(userInfoUpdateRes)) {
				Gson attionListGson = new Gson();
				userInfoUpdateRs = attionListGson.fromJson(userInfoUpdateRes,
						UserInfoUpdateRs.class);
			}
			data.putParcelable("result", userInfoUpdateRs);
			data.putBoolean("isNetWork", true);

			break;

		// 修改密码
		case 1006:
			// Requires a SetPassRq. This is one of three password codes, next to 10036 and 10122,
			// each with its own request class and endpoint, so a request object cannot be reused
			// across them.
			String setPassRes = null;
			SetPassRs setPassRs = null;
			setPassRes = HttpConnectionUtil.getInstance().syncConnect(
					VideoJNIUtil.httpAddress + "modifyPass.action",
					((SetPassRq) baseRequest).getMap(), HttpMethod.POST);

			if (!KOStringUtil.getInstance().isNull(setPassRes)) {
				Gson attionListGson = new Gson();
				setPassRs = attionListGson.fromJson(setPassRes, SetPassRs.class);
			}
			data.putParcelable("result", setPassRs);
			data.putBoolean("isNetWork", true);

			break;

		// 赠送礼物
		case 1008:
			// Requires a SendCommonGoodRq; the endpoint path is sent exactly as written, and the
			// reply is read as SendCommonGoodRs.
			String costGoodRes = null;
			SendCommonGoodRs costGoodRs = null;
			costGoodRes = HttpConnectionUtil.getInstance().syncConnect(
					VideoJNIUtil.httpAddress + "sendCommomGood.action",
					((SendCommonGoodRq) baseRequest).getMap(), HttpMethod.POST);

			if (!KOStringUtil.getInstance().isNull(costGoodRes)) {
				Gson attionListGson = new Gson();
				costGoodRs = attionListGson.fromJson(costGoodRes,
						SendCommonGoodRs.class);
			}
			data.putParcelable("result", costGoodRs);
			data.putBoolean("isNetWork", true);

			break;

		// 赠送幸运礼物
		case 1009:
			// Requires a SendLuckyGoogsRq and yields SendLuckyGoogsRs; the class names are used as
			// they stand in the entity package.
			String luckygoodsRes = null;
			SendLuckyGoogsRs luckyGoogsRs = null;
			luckygoodsRes = HttpConnectionUtil.getInstance().syncConnect(
					VideoJNIUtil.httpAddress + "sendLuckyGood.action",
					((SendLuckyGoogsRq) baseRequest).getMap(), HttpMethod.POST);
			if (!KOStringUtil.getInstance().isNull(luckygoodsRes)) {
				Gson attionListGson = new Gson();
				luckyGoogsRs = attionListGson.fromJson(luckygoodsRes,
						SendLuckyGoogsRs.class);
			}
			data.putParcelable("result", luckyGoogsRs);
			data.putBoolean("isNetWork", true);

			break;

		// 添加好友
		case 1010:
			// Requires an AddFriendRq; the paired removal is code 1011 with CancelFriendRq, which
			// posts to a separate endpoint.
			String addFriendRes = null;
			AddFriendRs addFriendRs = null;
			addFriendRes = HttpConnectionUtil.getInstance().syncConnect(
					VideoJNIUtil.httpAddress + "addFriend.action",
					((AddFriendRq) baseRequest).getMap(), HttpMethod.POST);
			if (!KOStringUtil.getInstance().isNull(addFriendRes)) {
				Gson attionListGson = new Gson();
				addFriendRs = attionListGson.fromJson(addFriendRes,
						AddFriendRs.class);
			}
			data.putParcelable("result", addFriendRs);
			data.putBoolean("isNetWork", true);

			break;

		// 取消好友
		case 1011:
			// Requires a CancelFriendRq; the endpoint path cancleFriend.action is sent exactly as
			// written.
			String cancelFriendRes = null;
			CancelFriendRs cancelFriendRs = null;
			cancelFriendRes = HttpConnectionUtil.getInstance().syncConnect(
					VideoJNIUtil.httpAddress + "cancleFriend.action",
					((CancelFriendRq) baseRequest).getMap(), HttpMethod.POST);
			if (!KOStringUtil.getInstance().isNull(cancelFriendRes)) {
				Gson attionListGson = new Gson();
				cancelFriendRs = attionListGson.fromJson(cancelFriendRes,
						CancelFriendRs.class);
			}
			data.putParcelable("result", cancelFriendRs);
			data.putBoolean("isNetWork", true);

			break;

		// 获取好友列表
		case 1012:
			// Requires a RequestFriendListRq but parses into UserInfoRs, so the receiver casts
			// "result" to UserInfoRs, not to a type named after the request.
			String attionListRes = null;
			UserInfoRs friend_UserInfoRs = null;
			attionListRes = HttpConnectionUtil
					.getInstance()
					.syncConnect(
							VideoJNIUtil.httpAddress
									+ "getNewFriendList.action",
							((RequestFriendListRq) baseRequest).getMap(),
							HttpMethod.POST);
			if (!KOStringUtil.getInstance().isNull(attionListRes)) {
				Gson attionListGson = new Gson();
				friend_UserInfoRs = attionListGson.fromJson(attionListRes,
						UserInfoRs.class);
			}
			data.putParcelable("result", friend_UserInfoRs);
			data.putBoolean("isNetWork", true);

			break;

		// 设置头像
		case 1014:
			// The only endpoint here ending in .do instead of .action; it takes a SetHeadImgRq
			// map, unlike code 1004, which sends the image itself.
			String headImgRes = null;
			SetHeadImgRs headImgRs = null;
			headImgRes = HttpConnectionUtil.getInstance().syncConnect(
					VideoJNIUtil.httpAddress + "setheadicon.do",
					((SetHeadImgRq) baseRequest).getMap(), HttpMethod.POST);
			if (!KOStringUtil.getInstance().isNull(headImgRes)) {
				Gson attionListGson = new Gson();
				headImgRs = attionListGson.fromJson(headImgRes,
						SetHeadImgRs.class);
			}
			data.putParcelable("result", headImgRs);
			data.putBoolean("isNetWork", true);

			break;

		// 短信登录
		case 10120:
			// Requires a LoginByPhoneRq; the parsed LoginByPhoneRs comes back under "result", or
			// null if the reply text was flagged.
			String mLoginByPhoneRsRes = null;
			LoginByPhoneRs mLoginByPhoneRs = null;
			mLoginByPhoneRsRes = HttpConnectionUtil.getInstance().syncConnect(
					VideoJNIUtil.httpAddress + "loginByPhone.action",
					((LoginByPhoneRq) baseRequest).getMap(), HttpMethod.POST);
			if (!KOStringUtil.getInstance().isNull(mLoginByPhoneRsRes)) {
				Gson attionListGson = new Gson();
				mLoginByPhoneRs = attionListGson.fromJson(mLoginByPhoneRsRes,
						LoginByPhoneRs.class);
			}
			data.putParcelable("result", mLoginByPhoneRs);
			data.putBoolean("isNetWork", true);

			break;

		// 绑定手机
		case 10121:
			// Requires an InitBPhoneRq; binding here and unbinding in code 10060 use separate
			// request classes.
			String mInitBPhoneRsRes = null;
			InitBPhoneRs mInitBPhoneRs = null;
			mInitBPhoneRsRes = HttpConnectionUtil.getInstance().syncConnect(
					VideoJNIUtil.httpAddress + "initBPhone.action",
					((InitBPhoneRq) baseRequest).getMap(), HttpMethod.POST);
			if (!KOStringUtil.getInstance().isNull(mInitBPhoneRsRes)) {
				Gson attionListGson = new Gson();
				mInitBPhoneRs = attionListGson.fromJson(mInitBPhoneRsRes,
						InitBPhoneRs.class);
			}
			data.putParcelable("result", mInitBPhoneRs);
			data.putBoolean("isNetWork", true);

			break;

		// 支付宝创建订单
		case 1020:
			// One of six codes, 1020, 1023, 10033, 10079, 50141 and 100155, whose replies all
			// parse into OrderPayRs, so a receiver can read all of them with one handler; they
			// differ only in request class and endpoint.
			String orderPayRsRes = null;
			OrderPayRs orderPayRs = null;
			orderPayRsRes = HttpConnectionUtil.getInstance().syncConnect(
					VideoJNIUtil.httpAddress + "orderPay.action",
					((OrderPayRq) baseRequest).getMap(), HttpMethod.POST);
			if (!KOStringUtil.getInstance().isNull(orderPayRsRes)) {
				Gson orderPayGson = new Gson();
				orderPayRs = orderPayGson.fromJson(orderPayRsRes,
						OrderPayRs.class);
			}
			data.putParcelable("result", orderPayRs);
			data.putBoolean("isNetWork", true);

			break;

		// 神州付创建订单
		case 1023:
			// Requires a ShenZhouFuOrderPayRq but still parses into OrderPayRs, shared with the
			// other order codes.
			String shenZhouFuorderPayRsOrderPayRsRes = null;
			OrderPayRs shenZhouFuOrderPayRs = null;
			shenZhouFuorderPayRsOrderPayRsRes = HttpConnectionUtil
					.getInstance()
					.syncConnect(
							VideoJNIUtil.httpAddress
									+ "shenzhoufuOrderPay.action",
							((ShenZhouFuOrderPayRq) baseRequest).getMap(),
							HttpMethod.POST);

			if (!KOStringUtil.getInstance().isNull(
					shenZhouFuorderPayRsOrderPayRsRes)) {
				Gson orderPayGson = new Gson();
				shenZhouFuOrderPayRs = orderPayGson.fromJson(
						shenZhouFuorderPayRsOrderPayRsRes, OrderPayRs.class);
			}
			data.putParcelable("result", shenZhouFuOrderPayRs);
			data.putBoolean("isNetWork", true);
			break;

		// 获取版本
		case 1021:
			// Requires an UpdateVersionRq; a null result here means the reply was flagged empty,
			// not that no update exists.
			String updateVersionRsRes = null;
			UpdateVersionRs updateVersionRs = null;
			updateVersionRsRes = HttpConnectionUtil.getInstance().syncConnect(
					VideoJNIUtil.httpAddress + "getVersionUpdate.action",
					((UpdateVersionRq) baseRequest).getMap(), HttpMethod.POST);
			if (!KOStringUtil.getInstance().isNull(updateVersionRsRes)) {
				Gson updateVersionGson = new Gson();
				updateVersionRs = updateVersionGson.fromJson(updateVersionRsRes,
						UpdateVersionRs.class);
			}
			data.putParcelable("result", updateVersionRs);
			data.putBoolean("isNetWork", true);

			break;

		// 是否能进入房间
		case 1024:
			// Requires an IsEnterChatroomRq; the reply is IsEnterChatroomRs.
			String isEnterChatroomRsRes = null;
			IsEnterChatroomRs isEnterChatroomRs = null;
			isEnterChatroomRsRes = HttpConnectionUtil.getInstance().syncConnect(
					VideoJNIUtil.httpAddress + "isEnterChatroom.action",
					((IsEnterChatroomRq) baseRequest).getMap(), HttpMethod.POST);
			if (!KOStringUtil.getInstance().isNull(isEnterChatroomRsRes)) {
				Gson mGson = new Gson();
				isEnterChatroomRs = mGson.fromJson(isEnterChatroomRsRes,
						IsEnterChatroomRs.class);
			}
			data.putParcelable("result", isEnterChatroomRs);
			data.putBoolean("isNetWork", true);

			break;

		// 是否被踢出或禁言
		case 1025:
			// Requires an IsKickBanChatRq; the answer is carried in IsKickBanChatRs and must be
			// read from there, not from isNetWork.
			String isKickBanChatRsRes = null;
			IsKickBanChatRs isKickBanChatRs = null;
			isKickBanChatRsRes = HttpConnectionUtil.getInstance().syncConnect(
					VideoJNIUtil.httpAddress + "isKickBanChat.action",
					((IsKickBanChatRq) baseRequest).getMap(), HttpMethod.POST);
			if (!KOStringUtil.getInstance().isNull(isKickBanChatRsRes)) {
				Gson mGson = new Gson();
				isKickBanChatRs = mGson.fromJson(isKickBanChatRsRes,
						IsKickBanChatRs.class);
			}
			data.putParcelable("result", isKickBanChatRs);
			data.putBoolean("isNetWork", true);

			break;

		// 加入聊天黑名单
		case 1026:
			// Requires an AddChatBlackRq; the list is fetched separately with code 1027.
			String addChatBlackRsRes = null;
			AddChatBlackRs addChatBlackRs = null;
			addChatBlackRsRes = HttpConnectionUtil.getInstance().syncConnect(
					VideoJNIUtil.httpAddress + "addChatBlack.action",
					((AddChatBlackRq) baseRequest).getMap(), HttpMethod.POST);
			if (!KOStringUtil.getInstance().isNull(addChatBlackRsRes)) {
				Gson mGson = new Gson();
				addChatBlackRs = mGson.fromJson(addChatBlackRsRes,
						AddChatBlackRs.class);
			}
			data.putParcelable("result", addChatBlackRs);
			data.putBoolean("isNetWork", true);

			break;

		// 获取聊天黑名单
		case 1027:
			// Requires a GetChatBlackListRq; a reply flagged empty leaves "result" null, which
			// receivers must handle apart from an empty list.
			String getChatBlackListRsRes = null;
			GetChatBlackListRs getChatBlackListRs = null;
			getChatBlackListRsRes = HttpConnectionUtil.getInstance().syncConnect(
					VideoJNIUtil.httpAddress + "getChatBlackList.action",
					((GetChatBlackListRq) baseRequest).getMap(), HttpMethod.POST);
			if (!KOStringUtil.getInstance().isNull(getChatBlackListRsRes)) {
				Gson mGson = new Gson();
				getChatBlackListRs = mGson.fromJson(getChatBlackListRsRes,
						GetChatBlackListRs.class);
			}
			data.putParcelable("result", getChatBlackListRs);
			data.putBoolean("isNetWork", true);

			break;

		// 注册
		case 10001:
			// One of four codes, 10001, 10034, 10035 and 10036, that parse with
			// HttpPostContentUtil.getJSONData into ServerResponseRs instead of using Gson.
			ServerResponseRs regActionResponseRs = null;
			// res is in scope from case 1004, but because the switch jumped past that
			// declaration's initializer it starts unassigned here, and Java requires an assignment
			// before use.
			res = null;
			res = HttpConnectionUtil.getInstance().syncConnect(
					VideoJNIUtil.httpAddress + "register.action",
					((RegRq) baseRequest).getMap(), HttpMethod.POST);
			// This group checks only res != null, not KOStringUtil.isNull, so a non-null reply is
			// always handed to getJSONData, even when it is empty.
			if (res != null) {
				regActionResponseRs = HttpPostContentUtil.getInstance().getJSONData(
						res);
			}
			data.putParcelable("result", regActionResponseRs);
			data.putBoolean("isNetWork", true);

			break;
			
		case 10037: //一键登陆
			// Requires a ValidateLoginRq; the reply is ValidateLoginRs, parsed with Gson like most
			// branches.
			String validateLoginRsRes = null;
			ValidateLoginRs mValidateLoginRs = null;
			validateLoginRsRes = HttpConnectionUtil.getInstance().syncConnect(
					VideoJNIUtil.httpAddress + "validateLogin.action",
					((ValidateLoginRq) baseRequest).getMap(), HttpMethod.POST);
			if (!KOStringUtil.getInstance().isNull(validateLoginRsRes)) {
				Gson orderPayGson = new Gson();
				mValidateLoginRs = orderPayGson.fromJson(validateLoginRsRes,
						ValidateLoginRs.class);
			}
			data.putParcelable("result", mValidateLoginRs);
			data.putBoolean("isNetWork", true);
			
			break;
			
		case 10038: //游戏币转换
			// Requires a GameCoinChangeRq; the result type GameCoinChangeRs is delivered under
			// "result".
			String gameCoinChangeRsRes = null;
			GameCoinChangeRs mGameCoinChangeRs = null;
			gameCoinChangeRsRes = HttpConnectionUtil.getInstance().syncConnect(
					VideoJNIUtil.httpAddress + "gameCoinChange.action",
					((GameCoinChangeRq) baseRequest).getMap(), HttpMethod.POST);
			if (!KOStringUtil.getInstance().isNull(gameCoinChangeRsRes)) {
				Gson orderPayGson = new Gson();
				mGameCoinChangeRs = orderPayGson.fromJson(gameCoinChangeRsRes,
						GameCoinChangeRs.class);
			}
			data.putParcelable("result", mGameCoinChangeRs);
			data.putBoolean("isNetWork", true);
			
			break;
			
		case 10034: //检查手机号否已注册
			// Uses the same ServerResponseRs path as registration; the CheckPhoneRq map is posted
			// and the raw reply goes to getJSONData.
			ServerResponseRs checkPhoneRs = null;
			res = null;
			res = HttpConnectionUtil.getInstance().syncConnect(
					VideoJNIUtil.httpAddress + "getCheckPhone.action",
					((CheckPhoneRq) baseRequest).getMap(), HttpMethod.POST);
			if (res != null) {
				checkPhoneRs = HttpPostContentUtil.getInstance().getJSONData(
						res);
			}
			data.putParcelable("result", checkPhoneRs);
			data.putBoolean("isNetWork", true);

			break;
		
		case 10035: //发送验证码
			// Same ServerResponseRs path; requires an SmsCodeRq.
			ServerResponseRs smsCodeRs = null;
			res = null;
			res = HttpConnectionUtil.getInstance().syncConnect(
					VideoJNIUtil.httpAddress + "getSmsCode.action",
					((SmsCodeRq) baseRequest).getMap(), HttpMethod.POST);
			if (res != null) {
				smsCodeRs = HttpPostContentUtil.getInstance().getJSONData(
						res);
			}
			data.putParcelable("result", smsCodeRs);
			data.putBoolean("isNetWork", true);

			break;
			
		case 10036: //重设密码
			// Same ServerResponseRs path; requires a ResetPassWordRq, distinct from SetPassRq and
			// ModifyPassByPhoneRq.
			ServerResponseRs resetPassWordRs = null;
			res = null;
			res = HttpConnectionUtil.getInstance().syncConnect(
					VideoJNIUtil.httpAddress + "resetPassWord.action",
					((ResetPassWordRq) baseRequest).getMap(), HttpMethod.POST);
			if (res != null) {
				resetPassWordRs = HttpPostContentUtil.getInstance().getJSONData(
						res);
			}
			data.putParcelable("result", resetPassWordRs);
			data.putBoolean("isNetWork", true);

			break;
			
		case 10040: //查询关键字
			// Requires a GetKeyWordsRq; the reply is GetKeyWordsRs.
			String mGetKeyWordsRsRes = null;
			GetKeyWordsRs mGetKeyWordsRs = null;
			mGetKeyWordsRsRes = HttpConnectionUtil.getInstance().syncConnect(
					VideoJNIUtil.httpAddress + "getKeyWords.action",
					((GetKeyWordsRq) baseRequest).getMap(), HttpMethod.POST);
			if (!KOStringUtil.getInstance().isNull(mGetKeyWordsRsRes)) {
				Gson orderPayGson = new Gson();
				mGetKeyWordsRs = orderPayGson.fromJson(mGetKeyWordsRsRes,
						GetKeyWordsRs.class);
			}
			data.putParcelable("result", mGetKeyWordsRs);
			data.putBoolean("isNetWork", true);
			
			break;
			
		case 10039: //前置验证发送广播
			// Requires a ValidateSendBroadcastRq; the reply is ValidateSendBroadcastRs.
			String mValidateSendBroadcastRsRes = null;
			ValidateSendBroadcastRs mValidateSendBroadcastRs = null;
			mValidateSendBroadcastRsRes = HttpConnectionUtil.getInstance().syncConnect(
					VideoJNIUtil.httpAddress + "validateSendBroadcast.action",
					((ValidateSendBroadcastRq) baseRequest).getMap(), HttpMethod.POST);
			if (!KOStringUtil.getInstance().isNull(mValidateSendBroadcastRsRes)) {
				Gson orderPayGson = new Gson();
				mValidateSendBroadcastRs = orderPayGson.fromJson(mValidateSendBroadcastRsRes,
						ValidateSendBroadcastRs.class);
			}
			data.putParcelable("result", mValidateSendBroadcastRs);
			data.putBoolean("isNetWork", true);
			
			break;
			
		case 10029: //获取所有房间列表
			// Codes 10029, 10065 and 10125 all deliver ChatroomRs; this one takes a
			// ChatroomListRq, while the other two take GetRoomlListByTypeRq.
			ChatroomRs allChatRoomListRs = null;
			String allChatRoomListRsRes = null;
			allChatRoomListRsRes = HttpConnectionUtil.getInstance().syncConnect(
					VideoJNIUtil.httpAddress + "allRoomList.action",
					((ChatroomListRq) baseRequest).getMap(), HttpMethod.POST);
			if (!KOStringUtil.getInstance().isNull(allChatRoomListRsRes)) {
				Gson attionListGson = new Gson();
				allChatRoomListRs = attionListGson.fromJson(allChatRoomListRsRes,
						ChatroomRs.class);
			}
			data.putParcelable("result", allChatRoomListRs);
			data.putBoolean("isNetWork", true);

			break;
			
		case 10030: 
			// Requires an IntegralDiscountRq; paired with 10031, which posts to a separate
			// endpoint and returns IntegralExchangeRs.
			IntegralDiscountRs mIntegralDiscountRs = null;
			String mIntegralDiscountRsRes = null;
			mIntegralDiscountRsRes = HttpConnectionUtil.getInstance().syncConnect(
					VideoJNIUtil.httpAddress + "getIntegralDiscount.action",
					((IntegralDiscountRq) baseRequest).getMap(), HttpMethod.POST);
			if (!KOStringUtil.getInstance().isNull(mIntegralDiscountRsRes)) {
				Gson attionListGson = new Gson();
				mIntegralDiscountRs = attionListGson.fromJson(mIntegralDiscountRsRes,
						IntegralDiscountRs.class);
			}
			data.putParcelable("result", mIntegralDiscountRs);
			data.putBoolean("isNetWork", true);
			
			break;
			
		case 10031: 
			// Requires an IntegralExchangeRq; the reply is IntegralExchangeRs.
			IntegralExchangeRs mIntegralExchangeRs = null;
			String mIntegralExchangeRsRes = null;
			mIntegralExchangeRsRes = HttpConnectionUtil.getInstance().syncConnect(
					VideoJNIUtil.httpAddress + "getIntegralExchange.action",
					((IntegralExchangeRq) baseRequest).getMap(), HttpMethod.POST);
			if (!KOStringUtil.getInstance().isNull(mIntegralExchangeRsRes)) {
				Gson attionListGson = new Gson();
				mIntegralExchangeRs = attionListGson.fromJson(mIntegralExchangeRsRes,
						IntegralExchangeRs.class);
			}
			data.putParcelable("result", mIntegralExchangeRs);
			data.putBoolean("isNetWork", true);
			
			break;
			
		case 10033: 
			// Requires a UnionPayRq and parses into the shared OrderPayRs.
			OrderPayRs mOrderPayRs = null;
			String mOrderPayRsRes = null;
			mOrderPayRsRes = HttpConnectionUtil.getInstance().syncConnect(
					VideoJNIUtil.httpAddress + "getUnionPay.action",
					((UnionPayRq) baseRequest).getMap(), HttpMethod.POST);
			if (!KOStringUtil.getInstance().isNull(mOrderPayRsRes)) {
				Gson orderPayGson = new Gson();
				mOrderPayRs = orderPayGson.fromJson(mOrderPayRsRes,
						OrderPayRs.class);
			}
			data.putParcelable("result", mOrderPayRs);
			data.putBoolean("isNetWork", true);

			break;
			
		case 10043: 
			// Requires a KnockRedEnvelopeRq; code 10104 is a separate endpoint with its own
			// request and response classes.
			KnockRedEnvelopeRs mKnockRedEnvelopeRs = null;
			String mKnockRedEnvelopeRsRes = null;
			mKnockRedEnvelopeRsRes = HttpConnectionUtil.getInstance().syncConnect(
					VideoJNIUtil.httpAddress + "knockRedEnvelope.action",
					((KnockRedEnvelopeRq) baseRequest).getMap(), HttpMethod.POST);
			if (!KOStringUtil.getInstance().isNull(mKnockRedEnvelopeRsRes)) {
				Gson orderPayGson = new Gson();
				mKnockRedEnvelopeRs = orderPayGson.fromJson(mKnockRedEnvelopeRsRes,
						KnockRedEnvelopeRs.class);
			}
			data.putParcelable("result", mKnockRedEnvelopeRs);
			data.putBoolean("isNetWork", true);
			
			break;
		
		case 10041: 
			// Requires a SendRedEnvelopeRq; code 10102 uses SendNewRedEnvelopeRq against
			// sendNewRedEnvelope.action instead.
			SendRedEnvelopeRs mSendRedEnvelopeRs = null;
			String mSendRedEnvelopeRsRes = null;
			mSendRedEnvelopeRsRes = HttpConnectionUtil.getInstance().syncConnect(
					VideoJNIUtil.httpAddress + "sendRedEnvelope.action",
					((SendRedEnvelopeRq) baseRequest).getMap(), HttpMethod.POST);
			if (!KOStringUtil.getInstance().isNull(mSendRedEnvelopeRsRes)) {
				Gson orderPayGson = new Gson();
				mSendRedEnvelopeRs = orderPayGson.fromJson(mSendRedEnvelopeRsRes,
						SendRedEnvelopeRs.class);
			}
			data.putParcelable("result", mSendRedEnvelopeRs);
			data.putBoolean("isNetWork", true);
			
			break;
			
		case 10042: 
			// Requires a GetNewDevoteListRq; the reply is GetNewDevoteListRs.
			GetNewDevoteListRs mGetNewDevoteListRs = null;
			String mGetNewDevoteListRsRes = null;
			mGetNewDevoteListRsRes = HttpConnectionUtil.getInstance().syncConnect(
					VideoJNIUtil.httpAddress + "getNewDevoteList.action",
					((GetNewDevoteListRq) baseRequest).getMap(), HttpMethod.POST);
			if (!KOStringUtil.getInstance().isNull(mGetNewDevoteListRsRes)) {
				Gson orderPayGson = new Gson();
				mGetNewDevoteListRs = orderPayGson.fromJson(mGetNewDevoteListRsRes,
						GetNewDevoteListRs.class);
			}
			data.putParcelable("result", mGetNewDevoteListRs);
			data.putBoolean("isNetWork", true);
			
			break;
			
		case 10045: 
			// Requires a DropEggGameRq; code 10061 uses NewDropEggGameRq and a separate endpoint.
			DropEggGameRs mDropEggGameRs = null;
			String mDropEggGameRsRes = null;
			mDropEggGameRsRes = HttpConnectionUtil.getInstance().syncConnect(
					VideoJNIUtil.httpAddress + "dropEggGame.action",
					((DropEggGameRq) baseRequest).getMap(), HttpMethod.POST);
			if (!KOStringUtil.getInstance().isNull(mDropEggGameRsRes)) {
				Gson orderPayGson = new Gson();
				mDropEggGameRs = orderPayGson.fromJson(mDropEggGameRsRes,
						DropEggGameRs.class);
			}
			data.putParcelable("result", mDropEggGameRs);
			data.putBoolean("isNetWork", true);
			
			break;
			
		case 10046: 
			// Requires a CreateAGRq; the endpoint path creatAG.action is sent exactly as written.
			CreateAGRs mCreateAGRs = null;
			String mCreateAGRsRes = null;
			mCreateAGRsRes = HttpConnectionUtil.getInstance().syncConnect(
					VideoJNIUtil.httpAddress + "creatAG.action",
					((CreateAGRq) baseRequest).getMap(), HttpMethod.POST);
			if (!KOStringUtil.getInstance().isNull(mCreateAGRsRes)) {
				Gson orderPayGson = new Gson();
				mCreateAGRs = orderPayGson.fromJson(mCreateAGRsRes,
						CreateAGRs.class);
			}
			data.putParcelable("result", mCreateAGRs);
			data.putBoolean("isNetWork", true);
			
			break;
			
		case 10047: 
			// Requires an AGInfoRq; the reply is AGInfoRs.
			AGInfoRs mAGInfoRs = null;
			String mAGInfoRsRes = null;
			mAGInfoRsRes = HttpConnectionUtil.getInstance().syncConnect(
					VideoJNIUtil.httpAddress + "agInfo.action",
					((AGInfoRq) baseRequest).getMap(), HttpMethod.POST);
			if (!KOStringUtil.getInstance().isNull(mAGInfoRsRes)) {
				Gson orderPayGson = new Gson();
				mAGInfoRs = orderPayGson.fromJson(mAGInfoRsRes,
						AGInfoRs.class);
			}
			data.putParcelable("result", mAGInfoRs);
			data.putBoolean("isNetWork", true);
			
			break;
			
		case 10048: 
			// Requires an AGMemberListRq; code 10062 fetches through newAgMemberList.action with
			// its own classes.
			AGMemberListRs mAGMemberListRs = null;
			String mAGMemberListRsRes = null;
			mAGMemberListRsRes = HttpConnectionUtil.getInstance().syncConnect(
					VideoJNIUtil.httpAddress + "agMemberList.action",
					((AGMemberListRq) baseRequest).getMap(), HttpMethod.POST);
			if (!KOStringUtil.getInstance().isNull(mAGMemberListRsRes)) {
				Gson orderPayGson = new Gson();
				mAGMemberListRs = orderPayGson.fromJson(mAGMemberListRsRes,
						AGMemberListRs.class);
			}
			data.putParcelable("result", mAGMemberListRs);
			data.putBoolean("isNetWork", true);
			
			break;
			
		case 10049: 
			// Requires an AGDestroyRq; the reply is AGDestroyRs.
			AGDestroyRs mAGDestroyRs = null;
			String mAGDestroyRsRes = null;
			mAGDestroyRsRes = HttpConnectionUtil.getInstance().syncConnect(
					VideoJNIUtil.httpAddress + "agDestroy.action",
					((AGDestroyRq) baseRequest).getMap(), HttpMethod.POST);
			if (!KOStringUtil.getInstance().isNull(mAGDestroyRsRes)) {
				Gson orderPayGson = new Gson();
				mAGDestroyRs = orderPayGson.fromJson(mAGDestroyRsRes,
						AGDestroyRs.class);
			}
			data.putParcelable("result", mAGDestroyRs);
			data.putBoolean("isNetWork", true);
			
			break;
			
		case 10050: 
			// Requires a GetAgDailyRewardInfoRq; the endpoint carries New in its name although the
			// classes do not.
			GetAgDailyRewardInfoRs mGetAgDailyRewardInfoRs = null;
			String mGetAgDailyRewardInfoRsRes = null;
			mGetAgDailyRewardInfoRsRes = HttpConnectionUtil.getInstance().syncConnect(
					VideoJNIUtil.httpAddress + "getNewAgDailyRewardInfo.action",
					((GetAgDailyRewardInfoRq) baseRequest).getMap(), HttpMethod.POST);
			if (!KOStringUtil.getInstance().isNull(mGetAgDailyRewardInfoRsRes)) {
				Gson orderPayGson = new Gson();
				mGetAgDailyRewardInfoRs = orderPayGson.fromJson(mGetAgDailyRewardInfoRsRes,
						GetAgDailyRewardInfoRs.class);
			}
			data.putParcelable("result", mGetAgDailyRewardInfoRs);
			data.putBoolean("isNetWork", true);
			
			break;
			
		case 10051: 
			// Requires a GetAgRewardRq; like 10050, it posts to an endpoint whose name includes
			// New.
			GetAgRewardRs mGetAgRewardRs = null;
			String mGetAgRewardRsRes = null;
			mGetAgRewardRsRes = HttpConnectionUtil.getInstance().syncConnect(
					VideoJNIUtil.httpAddress + "getNewAgReward.action",
					((GetAgRewardRq) baseRequest).getMap(), HttpMethod.POST);
			if (!KOStringUtil.getInstance().isNull(mGetAgRewardRsRes)) {
				Gson orderPayGson = new Gson();
				mGetAgRewardRs = orderPayGson.fromJson(mGetAgRewardRsRes,
						GetAgRewardRs.class);
			}
			data.putParcelable("result", mGetAgRewardRs);
			data.putBoolean("isNetWork", true);
			
			break;
			
		case 10052: 
			// Requires a ModifyAgInfoRq; the reply is ModifyAgInfoRs.
			ModifyAgInfoRs mModifyAgInfoRs = null;
			String mModifyAgInfoRsRes = null;
			mModifyAgInfoRsRes = HttpConnectionUtil.getInstance().syncConnect(
					VideoJNIUtil.httpAddress + "modifyAgInfo.action",
					((ModifyAgInfoRq) baseRequest).getMap(), HttpMethod.POST);
			if (!KOStringUtil.getInstance().isNull(mModifyAgInfoRsRes)) {
				Gson orderPayGson = new Gson();
				mModifyAgInfoRs = orderPayGson.fromJson(mModifyAgInfoRsRes,
						ModifyAgInfoRs.class);
			}
			data.putParcelable("result", mModifyAgInfoRs);
			data.putBoolean("isNetWork", true);
			
			break;
			
		case 10053: 
			// Requires an AGHumanChangeRq; the endpoint path is all lower case as written.
			AGHumanChangeRs mAGHumanChangeRs = null;
			String mAGHumanChangeRsRes = null;
			mAGHumanChangeRsRes = HttpConnectionUtil.getInstance().syncConnect(
					VideoJNIUtil.httpAddress + "aghumanchange.action",
					((AGHumanChangeRq) baseRequest).getMap(), HttpMethod.POST);
			if (!KOStringUtil.getInstance().isNull(mAGHumanChangeRsRes)) {
				Gson orderPayGson = new Gson();
				mAGHumanChangeRs = orderPayGson.fromJson(mAGHumanChangeRsRes,
						AGHumanChangeRs.class);
			}
			data.putParcelable("result", mAGHumanChangeRs);
			data.putBoolean("isNetWork", true);
			
			break;
			
		case 10054: 
			// Requires an AGCheckMemberListRq; code 10063 uses the newAgcheckmemberlist.action
			// variant.
			AGCheckMemberListRs mAGCheckMemberListRs = null;
			String mAGCheckMemberListRsRes = null;
			mAGCheckMemberListRsRes = HttpConnectionUtil.getInstance().syncConnect(
					VideoJNIUtil.httpAddress + "agcheckmemberlist.action",
					((AGCheckMemberListRq) baseRequest).getMap(), HttpMethod.POST);
			if (!KOStringUtil.getInstance().isNull(mAGCheckMemberListRsRes)) {
				Gson orderPayGson = new Gson();
				mAGCheckMemberListRs = orderPayGson.fromJson(mAGCheckMemberListRsRes,
						AGCheckMemberListRs.class);
			}
			data.putParcelable("result", mAGCheckMemberListRs);
			data.putBoolean("isNetWork", true);
			
			break;
			
		case 10055: 
			// Requires an AGCheckingRq; the reply is AGCheckingRs.
			AGCheckingRs mAGCheckingRs = null;
			String mAGCheckingRsRes = null;
			mAGCheckingRsRes = HttpConnectionUtil.getInstance().syncConnect(
					VideoJNIUtil.httpAddress + "agchecking.action",
					((AGCheckingRq) baseRequest).getMap(), HttpMethod.POST);
			if (!KOStringUtil.getInstance().isNull(mAGCheckingRsRes)) {
				Gson orderPayGson = new Gson();
				mAGCheckingRs = orderPayGson.fromJson(mAGCheckingRsRes,
						AGCheckingRs.class);
			}
			data.putParcelable("result", mAGCheckingRs);
			data.putBoolean("isNetWork", true);
			
			break;
			
		case 10056: 
			// Requires an ApplyAddAGRq; the reply is ApplyAddAGRs.
			ApplyAddAGRs mApplyAddAGRs = null;
			String mApplyAddAGRsRes = null;
			mApplyAddAGRsRes = HttpConnectionUtil.getInstance().syncConnect(
					VideoJNIUtil.httpAddress + "applyaddag.action",
					((ApplyAddAGRq) baseRequest).getMap(), HttpMethod.POST);
			if (!KOStringUtil.getInstance().isNull(mApplyAddAGRsRes)) {
				Gson orderPayGson = new Gson();
				mApplyAddAGRs = orderPayGson.fromJson(mApplyAddAGRsRes,
						ApplyAddAGRs.class);
			}
			data.putParcelable("result", mApplyAddAGRs);
			data.putBoolean("isNetWork", true);
			
			break;
			
		case 10057: 
			// Requires an AGUnfullRowListRq; the reply is AGUnfullRowListRs.
			AGUnfullRowListRs mAGUnfullRowListRs = null;
			String mAGUnfullRowListRsRes = null;
			mAGUnfullRowListRsRes = HttpConnectionUtil.getInstance().syncConnect(
					VideoJNIUtil.httpAddress + "agunfullrowList.action",
					((AGUnfullRowListRq) baseRequest).getMap(), HttpMethod.POST);
			if (!KOStringUtil.getInstance().isNull(mAGUnfullRowListRsRes)) {
				Gson orderPayGson = new Gson();
				mAGUnfullRowListRs = orderPayGson.fromJson(mAGUnfullRowListRsRes,
						AGUnfullRowListRs.class);
			}
			data.putParcelable("result", mAGUnfullRowListRs);
			data.putBoolean("isNetWork", true);
			
			break;
			
		case 10058:  //上传群聊天图像
			// Reuses UploadImgRq and UploadImgRs from code 1004 but posts to
			// uploadAGPicture.action.
			UploadImgRs mImgRs = null;
			UploadImgRq mImgRq = (UploadImgRq) baseRequest;
			// The request's userid field is sent as the groupid parameter, together with version;
			// for userid 7 and version 3 the URL ends in ?groupid=7&version=3.
			String mActionUrl = VideoJNIUtil.httpAddress + "uploadAGPicture.action" + "?groupid="+mImgRq.userid+"&version="+mImgRq.version;
			// Assigns the switch-wide res from case 1004; the value is also passed to uploadFile
			// as its second argument, as in that case.
			res = new UploadImage().uploadFile(mActionUrl, mImgRq.userid,mImgRq.bitmap);
			if (!KOStringUtil.getInstance().isNull(res)) {
				Gson attionListGson = new Gson();
				mImgRs = attionListGson.fromJson(res, UploadImgRs.class);
			}
			data.putParcelable("result", mImgRs);
			data.putBoolean("isNetWork", true);
			
			break;
			
		case 10059:  //第三方平台登陆 
			// Requires a ThirdPartyLoginRq; the reply is ThirdPartyLoginRs.
			ThirdPartyLoginRs mThirdPartyLoginRs = null;
			String mThirdPartyLoginRsRes = null;
			mThirdPartyLoginRsRes = HttpConnectionUtil.getInstance().syncConnect(
					VideoJNIUtil.httpAddress + "thirdpartylogin.action",
					((ThirdPartyLoginRq) baseRequest).getMap(), HttpMethod.POST);
			if (!KOStringUtil.getInstance().isNull(mThirdPartyLoginRsRes)) {
				Gson orderPayGson = new Gson();
				mThirdPartyLoginRs = orderPayGson.fromJson(mThirdPartyLoginRsRes,
						ThirdPartyLoginRs.class);
			}
			data.putParcelable("result", mThirdPartyLoginRs);
			data.putBoolean("isNetWork", true);
			
			break;
			
		case 10060:  //解除绑定 
			// Requires a RemovePhoneBindingRq; it undoes what code 10121 sets up, through its own
			// endpoint.
			RemovePhoneBindingRs mRemovePhoneBindingRs = null;
			String mRemovePhoneBindingRsRes = null;
			mRemovePhoneBindingRsRes = HttpConnectionUtil.getInstance().syncConnect(
					VideoJNIUtil.httpAddress + "removePhoneBinding.action",
					((RemovePhoneBindingRq) baseRequest).getMap(), HttpMethod.POST);
			if (!KOStringUtil.getInstance().isNull(mRemovePhoneBindingRsRes)) {
				Gson orderPayGson = new Gson();
				mRemovePhoneBindingRs = orderPayGson.fromJson(mRemovePhoneBindingRsRes,
						RemovePhoneBindingRs.class);
			}
			data.putParcelable("result", mRemovePhoneBindingRs);
			data.putBoolean("isNetWork", true);
			
			break;
			
		case 10061:  //彩蛋游戏 
			// Requires a NewDropEggGameRq; the reply is NewDropEggGameRs, not the DropEggGameRs of
			// code 10045.
			NewDropEggGameRs mNewDropEggGameRs = null;
			String mNewDropEggGameRsRes = null;
			mNewDropEggGameRsRes = HttpConnectionUtil.getInstance().syncConnect(
					VideoJNIUtil.httpAddress + "newDropEggGame.action",
					((NewDropEggGameRq) baseRequest).getMap(), HttpMethod.POST);
			if (!KOStringUtil.getInstance().isNull(mNewDropEggGameRsRes)) {
				Gson orderPayGson = new Gson();
				mNewDropEggGameRs = orderPayGson.fromJson(mNewDropEggGameRsRes,
						NewDropEggGameRs.class);
			}
			data.putParcelable("result", mNewDropEggGameRs);
			data.putBoolean("isNetWork", true);
			
			break;
			
		case 10062:  //新主播组信息 
			// Requires a NewAGMemberListRq; the reply is NewAGMemberListRs.
			NewAGMemberListRs mNewAGMemberListRs = null;
			String mNewAGMemberListRsRes = null;
			mNewAGMemberListRsRes = HttpConnectionUtil.getInstance().syncConnect(
					VideoJNIUtil.httpAddress + "newAgMemberList.action",
					((NewAGMemberListRq) baseRequest).getMap(), HttpMethod.POST);
			if (!KOStringUtil.getInstance().isNull(mNewAGMemberListRsRes)) {
				Gson orderPayGson = new Gson();
				mNewAGMemberListRs = orderPayGson.fromJson(mNewAGMemberListRsRes,
						NewAGMemberListRs.class);
			}
			data.putParcelable("result", mNewAGMemberListRs);
			data.putBoolean("isNetWork", true);
			
			break;
			
		case 10063:  //新主播组审核信息 
			// Requires a NewAGCheckMemberListRq; the reply is NewAGCheckMemberListRs.
			NewAGCheckMemberListRs mNewAGCheckMemberListRs = null;
			String mNewAGCheckMemberListRsRes = null;
			mNewAGCheckMemberListRsRes = HttpConnectionUtil.getInstance().syncConnect(
					VideoJNIUtil.httpAddress + "newAgcheckmemberlist.action",
					((NewAGCheckMemberListRq) baseRequest).getMap(), HttpMethod.POST);
			if (!KOStringUtil.getInstance().isNull(mNewAGCheckMemberListRsRes)) {
				Gson orderPayGson = new Gson();
				mNewAGCheckMemberListRs = orderPayGson.fromJson(mNewAGCheckMemberListRsRes,
						NewAGCheckMemberListRs.class);
			}
			data.putParcelable("result", mNewAGCheckMemberListRs);
			data.putBoolean("isNetWork", true);
			
			break;
			
		case 10064:  //礼物库存信息 
			// Requires a GiftStockListRq; the reply is GiftStockListRs.
			GiftStockListRs mGiftStockListRs = null;
			String mGiftStockListRsRes = null;
			mGiftStockListRsRes = HttpConnectionUtil.getInstance().syncConnect(
					VideoJNIUtil.httpAddress + "giftStockList.action",
					((GiftStockListRq) baseRequest).getMap(), HttpMethod.POST);
			if (!KOStringUtil.getInstance().isNull(mGiftStockListRsRes)) {
				Gson orderPayGson = new Gson();
				mGiftStockListRs = orderPayGson.fromJson(mGiftStockListRsRes,
						GiftStockListRs.class);
			}
			data.putParcelable("result", mGiftStockListRs);
			data.putBoolean("isNetWork", true);
			
			break;
			
		case 10065: //通过房间类型获取房间信息
			// Same GetRoomlListByTypeRq and ChatroomRs as code 10125, but a separate endpoint, so
			// the same request object yields different lists depending on the code chosen.
			ChatroomRs mChatRoomListRs = null;
			String mChatroomListRes = null;
			mChatroomListRes = HttpConnectionUtil.getInstance().syncConnect(
					VideoJNIUtil.httpAddress + "getRoomlListByType.action",
					((GetRoomlListByTypeRq) baseRequest).getMap(), HttpMethod.POST);
			if (!KOStringUtil.getInstance().isNull(mChatroomListRes)) {
				Gson attionListGson = new Gson();
				mChatRoomListRs = attionListGson.fromJson(mChatroomListRes,
						ChatroomRs.class);
			}
			data.putParcelable("result", mChatRoomListRs);
			data.putBoolean("isNetWork", true);

			break;	
			
		case 10066: //开通守护
			// Requires an OpenGuardianRq; the endpoint is openNewGuardian.action.
			OpenGuardianRs mOpenGuardianRs = null;
			String mOpenGuardianRsRes = null;
			mOpenGuardianRsRes = HttpConnectionUtil.getInstance().syncConnect(
					VideoJNIUtil.httpAddress + "openNewGuardian.action",
					((OpenGuardianRq) baseRequest).getMap(), HttpMethod.POST);
			if (!KOStringUtil.getInstance().isNull(mOpenGuardianRsRes)) {
				Gson attionListGson = new Gson();
				mOpenGuardianRs = attionListGson.fromJson(mOpenGuardianRsRes,
						OpenGuardianRs.class);
			}
			data.putParcelable("result", mOpenGuardianRs);
			data.putBoolean("isNetWork", true);

			break;
			
		case 10067: //取消守护
			// Requires a CancelGuardianRq; the reply is CancelGuardianRs.
			CancelGuardianRs mCancelGuardianRs = null;
			String mCancelGuardianRsRes = null;
			mCancelGuardianRsRes = HttpConnectionUtil.getInstance().syncConnect(
					VideoJNIUtil.httpAddress + "cancelGuardian.action",
					((CancelGuardianRq) baseRequest).getMap(), HttpMethod.POST);
			if (!KOStringUtil.getInstance().isNull(mCancelGuardianRsRes)) {
				Gson attionListGson = new Gson();
				mCancelGuardianRs = attionListGson.fromJson(mCancelGuardianRsRes,
						CancelGuardianRs.class);
			}
			data.putParcelable("result", mCancelGuardianRs);
			data.putBoolean("isNetWork", true);

			break;
			
		case 10068: //获取我的所有守护信息
			// Requires a SelectGuardianListRq; the reply is SelectGuardianListRs.
			SelectGuardianListRs mSelectGuardianListRs = null;
			String mSelectGuardianListRsRes = null;
			mSelectGuardianListRsRes = HttpConnectionUtil.getInstance().syncConnect(
					VideoJNIUtil.httpAddress + "selectGuardianList.action",
					((SelectGuardianListRq) baseRequest).getMap(), HttpMethod.POST);
			if (!KOStringUtil.getInstance().isNull(mSelectGuardianListRsRes)) {
				Gson attionListGson = new Gson();
				mSelectGuardianListRs = attionListGson.fromJson(mSelectGuardianListRsRes,
						SelectGuardianListRs.class);
			}
			data.putParcelable("result", mSelectGuardianListRs);
			data.putBoolean("isNetWork", true);

			break;
			
		case 10069: //获取四大坐骑车辆列表
			// Requires a GetBuyCarListRq; the endpoint is getFourBuyCarList.action.
			GetBuyCarListRs mGetBuyCarListRs = null;
			String mGetBuyCarListRsRes = null;
			mGetBuyCarListRsRes = HttpConnectionUtil.getInstance().syncConnect(
					VideoJNIUtil.httpAddress + "getFourBuyCarList.action",
					((GetBuyCarListRq) baseRequest).getMap(), HttpMethod.POST);
			if (!KOStringUtil.getInstance().isNull(mGetBuyCarListRsRes)) {
				Gson attionListGson = new Gson();
				mGetBuyCarListRs = attionListGson.fromJson(mGetBuyCarListRsRes,
						GetBuyCarListRs.class);
			}
			data.putParcelable("result", mGetBuyCarListRs);
			data.putBoolean("isNetWork", true);

			break;
			
		case 10070: //购入或续期车辆
			// Requires a GetBuyCarRq; code 10151 is a separate endpoint with GetBuyCarV7 classes.
			GetBuyCarRs mGetBuyCarRs = null;
			String mGetBuyCarRsRes = null;
			mGetBuyCarRsRes = HttpConnectionUtil.getInstance().syncConnect(
					VideoJNIUtil.httpAddress + "getBuyCar.action",
					((GetBuyCarRq) baseRequest).getMap(), HttpMethod.POST);
			if (!KOStringUtil.getInstance().isNull(mGetBuyCarRsRes)) {
				Gson attionListGson = new Gson();
				mGetBuyCarRs = attionListGson.fromJson(mGetBuyCarRsRes,
						GetBuyCarRs.class);
			}
			data.putParcelable("result", mGetBuyCarRs);
			data.putBoolean("isNetWork", true);

			break;
			
		case 10071: //获取我拥有的车辆列表
			// Requires a GetMyCarListRq; the reply is GetMyCarListRs.
			GetMyCarListRs mGetMyCarListRs = null;
			String mGetMyCarListRsRes = null;
			mGetMyCarListRsRes = HttpConnectionUtil.getInstance().syncConnect(
					VideoJNIUtil.httpAddress + "getMyCarList.action",
					((GetMyCarListRq) baseRequest).getMap(), HttpMethod.POST);
			if (!KOStringUtil.getInstance().isNull(mGetMyCarListRsRes)) {
				Gson attionListGson = new Gson();
				mGetMyCarListRs = attionListGson.fromJson(mGetMyCarListRsRes,
						GetMyCarListRs.class);
			}
			data.putParcelable("result", mGetMyCarListRs);
			data.putBoolean("isNetWork", true);

			break;
			
		case 10072: //获取房间内车辆
			// Posts to the same getRoomCarListV7.action as code 10153 but casts to
			// GetRoomCarListRq and parses into GetRoomCarListRs, so the two codes read one
			// endpoint's reply into different classes.
			GetRoomCarListRs mGetRoomCarListRs = null;
			String mGetRoomCarListRsRes = null;
			mGetRoomCarListRsRes = HttpConnectionUtil.getInstance().syncConnect(
					VideoJNIUtil.httpAddress + "getRoomCarListV7.action",
					((GetRoomCarListRq) baseRequest).getMap(), HttpMethod.POST);
			if (!KOStringUtil.getInstance().isNull(mGetRoomCarListRsRes)) {
				Gson attionListGson = new Gson();
				mGetRoomCarListRs = attionListGson.fromJson(mGetRoomCarListRsRes,
						GetRoomCarListRs.class);
			}
			data.putParcelable("result", mGetRoomCarListRs);
			data.putBoolean("isNetWork", true);

			break;
			
		case 10073: //停留车辆
			// Shares parkCarInRoomV7.action with code 10154 but uses ParkCarInRoomRq and
			// ParkCarInRoomRs; the receiver's cast must follow the code, not the endpoint.
			ParkCarInRoomRs mParkCarInRoomRs = null;
			String mParkCarInRoomRsRes = null;
			mParkCarInRoomRsRes = HttpConnectionUtil.getInstance().syncConnect(
					VideoJNIUtil.httpAddress + "parkCarInRoomV7.action",
					((ParkCarInRoomRq) baseRequest).getMap(), HttpMethod.POST);
			if (!KOStringUtil.getInstance().isNull(mParkCarInRoomRsRes)) {
				Gson attionListGson = new Gson();
				mParkCarInRoomRs = attionListGson.fromJson(mParkCarInRoomRsRes,
						ParkCarInRoomRs.class);
			}
			data.putParcelable("result", mParkCarInRoomRs);
			data.putBoolean("isNetWork", true);

			break;
			
		case 10074: //设置显示和隐藏车辆
			// Requires a SetCurrentBuyCarRq; the reply is SetCurrentBuyCarRs.
			SetCurrentBuyCarRs mSetCurrentBuyCarRs = null;
			String mSetCurrentBuyCarRsRes = null;
			mSetCurrentBuyCarRsRes = HttpConnectionUtil.getInstance().syncConnect(
					VideoJNIUtil.httpAddress + "setCurrentBuyCar.action",
					((SetCurrentBuyCarRq) baseRequest).getMap(), HttpMethod.POST);
			if (!KOStringUtil.getInstance().isNull(mSetCurrentBuyCarRsRes)) {
				Gson attionListGson = new Gson();
				mSetCurrentBuyCarRs = attionListGson.fromJson(mSetCurrentBuyCarRsRes,
						SetCurrentBuyCarRs.class);
			}
			data.putParcelable("result", mSetCurrentBuyCarRs);
			data.putBoolean("isNetWork", true);

			break;
			
		case 10075: //职业信息
			// Requires a GetAGListByTypeRq; the reply is GetAGListByTypeRs.
			GetAGListByTypeRs mGetAGListByTypeRs = null;
			String mGetAGListByTypeRsRes = null;
			mGetAGListByTypeRsRes = HttpConnectionUtil.getInstance().syncConnect(
					VideoJNIUtil.httpAddress + "getAGListByType.action",
					((GetAGListByTypeRq) baseRequest).getMap(), HttpMethod.POST);
			if (!KOStringUtil.getInstance().isNull(mGetAGListByTypeRsRes)) {
				Gson attionListGson = new Gson();
				mGetAGListByTypeRs = attionListGson.fromJson(mGetAGListByTypeRsRes,
						GetAGListByTypeRs.class);
			}
			data.putParcelable("result", mGetAGListByTypeRs);
			data.putBoolean("isNetWork", true);

			break;
			
		case 10076: //系统消息
			// Requires a GetMessageListRq; code 10133 uses getNewMessageList.action with its own
			// classes.
			GetMessageListRs mGetMessageListRs = null;
			String mGetMessageListRsRes = null;
			mGetMessageListRsRes = HttpConnectionUtil.getInstance().syncConnect(
					VideoJNIUtil.httpAddress + "getMessageList.action",
					((GetMessageListRq) baseRequest).getMap(), HttpMethod.POST);
			if (!KOStringUtil.getInstance().isNull(mGetMessageListRsRes)) {
				Gson attionListGson = new Gson();
				mGetMessageListRs = attionListGson.fromJson(mGetMessageListRsRes,
						GetMessageListRs.class);
			}
			data.putParcelable("result", mGetMessageListRs);
			data.putBoolean("isNetWork", true);

			break;
			
		case 10077: //获取最新消息
			// Requires a GetLatestMessageRq; code 10138 uses getNewLatestMessage.action instead.
			GetLatestMessageRs mGetLatestMessageRs = null;
			String mGetLatestMessageRsRes = null;
			mGetLatestMessageRsRes = HttpConnectionUtil.getInstance().syncConnect(
					VideoJNIUtil.httpAddress + "getLatestMessage.action",
					((GetLatestMessageRq) baseRequest).getMap(), HttpMethod.POST);
			if (!KOStringUtil.getInstance().isNull(mGetLatestMessageRsRes)) {
				Gson attionListGson = new Gson();
				mGetLatestMessageRs = attionListGson.fromJson(mGetLatestMessageRsRes,
						GetLatestMessageRs.class);
			}
			data.putParcelable("result", mGetLatestMessageRs);
			data.putBoolean("isNetWork", true);

			break;
			
		case 10078: //默认守护信息
			// Requires a GetDefaultGuardianRq; the reply is GetDefaultGuardianRs.
			GetDefaultGuardianRs mGetDefaultGuardianRs = null;
			String mGetDefaultGuardianRsRes = null;
			mGetDefaultGuardianRsRes = HttpConnectionUtil.getInstance().syncConnect(
					VideoJNIUtil.httpAddress + "getDefaultGuardian.action",
					((GetDefaultGuardianRq) baseRequest).getMap(), HttpMethod.POST);
			if (!KOStringUtil.getInstance().isNull(mGetDefaultGuardianRsRes)) {
				Gson attionListGson = new Gson();
				mGetDefaultGuardianRs = attionListGson.fromJson(mGetDefaultGuardianRsRes,
						GetDefaultGuardianRs.class);
			}
			data.putParcelable("result", mGetDefaultGuardianRs);
			data.putBoolean("isNetWork", true);

			break;
			
		case 10079:  //微信创建订单
			// Requires a WeixinPayRq; code 100155 takes the same request class and response type
			// but posts to ZLWeiXinPay.action.
			OrderPayRs mWeixinPayRs = null;
			String mWeixinPayRsRes = null;
			mWeixinPayRsRes = HttpConnectionUtil.getInstance().syncConnect(
					VideoJNIUtil.httpAddress + "weixinPay.action",
					((WeixinPayRq) baseRequest).getMap(), HttpMethod.POST);
			if (!KOStringUtil.getInstance().isNull(mWeixinPayRsRes)) {
				Gson attionListGson = new Gson();
				mWeixinPayRs = attionListGson.fromJson(mWeixinPayRsRes,
						OrderPayRs.class);
			}
			data.putParcelable("result", mWeixinPayRs);
			data.putBoolean("isNetWork", true);

			break;
			
		case 10080: //获取房间主播信息
			// Requires a GetRoomAGListRq; the reply is GetRoomAGListRs.
			GetRoomAGListRs mGetRoomAGListRs = null;
			String mGetRoomAGListRsRes = null;
			mGetRoomAGListRsRes = HttpConnectionUtil.getInstance().syncConnect(
					VideoJNIUtil.httpAddress + "getRoomAGList.action",
					((GetRoomAGListRq) baseRequest).getMap(), HttpMethod.POST);
			if (!KOStringUtil.getInstance().isNull(mGetRoomAGListRsRes)) {
				Gson attionListGson = new Gson();
				mGetRoomAGListRs = attionListGson.fromJson(mGetRoomAGListRsRes,
						GetRoomAGListRs.class);
			}
			data.putParcelable("result", mGetRoomAGListRs);
			data.putBoolean("isNetWork", true);

			break;
			
		case 10081: //获取开播家族的房间
			// Requires a GetOccRoomListRq; the reply is GetOccRoomListRs.
			GetOccRoomListRs mGetOccRoomListRs = null;
			String mGetOccRoomListRsRes = null;
			mGetOccRoomListRsRes = HttpConnectionUtil.getInstance().syncConnect(
					VideoJNIUtil.httpAddress + "getOccRoomList.action",
					((GetOccRoomListRq) baseRequest).getMap(), HttpMethod.POST);
			if (!KOStringUtil.getInstance().isNull(mGetOccRoomListRsRes)) {
				Gson attionListGson = new Gson();
				mGetOccRoomListRs = attionListGson.fromJson(mGetOccRoomListRsRes,
						GetOccRoomListRs.class);
			}
			data.putParcelable("result", mGetOccRoomListRs);
			data.putBoolean("isNetWork", true);

			break;
			
		case 10082: //删除系统消息
			// Requires a DeleteMessageRq; the reply is DeleteMessageRs.
			DeleteMessageRs mDeleteMessageRs = null;
			String mDeleteMessageRsRes = null;
			mDeleteMessageRsRes = HttpConnectionUtil.getInstance().syncConnect(
					VideoJNIUtil.httpAddress + "deleteMessage.action",
					((DeleteMessageRq) baseRequest).getMap(), HttpMethod.POST);
			if (!KOStringUtil.getInstance().isNull(mDeleteMessageRsRes)) {
				Gson attionListGson = new Gson();
				mDeleteMessageRs = attionListGson.fromJson(mDeleteMessageRsRes,
						DeleteMessageRs.class);
			}
			data.putParcelable("result", mDeleteMessageRs);
			data.putBoolean("isNetWork", true);

			break;
			
		case 10083: //隐身开关
			// Requires a StealthSwitchRq; the reply is StealthSwitchRs.
			StealthSwitchRs mStealthSwitchRs = null;
			String mStealthSwitchRsRes = null;
			mStealthSwitchRsRes = HttpConnectionUtil.getInstance().syncConnect(
					VideoJNIUtil.httpAddress + "stealthswitch.action",
					((StealthSwitchRq) baseRequest).getMap(), HttpMethod.POST);
			if (!KOStringUtil.getInstance().isNull(mStealthSwitchRsRes)) {
				Gson attionListGson = new Gson();
				mStealthSwitchRs = attionListGson.fromJson(mStealthSwitchRsRes,
						StealthSwitchRs.class);
			}
			data.putParcelable("result", mStealthSwitchRs);
			data.putBoolean("isNetWork", true);

			break;
			
		case 10084: //房间内隐身和显身
			// Requires an MStealthNameRq; the reply is MStealthNameRs.
			MStealthNameRs mMStealthNameRs = null;
			String mMStealthNameRsRes = null;
			mMStealthNameRsRes = HttpConnectionUtil.getInstance().syncConnect(
					VideoJNIUtil.httpAddress + "mstealthname.action",
					((MStealthNameRq) baseRequest).getMap(), HttpMethod.POST);
			if (!KOStringUtil.getInstance().isNull(mMStealthNameRsRes)) {
				Gson attionListGson = new Gson();
				mMStealthNameRs = attionListGson.fromJson(mMStealthNameRsRes,
						MStealthNameRs.class);
			}
			data.putParcelable("result", mMStealthNameRs);
			data.putBoolean("isNetWork", true);

			break;
			
		case 10085: //钻石礼物
			// Requires a GetDGiftListRq; the reply is GetDGiftListRs.
			GetDGiftListRs mGetDGiftListRs = null;
			String mGetDGiftListRsRes = null;
			mGetDGiftListRsRes = HttpConnectionUtil.getInstance().syncConnect(
					VideoJNIUtil.httpAddress + "getDGiftList.action",
					((GetDGiftListRq) baseRequest).getMap(), HttpMethod.POST);
			if (!KOStringUtil.getInstance().isNull(mGetDGiftListRsRes)) {
				Gson attionListGson = new Gson();
				mGetDGiftListRs = attionListGson.fromJson(mGetDGiftListRsRes,
						GetDGiftListRs.class);
			}
			data.putParcelable("result", mGetDGiftListRs);
			data.putBoolean("isNetWork", true);

			break;
			
		case 10086: //发送气球
			// The local names here differ from the classes used; go by the types: a SendBalloonRq
			// is posted and the reply is SendBalloonRs.
			SendBalloonRs sendPopularLoveRs = null;
			String sendPopularLoveRes = null;
			sendPopularLoveRes = HttpConnectionUtil.getInstance().syncConnect(
					VideoJNIUtil.httpAddress + "sendballoon.action",
					((SendBalloonRq) baseRequest).getMap(), HttpMethod.POST);

			if (!KOStringUtil.getInstance().isNull(sendPopularLoveRes)) {
				Gson attionListGson = new Gson();
				sendPopularLoveRs = attionListGson.fromJson(
						sendPopularLoveRes,
						SendBalloonRs.class);
			}
			data.putParcelable("result", sendPopularLoveRs);
			data.putBoolean("isNetWork", true);
			
			break;
			
		case 10087: //人气榜，房间土豪排行榜，贵族等级榜
			// Requires a GetRankingListByTypeRq; the reply is GetRankingListByTypeRs.
			GetRankingListByTypeRs mGetRankingListByTypeRs = null;
			String mGetRankingListByTypeRsRes = null;
			mGetRankingListByTypeRsRes = HttpConnectionUtil.getInstance().syncConnect(
					VideoJNIUtil.httpAddress + "getRankingListByType.action",
					((GetRankingListByTypeRq) baseRequest).getMap(), HttpMethod.POST);
			if (!KOStringUtil.getInstance().isNull(mGetRankingListByTypeRsRes)) {
				Gson attionListGson = new Gson();
				mGetRankingListByTypeRs = attionListGson.fromJson(mGetRankingListByTypeRsRes,
						GetRankingListByTypeRs.class);
			}
			data.putParcelable("result", mGetRankingListByTypeRs);
			data.putBoolean("isNetWork", true);

			break;
			
		case 10088: //房间内 土豪 人气 等级排行榜
			// Requires a GetRoomDevoteListRq; the reply is GetRoomDevoteListRs.
			GetRoomDevoteListRs mGetRoomDevoteListRs = null;
			String mGetRoomDevoteListRsRes = null;
			mGetRoomDevoteListRsRes = HttpConnectionUtil.getInstance().syncConnect(
					VideoJNIUtil.httpAddress + "getRoomDevoteList.action",
					((GetRoomDevoteListRq) baseRequest).getMap(), HttpMethod.POST);
			if (!KOStringUtil.getInstance().isNull(mGetRoomDevoteListRsRes)) {
				Gson attionListGson = new Gson();
				mGetRoomDevoteListRs = attionListGson.fromJson(mGetRoomDevoteListRsRes,
						GetRoomDevoteListRs.class);
			}
			data.putParcelable("result", mGetRoomDevoteListRs);
			data.putBoolean("isNetWork", true);

			break;
			
		case 10089: //发送礼物
			// Requires a SendGiftByTypeRq; the reply is SendGiftByTypeRs.
			SendGiftByTypeRs mSendGiftByTypeRs = null;
			String mSendGiftByTypeRsRes = null;
			mSendGiftByTypeRsRes = HttpConnectionUtil.getInstance().syncConnect(
					VideoJNIUtil.httpAddress + "sendGiftByType.action",
					((SendGiftByTypeRq) baseRequest).getMap(), HttpMethod.POST);
			if (!KOStringUtil.getInstance().isNull(mSendGiftByTypeRsRes)) {
				Gson attionListGson = new Gson();
				mSendGiftByTypeRs = attionListGson.fromJson(mSendGiftByTypeRsRes,
						SendGiftByTypeRs.class);
			}
			data.putParcelable("result", mSendGiftByTypeRs);
			data.putBoolean("isNetWork", true);

			break;
			
		case 10090: //房间土豪
			// Requires a GetRoomTGInfoRq; the reply is GetRoomTGInfoRs.
			GetRoomTGInfoRs mGetRoomTGInfoRs = null;
			String mGetRoomTGInfoRsRes = null;
			mGetRoomTGInfoRsRes = HttpConnectionUtil.getInstance().syncConnect(
					VideoJNIUtil.httpAddress + "getRoomTGInfo.action",
					((GetRoomTGInfoRq) baseRequest).getMap(), HttpMethod.POST);
			if (!KOStringUtil.getInstance().isNull(mGetRoomTGInfoRsRes)) {
				Gson attionListGson = new Gson();
				mGetRoomTGInfoRs = attionListGson.fromJson(mGetRoomTGInfoRsRes,
						GetRoomTGInfoRs.class);
			}
			data.putParcelable("result", mGetRoomTGInfoRs);
			data.putBoolean("isNetWork", true);

			break;
			
		case 10091: //一元云购 开奖中列表
			// The endpoint is getIDingList.action, while the classes are GetIDGoodsListRq and
			// GetIDGoodsListRs; code 10149 uses the V7 endpoint and V7 classes.
			GetIDGoodsListRs mGetIDGoodsListRs = null;
			String mGetIDGoodsListRss = null;
			mGetIDGoodsListRss = HttpConnectionUtil.getInstance().syncConnect(
					VideoJNIUtil.httpAddress + "getIDingList.action",
					((GetIDGoodsListRq) baseRequest).getMap(), HttpMethod.POST);
			if (!KOStringUtil.getInstance().isNull(mGetIDGoodsListRss)) {
				Gson attionListGson = new Gson();
				mGetIDGoodsListRs = attionListGson.fromJson(mGetIDGoodsListRss,
						GetIDGoodsListRs.class);
			}
			data.putParcelable("result", mGetIDGoodsListRs);
			data.putBoolean("isNetWork", true);

			break;
			
		case 10092: //一元云购 获取信息
			// Requires a GetIDGoodsInfoRq; the reply is GetIDGoodsInfoRs.
			GetIDGoodsInfoRs mGetIDGoodsInfoRs = null;
			String mGetIDGoodsInfoRss = null;
			mGetIDGoodsInfoRss = HttpConnectionUtil.getInstance().syncConnect(
					VideoJNIUtil.httpAddress + "getIDGoodsInfo.action",
					((GetIDGoodsInfoRq) baseRequest).getMap(), HttpMethod.POST);
			if (!KOStringUtil.getInstance().isNull(mGetIDGoodsInfoRss)) {
				Gson attionListGson = new Gson();
				mGetIDGoodsInfoRs = attionListGson.fromJson(mGetIDGoodsInfoRss,
						GetIDGoodsInfoRs.class);
			}
			data.putParcelable("result", mGetIDGoodsInfoRs);
			data.putBoolean("isNetWork", true);

			break;
			
		case 10093: //一元云购 报名
			// Requires a JoinIDGoodsRq; the reply is JoinIDGoodsRs.
			JoinIDGoodsRs mJoinIDGoodsRs = null;
			String mJoinIDGoodsRss = null;
			mJoinIDGoodsRss = HttpConnectionUtil.getInstance().syncConnect(
					VideoJNIUtil.httpAddress + "joinIDGoods.action",
					((JoinIDGoodsRq) baseRequest).getMap(), HttpMethod.POST);
			if (!KOStringUtil.getInstance().isNull(mJoinIDGoodsRss)) {
				Gson attionListGson = new Gson();
				mJoinIDGoodsRs = attionListGson.fromJson(mJoinIDGoodsRss,
						JoinIDGoodsRs.class);
			}
			data.putParcelable("result", mJoinIDGoodsRs);
			data.putBoolean("isNetWork", true);

			break;
			
		case 10094: //一元云购 我的参与记录
			// Requires a ThisJRecordListRq; the reply is ThisJRecordListRs.
			ThisJRecordListRs mThisJRecordListRs = null;
			String mThisJRecordListRss = null;
			mThisJRecordListRss = HttpConnectionUtil.getInstance().syncConnect(
					VideoJNIUtil.httpAddress + "thisJRecordList.action",
					((ThisJRecordListRq) baseRequest).getMap(), HttpMethod.POST);
			if (!KOStringUtil.getInstance().isNull(mThisJRecordListRss)) {
				Gson attionListGson = new Gson();
				mThisJRecordListRs = attionListGson.fromJson(mThisJRecordListRss,
						ThisJRecordListRs.class);
			}
			data.putParcelable("result", mThisJRecordListRs);
			data.putBoolean("isNetWork", true);

			break;
			
		case 10095: //云购前期开奖显示
			// Requires a LastlotteryListRq; the reply is LastlotteryListRs.
			LastlotteryListRs mLastlotteryListRs = null;
			String mLastlotteryListRss = null;
			mLastlotteryListRss = HttpConnectionUtil.getInstance().syncConnect(
					VideoJNIUtil.httpAddress + "lastlotteryList.action",
					((LastlotteryListRq) baseRequest).getMap(), HttpMethod.POST);
			if (!KOStringUtil.getInstance().isNull(mLastlotteryListRss)) {
				Gson attionListGson = new Gson();
				mLastlotteryListRs = attionListGson.fromJson(mLastlotteryListRss,
						LastlotteryListRs.class);
			}
			data.putParcelable("result", mLastlotteryListRs);
			data.putBoolean("isNetWork", true);

			break;
			
		case 10096: //中奖后信息填写 信息提交
			// Requires a MyIDCodeListRq; the reply is MyIDCodeListRs.
			MyIDCodeListRs mMyIDCodeListRs = null;
			String mMyIDCodeListRss = null;
			mMyIDCodeListRss = HttpConnectionUtil.getInstance().syncConnect(
					VideoJNIUtil.httpAddress + "myIDCodeList.action",
					((MyIDCodeListRq) baseRequest).getMap(), HttpMethod.POST);
			if (!KOStringUtil.getInstance().isNull(mMyIDCodeListRss)) {
				Gson attionListGson = new Gson();
				mMyIDCodeListRs = attionListGson.fromJson(mMyIDCodeListRss,
						MyIDCodeListRs.class);
			}
			data.putParcelable("result", mMyIDCodeListRs);
			data.putBoolean("isNetWork", true);

			break;
			
		case 10097: //自己的个人信息接口  获取经验等级和现在的经验值
			// Requires a GetUserInfoRq; the reply is GetUserInfoRs.
			GetUserInfoRs mGetUserInfoRs = null;
			String mGetUserInfoRss = null;
			mGetUserInfoRss = HttpConnectionUtil.getInstance().syncConnect(
					VideoJNIUtil.httpAddress + "getUserInfo.action",
					((GetUserInfoRq) baseRequest).getMap(), HttpMethod.POST);
			if (!KOStringUtil.getInstance().isNull(mGetUserInfoRss)) {
				Gson attionListGson = new Gson();
				mGetUserInfoRs = attionListGson.fromJson(mGetUserInfoRss,
						GetUserInfoRs.class);
			}
			data.putParcelable("result", mGetUserInfoRs);
			data.putBoolean("isNetWork", true);

			break;
			
		case 10098: //我拥有的靓号列表
			// Requires a GetPrettyCodeListRq; the reply is GetPrettyCodeListRs.
			GetPrettyCodeListRs mGetPrettyCodeListRs = null;
			String mGetPrettyCodeListRss = null;
			mGetPrettyCodeListRss = HttpConnectionUtil.getInstance().syncConnect(
					VideoJNIUtil.httpAddress + "getPrettyCodeList.action",
					((GetPrettyCodeListRq) baseRequest).getMap(), HttpMethod.POST);
			if (!KOStringUtil.getInstance().isNull(mGetPrettyCodeListRss)) {
				Gson attionListGson = new Gson();
				mGetPrettyCodeListRs = attionListGson.fromJson(mGetPrettyCodeListRss,
						GetPrettyCodeListRs.class);
			}
			data.putParcelable("result", mGetPrettyCodeListRs);
			data.putBoolean("isNetWork", true);

			break;
			
		case 10099: //购买和续期或设置靓号
			// Requires a SetCurrentPrettyCodeRq; the reply is SetCurrentPrettyCodeRs.
			SetCurrentPrettyCodeRs mSetCurrentPrettyCodeRs = null;
			String mSetCurrentPrettyCodeRss = null;
			mSetCurrentPrettyCodeRss = HttpConnectionUtil.getInstance().syncConnect(
					VideoJNIUtil.httpAddress + "setCurrentPrettyCode.action",
					((SetCurrentPrettyCodeRq) baseRequest).getMap(), HttpMethod.POST);
			if (!KOStringUtil.getInstance().isNull(mSetCurrentPrettyCodeRss)) {
				Gson attionListGson = new Gson();
				mSetCurrentPrettyCodeRs = attionListGson.fromJson(mSetCurrentPrettyCodeRss,
						SetCurrentPrettyCodeRs.class);
			}
			data.putParcelable("result", mSetCurrentPrettyCodeRs);
			data.putBoolean("isNetWork", true);

			break;
			
		case 10100: //开奖结果列表
			// GetNewLotteryListRs is also the result type of code 10156, so one receiver can parse
			// both.
			GetNewLotteryListRs mGetNewLotteryListRs = null;
			String mGetNewLotteryListRss = null;
			mGetNewLotteryListRss = HttpConnectionUtil.getInstance().syncConnect(
					VideoJNIUtil.httpAddress + "getNewLotteryList.action",
					((GetNewLotteryListRq) baseRequest).getMap(), HttpMethod.POST);
			if (!KOStringUtil.getInstance().isNull(mGetNewLotteryListRss)) {
				Gson attionListGson = new Gson();
				mGetNewLotteryListRs = attionListGson.fromJson(mGetNewLotteryListRss,
						GetNewLotteryListRs.class);
			}
			data.putParcelable("result", mGetNewLotteryListRs);
			data.putBoolean("isNetWork", true);

			break;
			
		case 10101: //一元云购 我的参与记录W下方的列表
			// Requires a GetMyIDRecordListRq; the reply is GetMyIDRecordListRs.
			GetMyIDRecordListRs mGetMyIDRecordListRs = null;
			String mGetMyIDRecordListRss = null;
			mGetMyIDRecordListRss = HttpConnectionUtil.getInstance().syncConnect(
					VideoJNIUtil.httpAddress + "getMyIDRecordList.action",
					((GetMyIDRecordListRq) baseRequest).getMap(), HttpMethod.POST);
			if (!KOStringUtil.getInstance().isNull(mGetMyIDRecordListRss)) {
				Gson attionListGson = new Gson();
				mGetMyIDRecordListRs = attionListGson.fromJson(mGetMyIDRecordListRss,
						GetMyIDRecordListRs.class);
			}
			data.putParcelable("result", mGetMyIDRecordListRs);
			data.putBoolean("isNetWork", true);

			break;
			
		case 10103: //请求补全好友
			// Code 10103 is placed before 10102 here; order has no effect because each case ends
			// with break.
			FindFriendInfoRs mFindFriendInfoRs = null;
			String mFindFriendInfoRss = null;
			mFindFriendInfoRss = HttpConnectionUtil.getInstance().syncConnect(
					VideoJNIUtil.httpAddress + "findFriendInfo.action",
					((FindFriendInfoRq) baseRequest).getMap(), HttpMethod.POST);
			if (!KOStringUtil.getInstance().isNull(mFindFriendInfoRss)) {
				Gson attionListGson = new Gson();
				mFindFriendInfoRs = attionListGson.fromJson(mFindFriendInfoRss,
						FindFriendInfoRs.class);
			}
			data.putParcelable("result", mFindFriendInfoRs);
			data.putBoolean("isNetWork", true);

			break;
			
		case 10102: //新发送红包
			// Requires a SendNewRedEnvelopeRq; the reply is SendNewRedEnvelopeRs.
			SendNewRedEnvelopeRs mSendNewRedEnvelopeRs = null;
			String mSendNewRedEnvelopeRss = null;
			mSendNewRedEnvelopeRss = HttpConnectionUtil.getInstance().syncConnect(
					VideoJNIUtil.httpAddress + "sendNewRedEnvelope.action",
					((SendNewRedEnvelopeRq) baseRequest).getMap(), HttpMethod.POST);
			if (!KOStringUtil.getInstance().isNull(mSendNewRedEnvelopeRss)) {
				Gson attionListGson = new Gson();
				mSendNewRedEnvelopeRs = attionListGson.fromJson(mSendNewRedEnvelopeRss,
						SendNewRedEnvelopeRs.class);
			}
			data.putParcelable("result", mSendNewRedEnvelopeRs);
			data.putBoolean("isNetWork", true);

			break;
			
		case 10104: //新抢红包
			// Requires a KnockNewRedEnvelopeRq; the reply is KnockNewRedEnvelopeRs.
			KnockNewRedEnvelopeRs mKnockNewRedEnvelopeRs = null;
			String mKnockNewRedEnvelopeRss = null;
			mKnockNewRedEnvelopeRss = HttpConnectionUtil.getInstance().syncConnect(
					VideoJNIUtil.httpAddress + "knockNewRedEnvelope.action",
					((KnockNewRedEnvelopeRq) baseRequest).getMap(), HttpMethod.POST);
			if (!KOStringUtil.getInstance().isNull(mKnockNewRedEnvelopeRss)) {
				Gson attionListGson = new Gson();
				mKnockNewRedEnvelopeRs = attionListGson.fromJson(mKnockNewRedEnvelopeRss,
						KnockNewRedEnvelopeRs.class);
			}
			data.putParcelable("result", mKnockNewRedEnvelopeRs);
			data.putBoolean("isNetWork", true);

			break;
			
		case 10105: //房间守护列表
			// Requires a GetRoomGuardianListRq; the reply is GetRoomGuardianListRs.
			GetRoomGuardianListRs mGetRoomGuardianListRs = null;
			String mGetRoomGuardianListRss = null;
			mGetRoomGuardianListRss = HttpConnectionUtil.getInstance().syncConnect(
					VideoJNIUtil.httpAddress + "getRoomGuardianList.action",
					((GetRoomGuardianListRq) baseRequest).getMap(), HttpMethod.POST);
			if (!KOStringUtil.getInstance().isNull(mGetRoomGuardianListRss)) {
				Gson attionListGson = new Gson();
				mGetRoomGuardianListRs = attionListGson.fromJson(mGetRoomGuardianListRss,
						GetRoomGuardianListRs.class);
			}
			data.putParcelable("result", mGetRoomGuardianListRs);
			data.putBoolean("isNetWork", true);

			break;
			
		case 10106: //获取车主列表
			// Requires a GetCarOwnerListRq; the reply is GetCarOwnerListRs.
			GetCarOwnerListRs mGetCarOwnerListRs = null;
			String mGetCarOwnerListRss = null;
			mGetCarOwnerListRss = HttpConnectionUtil.getInstance().syncConnect(
					VideoJNIUtil.httpAddress + "getCarOwnerList.action",
					((GetCarOwnerListRq) baseRequest).getMap(), HttpMethod.POST);
			if (!KOStringUtil.getInstance().isNull(mGetCarOwnerListRss)) {
				Gson attionListGson = new Gson();
				mGetCarOwnerListRs = attionListGson.fromJson(mGetCarOwnerListRss,
						GetCarOwnerListRs.class);
			}
			data.putParcelable("result", mGetCarOwnerListRs);
			data.putBoolean("isNetWork", true);

			break;
			
		case 10107: //车辆分类列表
			// The endpoint is getCCarList.action while the classes are GetCategoryCarListRq and
			// GetCategoryCarListRs; code 10150 uses the V7 variant.
			GetCategoryCarListRs mGetCategoryCarListRs = null;
			String mGetCategoryCarListRss = null;
			mGetCategoryCarListRss = HttpConnectionUtil.getInstance().syncConnect(
					VideoJNIUtil.httpAddress + "getCCarList.action",
					((GetCategoryCarListRq) baseRequest).getMap(), HttpMethod.POST);
			if (!KOStringUtil.getInstance().isNull(mGetCategoryCarListRss)) {
				Gson attionListGson = new Gson();
				mGetCategoryCarListRs = attionListGson.fromJson(mGetCategoryCarListRss,
						GetCategoryCarListRs.class);
			}
			data.putParcelable("result", mGetCategoryCarListRs);
			data.putBoolean("isNetWork", true);

			break;
			
		case 10108: //游戏房间列表
			// Requires a GetGameRoomListRq; the reply is GetGameRoomListRs.
			GetGameRoomListRs mGetGameRoomListRs = null;
			String mGetGameRoomListRss = null;
			mGetGameRoomListRss = HttpConnectionUtil.getInstance().syncConnect(
					VideoJNIUtil.httpAddress + "getGameRoomList.action",
					((GetGameRoomListRq) baseRequest).getMap(), HttpMethod.POST);
			if (!KOStringUtil.getInstance().isNull(mGetGameRoomListRss)) {
				Gson attionListGson = new Gson();
				mGetGameRoomListRs = attionListGson.fromJson(mGetGameRoomListRss,
						GetGameRoomListRs.class);
			}
			data.putParcelable("result", mGetGameRoomListRs);
			data.putBoolean("isNetWork", true);

			break;
			
		case 10109: //游戏房间登录信息验证
			// Requires an EnterGameChatroomRq; the reply is EnterGameChatroomRs.
			EnterGameChatroomRs mEnterGameChatroomRs = null;
			String mEnterGameChatroomRss = null;
			mEnterGameChatroomRss = HttpConnectionUtil.getInstance().syncConnect(
					VideoJNIUtil.httpAddress + "enterGameChatroom.action",
					((EnterGameChatroomRq) baseRequest).getMap(), HttpMethod.POST);
			if (!KOStringUtil.getInstance().isNull(mEnterGameChatroomRss)) {
				Gson attionListGson = new Gson();
				mEnterGameChatroomRs = attionListGson.fromJson(mEnterGameChatroomRss,
						EnterGameChatroomRs.class);
			}
			data.putParcelable("result", mEnterGameChatroomRs);
			data.putBoolean("isNetWork", true);

			break;
			
		case 10110: //兑换道具列表
			// Requires a GetExchangePropsListRq; the reply is GetExchangePropsListRs.
			GetExchangePropsListRs mGetExchangePropsListRs = null;
			String mGetExchangePropsListRss = null;
			mGetExchangePropsListRss = HttpConnectionUtil.getInstance().syncConnect(
					VideoJNIUtil.httpAddress + "getExchangePropsList.action",
					((GetExchangePropsListRq) baseRequest).getMap(), HttpMethod.POST);
			if (!KOStringUtil.getInstance().isNull(mGetExchangePropsListRss)) {
				Gson attionListGson = new Gson();
				mGetExchangePropsListRs = attionListGson.fromJson(mGetExchangePropsListRss,
						GetExchangePropsListRs.class);
			}
			data.putParcelable("result", mGetExchangePropsListRs);
			data.putBoolean("isNetWork", true);

			break;
			
		case 10111: //兑换道具
			// Requires an ExchangePropsRq; code 10152 uses ExchangePropsV7 classes and its own
			// endpoint.
			ExchangePropsRs mExchangePropsRs = null;
			String mExchangePropsRss = null;
			mExchangePropsRss = HttpConnectionUtil.getInstance().syncConnect(
					VideoJNIUtil.httpAddress + "exchangeProps.action",
					((ExchangePropsRq) baseRequest).getMap(), HttpMethod.POST);
			if (!KOStringUtil.getInstance().isNull(mExchangePropsRss)) {
				Gson attionListGson = new Gson();
				mExchangePropsRs = attionListGson.fromJson(mExchangePropsRss,
						ExchangePropsRs.class);
			}
			data.putParcelable("result", mExchangePropsRs);
			data.putBoolean("isNetWork", true);

			break;
			
		case 10112: //获取勋章列表
			// Requires a GetMedalListRq; the reply is GetMedalListRs.
			GetMedalListRs mGetMedalListRs = null;
			String mGetMedalListRss = null;
			mGetMedalListRss = HttpConnectionUtil.getInstance().syncConnect(
					VideoJNIUtil.httpAddress + "getMedalList.action",
					((GetMedalListRq) baseRequest).getMap(), HttpMethod.POST);
			if (!KOStringUtil.getInstance().isNull(mGetMedalListRss)) {
				Gson attionListGson = new Gson();
				mGetMedalListRs = attionListGson.fromJson(mGetMedalListRss,
						GetMedalListRs.class);
			}
			data.putParcelable("result", mGetMedalListRs);
			data.putBoolean("isNetWork", true);

			break;
			
		case 10113: //我拥有的道具列表
			// Requires a GetMPropsListRq; the reply is GetMPropsListRs.
			GetMPropsListRs mGetMPropsListRs = null;
			String mGetMPropsListRss = null;
			mGetMPropsListRss = HttpConnectionUtil.getInstance().syncConnect(
					VideoJNIUtil.httpAddress + "getMPropsList.action",
					((GetMPropsListRq) baseRequest).getMap(), HttpMethod.POST);
			if (!KOStringUtil.getInstance().isNull(mGetMPropsListRss)) {
				Gson attionListGson = new Gson();
				mGetMPropsListRs = attionListGson.fromJson(mGetMPropsListRss,
						GetMPropsListRs.class);
			}
			data.putParcelable("result", mGetMPropsListRs);
			data.putBoolean("isNetWork", true);

			break;
			
		case 10114: //获取等级对应特权
			// Requires a GetPrivilegeListRq; the reply is GetPrivilegeListRs.
			GetPrivilegeListRs mGetPrivilegeListRs = null;
			String mGetPrivilegeListRss = null;
			mGetPrivilegeListRss = HttpConnectionUtil.getInstance().syncConnect(
					VideoJNIUtil.httpAddress + "getPrivilegeList.action",
					((GetPrivilegeListRq) baseRequest).getMap(), HttpMethod.POST);
			if (!KOStringUtil.getInstance().isNull(mGetPrivilegeListRss)) {
				Gson attionListGson = new Gson();
				mGetPrivilegeListRs = attionListGson.fromJson(mGetPrivilegeListRss,
						GetPrivilegeListRs.class);
			}
			data.putParcelable("result", mGetPrivilegeListRs);
			data.putBoolean("isNetWork", true);

			break;
			
		case 10115: //大厅图片广告
			// Requires a GetHallActivityListRq; the reply is GetHallActivityListRs.
			GetHallActivityListRs mGetHallActivityListRs = null;
			String mGetHallActivityListRss = null;
			mGetHallActivityListRss = HttpConnectionUtil.getInstance().syncConnect(
					VideoJNIUtil.httpAddress + "getHallActivityList.action",
					((GetHallActivityListRq) baseRequest).getMap(), HttpMethod.POST);
			if (!KOStringUtil.getInstance().isNull(mGetHallActivityListRss)) {
				Gson attionListGson = new Gson();
				mGetHallActivityListRs = attionListGson.fromJson(mGetHallActivityListRss,
						GetHallActivityListRs.class);
			}
			data.putParcelable("result", mGetHallActivityListRs);
			data.putBoolean("isNetWork", true);

			break;
			
		case 10116: //获取微信用户Token
			// One of only two branches, with 10117, that use GET and leave
			// VideoJNIUtil.httpAddress: the address is a fixed WeChat open-platform endpoint, so
			// the request map must hold that service's parameters.
			GetWXAccessTokenRs mGetWXAccessTokenRs = null;
			String mGetWXAccessTokenRss = null;
			String GetWXAccessTokenActionAddress = "https://api.weixin.qq.com/sns/oauth2/access_token";
			mGetWXAccessTokenRss = HttpConnectionUtil.getInstance().syncConnect(
					GetWXAccessTokenActionAddress,
					((GetWXAccessTokenRq) baseRequest).getMap(), HttpMethod.GET);
			if (!KOStringUtil.getInstance().isNull(mGetWXAccessTokenRss)) {
				Gson attionListGson = new Gson();
				mGetWXAccessTokenRs = attionListGson.fromJson(mGetWXAccessTokenRss,
						GetWXAccessTokenRs.class);
			}
			data.putParcelable("result", mGetWXAccessTokenRs);
			data.putBoolean("isNetWork", true);

			break;
			
		case 10117: //获取微信用户信息
			GetWXUserInfoRs mGetWXUserInfoRs = null;
			String mGetWXUserInfoRss = null;
			// Also a fixed WeChat address over GET; it is typically called after 10116, using the
			// token that reply returns, though this class does not enforce that order.
			String mGetWXUserInfoActionAddress = "https://api.weixin.qq.com/sns/userinfo";
			mGetWXUserInfoRss = HttpConnectionUtil.getInstance().syncConnect(
					mGetWXUserInfoActionAddress,
					((GetWXUserInfoRq) baseRequest).getMap(), HttpMethod.GET);
			if (!KOStringUtil.getInstance().isNull(mGetWXUserInfoRss)) {
				Gson attionListGson = new Gson();
				mGetWXUserInfoRs = attionListGson.fromJson(mGetWXUserInfoRss,
						GetWXUserInfoRs.class);
			}
			data.putParcelable("result", mGetWXUserInfoRs);
			data.putBoolean("isNetWork", true);

			break;
			
		case 10118: //是否能开通公会
			// Requires an IsCreateAGRq; the reply is IsCreateAGRs.
			IsCreateAGRs mIsCreateAGRs = null;
			String mIsCreateAGRsRss = null;
			mIsCreateAGRsRss = HttpConnectionUtil.getInstance().syncConnect(
					VideoJNIUtil.httpAddress + "isCreateAG.action",
					((IsCreateAGRq) baseRequest).getMap(), HttpMethod.POST);
			if (!KOStringUtil.getInstance().isNull(mIsCreateAGRsRss)) {
				Gson attionListGson = new Gson();
				mIsCreateAGRs = attionListGson.fromJson(mIsCreateAGRsRss,
						IsCreateAGRs.class);
			}
			data.putParcelable("result", mIsCreateAGRs);
			data.putBoolean("isNetWork", true);

			break;
			
		case 10119: //游戏列表
			// Requires a GetChatroomGameListRq; the reply is GetChatroomGameListRs.
			GetChatroomGameListRs mGetChatroomGameListRs = null;
			String GetChatroomGameListRss = null;
			GetChatroomGameListRss = HttpConnectionUtil.getInstance().syncConnect(
					VideoJNIUtil.httpAddress + "getChatroomGameList.action",
					((GetChatroomGameListRq) baseRequest).getMap(), HttpMethod.POST);
			if (!KOStringUtil.getInstance().isNull(GetChatroomGameListRss)) {
				Gson attionListGson = new Gson();
				mGetChatroomGameListRs = attionListGson.fromJson(GetChatroomGameListRss,
						GetChatroomGameListRs.class);
			}
			data.putParcelable("result", mGetChatroomGameListRs);
			data.putBoolean("isNetWork", true);

			break;
			
		case 10122: //通过手机修改密码
			// Requires a ModifyPassByPhoneRq; the reply is ModifyPassByPhoneRs.
			ModifyPassByPhoneRs mModifyPassByPhoneRs = null;
			String mModifyPassByPhoneRss = null;
			mModifyPassByPhoneRss = HttpConnectionUtil.getInstance().syncConnect(
					VideoJNIUtil.httpAddress + "modifyPassByPhone.action",
					((ModifyPassByPhoneRq) baseRequest).getMap(), HttpMethod.POST);
			if (!KOStringUtil.getInstance().isNull(mModifyPassByPhoneRss)) {
				Gson attionListGson = new Gson();
				mModifyPassByPhoneRs = attionListGson.fromJson(mModifyPassByPhoneRss,
						ModifyPassByPhoneRs.class);
			}
			data.putParcelable("result", mModifyPassByPhoneRs);
			data.putBoolean("isNetWork", true);

			break;
			
		case 10123: //房间内观众或闭麦信息
			// Requires a GetRoomAudListRq; the reply is GetRoomAudListRs.
			GetRoomAudListRs mGetRoomAudListRs = null;
			String mGetRoomAudListRss = null;
			mGetRoomAudListRss = HttpConnectionUtil.getInstance().syncConnect(
					VideoJNIUtil.httpAddress + "getRoomAudList.action",
					((GetRoomAudListRq) baseRequest).getMap(), HttpMethod.POST);
			if (!KOStringUtil.getInstance().isNull(mGetRoomAudListRss)) {
				Gson attionListGson = new Gson();
				mGetRoomAudListRs = attionListGson.fromJson(mGetRoomAudListRss,
						GetRoomAudListRs.class);
			}
			data.putParcelable("result", mGetRoomAudListRs);
			data.putBoolean("isNetWork", true);

			break;
			
		case 10124: //获取家族行数信息
			// The request class is AgRowListRq and the reply class AgRowLisRs; the names differ by
			// one letter and must be used as they stand.
			AgRowLisRs agRowLisRs = null;
			String mAgRowLisRs = null;
			mAgRowLisRs = HttpConnectionUtil.getInstance().syncConnect(
					VideoJNIUtil.httpAddress + "agRowList.action",
					((AgRowListRq) baseRequest).getMap(), HttpMethod.POST);
			if (!KOStringUtil.getInstance().isNull(mAgRowLisRs)) {
				Gson attionListGson = new Gson();
				agRowLisRs = attionListGson.fromJson(mAgRowLisRs,
						AgRowLisRs.class);
			}
			data.putParcelable("result", agRowLisRs);
			data.putBoolean("isNetWork", true);

			break;
			
		case 10125: //通过房间类型获取房间信息
			// Same request and reply classes as code 10065 but posts to getRoomlListV6.action.
			ChatroomRs newChatRoomListRs = null;
			String newChatroomListRes = null;
			newChatroomListRes = HttpConnectionUtil.getInstance().syncConnect(
					VideoJNIUtil.httpAddress + "getRoomlListV6.action",
					((GetRoomlListByTypeRq) baseRequest).getMap(), HttpMethod.POST);
			if (!KOStringUtil.getInstance().isNull(newChatroomListRes)) {
				Gson attionListGson = new Gson();
				newChatRoomListRs = attionListGson.fromJson(newChatroomListRes,
						ChatroomRs.class);
			}
			data.putParcelable("result", newChatRoomListRs);
			data.putBoolean("isNetWork", true);

			break;
			
		case 10126: //活动详情
			// Requires an UpdateventRq; the reply is UpdateventRs.
			UpdateventRs updateventRs = null;
			String updateventRsRes = null;
			updateventRsRes = HttpConnectionUtil.getInstance().syncConnect(
					VideoJNIUtil.httpAddress + "updatevent.action",
					((UpdateventRq) baseRequest).getMap(), HttpMethod.POST);
			if (!KOStringUtil.getInstance().isNull(updateventRsRes)) {
				Gson attionListGson = new Gson();
				updateventRs = attionListGson.fromJson(updateventRsRes,
						UpdateventRs.class);
			}
			data.putParcelable("result", updateventRs);
			data.putBoolean("isNetWork", true);

			break;
			
		case 10127: //获取所有房间列表(公会 家族)
			// Requires a GetRRoomListRq; the reply is GetRRoomListRs.
			GetRRoomListRs getRRoomListRs = null;
			String getRRoomListRsRes = null;
			getRRoomListRsRes = HttpConnectionUtil.getInstance().syncConnect(
					VideoJNIUtil.httpAddress + "getRRoomList.action",
					((GetRRoomListRq) baseRequest).getMap(), HttpMethod.POST);
			if (!KOStringUtil.getInstance().isNull(getRRoomListRsRes)) {
				Gson attionListGson = new Gson();
				getRRoomListRs = attionListGson.fromJson(getRRoomListRsRes,
						GetRRoomListRs.class);
			}
			data.putParcelable("result", getRRoomListRs);
			data.putBoolean("isNetWork", true);

			break;
			
		case 10128: //对应充值列表
			// Requires a GetRechargeDesListRq; the reply is GetRechargeDesListRs.
			GetRechargeDesListRs getRechargeDesListRs = null;
			String getRechargeDesListRsRes = null;
			getRechargeDesListRsRes = HttpConnectionUtil.getInstance().syncConnect(
					VideoJNIUtil.httpAddress + "getRechargeDesList.action",
					((GetRechargeDesListRq) baseRequest).getMap(), HttpMethod.POST);
			if (!KOStringUtil.getInstance().isNull(getRechargeDesListRsRes)) {
				Gson attionListGson = new Gson();
				getRechargeDesListRs = attionListGson.fromJson(getRechargeDesListRsRes,
						GetRechargeDesListRs.class);
			}
			data.putParcelable("result", getRechargeDesListRs);
			data.putBoolean("isNetWork", true);

			break;
			
		case 10129: //一元云购幸运排行
			// Requires a GetIDSoonListRq; the reply is GetIDSoonListRs.
			GetIDSoonListRs mGetIDSoonListRs = null;
			String mJGetIDSoonListRsRes = null;
			mJGetIDSoonListRsRes = HttpConnectionUtil.getInstance().syncConnect(
					VideoJNIUtil.httpAddress + "getIDSoonList.action",
					((GetIDSoonListRq) baseRequest).getMap(), HttpMethod.POST);
			if (!KOStringUtil.getInstance().isNull(mJGetIDSoonListRsRes)) {
				Gson attionListGson = new Gson();
				mGetIDSoonListRs = attionListGson.fromJson(mJGetIDSoonListRsRes,
						GetIDSoonListRs.class);
			}
			data.putParcelable("result", mGetIDSoonListRs);
			data.putBoolean("isNetWork", true);

			break;
			
		case 10130: //综合积分榜
			// Requires a GetRankListTopLevelRq; the endpoint is findRankingList.action and the
			// reply is GetRankListTopLevelRsEntity.
			GetRankListTopLevelRsEntity getRankListTopLevelRsEntity = null;
			String getRanklistTopLeveldateStr = null;
			getRanklistTopLeveldateStr = HttpConnectionUtil.getInstance().syncConnect(
					VideoJNIUtil.httpAddress + "findRankingList.action",
					((GetRankListTopLevelRq) baseRequest).getMap(), HttpMethod.POST);
			if (!KOStringUtil.getInstance().isNull(getRanklistTopLeveldateStr)) {
				Gson attionListGson = new Gson();
				getRankListTopLevelRsEntity = attionListGson.fromJson(getRanklistTopLeveldateStr,
						GetRankListTopLevelRsEntity.class);
			}
			data.putParcelable("result", getRankListTopLevelRsEntity);
			data.putBoolean("isNetWork", true);

			break;
			
		case 10131: //守护 坐骑 靓号
			// GetSinglePrivilegeRsEntity is also the result type of code 10146, whose request
			// class is RewardCarListRq.
			GetSinglePrivilegeRsEntity getSinglePrivilegeRsEntity = null;
			String getSingPrivilegeStr = null;
			getSingPrivilegeStr = HttpConnectionUtil.getInstance().syncConnect(
					VideoJNIUtil.httpAddress + "accountInfoByType.action",
					((GetSinglePrivilegeListRq) baseRequest).getMap(), HttpMethod.POST);
			if (!KOStringUtil.getInstance().isNull(getSingPrivilegeStr)) {
				Gson attionListGson = new Gson();
				getSinglePrivilegeRsEntity = attionListGson.fromJson(getSingPrivilegeStr,
						GetSinglePrivilegeRsEntity.class);
			}
			data.putParcelable("result", getSinglePrivilegeRsEntity);
			data.putBoolean("isNetWork", true);

			break;
			
		case 10132: //公会审核数量
			// Requires an AGCheckCountRq; the reply is AGCheckCountRsEntity.
			AGCheckCountRsEntity agCheckCountRsEntity = null;
			String getAGCheckCountRsEntityStr = null;
			getAGCheckCountRsEntityStr = HttpConnectionUtil.getInstance().syncConnect(
					VideoJNIUtil.httpAddress + "getAGCheckCount.action",
					((AGCheckCountRq) baseRequest).getMap(), HttpMethod.POST);
			if (!KOStringUtil.getInstance().isNull(getAGCheckCountRsEntityStr)) {
				Gson attionListGson = new Gson();
				agCheckCountRsEntity = attionListGson.fromJson(getAGCheckCountRsEntityStr,
						AGCheckCountRsEntity.class);
			}
			data.putParcelable("result", agCheckCountRsEntity);
			data.putBoolean("isNetWork", true);

			break;
			
		case 10133: //获取系统消息
			// Requires a GetNewMessageListRq; the reply is GetNewMessageListRs, not the
			// GetMessageListRs of code 10076.
			GetNewMessageListRs getNewMessageListRs = null;
			String getNewSystemMsgRsEntityStr = null;
			getNewSystemMsgRsEntityStr = HttpConnectionUtil.getInstance().syncConnect(
					VideoJNIUtil.httpAddress + "getNewMessageList.action",
					((GetNewMessageListRq) baseRequest).getMap(), HttpMethod.POST);
			if (!KOStringUtil.getInstance().isNull(getNewSystemMsgRsEntityStr)) {
				Gson attionListGson = new Gson();
				getNewMessageListRs = attionListGson.fromJson(getNewSystemMsgRsEntityStr,
						GetNewMessageListRs.class);
			}
			data.putParcelable("result", getNewMessageListRs);
			data.putBoolean("isNetWork", true);

			break;
			
		case 10134: //升级礼物
			// Requires a VBalloonRq; the reply is VBalloonRs.
			VBalloonRs vballoonRs = null;
			String vballoonRsStr = null;
			vballoonRsStr = HttpConnectionUtil.getInstance().syncConnect(
					VideoJNIUtil.httpAddress + "vballoon.action",
					((VBalloonRq) baseRequest).getMap(), HttpMethod.POST);
			if (!KOStringUtil.getInstance().isNull(vballoonRsStr)) {
				Gson attionListGson = new Gson();
				vballoonRs = attionListGson.fromJson(vballoonRsStr,
						VBalloonRs.class);
			}
			data.putParcelable("result", vballoonRs);
			data.putBoolean("isNetWork", true);

			break;
			
		case 10135: //对应公会奖励
			// Requires a GetAgDRewardInfoRq; the Gson is created inline, which behaves the same as
			// the named instances elsewhere.
			GetAgDRewardInfoRs mGetAgDRewardInfoRs = null;
			String mGetAgDRewardInfoRsStr = null;
			mGetAgDRewardInfoRsStr = HttpConnectionUtil.getInstance().syncConnect(
					VideoJNIUtil.httpAddress + "getAgDRewardInfo.action",
					((GetAgDRewardInfoRq) baseRequest).getMap(), HttpMethod.POST);
			if (!KOStringUtil.getInstance().isNull(mGetAgDRewardInfoRsStr)) {
				mGetAgDRewardInfoRs = new Gson().fromJson(mGetAgDRewardInfoRsStr, GetAgDRewardInfoRs.class);
			}
			data.putParcelable("result", mGetAgDRewardInfoRs);
			data.putBoolean("isNetWork", true);

			break;
			
		case 10136: //主播认证
			// Requires an UpPinfoRq; the endpoint path is upPInfo.action as written.
			UpPinfoRsEntity upPinfoRsEntity = null;
			String upPinfoRsEntityStr = null;
			upPinfoRsEntityStr = HttpConnectionUtil.getInstance().syncConnect(
					VideoJNIUtil.httpAddress + "upPInfo.action",
					((UpPinfoRq) baseRequest).getMap(), HttpMethod.POST);
			if (!KOStringUtil.getInstance().isNull(upPinfoRsEntityStr)) {
				upPinfoRsEntity = new Gson().fromJson(upPinfoRsEntityStr, UpPinfoRsEntity.class);
			}
			data.putParcelable("result", upPinfoRsEntity);
			data.putBoolean("isNetWork", true);

			break;
			
		case 10137: //web端生成直播流 挂机栏
			// Requires a PushInfoRq; the endpoint is startlive.action and the reply is
			// PushInfoResult.
			PushInfoResult pushInfoResult = null;
			String pushInfoResultStr = null;
			pushInfoResultStr = HttpConnectionUtil.getInstance().syncConnect(
					VideoJNIUtil.httpAddress + "startlive.action",
					((PushInfoRq) baseRequest).getMap(), HttpMethod.POST);
			if (!KOStringUtil.getInstance().isNull(pushInfoResultStr)) {
				Gson mGson = new Gson();
				pushInfoResult = mGson.fromJson(pushInfoResultStr, PushInfoResult.class);
			}
			data.putParcelable("result", pushInfoResult);
			data.putBoolean("isNetWork", true);

			break;
			
		case 10138: //打工皇后 打工帝王 加上 最新的 推荐记录
			// Requires a GetNewLatestMessageRq; the reply is GetNewLatestMessageRs.
			GetNewLatestMessageRs mGetNewLatestMessageRs = null;
			String mGetNewLatestMessageRsRes = null;
			mGetNewLatestMessageRsRes = HttpConnectionUtil.getInstance().syncConnect(
					VideoJNIUtil.httpAddress + "getNewLatestMessage.action",
					((GetNewLatestMessageRq) baseRequest).getMap(), HttpMethod.POST);
			if (!KOStringUtil.getInstance().isNull(mGetNewLatestMessageRsRes)) {
				Gson attionListGson = new Gson();
				mGetNewLatestMessageRs = attionListGson.fromJson(mGetNewLatestMessageRsRes,
						GetNewLatestMessageRs.class);
			}
			data.putParcelable("result", mGetNewLatestMessageRs);
			data.putBoolean("isNetWork", true);

			break;
			
		case 10139: //靓号搜索
			// Requires a GetBeautifulNumRq; the endpoint is searchpretty.action.
			GetBeautifulNumResult getBeautifulNumResult = null;
			String mgetBeautifulNumResultStr = null;
			mgetBeautifulNumResultStr = HttpConnectionUtil.getInstance().syncConnect(
					VideoJNIUtil.httpAddress + "searchpretty.action",
					((GetBeautifulNumRq) baseRequest).getMap(), HttpMethod.POST);
			if (!KOStringUtil.getInstance().isNull(mgetBeautifulNumResultStr)) {
				Gson attionListGson = new Gson();
				getBeautifulNumResult = attionListGson.fromJson(mgetBeautifulNumResultStr,
						GetBeautifulNumResult.class);
			}
			data.putParcelable("result", getBeautifulNumResult);
			data.putBoolean("isNetWork", true);

			break;
			
		case 10140: //靓号购买
			// Requires a BuyBeautifulNumRq; the endpoint is buypretty.action.
			BuyBeautifulNumResult buyBeautifulNumResult = null;
			String buyBeautifulNumResultStr = null;
			buyBeautifulNumResultStr = HttpConnectionUtil.getInstance().syncConnect(
					VideoJNIUtil.httpAddress + "buypretty.action",
					((BuyBeautifulNumRq) baseRequest).getMap(), HttpMethod.POST);
			if (!KOStringUtil.getInstance().isNull(buyBeautifulNumResultStr)) {
				Gson attionListGson = new Gson();
				buyBeautifulNumResult = attionListGson.fromJson(buyBeautifulNumResultStr,
						BuyBeautifulNumResult.class);
			}
			data.putParcelable("result", buyBeautifulNumResult);
			data.putBoolean("isNetWork", true);

			break;
			
		case 10141: //粉丝页排行
			// Requires a FansDevoteListRq; the reply is FansDevoteListResult.
			FansDevoteListResult fansDevoteListResult = null;
			String fansDevoteListResultStr = null;
			fansDevoteListResultStr = HttpConnectionUtil.getInstance().syncConnect(
					VideoJNIUtil.httpAddress + "fansDevoteList.action",
					((FansDevoteListRq) baseRequest).getMap(), HttpMethod.POST);
			if (!KOStringUtil.getInstance().isNull(fansDevoteListResultStr)) {
				Gson attionListGson = new Gson();
				fansDevoteListResult = attionListGson.fromJson(fansDevoteListResultStr,
						FansDevoteListResult.class);
			}
			data.putParcelable("result", fansDevoteListResult);
			data.putBoolean("isNetWork", true);

			break;
			
		case 10142: //填写靓号信息的含义
			// Requires a PrettyCodeRecommendRq; the endpoint is initprettyinfo.action.
			PrettyCodeRecommendRs prettyCodeRecommendRs = null;
			String prettyCodeRecommendRsStr = null;
			prettyCodeRecommendRsStr = HttpConnectionUtil.getInstance().syncConnect(
					VideoJNIUtil.httpAddress + "initprettyinfo.action",
					((PrettyCodeRecommendRq) baseRequest).getMap(), HttpMethod.POST);
			if (!KOStringUtil.getInstance().isNull(prettyCodeRecommendRsStr)) {
				Gson attionListGson = new Gson();
				prettyCodeRecommendRs = attionListGson.fromJson(prettyCodeRecommendRsStr,
						PrettyCodeRecommendRs.class);
			}
			data.putParcelable("result", prettyCodeRecommendRs);
			data.putBoolean("isNetWork", true);

			break;
			
		case 10143: //按类型获取用户列表
			// Requires a UserListByTypeRq; the reply is UserListByTypeRs.
			UserListByTypeRs userListByTypeRs = null;
			String userListByTypeRsStr = null;
			userListByTypeRsStr = HttpConnectionUtil.getInstance().syncConnect(
					VideoJNIUtil.httpAddress + "userListByType.action",
					((UserListByTypeRq) baseRequest).getMap(), HttpMethod.POST);
			if (!KOStringUtil.getInstance().isNull(userListByTypeRsStr)) {
				Gson attionListGson = new Gson();
				userListByTypeRs = attionListGson.fromJson(userListByTypeRsStr,
						UserListByTypeRs.class);
			}
			data.putParcelable("result", userListByTypeRs);
			data.putBoolean("isNetWork", true);

			break;
			
		case 10144: //房间通告
			// Requires an InitRoomBcastRq; the reply is InitRoomBcastRs.
			InitRoomBcastRs initRoomBcastRs = null;
			String initRoomBcastRsStr = null;
			initRoomBcastRsStr = HttpConnectionUtil.getInstance().syncConnect(
					VideoJNIUtil.httpAddress + "initroombcast.action",
					((InitRoomBcastRq) baseRequest).getMap(), HttpMethod.POST);
			if (!KOStringUtil.getInstance().isNull(initRoomBcastRsStr)) {
				Gson attionListGson = new Gson();
				initRoomBcastRs = attionListGson.fromJson(initRoomBcastRsStr,
						InitRoomBcastRs.class);
			}
			data.putParcelable("result", initRoomBcastRs);
			data.putBoolean("isNetWork", true);

			break;
			
		case 10145: //房间内用户信息
			// Requires a RoomUserInfoRq; the reply is RoomUserInfoRs.
			RoomUserInfoRs roomUserInfoRs = null;
			String roomUserInfoRsStr = null;
			roomUserInfoRsStr = HttpConnectionUtil.getInstance().syncConnect(
					VideoJNIUtil.httpAddress + "roomUserInfo.action",
					((RoomUserInfoRq) baseRequest).getMap(), HttpMethod.POST);
			if (!KOStringUtil.getInstance().isNull(roomUserInfoRsStr)) {
				Gson attionListGson = new Gson();
				roomUserInfoRs = attionListGson.fromJson(roomUserInfoRsStr,
						RoomUserInfoRs.class);
			}
			data.putParcelable("result", roomUserInfoRs);
			data.putBoolean("isNetWork", true);

			break;
			
		case 10146: //奖励坐骑列表
			// Requires a RewardCarListRq but parses into GetSinglePrivilegeRsEntity, the same type
			// as code 10131.
			GetSinglePrivilegeRsEntity rewardCarListRs = null;
			String rewardCarListRsStr = null;
			rewardCarListRsStr = HttpConnectionUtil.getInstance().syncConnect(
					VideoJNIUtil.httpAddress + "rewardCarList.action",
					((RewardCarListRq) baseRequest).getMap(), HttpMethod.POST);
			if (!KOStringUtil.getInstance().isNull(rewardCarListRsStr)) {
				Gson attionListGson = new Gson();
				rewardCarListRs = attionListGson.fromJson(rewardCarListRsStr,
						GetSinglePrivilegeRsEntity.class);
			}
			data.putParcelable("result", rewardCarListRs);
			data.putBoolean("isNetWork", true);

			break;
			
		case 10148: //进入房间前IM聊天后房间号
			// Requires a CroombyImRq; the reply is CroombyImRs.
			CroombyImRs croombyImRs = null;
			String croombyImRsStr = null;
			croombyImRsStr = HttpConnectionUtil.getInstance().syncConnect(
					VideoJNIUtil.httpAddress + "croombyIm.action",
					((CroombyImRq) baseRequest).getMap(), HttpMethod.POST);
			if (!KOStringUtil.getInstance().isNull(croombyImRsStr)) {
				Gson attionListGson = new Gson();
				croombyImRs = attionListGson.fromJson(croombyImRsStr,
						CroombyImRs.class);
			}
			data.putParcelable("result", croombyImRs);
			data.putBoolean("isNetWork", true);

			break;
			
		case 10149: //获取一元云购开奖中信息
			// Requires a GetIDingListV7Rq; the reply is GetIDingListV7Rs.
			GetIDingListV7Rs mGetIDingListV7Rs = null;
			String mGetIDingListV7RsStr = null;
			mGetIDingListV7RsStr = HttpConnectionUtil.getInstance().syncConnect(
					VideoJNIUtil.httpAddress + "getIDingListV7.action",
					((GetIDingListV7Rq) baseRequest).getMap(), HttpMethod.POST);
			if (!KOStringUtil.getInstance().isNull(mGetIDingListV7RsStr)) {
				Gson attionListGson = new Gson();
				mGetIDingListV7Rs = attionListGson.fromJson(mGetIDingListV7RsStr,
						GetIDingListV7Rs.class);
			}
			data.putParcelable("result", mGetIDingListV7Rs);
			data.putBoolean("isNetWork", true);

			break;
			
		case 10150: //获取车辆列表
			// Requires a GetCCarListV7Rq; the reply is GetCCarListV7Rs.
			GetCCarListV7Rs mGetCCarListV7Rs = null;
			String mGetCCarListV7RsStr = null;
			mGetCCarListV7RsStr = HttpConnectionUtil.getInstance().syncConnect(
					VideoJNIUtil.httpAddress + "getCCarListV7.action",
					((GetCCarListV7Rq) baseRequest).getMap(), HttpMethod.POST);
			if (!KOStringUtil.getInstance().isNull(mGetCCarListV7RsStr)) {
				Gson attionListGson = new Gson();
				mGetCCarListV7Rs = attionListGson.fromJson(mGetCCarListV7RsStr,
						GetCCarListV7Rs.class);
			}
			data.putParcelable("result", mGetCCarListV7Rs);
			data.putBoolean("isNetWork", true);

			break;
			
		case 10151: //购买坐骑
			// Requires a GetBuyCarV7Rq; the reply is GetBuyCarV7Rs.
			GetBuyCarV7Rs mGetBuyCarV7Rs = null;
			String mGetBuyCarV7RsStr = null;
			mGetBuyCarV7RsStr = HttpConnectionUtil.getInstance().syncConnect(
					VideoJNIUtil.httpAddress + "getBuyCarV7.action",
					((GetBuyCarV7Rq) baseRequest).getMap(), HttpMethod.POST);
			if (!KOStringUtil.getInstance().isNull(mGetBuyCarV7RsStr)) {
				Gson attionListGson = new Gson();
				mGetBuyCarV7Rs = attionListGson.fromJson(mGetBuyCarV7RsStr,
						GetBuyCarV7Rs.class);
			}
			data.putParcelable("result", mGetBuyCarV7Rs);
			data.putBoolean("isNetWork", true);

			break;
			
		case 10152: //道具兑换金币
			// Requires an ExchangePropsV7Rq; the reply is ExchangePropsV7Rs.
			ExchangePropsV7Rs mExchangePropsV7Rs = null;
			String mExchangePropsV7RsStr = null;
			mExchangePropsV7RsStr = HttpConnectionUtil.getInstance().syncConnect(
					VideoJNIUtil.httpAddress + "exchangePropsV7.action",
					((ExchangePropsV7Rq) baseRequest).getMap(), HttpMethod.POST);
			if (!KOStringUtil.getInstance().isNull(mExchangePropsV7RsStr)) {
				Gson attionListGson = new Gson();
				mExchangePropsV7Rs = attionListGson.fromJson(mExchangePropsV7RsStr,
						ExchangePropsV7Rs.class);
			}
			data.putParcelable("result", mExchangePropsV7Rs);
			data.putBoolean("isNetWork", true);

			break;
			
		case 10153: //房间坐骑列表
			// Same endpoint as code 10072 but parsed into GetRoomCarListV7Rs.
			GetRoomCarListV7Rs mGetRoomCarListV7Rs = null;
			String mGetRoomCarListV7RsStr = null;
			mGetRoomCarListV7RsStr = HttpConnectionUtil.getInstance().syncConnect(
					VideoJNIUtil.httpAddress + "getRoomCarListV7.action",
					((GetRoomCarListV7Rq) baseRequest).getMap(), HttpMethod.POST);
			if (!KOStringUtil.getInstance().isNull(mGetRoomCarListV7RsStr)) {
				Gson attionListGson = new Gson();
				mGetRoomCarListV7Rs = attionListGson.fromJson(mGetRoomCarListV7RsStr,
						GetRoomCarListV7Rs.class);
			}
			data.putParcelable("result", mGetRoomCarListV7Rs);
			data.putBoolean("isNetWork", true);

			break;
			
		case 10154: //房间坐骑显示和停留
			// Same endpoint as code 10073 but with ParkCarInRoomV7Rq and ParkCarInRoomV7Rs.
			ParkCarInRoomV7Rs mParkCarInRoomV7Rs = null;
			String mParkCarInRoomV7RsStr = null;
			mParkCarInRoomV7RsStr = HttpConnectionUtil.getInstance().syncConnect(
					VideoJNIUtil.httpAddress + "parkCarInRoomV7.action",
					((ParkCarInRoomV7Rq) baseRequest).getMap(), HttpMethod.POST);
			if (!KOStringUtil.getInstance().isNull(mParkCarInRoomV7RsStr)) {
				Gson attionListGson = new Gson();
				mParkCarInRoomV7Rs = attionListGson.fromJson(mParkCarInRoomV7RsStr,
						ParkCarInRoomV7Rs.class);
			}
			data.putParcelable("result", mParkCarInRoomV7Rs);
			data.putBoolean("isNetWork", true);

			break;
			
		case 10156: //我的门票记录
			// Requires a GetIdJoinListRq but parses into GetNewLotteryListRs, the result type of
			// code 10100.
			GetNewLotteryListRs mGetIdJoinListRs = null;
			String mGetIdJoinListRsRes = null;
			mGetIdJoinListRsRes = HttpConnectionUtil.getInstance().syncConnect(
					VideoJNIUtil.httpAddress + "getIDJoinList.action",
					((GetIdJoinListRq) baseRequest).getMap(), HttpMethod.POST);
			if (!KOStringUtil.getInstance().isNull(mGetIdJoinListRsRes)) {
				Gson attionListGson = new Gson();
				mGetIdJoinListRs = attionListGson.fromJson(mGetIdJoinListRsRes,
						GetNewLotteryListRs.class);
			}
			data.putParcelable("result", mGetIdJoinListRs);
			data.putBoolean("isNetWork", true);

			break;
			
		case 10157: //每日签到记录信息
			// Requires a GetDayRewardRq; the reply is GetDayRewardRs.
			GetDayRewardRs getDayRewardRs = null;
			String getDayRewardRsStr = null;
			getDayRewardRsStr = HttpConnectionUtil.getInstance().syncConnect(
					VideoJNIUtil.httpAddress + "getDayReward.action",
					((GetDayRewardRq) baseRequest).getMap(), HttpMethod.POST);
			if (!KOStringUtil.getInstance().isNull(getDayRewardRsStr)) {
				Gson attionListGson = new Gson();
				getDayRewardRs = attionListGson.fromJson(getDayRewardRsStr,
						GetDayRewardRs.class);
			}
			data.putParcelable("result", getDayRewardRs);
			data.putBoolean("isNetWork", true);

			break;
			
		case 10158: //上传主播认证信息
			AnchorAuthenticateRs anchorAuthenticateRs = null;
			// The local name rq is claimed for the whole switch from here on, so no later branch
			// may declare another rq.
			AnchorAuthenticateRq rq = (AnchorAuthenticateRq) baseRequest;
			String anchorAuthInfoUrl = VideoJNIUtil.httpAddress + "uploadAnchorAuthInfo.action";
			String anchorAuthenticateRsStr = null;
			// Sends a multipart request through HttpMultiPartService with the map plus the files
			// named in rq.filePaths, the only branch that does so.
			anchorAuthenticateRsStr = new HttpMultiPartService().postHttpImageRequest(anchorAuthInfoUrl, rq.getMap(), rq.filePaths);
			if (!KOStringUtil.getInstance().isNull(anchorAuthenticateRsStr)) {
				Gson attionListGson = new Gson();
				anchorAuthenticateRs = attionListGson.fromJson(anchorAuthenticateRsStr,
						AnchorAuthenticateRs.class);
			}
			data.putParcelable("result", anchorAuthenticateRs);
			data.putBoolean("isNetWork", true);
			
			break;
			
		case 10159: //友情提示挂机一二层记录信息
			// Requires a GetPlayRecordTwoRq; the endpoint is getPlayRecordTwoList.action.
			GetPlayRecordTwoRs getPlayRecordTwoRs = null;
			String getPlayRecordTwoRsStr = null;
			getPlayRecordTwoRsStr = HttpConnectionUtil.getInstance().syncConnect(
					VideoJNIUtil.httpAddress + "getPlayRecordTwoList.action",
					((GetPlayRecordTwoRq) baseRequest).getMap(), HttpMethod.POST);
			if (!KOStringUtil.getInstance().isNull(getPlayRecordTwoRsStr)) {
				Gson attionListGson = new Gson();
				getPlayRecordTwoRs = attionListGson.fromJson(getPlayRecordTwoRsStr,
						GetPlayRecordTwoRs.class);
			}
			data.putParcelable("result", getPlayRecordTwoRs);
			data.putBoolean("isNetWork", true);

			break;
			
		case 10160: //友情提示挂机一层记录信息
			// Requires a GetPlayRecordRq; the endpoint is getPlayRecordOneList.action.
			GetPlayRecordRs getPlayRecordRs = null;
			String getPlayRecordRsStr = null;
			getPlayRecordRsStr = HttpConnectionUtil.getInstance().syncConnect(
					VideoJNIUtil.httpAddress + "getPlayRecordOneList.action",
					((GetPlayRecordRq) baseRequest).getMap(), HttpMethod.POST);
			if (!KOStringUtil.getInstance().isNull(getPlayRecordRsStr)) {
				Gson attionListGson = new Gson();
				getPlayRecordRs = attionListGson.fromJson(getPlayRecordRsStr,
						GetPlayRecordRs.class);
			}
			data.putParcelable("result", getPlayRecordRs);
			data.putBoolean("isNetWork", true);

			break;
			
		case 10161: //主播帐号信息及相关的公会信息
			// Requires an AnchorAuthInfoRq; the reply is AnchorAuthInfoRs.
			AnchorAuthInfoRs anchorAuthInfoRs = null;
			String anchorAuthInfoRsStr = null;
			anchorAuthInfoRsStr = HttpConnectionUtil.getInstance().syncConnect(
					VideoJNIUtil.httpAddress + "getAnchorAuthInfo.action",
					((AnchorAuthInfoRq) baseRequest).getMap(), HttpMethod.POST);
			if (!KOStringUtil.getInstance().isNull(anchorAuthInfoRsStr)) {
				Gson attionListGson = new Gson();
				anchorAuthInfoRs = attionListGson.fromJson(anchorAuthInfoRsStr,
						AnchorAuthInfoRs.class);
			}
			data.putParcelable("result", anchorAuthInfoRs);
			data.putBoolean("isNetWork", true);

			break;
			
		case 10162: //获取后台设置的公会审核列表接口
			// Requires a DetailListRq; the endpoint is aDetailList.action.
			DetailListRs detailListRs = null;
			String detailListRsStr = null;
			detailListRsStr = HttpConnectionUtil.getInstance().syncConnect(
					VideoJNIUtil.httpAddress + "aDetailList.action",
					((DetailListRq) baseRequest).getMap(), HttpMethod.POST);
			if (!KOStringUtil.getInstance().isNull(detailListRsStr)) {
				Gson attionListGson = new Gson();
				detailListRs = attionListGson.fromJson(detailListRsStr,
						DetailListRs.class);
			}
			data.putParcelable("result", detailListRs);
			data.putBoolean("isNetWork", true);

			break;
			
		case 10163: //获取公会审核列表
			// Requires a DetailSLevelListRq; the endpoint is aDetailSLevelList.action.
			DetailSLevelListRs detailSLevelListRs = null;
			String detailSLevelListRsStr = null;
			detailSLevelListRsStr = HttpConnectionUtil.getInstance().syncConnect(
					VideoJNIUtil.httpAddress + "aDetailSLevelList.action",
					((DetailSLevelListRq) baseRequest).getMap(), HttpMethod.POST);
			if (!KOStringUtil.getInstance().isNull(detailSLevelListRsStr)) {
				Gson attionListGson = new Gson();
				detailSLevelListRs = attionListGson.fromJson(detailSLevelListRsStr,
						DetailSLevelListRs.class);
			}
			data.putParcelable("result", detailSLevelListRs);
			data.putBoolean("isNetWork", true);

			break;
			
		case 10164: //联盟审核
			// Requires a DeleteADSLevelRq; the reply parses into the generic BaseRespone.
			BaseRespone baseRespone = null;
			String baseResponeStr = null;
			baseResponeStr = HttpConnectionUtil.getInstance().syncConnect(
					VideoJNIUtil.httpAddress + "deleteADSLevel.action",
					((DeleteADSLevelRq) baseRequest).getMap(), HttpMethod.POST);
			if (!KOStringUtil.getInstance().isNull(baseResponeStr)) {
				Gson gson = new Gson();
				baseRespone = gson.fromJson(baseResponeStr,
						BaseRespone.class);
			}
			data.putParcelable("result", baseRespone);
			data.putBoolean("isNetWork", true);

			break;
			
		case 10165: //获取每日任务列表
			// Requires a DailyTaskListRq; the reply is DailyTaskListRs.
			DailyTaskListRs dailyTaskListRs = null;
			String dailyTaskListRsStr = null;
			dailyTaskListRsStr = HttpConnectionUtil.getInstance().syncConnect(
					VideoJNIUtil.httpAddress + "dailyTaskList.action",
					((DailyTaskListRq) baseRequest).getMap(), HttpMethod.POST);
			if (!KOStringUtil.getInstance().isNull(dailyTaskListRsStr)) {
				Gson attionListGson = new Gson();
				dailyTaskListRs = attionListGson.fromJson(dailyTaskListRsStr,
						DailyTaskListRs.class);
			}
			data.putParcelable("result", dailyTaskListRs);
			data.putBoolean("isNetWork", true);

			break;
			
		case 50141: //UE创建订单
			// Requires a UEOrderPayRq; the reply parses into the shared OrderPayRs.
			OrderPayRs mUEOrderPayRs = null;
			String UEOrderPayRqStr = null;
			UEOrderPayRqStr = HttpConnectionUtil.getInstance().syncConnect(
					VideoJNIUtil.httpAddress + "ueOrderPay.action",
					((UEOrderPayRq) baseRequest).getMap(), HttpMethod.POST);
			if (!KOStringUtil.getInstance().isNull(UEOrderPayRqStr)) {
				Gson attionListGson = new Gson();
				mUEOrderPayRs = attionListGson.fromJson(UEOrderPayRqStr,
						OrderPayRs.class);
			}
			data.putParcelable("result", mUEOrderPayRs);
			data.putBoolean("isNetWork", true);

			break;
			
		case 100155: //微信创建订单
			// A six-digit code; it uses the WeixinPayRq and OrderPayRs of code 10079 with a
			// separate endpoint.
			OrderPayRs mZLWeixinPayRs = null;
			String mZLWeixinPayRsRes = null;
			mZLWeixinPayRsRes = HttpConnectionUtil.getInstance().syncConnect(
					VideoJNIUtil.httpAddress + "ZLWeiXinPay.action",
					((WeixinPayRq) baseRequest).getMap(), HttpMethod.POST);
			if (!KOStringUtil.getInstance().isNull(mZLWeixinPayRsRes)) {
				Gson attionListGson = new Gson();
				mZLWeixinPayRs = attionListGson.fromJson(mZLWeixinPayRsRes,
						OrderPayRs.class);
			}
			data.putParcelable("result", mZLWeixinPayRs);
			data.putBoolean("isNetWork", true);

			break;
		}
		// Returned to sendQueryResult as the Message data; for a code with no branch it is still
		// empty.
		return data;
	}

}
