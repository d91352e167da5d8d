/*
 * Collects the callback contracts used around live pushing and viewing as nested interfaces.
 * Dialogs, chat, network and phone events, audience lists, pretty-code selection, permissions and
 * animations report back through them to whichever class implements them. The outer class holds no
 * state or methods of its own, and the shown code fixes no order in which these methods must be
 * called.
 */
package com.telletro.showvideo.pushlive;

import android.content.Intent;
import android.telephony.TelephonyManager;

import com.telletro.showvideo.beauty.FURenderer;
import com.telletro.showvideo.callback.CollectURLNameCallBack;
import com.telletro.showvideo.http.entity.PrettyCodeRecommendtListEntity;

public class UyiLiveInterface {
    /**
     *  Dialog拦截接口
     */
    public interface PDialogIntercepter{
        boolean isShowDialog();
    }

    /**
     * 公共弹出Dialog
     */
    public interface DeniedDialog{
        void showDialog();
    }

    /**
     *  网络及系统状态变化回调
     */
    public interface INetConnectivityChangeReceiver {
        /**
         * Bundles several unrelated network, screen, phone and chat-room events in one receiver,
         * so an implementer must provide all seven methods even if it needs only one.
         */
        void changeNetSuccess();//网络状态回调
        void chatRoomMessageNotice(String msgFrom, String msg);//群聊信息处理
        void chatRoomDialog(String[] parseUrl);
        void actionScreenNO();//关闭屏幕
        /**
         * Hands over the TelephonyManager itself rather than a state value, leaving the
         * implementer to read the call state.
         */
        void phoneState(TelephonyManager tm );//来电操作
        void snedExitRoomPresence(Intent intent);//发送退房状态
        void systemShutOpenfire();
    }

    /**
     * 选中状态变化的监听
     */
    public interface OnSelectedChangeListener{
        void selectChanged(int pos, boolean checked);
    }

    /**
     *  开播直播或者互动Activity
     */
    public interface ILivePushActivity{
        void changeStealthToOnline();
        void changeMultiUserChatNickName();
        FURenderer geFURenderer();
        String getNickName();
        void resetMultiUserChat(String roomName);//重置房间
        void reJoinChatRoom(String roomName);//加入房间
        void sendLocalPublicChat(String s);//公聊信息
        void sendLocalMsgToChatroom(String s);//发送本地消息到聊天室
        void sendMessage(String message);//发送消息
        void showBeautyPop();
    }

    /**
     * 靓号选中之后的接口
     */
    public interface IBuyPrettyCode{
        void selectPrettyCode(PrettyCodeRecommendtListEntity data, String nickName);
    }


    /**
     *  由隐身切换到在线
     */
    public interface IRelieveCloaking{
        void changeStealthToOnline();
    }

    /**
     *座驾离开后的回调
     */
    public interface CarLeaveCallBack{
        void carLeave(String gifName);
    }
    /**
     *视频播放区域回调
     */
    public interface VideoPlayAreaCallBack{
        void videoCompletion();
    }

    /**
     *连麦观众的adapter回调
     */
    public interface IAudienceCircleAdapter{
        void onClickPerson(int position);
    }

    /**
     * 观众列表接口
     */
    public interface IAudiencelistPopLogic extends CollectURLNameCallBack{
        /**
         * The audience list arrives as a raw JSON string, so parsing is left to the implementer;
         * the boolean is passed through as updataCircle.
         */
        void setAudListData(String json,boolean updataCircle);
    }

    /**
     *对外暴露的接口
     */
    public interface IPrivateChatForExternal extends CollectURLNameCallBack{
    }

    /**
     *对外暴露的接口
     */
    public interface IPublicChatForExternal extends CollectURLNameCallBack{
    }

    /**
     * 父聊天接口
     */
    public interface IParentChatForExtennal extends IPublicChatForExternal,IPrivateChatForExternal{

    }

    /**
     * 获取权限接口
     */
    public interface  PermissionFilter{
        String[] filter();
    }

    /**
     * The positive and negative buttons get separate single-method types with the same signature,
     * so one dialog can take both actions without mixing them up by type.
     */
    public interface PositiveBtFromDeniedDialog {
        void onAction();
    }

    public interface NegativeBtFromDeniedDialog {
        void onAction();
    }

    public interface AnimalListener {
        /**
         * There is one end callback per animation phase: entering, quitting and pausing.
         */
        void enterAnimmalEnd();
        void quitAnimalEnd();
        void pauseAnimalEnd();
    }

}
