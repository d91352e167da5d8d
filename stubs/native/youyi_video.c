/*
 * Stand-in for the native library youyi_video, which VideoJNIUtil loads and which can't be had.
 * Each request key is plain: the request's arguments joined with '|' (a null argument is empty);
 * nothing is signed. getSystemYouYi gives a value that matches no signature of the app, so the
 * signature check in util/UpdateVersion stays in force.
 * Built with gcc against the JDK's jni.h during the Maven build (see pom.xml).
 */
#include <jni.h>
#include <stdlib.h>
#include <string.h>

static jstring join(JNIEnv *env, jstring *args, int n)
{
	size_t size = 1;
	const char *parts[16];
	for (int i = 0; i < n; i++) {
		parts[i] = args[i] ? (*env)->GetStringUTFChars(env, args[i], NULL) : NULL;
		size += (parts[i] ? strlen(parts[i]) : 0) + 1;
	}
	char *key = malloc(size);
	key[0] = '\0';
	for (int i = 0; i < n; i++) {
		if (i > 0)
			strcat(key, "|");
		if (parts[i]) {
			strcat(key, parts[i]);
			(*env)->ReleaseStringUTFChars(env, args[i], parts[i]);
		}
	}
	jstring result = (*env)->NewStringUTF(env, key);
	free(key);
	return result;
}

#define NAME(m) Java_com_pritero_showvideo_function_logic_VideoJNIUtil_##m

#define KEY1(m) JNIEXPORT jstring JNICALL NAME(m)(JNIEnv *env, jclass cls, jstring a0) \
	{ jstring args[] = { a0 }; return join(env, args, 1); }
#define KEY2(m) JNIEXPORT jstring JNICALL NAME(m)(JNIEnv *env, jclass cls, jstring a0, jstring a1) \
	{ jstring args[] = { a0, a1 }; return join(env, args, 2); }
#define KEY3(m) JNIEXPORT jstring JNICALL NAME(m)(JNIEnv *env, jclass cls, jstring a0, jstring a1, jstring a2) \
	{ jstring args[] = { a0, a1, a2 }; return join(env, args, 3); }
#define KEY4(m) JNIEXPORT jstring JNICALL NAME(m)(JNIEnv *env, jclass cls, jstring a0, jstring a1, jstring a2, jstring a3) \
	{ jstring args[] = { a0, a1, a2, a3 }; return join(env, args, 4); }
#define KEY5(m) JNIEXPORT jstring JNICALL NAME(m)(JNIEnv *env, jclass cls, jstring a0, jstring a1, jstring a2, jstring a3, jstring a4) \
	{ jstring args[] = { a0, a1, a2, a3, a4 }; return join(env, args, 5); }
#define KEY6(m) JNIEXPORT jstring JNICALL NAME(m)(JNIEnv *env, jclass cls, jstring a0, jstring a1, jstring a2, jstring a3, jstring a4, jstring a5) \
	{ jstring args[] = { a0, a1, a2, a3, a4, a5 }; return join(env, args, 6); }
#define KEY7(m) JNIEXPORT jstring JNICALL NAME(m)(JNIEnv *env, jclass cls, jstring a0, jstring a1, jstring a2, jstring a3, jstring a4, jstring a5, jstring a6) \
	{ jstring args[] = { a0, a1, a2, a3, a4, a5, a6 }; return join(env, args, 7); }
#define KEY8(m) JNIEXPORT jstring JNICALL NAME(m)(JNIEnv *env, jclass cls, jstring a0, jstring a1, jstring a2, jstring a3, jstring a4, jstring a5, jstring a6, jstring a7) \
	{ jstring args[] = { a0, a1, a2, a3, a4, a5, a6, a7 }; return join(env, args, 8); }
#define KEY9(m) JNIEXPORT jstring JNICALL NAME(m)(JNIEnv *env, jclass cls, jstring a0, jstring a1, jstring a2, jstring a3, jstring a4, jstring a5, jstring a6, jstring a7, jstring a8) \
	{ jstring args[] = { a0, a1, a2, a3, a4, a5, a6, a7, a8 }; return join(env, args, 9); }

/* The app's own signature is never among these: the check that compares them keeps refusing. */
JNIEXPORT jstring JNICALL NAME(getSystemYouYi)(JNIEnv *env, jclass cls, jstring cdn)
{
	return (*env)->NewStringUTF(env, "no-signature");
}

KEY2(getUserInfo)
KEY6(getRegInfo)
KEY5(getAgDailyRewardInfo)
KEY5(getAgReward)
KEY3(getRoomListInfo)
KEY1(getSystemThirdParty)
KEY1(getSystemYinYuan)
KEY3(getRoomlListByTypeRq)
KEY4(getOccRoomListRq)
KEY4(getFriendListRq)
KEY5(requestGetRoomGuardianList)
KEY4(requestGetRoomDevoteList)
KEY3(getIntegralDiscountRq)
KEY4(getIntegralExchangeRq)
KEY5(getDevoteListRq)
KEY4(getRoomAGListRq)
KEY5(getUnionPayRq)
KEY4(getOrderPayDataInfo)
KEY5(validateSendBroadcast)
KEY8(validateLoginRq)
KEY4(getSystemNotice)
KEY6(getNewDevoteList)
KEY6(getCheckPhone)
KEY5(getKeyWords)
KEY3(getOrderPayInfo)
KEY7(getCommomGoodInfo)
KEY6(gameCoinChange)
KEY7(agHumanChange)
KEY6(agMemberList)
KEY6(agCheckMemberListRq)
KEY5(agInfo)
KEY5(agUnfullRowListRq)
KEY6(knockRedEnvelope)
KEY6(getSmsCode)
KEY7(getLucklyGoodInfo)
KEY4(selectGuardianListRq)
KEY4(getSendNewPopularLove)
KEY6(getSendPopularLoveThree)
KEY5(requestUYITVMethod)
KEY6(dropEggGame)
KEY9(getShenZhouFuOrderPayDataInfo)
KEY6(resetPassWord)
KEY4(getMessageList)
KEY2(getChatBlackList)
KEY3(getAddChatBlack)
KEY2(getIsEnterChatroom)
KEY4(getIsKickBanChat)
KEY4(requestGetIDGoodsList)
KEY4(requestGetDGiftList)
KEY4(requestGetRoomTGInfo)
KEY4(requestSendGiftByType)
KEY4(requestLastlotteryList)
KEY4(requestJoinIDGoods)
KEY4(requestGetRankingListByType)
KEY4(requestgGetIDGoodsInfo)
KEY4(requestMyIDCodeList)
KEY4(requestSendBalloon)
KEY4(thirdPartyLoginRq)
KEY5(openGuardianRq)
KEY4(cancelGuardianRq)
KEY6(sendRedEnvelope)
KEY4(requestStealthswitch)
KEY4(requestMStealthname)
KEY4(requestThisJRecordList)
KEY4(getMyCarListRq)
KEY5(getBuyCarRq)
KEY4(getRoomCarListRq)
KEY5(parkCarInRoomRq)
KEY4(getBuyCarListRq)
KEY7(applyAddAGRq)
KEY5(getAGListByType)
KEY4(removePhoneBindingRq)
KEY6(agChecking)
KEY5(modifyAgInfo)
KEY6(agDestroy)
KEY7(createAG)
KEY4(weixinPay)
