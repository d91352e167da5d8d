/*
 * Turns raw chat-room broadcast strings into HTML-like display entries for the public chat list,
 * and delivers them on the main thread. A caller passes a queue of raw strings to
 * setPublicMessageList. That method drains the queue into mPublicQueue, which keeps the raw
 * history, and into mPublicChangeQueue, which holds the entries built by getPublicMessage. Both
 * queues are filtered and cut to 29 entries, and then a copy is posted as message 1 to mUIHandler.
 * handleMessage replaces the shown list and asks the view to redraw. onCreate must run before any
 * message is processed, because it creates the handler and loads the room info. onCreateView
 * supplies the activity and onResume the login entity that getPublicMessage uses to tell the
 * current user from others. Link clicks and list touches from the chat text are passed on to the
 * external listener.
 */
package com.telletro.showvideo.pushlive;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.activity.MyApplicationProxy;
import com.telletro.showvideo.activity.R;
import com.telletro.showvideo.balloon.UyiBalloonLogic;
import com.telletro.showvideo.callback.CollectURLNameCallBack;
import com.telletro.showvideo.chatroom.ChatroomUtil;
import com.telletro.showvideo.emoji.SwitcheSpan;
import com.telletro.showvideo.entity.PublicMessageEntity;
import com.telletro.showvideo.function.logic.SaveBaseInfoToDB;
import com.telletro.showvideo.gift.UyiRequestGiftList;
import com.telletro.showvideo.http.entity.ChatroomRsEntity;
import com.telletro.showvideo.http.entity.GoodsListRsEntity;
import com.telletro.showvideo.http.util.KOStringUtil;
import com.telletro.showvideo.util.CommonData;
import com.telletro.showvideo.util.ConstantUtil;
import com.telletro.showvideo.util.DipUtils;
import com.telletro.showvideo.util.SharePreferenceSave;
import com.telletro.showvideo.xmpp.util.SensitiveWordsUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.concurrent.LinkedBlockingQueue;

import org.json.JSONObject;

/**
 * Implements Handler.Callback so the handler it builds in onCreate routes its own posted messages
 * back to handleMessage. CollectURLNameCallBack receives link clicks and list touches from the
 * rendered chat text.
 */
public class PublicChatPresenter implements Handler.Callback, CollectURLNameCallBack {
    // 是否正在处理公屏消息，防止setPublicMessageList重复进入
    private boolean isRunPublicMessageList = false;
    /**
     * When true, trimming drops a type 15/9915 raw string or an istem "1" entry, but only if it
     * sits at the second-to-last position. This class only reads the flag and never assigns it.
     */
    boolean isMessageRemove = false;
    //公屏消息集合
    private ArrayList<PublicMessageEntity> mPublicMessageList = new ArrayList<>();
    //公屏消息队列(最原始数据)
    private LinkedBlockingQueue<String> mPublicQueue = new LinkedBlockingQueue<String>();
    //公屏消息队列
    private LinkedBlockingQueue<PublicMessageEntity> mPublicChangeQueue = new LinkedBlockingQueue<PublicMessageEntity>();

    // 全屏状态时用户的聊天list
    private ArrayList<PublicMessageEntity> mLandPublicMessageList = new ArrayList<>();
    // 全屏状态时用户选择的 mCurrentType：0公屏
    private String mCurrentType = "0";

    /**
     * Host view: it supplies the activity for preferences and resources, and it is told through
     * nodifyChatView after each list replacement.
     */
    private IPublicChatPresenter viewHander;
    /**
     * Set in onCreateView. getPublicMessage needs it for string resources, text conversion, sizes
     * and the sensitive-word filter, so messages parsed before it is set fail inside the try block
     * and are dropped.
     */
    private Activity mActivity;
    /**
     * Receiver of clickableSpan and touchChattingListView. It must be set through
     * setIPublicChatForExternal before the chat text can raise those events.
     */
    private UyiLiveInterface.IPublicChatForExternal iPublicChatForExternal;
    //是否显示聊天信息
    private boolean isShowMessage = true;
    //是否显示连击
    private boolean isCaromModel = true;
    //直接循环的设置
    private String mRoomSettingStatus = "1";//0直接循环-1不直接循环
    /**
     * Reloaded on every onResume. A null value or an empty userid sends each parse branch down its
     * logged-out path.
     */
    private LoginEntity mLoginEntity;//登录对象
    /**
     * Created in onCreate on the application's main looper with this class as callback. Every
     * sendMessage call here therefore needs onCreate to have run first.
     */
    private Handler mUIHandler;
    /**
     * Read from the "roominfo" parcelable in onCreate. Its roomid feeds every nickname colour
     * call, and the whole entity is passed to the level-image helpers.
     */
    private ChatroomRsEntity mChatroomRs;

    /**
     * Only stores the host. The handler, activity and login entity are set later by onCreate,
     * onCreateView and onResume, in that order.
     */
    public PublicChatPresenter(IPublicChatPresenter viewHander) {
        this.viewHander = viewHander;
    }

    /**
     * Plain setter. Until it is called, the two forwarding callbacks have no receiver.
     */
    public void setIPublicChatForExternal(UyiLiveInterface.IPublicChatForExternal iPublicChatForExternal) {
        this.iPublicChatForExternal = iPublicChatForExternal;
    }

    /**
     * Processes one batch. It moves every string now in the caller's queue into the raw history,
     * parses each one, filters and trims both queues, and posts a copy of the parsed entries to
     * the UI thread. Because the parsed queue accumulates across calls, each posted list is the
     * full recent window and not just the new batch.
     */
    public void setPublicMessageList(LinkedBlockingQueue<String> publicQueue) {
        // Guard against re-entry. While a pass runs, or while messages are hidden, the call
        // returns at once and leaves publicQueue untouched for a later call.
        if (!isRunPublicMessageList && isShowMessage) {
            // Flips the guard to true. It is reset below once the pass ends, whether or not
            // anything was drained.
            isRunPublicMessageList = !isRunPublicMessageList;
            if (publicQueue != null) {
                // Snapshot of the size. Only this many items are polled, so strings added to
                // publicQueue during the loop wait for the recursive call at the end.
                int mPublicQueueSize = publicQueue.size();
                if (mPublicQueueSize > 0) {
                    for (int i = 0; i < mPublicQueueSize; i++) {
                        String pollPublicMessage = publicQueue.poll();
                        // The raw string is kept even when parsing returns null, so the raw
                        // history can contain messages that never show on screen.
                        mPublicQueue.add(pollPublicMessage);
                        // Null here means the message produced no display text, for example an
                        // unknown type, missing fields or a parse exception.
                        PublicMessageEntity publicMessageStr = getPublicMessage(pollPublicMessage);
                        if (publicMessageStr != null) {
                            mPublicChangeQueue.add(publicMessageStr);
                        }
                    }

                    // Size after the new batch. It is used both for the second-to-last check and
                    // for the trim count below.
                    int publicQueueSize = mPublicQueue.size();
                    if (publicQueueSize > 0) {
                        // A 1-based counter. Comparing it with size - 1 picks the second-to-last
                        // string; with 5 strings, only the 4th one visited can match.
                        int pPublicCount = 0;
                        // The LinkedBlockingQueue iterator is weakly consistent, so removing from
                        // the queue while iterating here does not throw
                        // ConcurrentModificationException.
                        for (Iterator<String> iter = mPublicQueue.iterator(); iter.hasNext(); ) {
                            pPublicCount++;
                            String sMessageEntity = iter.next();
                            if (!TextUtils.isEmpty(sMessageEntity)) {
                                // Split without a limit drops trailing empty fields. Index 0 is
                                // the message type code and index 2 is the field that
                                // getPublicMessage compares with the user's id.
                                String[] messages = sMessageEntity.split("@userid");
                                // A balloon string at the second-to-last position is removed only
                                // when isMessageRemove is set and it was sent by someone other
                                // than the logged-in user.
                                if ("15".equals(messages[0]) || "9915".equals(messages[0])) {
                                    if (pPublicCount == publicQueueSize - 1) {
                                        if (isMessageRemove) {
                                            if (!messages[2].equals(mLoginEntity.userid)) {
                                                // remove(Object) deletes the first equal string,
                                                // which can be an earlier duplicate rather than the
                                                // one being visited.
                                                mPublicQueue.remove(sMessageEntity);
                                            }
                                        }
                                    }
                                }
                                // Every type 17 string is removed from the raw history. Its parsed
                                // form still stays in mPublicChangeQueue, marked istem "1".
                                if ("17".equals(messages[0])) {
                                    mPublicQueue.remove(sMessageEntity);
                                }
                            }

                        }
                    }

                    // The trim count uses the size measured before the type 17 removals. For
                    // example, 35 strings give a count of 6, and the six oldest are removed from
                    // the head.
                    if (publicQueueSize > 29) {
                        int count = publicQueueSize - 29;
                        for (int i = 0; i < count; i++) {
                            mPublicQueue.remove();
                        }
                    }
                    // Same filter-then-trim pass on the parsed entries, using istem instead of the
                    // type code.
                    int publicChangeQueueSize = mPublicChangeQueue.size();
                    if (publicChangeQueueSize > 0) {
                        PublicMessageEntity mPublicMessageEntity = null;
                        int pChangeCount = 0;
                        for (Iterator<PublicMessageEntity> iter = mPublicChangeQueue.iterator(); iter.hasNext(); ) {
                            pChangeCount++;
                            mPublicMessageEntity = iter.next();
                            if (mPublicMessageEntity != null) {
                                // istem is "1" for types 17/9917, and for balloon messages from
                                // other users or seen while logged out.
                                if ("1".equals(mPublicMessageEntity.istem)) {
                                    // The same second-to-last rule as the raw queue: with 4
                                    // entries, only the third visited entry can be removed.
                                    if (pChangeCount == publicChangeQueueSize - 1) {
                                        if (isMessageRemove) {
                                            mPublicChangeQueue.remove(mPublicMessageEntity);
                                        }
                                    }
                                }
                            }

                        }
                        // Keeps at most the last 29 parsed entries. For example, 40 entries mean
                        // 11 removals from the head.
                        if (publicChangeQueueSize > 29) {
                            int count = publicChangeQueueSize - 29;
                            for (int i = 0; i < count; i++) {
                                mPublicChangeQueue.remove();
                            }
                        }
                    }
                    // A separate list is posted because the queues keep changing on later calls,
                    // while the UI thread reads this snapshot.
                    ArrayList<PublicMessageEntity> publicMessageList = new ArrayList<PublicMessageEntity>();
                    publicMessageList.addAll(mPublicChangeQueue);
                    // Message 1 is handled by handleMessage, which swaps this list into
                    // mPublicMessageList when the public type is active.
                    Message msg = new Message();
                    msg.what = 1;
                    msg.obj = publicMessageList;
                    mUIHandler.sendMessage(msg);
                }
            }
            // Released even when publicQueue was null or empty, so the next call is never blocked.
            isRunPublicMessageList = false;
            // Re-enters to handle strings that arrived during this pass. Each recursive call
            // drains a fresh snapshot, so recursion stops once the queue stays empty.
            if (publicQueue != null && publicQueue.size() > 0) {
                setPublicMessageList(publicQueue);
            }
        }
    }

    /**
     * Creates the handler on the application's main looper, so handleMessage always runs on the UI
     * thread whatever thread posts to it. The bundle must carry the room info under "roominfo".
     */
    public void onCreate(Bundle bundle) {
        mUIHandler = new Handler(MyApplicationProxy.getInstance().getApplication().getMainLooper(), this);
        mChatroomRs = bundle.getParcelable("roominfo");
        // mRoomSettingStatus is replaced by the stored preference value. It is later compared with
        // "0" to enable combo text and is passed to setGiftDrawableSource.
        mRoomSettingStatus = SharePreferenceSave.getInstance(viewHander.getContainerActivity()).
                getParameterSharePreference("roomgiftspecial");
        // "0" turns combo text on and "1" turns it off. Any other stored value keeps the default
        // of true, but combo text still needs mRoomSettingStatus to be "0" when a gift is parsed.
        if ("0".equals(mRoomSettingStatus)) {
            isCaromModel = true;
        } else if ("1".equals(mRoomSettingStatus)) {
            isCaromModel = false;
        }
    }

    /**
     * Must run before messages are parsed. Without the activity, the parse branches that use
     * resources throw, and the message is dropped.
     */
    public void onCreateView() {
        mActivity = viewHander.getContainerActivity();
    }

    /**
     * Reloaded on each resume so that a login or logout made elsewhere changes how later messages
     * are rendered. It may be null, which means logged out.
     */
    public void onResume() {
        mLoginEntity = DB_CommonData.getLoginInfo(null);
    }

    /**
     * Returns the live queue, not a copy. Changes the caller makes affect the next filter and trim
     * pass.
     */
    public LinkedBlockingQueue<String> getOriginalPublicMessageQueue() {
        return mPublicQueue;
    }

    /**
     * Recreates the list if it has become null. handleMessage uses the field directly, so hand out
     * this reference rather than a copy when an adapter needs to see updates.
     */
    public ArrayList<PublicMessageEntity> getPublicMessageList() {
        if (mPublicMessageList == null) {
            mPublicMessageList = new ArrayList<>();
        }
        return mPublicMessageList;
    }

    /**
     * Runs on the main thread. Returning false lets the Handler's own handleMessage run as well,
     * as defined by Handler.Callback.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // The object is the snapshot list built by setPublicMessageList.
                ArrayList<PublicMessageEntity> publicList = (ArrayList<PublicMessageEntity>) msg.obj;
                // When another type is selected, the batch is dropped and the shown list keeps its
                // old contents.
                if ("0".equals(mCurrentType)) {
                    // removeAll with the list itself empties it in place, so holders of the list
                    // see the change.
                    mPublicMessageList.removeAll(mPublicMessageList);
                    if (publicList != null && publicList.size() > 0)
                        mPublicMessageList.addAll(publicList);
                    viewHander.nodifyChatView();
                }
                break;
            // Switches the displayed type. An empty string keeps the current type, and switching
            // to "0" refills the shown list from mLandPublicMessageList.
            case 2:
                String type = (String) msg.obj;
                if (!TextUtils.isEmpty(type)) {
                    mCurrentType = type;
                }
                // Redraw happens only for type "0". Other types only record the selection.
                if ("0".equals(mCurrentType)) {
                    mPublicMessageList.removeAll(mPublicMessageList);
                    if (mLandPublicMessageList != null && mLandPublicMessageList.size() > 0)
                        mPublicMessageList.addAll(mLandPublicMessageList);
                    viewHander.nodifyChatView();
                }
                break;
        }
        return false;
    }

    /**
     * Lets outside code post messages 1 or 2, optionally delayed. For example,
     * setHandlerMessage(2, "0", 0) switches back to the public list on the next loop pass. It
     * needs onCreate to have created the handler.
     */
    public void setHandlerMessage(int what, Object obj, long delayMillis) {
        Message mMessage = new Message();
        mMessage.what = what;
        mMessage.obj = obj;
        mUIHandler.sendMessageDelayed(mMessage, delayMillis);
    }

    @Override
    public boolean clickableSpan(String urlName) {
        iPublicChatForExternal.clickableSpan(urlName);
        return true;
    }

    /**
     * Passes touches on the chat list to the external listener.
     */
    @Override
    public void touchChattingListView() {
        iPublicChatForExternal.touchChattingListView();
    }

    /**
     * 将原始公屏消息解析为可显示的公屏消息
     *
     * @param publicMessage 以@userid分隔的原始消息
     * @return 解析结果，无可显示内容时为null
     */
    private PublicMessageEntity getPublicMessage(String publicMessage) {
        // Stays empty when the type is unknown, the fields don't match any sub-case, or an
        // exception occurs. Empty text makes the method return null.
        String showContent = "";
        // Default "1". Each 99-prefixed variant of a type code sets "2" before building its text.
        String islocalmsg = "1";
        // Set to "1" only for types 17/9917 and for some balloon messages. setPublicMessageList
        // uses it for its removal rule.
        String istem = "0";
        try {
            /** 消息以@userid分隔，按消息类型拼装显示内容 */
            String[] results = SwitcheSpan.getSmileUniCode(publicMessage).split("@userid", -1);
            if (results != null) {
                // At least two fields are needed because every branch reads results[1].
                if (results.length > 1) {
                    if ("36".equals(results[0])) {//PK消息
                        // PK messages need at least 19 fields. Field 9 is decoded with
                        // getUidFromBase64 and then parsed as JSON carrying mtype and the
                        // description texts.
                        if (results.length >= 19) {
                            JSONObject pkinfo = new JSONObject(CommonData.getUidFromBase64(results[9]));
                            if (pkinfo != null) {
                                if (pkinfo.has("mtype")) {
                                    String mtype = pkinfo.getString("mtype");
                                    String pkstyledes = "";
                                    String des = "";
                                    if (pkinfo.has("pkstyledes")) {
                                        pkstyledes = pkinfo.getString("pkstyledes");
                                    }
                                    if (pkinfo.has("des")) {
                                        des = pkinfo.getString("des");
                                    }
                                    // Each party link repeats the link pattern used throughout
                                    // this method. The href joins six fields with "@userid" and
                                    // the link text is the first of them: fields 1–6 for the first
                                    // party and 10–15 for the second.
                                    if (mtype.equals("2")) {//接受PK
                                        showContent = showContent + "<font color='#29cc96'><a href='" + results[1] + "@userid" + results[2]
                                                + "@userid" + results[3] + "@userid" + results[4] + "@userid" + results[5] + "@userid" + results[6] + "'>"
                                                + results[1] + "</a></font>接受<font color='#29cc96'><a href='" + results[10] + "@userid" + results[11]
                                                + "@userid" + results[12] + "@userid" + results[13] + "@userid" + results[14] + "@userid" + results[15] + "'>"
                                                + results[10] + "</a></font>发起的PK，PK方式：" + pkstyledes + "，惩罚方式：" + des;
                                    } else if (mtype.equals("4")) {//结束消息
                                        // The result JSON comes from field 19, decoded like field
                                        // 9. A missing field or invalid JSON ends in the catch
                                        // block, and no message is produced.
                                        JSONObject result_json = new JSONObject(CommonData.getUidFromBase64(results[19]));
                                        String result = "";
                                        String winnerUserid = "";
                                        String pkpunishdes = "无";
                                        if (result_json != null) {
                                            if (result_json.has("result")) {
                                                result = result_json.getString("result");
                                            }
                                            if (result_json.has("winnerUserid")) {
                                                winnerUserid = result_json.getString("winnerUserid");
                                            }
                                            if (result_json.has("pkpunishdes")) {
                                                pkpunishdes = result_json.getString("pkpunishdes");
                                            }
                                            // For result "1", winnerUserid is matched against
                                            // field 2 and then field 11 to decide the order of the
                                            // names. If neither matches, no text is built and null
                                            // is returned.
                                            if ("1".equals(result)) {//分出胜负
                                                if (!TextUtils.isEmpty(winnerUserid)) {
                                                    if (winnerUserid.equals(results[2])) {
                                                        showContent = showContent + "<font color='#29cc96'><a href='" + results[1] + "@userid" + results[2]
                                                                + "@userid" + results[3] + "@userid" + results[4] + "@userid" + results[5] + "@userid" + results[6] + "'>"
                                                                + results[1] + "</a></font>在PK中战胜<font color='#29cc96'><a href='" + results[10] + "@userid" + results[11]
                                                                + "@userid" + results[12] + "@userid" + results[13] + "@userid" + results[14] + "@userid" + results[15] + "'>"
                                                                + results[10] + "</a></font>，失败惩罚：" + pkpunishdes;
                                                    } else if (winnerUserid.equals(results[11])) {
                                                        showContent = showContent + "<font color='#29cc96'><a href='" + results[10] + "@userid" + results[11]
                                                                + "@userid" + results[12] + "@userid" + results[13] + "@userid" + results[14] + "@userid" + results[15] + "'>"
                                                                + results[10] + "</a></font>在PK中战胜<font color='#29cc96'><a href='" + results[1] + "@userid" + results[2]
                                                                + "@userid" + results[3] + "@userid" + results[4] + "@userid" + results[5] + "@userid" + results[6] + "'>"
                                                                + results[1] + "</a></font>，失败惩罚：" + pkpunishdes;
                                                    }
                                                }
                                            } else if ("2".equals(result)) {//打平消息
                                                // For result "2", the punishment text comes from des
                                                // in the first JSON rather than from pkpunishdes.
                                                showContent = showContent + "<font color='#29cc96'><a href='" + results[1] + "@userid" + results[2]
                                                        + "@userid" + results[3] + "@userid" + results[4] + "@userid" + results[5] + "@userid" + results[6] + "'>"
                                                        + results[1] + "</a></font>在PK中战平<font color='#29cc96'><a href='" + results[10] + "@userid" + results[11]
                                                        + "@userid" + results[12] + "@userid" + results[13] + "@userid" + results[14] + "@userid" + results[15] + "'>"
                                                        + results[10] + "</a></font>，失败惩罚：" + des;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    } else if ("33".equals(results[0])) {//系统消息
                        // With only two fields, the plain form at the bottom of this branch is
                        // shown without a link.
                        if (results.length > 2) {
                            // Rebuilds the link target from field 2 onward, each field followed by
                            // "@userid". For example, fields ["33","hi","a","b"] give
                            // "33@userid0@userida@useridb@userid", in which field 1 is replaced by
                            // "0".
                            String sysMessage = "33@userid0@userid";
                            for (int i = 2; i < results.length; i++) {
                                sysMessage = sysMessage + results[i] + "@userid";
                            }
                            // With 17 or more fields, field 16 chooses plain text ("0") or linked
                            // text ("1"). Any other value leaves the content empty, and null is
                            // returned.
                            if (results.length >= 17) {
                                if ("0".equals(results[16])) {
                                    // The "1" placed before each chatcommon_img tag follows the
                                    // same pattern as every image in this method. The drawable id
                                    // is written into the tag as a number.
                                    showContent = showContent + "1" + "<chatcommon_img src='" + R.drawable.uelivehall_icon_system + "'/>&nbsp;" + results[1];
                                } else if ("1".equals(results[16])) {
                                    showContent = showContent + "1" + "<chatcommon_img src='" + R.drawable.uelivehall_icon_system + "'/>&nbsp;<a href='" + sysMessage + "'>" + results[1] + "</a>";
                                }
                            } else {
                                showContent = showContent + "1" + "<chatcommon_img src='" + R.drawable.uelivehall_icon_system + "'/>&nbsp;" + results[1];
                            }
                        } else {

                            showContent = showContent + "1" + "<chatcommon_img src='" + R.drawable.uelivehall_icon_system + "'/>&nbsp;" + results[1];
                        }
                    } else if ("32".equals(results[0]) || "9932".equals(results[0])) {//贡献等级升级

                        if ("9932".equals(results[0])) {
                            islocalmsg = "2";
                        }
                        // Fields 7 and 8 are the category and level. Categories other than "1" and
                        // "2" give no wording but still show the name and the level image.
                        String levelDes = "";//内容
                        if ("1".equals(results[7])) {//礼物贡献
                            levelDes = "礼物贡献升为";
                        } else if ("2".equals(results[7])) {//气球贡献
                            levelDes = "气球贡献升为";
                        }
                        // The level image markup is built by ChatroomUtil from the category and
                        // level fields.
                        String levelImageSources = ChatroomUtil.getDLevelDrawable(results[7], results[8]);
                        // The self, other and logged-out branches build identical text, so a
                        // wording change has to be made in each of them.
                        if (mLoginEntity != null && !KOStringUtil.getInstance().isNull(mLoginEntity.userid)) {
                            if (!mLoginEntity.userid.equals(results[2]) && !ChatroomUtil.isRealUserToStealth(results[6], mLoginEntity.userid)) {
                                showContent = showContent + "恭喜" + "<font color='#29cc96'><a href='" + results[1] + "@userid" + results[2]
                                        + "@userid" + results[3] + "@userid" + results[4] + "@userid" + results[5] + "@userid" + results[6] + "'>"
                                        + results[1] + "</a></font>" + levelDes + levelImageSources;
                            } else {
                                showContent = showContent + "恭喜" + "<font color='#29cc96'><a href='" + results[1] + "@userid" + results[2]
                                        + "@userid" + results[3] + "@userid" + results[4] + "@userid" + results[5] + "@userid" + results[6] + "'>"
                                        + results[1] + "</a></font>" + levelDes + levelImageSources;
                            }
                        } else {
                            showContent = showContent + "恭喜" + "<font color='#29cc96'><a href='" + results[1] + "@userid" + results[2]
                                    + "@userid" + results[3] + "@userid" + results[4] + "@userid" + results[5] + "@userid" + results[6] + "'>"
                                    + results[1] + "</a></font>" + levelDes + levelImageSources;
                        }


                    } else if ("29".equals(results[0]) || "9929".equals(results[0])) {//直接显示文本
                        if ("9929".equals(results[0])) {
                            // Marks the locally flagged variant. Field 1 is shown exactly as sent,
                            // with no filtering or link.
                            islocalmsg = "2";
                        }
                        showContent = showContent + results[1];
                    } else if ("27".equals(results[0]) || "9927".equals(results[0])) {//守护操作信息
                        if ("9927".equals(results[0])) {
                            islocalmsg = "2";
                        }
                        // Guardian messages read fields up to 15 without a length check. A shorter
                        // message ends in the catch block and is dropped.
                        String openGuardian = mActivity.getString(R.string.chatroom_res_guardian_isopen);
                        // Field 13 "1" swaps the opening verb for the renewal wording.
                        if ("1".equals(results[13])) {//是否续费1续费
                            openGuardian = mActivity.getString(R.string.chatroom_res_repay);
                        }
                        String guardTime = "";
                        // Field 15 picks the period suffix. Values outside 0–3 give no suffix.
                        if ("0".equals(results[15])) {//周
                            guardTime = "(周)";
                        } else if ("1".equals(results[15])) {//月
                            guardTime = "(月)";
                        } else if ("2".equals(results[15])) {//季
                            guardTime = "(季)";
                        } else if ("3".equals(results[15])) {//年
                            guardTime = "(年)";
                        }
                        String guardianConstellation = "";
                        // Field 17 is optional JSON. When it is present, gconstellatory is put
                        // before the tier name; when it is absent, nothing is added.
                        if (results.length > 17) {
                            JSONObject animJson = new JSONObject(results[17]);
                            if (animJson.has("gconstellatory")) {
                                guardianConstellation = animJson.getString("gconstellatory");
                            } else {
                                guardianConstellation = "";
                            }
                        }
                        // Field 14 picks the tier and its badge. Values outside 1–3 give no
                        // description, but both linked names still show.
                        String guardianTypeDes = "";
                        if ("1".equals(results[14])) {
                            guardianTypeDes = "的" + guardianConstellation + "青铜守护" + guardTime + "1<chatcommon_img src='" + R.drawable.uelivehall_icon_qingtong + "'/>";
                        } else if ("2".equals(results[14])) {
                            guardianTypeDes = "的" + guardianConstellation + "白银守护" + guardTime + "1<chatcommon_img src='" + R.drawable.uelivehall_icon_baiyin + "'/>";
                        } else if ("3".equals(results[14])) {
                            guardianTypeDes = "的" + guardianConstellation + "黄金守护" + guardTime + "1<chatcommon_img src='" + R.drawable.uelivehall_icon_huangjin + "'/>";
                        }
                        // The buyer uses fields 1–6 and the receiving user fields 7–12, each
                        // rendered as a link.
                        showContent = showContent + "<font color='#29cc96'><a href='" + results[1] + "@userid" + results[2] + "@userid" + results[3]
                                + "@userid" + results[4] + "@userid" + results[5] + "@userid" + results[6] + "'>" + results[1] + "</a></font><font color='#ff5533'>" + openGuardian
                                + "</font><font color='#29cc96'><a href='" + results[7] + "@userid" + results[8] + "@userid" + results[9]
                                + "@userid" + results[10] + "@userid" + results[11] + "@userid" + results[12] + "'>" + results[7] + "</a></font><font color='#ff5533'>" + guardianTypeDes + "</font>";
                    } else if ("23".equals(results[0]) || "9923".equals(results[0])) {//抢红包
                        if ("9923".equals(results[0])) {
                            // Marks the local variant. The grabber is fields 1–6, the sender
                            // fields 7–12 and the coin amount field 13.
                            islocalmsg = "2";
                        }
                        if (mLoginEntity != null && !KOStringUtil.getInstance().isNull(mLoginEntity.userid)) {
                            // Self and stealth checks use isRealUserToStealth with field 6 for the
                            // grabber and field 12 for the sender. All four branches produce the
                            // same text.
                            if (!mLoginEntity.userid.equals(results[2]) && !ChatroomUtil.isRealUserToStealth(results[6], mLoginEntity.userid)) {//普通抢红包
                                if (!mLoginEntity.userid.equals(results[8]) && !ChatroomUtil.isRealUserToStealth(results[12], mLoginEntity.userid)) {
                                    showContent = showContent + "<font color='#29cc96'><a href='" + results[1] + "@userid" + results[2] + "@userid"
                                            + results[3] + "@userid" + results[4] + "@userid" + results[5] + "@userid" + results[6] + "'>" + results[1] + "</a></font>"
                                            + "<font color='#ff5533'>抢到</font>"
                                            + "<font color='#29cc96'><a href='" + results[7] + "@userid" + results[8] + "@userid" + results[9] + "@userid" + results[10] + "@userid" + results[11] + "@userid" + results[12] + "'>" + results[7] + "</a></font>"
                                            + "<font color='#ff5533'>的红包，获得" + results[13] + "金币</font>";
                                } else {//他人抢到当前用户的红包
                                    showContent = showContent + "<font color='#29cc96'><a href='" + results[1] + "@userid" + results[2] + "@userid"
                                            + results[3] + "@userid" + results[4] + "@userid" + results[5] + "@userid" + results[6] + "'>" + results[1] + "</a></font>"
                                            + "<font color='#ff5533'>抢到</font>"
                                            + "<font color='#29cc96'><a href='" + results[7] + "@userid" + results[8] + "@userid" + results[9] + "@userid" + results[10] + "@userid" + results[11] + "@userid" + results[12] + "'>" + results[7] + "</a></font>"
                                            + "<font color='#ff5533'>的红包，获得" + results[13] + "金币</font>";
                                }
                            } else {//当前用户抢到红包
                                showContent = showContent + "<font color='#29cc96'><a href='" + results[1] + "@userid" + results[2] + "@userid"
                                        + results[3] + "@userid" + results[4] + "@userid" + results[5] + "@userid" + results[6] + "'>" + results[1] + "</a></font>"
                                        + "<font color='#ff5533'>抢到</font>"
                                        + "<font color='#29cc96'><a href='" + results[7] + "@userid" + results[8] + "@userid" + results[9] + "@userid" + results[10] + "@userid" + results[11] + "@userid" + results[12] + "'>" + results[7] + "</a></font>"
                                        + "<font color='#ff5533'>的红包，获得" + results[13] + "金币</font>";
                            }
                        } else {//用户未登陆
                            showContent = showContent + "<font color='#29cc96'><a href='" + results[1] + "@userid" + results[2] + "@userid"
                                    + results[3] + "@userid" + results[4] + "@userid" + results[5] + "@userid" + results[6] + "'>" + results[1] + "</a></font>"
                                    + "<font color='#ff5533'>抢到</font>"
                                    + "<font color='#29cc96'><a href='" + results[7] + "@userid" + results[8] + "@userid" + results[9] + "@userid" + results[10] + "@userid" + results[11] + "@userid" + results[12] + "'>" + results[7] + "</a></font>"
                                    + "<font color='#ff5533'>的红包，获得" + results[13] + "金币</font>";
                        }

                    } else if ("22".equals(results[0]) || "9922".equals(results[0]) || "28".equals(results[0]) || "9928".equals(results[0])) {//发红包
                        // Types 22, 28 and their 99-prefixed forms share this branch. Field 9
                        // gives the number of packets.
                        if ("9922".equals(results[0]) || "9928".equals(results[0])) {
                            islocalmsg = "2";
                        }
                        String tempStr = "";
                        // Only the plain "28" code gets the 口令 label. "9928" falls to 手气, because
                        // this check compares the exact string.
                        if ("28".equals(results[0])) {
                            tempStr = "口令";
                        } else {
                            tempStr = "手气";
                        }
                        // All three login branches build the same text, so any change to it must
                        // be made in each branch.
                        if (mLoginEntity != null && !KOStringUtil.getInstance().isNull(mLoginEntity.userid)) {
                            if (!mLoginEntity.userid.equals(results[2]) && !ChatroomUtil.isRealUserToStealth(results[6], mLoginEntity.userid)) {
                                showContent = showContent + "<font color='#29cc96'><a href='" + results[1] + "@userid" + results[2] + "@userid" + results[3] + "@userid" + results[4] + "@userid" + results[5] + "@userid" + results[6] + "'>"
                                        + results[1] + "</a></font><font color='#ff5533'>送出" + results[9] + "个" + tempStr + "红包1<chatcommon_img src='" + R.drawable.uelivehall_icon_redbag + "'/></font>";
                            } else {
                                showContent = showContent + "<font color='#29cc96'><a href='" + results[1] + "@userid" + results[2] + "@userid" + results[3] + "@userid" + results[4] + "@userid" + results[5] + "@userid" + results[6] + "'>"
                                        + results[1] + "</a></font><font color='#ff5533'>送出" + results[9] + "个" + tempStr + "红包1<chatcommon_img src='" + R.drawable.uelivehall_icon_redbag + "'/></font>";
                            }
                        } else {
                            showContent = showContent + "<font color='#29cc96'><a href='" + results[1] + "@userid" + results[2] + "@userid" + results[3] + "@userid" + results[4] + "@userid" + results[5] + "@userid" + results[6] + "'>"
                                    + results[1] + "</a></font><font color='#ff5533'>送出" + results[9] + "个" + tempStr + "红包1<chatcommon_img src='" + R.drawable.uelivehall_icon_redbag + "'/></font>";
                        }
                    } else if ("18".equals(results[0]) || "9918".equals(results[0])) {//进入房间
                        if ("9918".equals(results[0])) {
                            // Layout depends on which optional fields exist: field 8 is an image
                            // source and field 9 is JSON with cartype.
                            islocalmsg = "2";
                        }

                        // With no image in field 8, only the level image, the linked name, the
                        // role identity and the fixed room-entry text are shown.
                        if (results.length > 8 && !KOStringUtil.getInstance().isNull(results[8])) {
                            // With an image but no JSON, the room-entry text ends with the image
                            // from field 8.
                            if (results.length > 9&& !KOStringUtil.getInstance().isNull(results[9])) {
                                // Field 9 must be valid JSON. Otherwise the message ends in the
                                // catch block and is dropped.
                                JSONObject animJson = new JSONObject(results[9]);
                                String cartype = "";
                                if (animJson.has("cartype")) {
                                    cartype = animJson.getString("cartype");
                                }

                                // Only the current user's own entry, including when hidden, gets
                                // the extra parking link. Its href is field 2 followed by
                                // ConstantUtil.KEY_MYCAR.
                                if (mLoginEntity != null && !KOStringUtil.getInstance().isNull(mLoginEntity.userid) &&
                                        (mLoginEntity.userid.equals(results[2]) || ChatroomUtil.isRealUserToStealth(results[6], mLoginEntity.userid))) {//本人或隐身
                                    // cartype "1" adds the field 8 image and cartype "2" leaves it
                                    // out. Any other cartype builds nothing, and null is returned.
                                    if ("1".equals(cartype)) {
                                        showContent = showContent + ChatroomUtil.addLevelImage(mChatroomRs, results[2], results[3], results[4], results[5], results[6])
                                                + ChatroomUtil.setGuardianNickNameColor(results[5], results[6], mChatroomRs.roomid) + "<a href='" + results[1] +
                                                "@userid" + results[2] + "@userid" + results[3] + "@userid" + results[4] + "@userid" + results[5] + "@userid" + results[6] + "'>" +
                                                results[1] + "</a></font>" + ChatroomUtil.getRoleIdentity(results[5]) + "</font>" + results[7] + "<font color='#29cc96'><a href='" + results[2] + ConstantUtil.KEY_MYCAR + "'>【停车】</a></font>" +
                                                "1" + "<chatcommon_img src='" + results[8] + "'/>";
                                    } else if ("2".equals(cartype)) {
                                        showContent = showContent + ChatroomUtil.addLevelImage(mChatroomRs, results[2], results[3], results[4], results[5], results[6])
                                                + ChatroomUtil.setGuardianNickNameColor(results[5], results[6], mChatroomRs.roomid) + "<a href='" + results[1] +
                                                "@userid" + results[2] + "@userid" + results[3] + "@userid" + results[4] + "@userid" + results[5] + "@userid" + results[6] + "'>" +
                                                results[1] + "</a></font>" + ChatroomUtil.getRoleIdentity(results[5]) + "</font>" + results[7] + "<font color='#29cc96'><a href='" + results[2] + ConstantUtil.KEY_MYCAR + "'>【停车】</a></font>";
                                    }
                                } else {
                                    // Other users' entries follow the same cartype rule without
                                    // the parking link. Field 7 supplies the text after the name.
                                    if ("1".equals(cartype)) {
                                        showContent = showContent + ChatroomUtil.addLevelImage(mChatroomRs, results[2], results[3], results[4], results[5], results[6])
                                                + ChatroomUtil.setGuardianNickNameColor(results[5], results[6], mChatroomRs.roomid) + "<a href='" + results[1] +
                                                "@userid" + results[2] + "@userid" + results[3] + "@userid" + results[4] + "@userid" + results[5] + "@userid" + results[6] + "'>" +
                                                results[1] + "</a></font>" + ChatroomUtil.getRoleIdentity(results[5]) + "</font>" + results[7] +
                                                "1" + "<chatcommon_img src='" + results[8] + "'/>";
                                    } else if ("2".equals(cartype)) {
                                        showContent = showContent + ChatroomUtil.addLevelImage(mChatroomRs, results[2], results[3], results[4], results[5], results[6])
                                                + ChatroomUtil.setGuardianNickNameColor(results[5], results[6], mChatroomRs.roomid) + "<a href='" + results[1] +
                                                "@userid" + results[2] + "@userid" + results[3] + "@userid" + results[4] + "@userid" + results[5] + "@userid" + results[6] + "'>" +
                                                results[1] + "</a></font>" + ChatroomUtil.getRoleIdentity(results[5]) + "</font>" + results[7];
                                    }
                                }

                            } else {
                                showContent = showContent + ChatroomUtil.addLevelImage(mChatroomRs, results[2], results[3], results[4], results[5], results[6])
                                        + ChatroomUtil.setGuardianNickNameColor(results[5], results[6], mChatroomRs.roomid) + "<a href='" + results[1] +
                                        "@userid" + results[2] + "@userid" + results[3] + "@userid" + results[4] + "@userid" + results[5] + "@userid" + results[6] + "'>" +
                                        results[1] + "</a></font>" + ChatroomUtil.getRoleIdentity(results[5]) + "</font>进入房间。1<chatcommon_img src='" + results[8] + "'/>";
                            }
                        } else {
                            showContent = showContent + ChatroomUtil.addLevelImage(mChatroomRs, results[2], results[3], results[4], results[5], results[6])
                                    + ChatroomUtil.setGuardianNickNameColor(results[5], results[6], mChatroomRs.roomid) + "<a href='" + results[1] +
                                    "@userid" + results[2] + "@userid" + results[3] + "@userid" + results[4] + "@userid" + results[5] + "@userid" + results[6] + "'>" +
                                    results[1] + "</a></font>" + ChatroomUtil.getRoleIdentity(results[5]) + "进入房间";
                        }
                    } else if ("16".equals(results[0]) || "9916".equals(results[0])) {//等级升级
                        if ("9916".equals(results[0])) {
                            // Field 7 picks the level kind. Wealth uses user fields 1–6, while
                            // talent and experience use fields 9–14, so the expected layout
                            // differs by kind.
                            islocalmsg = "2";
                        }
                        String levelDes = "";
                        String levelImageSources;
                        if ("1".equals(results[7])) {
                            levelDes = "财富等级升为";
                            // The wealth badge is built from the level in field 8 and the value in
                            // field 5.
                            levelImageSources = ChatroomUtil.getChatShineLevel(results[8], results[5], false);
                            if (mLoginEntity != null && !KOStringUtil.getInstance().isNull(mLoginEntity.userid)) {
                                if (!mLoginEntity.userid.equals(results[2]) && !ChatroomUtil.isRealUserToStealth(results[6], mLoginEntity.userid)) {
                                    showContent = showContent + "恭喜" + "<font color='#29cc96'><a href='" + results[1] + "@userid" + results[2] + "@userid" + results[3] + "@userid"
                                            + results[4] + "@userid" + results[5] + "@userid" + results[6] + "'>" + results[1] + "</a></font>"
                                            + levelDes + levelImageSources;
                                } else {
                                    showContent = showContent + "恭喜" + "<font color='#29cc96'><a href='" + results[1] + "@userid" + results[2] + "@userid" + results[3] + "@userid"
                                            + results[4] + "@userid" + results[5] + "@userid" + results[6] + "'>" + results[1] + "</a></font>"
                                            + levelDes + levelImageSources;
                                }
                            } else {
                                showContent = showContent + "恭喜" + "<font color='#29cc96'><a href='" + results[1] + "@userid" + results[2] + "@userid" + results[3] + "@userid"
                                        + results[4] + "@userid" + results[5] + "@userid" + results[6] + "'>" + results[1] + "</a></font>"
                                        + levelDes + levelImageSources;
                            }

                        } else if ("2".equals(results[7])) {
                            levelDes = "才艺等级升为";
                            // The talent badge depends only on the level in field 8.
                            levelImageSources = ChatroomUtil.getTalentLevel(results[8], false);
                            if (mLoginEntity != null && !KOStringUtil.getInstance().isNull(mLoginEntity.userid)) {
                                // Self and stealth are decided from fields 10 and 14 here, not 2
                                // and 6, because the upgraded user sits in the second block.
                                if (!mLoginEntity.userid.equals(results[10]) && !ChatroomUtil.isRealUserToStealth(results[14], mLoginEntity.userid)) {
                                    showContent = showContent + "恭喜" + "<font color='#29cc96'><a href='" + results[9] + "@userid" + results[10] + "@userid" + results[11] + "@userid"
                                            + results[12] + "@userid" + results[13] + "@userid" + results[14] + "'>" + results[9] + "</a></font>" + levelDes + levelImageSources;
                                } else {
                                    showContent = showContent + "恭喜" + "<font color='#29cc96'><a href='" + results[9] + "@userid" + results[10] + "@userid" + results[11] + "@userid"
                                            + results[12] + "@userid" + results[13] + "@userid" + results[14] + "'>" + results[9] + "</a></font>" + levelDes + levelImageSources;
                                }
                            } else {
                                showContent = showContent + "恭喜" + "<font color='#29cc96'><a href='" + results[9] + "@userid" + results[10] + "@userid" + results[11] + "@userid"
                                        + results[12] + "@userid" + results[13] + "@userid" + results[14] + "'>" + results[9] + "</a></font>" + levelDes + levelImageSources;
                            }

                        } else if ("3".equals(results[7])) {
                            levelDes = "经验升级为";
                            // Field 8 is parsed as an index into EXPERIENCELEVELIMAGE. A
                            // non-number or an index out of range ends in the catch block and
                            // drops the message.
                            levelImageSources = "1"
                                    + "<chatcommon_img src='" + SaveBaseInfoToDB.EXPERIENCELEVELIMAGE[Integer.parseInt(results[8])] + "'/>";
                            if (mLoginEntity != null && !KOStringUtil.getInstance().isNull(mLoginEntity.userid)) {
                                if (mLoginEntity.userid.equals(results[10])) {//本人
                                    showContent = showContent + "恭喜" + "<font color='#29cc96'><a href='" + results[9] + "@userid" + results[10] + "@userid" + results[11] + "@userid"
                                            + results[12] + "@userid" + results[13] + "@userid" + results[14] + "'>" + results[9] + "</a></font>" + levelDes + levelImageSources;
                                } else {
                                    showContent = showContent + "恭喜" + "<font color='#29cc96'><a href='" + results[9] + "@userid" + results[10] + "@userid" + results[11] + "@userid"
                                            + results[12] + "@userid" + results[13] + "@userid" + results[14] + "'>" + results[9] + "</a></font>" + levelDes + levelImageSources;
                                }
                            } else {
                                showContent = showContent + "恭喜" + "<font color='#29cc96'><a href='" + results[9] + "@userid" + results[10] + "@userid" + results[11] + "@userid"
                                        + results[12] + "@userid" + results[13] + "@userid" + results[14] + "'>" + results[9] + "</a></font>" + levelDes + levelImageSources;
                            }
                        }
                    } else if ("17".equals(results[0]) || "9917".equals(results[0])) {//进入房间
                        // Set before any checks, so every type 17 entry that renders is marked "1"
                        // for the trimming rule in setPublicMessageList.
                        istem = "1";
                        if ("9917".equals(results[0])) {
                            islocalmsg = "2";
                        }
                        // Text is built only when fields 3, 4 and 5 are "0", "1" and "0". Any
                        // other combination gives null, so nothing is queued for display.
                        if ("0".equals(results[3])) {
                            if ("1".equals(results[4])) {
                                if ("0".equals(results[5])) {
                                    showContent = showContent + "<font color='#29cc96'>" + results[1] + "</font>进入房间";
                                }
                            }
                        }
                    } else if ("15".equals(results[0]) || "9915".equals(results[0])) {//气球弹幕
                        if ("9915".equals(results[0])) {
                            islocalmsg = "2";
                        }

                        // Balloon rewriting needs at least 9 fields. Shorter messages keep field 7
                        // as sent.
                        if (results.length >= 9) {
                            int lenLevel = Integer.parseInt(results[8]);
                            // The level is clamped to 9. For example, "12" uses POPULARBALLOON[9].
                            if (lenLevel >= 9) {
                                lenLevel = 9;
                            }
                            //先去除字符串中的气球，然后按传递的数字显示气球数量
                            results[7] = results[7].replaceAll("1<chatcommon_img src='" + R.drawable.uelivehall_public_balloon + "'/>", "");
                            try {
                                // Field 9 is the balloon count. For example, level "3" and count
                                // "2" append two POPULARBALLOON[3] images. A missing or
                                // non-numeric count throws, and the inner catch appends a single
                                // balloon.
                                int count = Integer.parseInt(results[9]);
                                for (int i = 0; i < count; i++) {
                                    results[7] = results[7] + "1" + "<chatcommon_img src='" + UyiBalloonLogic.POPULARBALLOON[lenLevel] + "'/>";
                                }
                            } catch (Exception e) {
                                results[7] = results[7] + "1" + "<chatcommon_img src='" + UyiBalloonLogic.POPULARBALLOON[lenLevel] + "'/>";
                            }
                        }


                        // Other users' balloons and all balloons seen while logged out get istem
                        // "1". The user's own or stealth balloons keep "0", so the removal rule
                        // never targets them.
                        if (mLoginEntity != null && !KOStringUtil.getInstance().isNull(mLoginEntity.userid)) {
                            if (!mLoginEntity.userid.equals(results[2]) && !ChatroomUtil.isRealUserToStealth(results[6], mLoginEntity.userid)) {//不是本人
                                showContent = showContent + ChatroomUtil.setGuardianNickNameColor(results[5], results[6], mChatroomRs.roomid) + "<a href='" + results[1] + "@userid" + results[2]
                                        + "@userid" + results[3] + "@userid" + results[4] + "@userid" + results[5] + "@userid" + results[6] + "'>" + results[1] + "</a></font>" +
                                        SwitcheSpan.getTextStr(mActivity, results[7]);
                                istem = "1";
                            } else {//本人或隐身
                                showContent = showContent + ChatroomUtil.setGuardianNickNameColor(results[5], results[6], mChatroomRs.roomid) + "<a href='" + results[1] + "@userid" + results[2]
                                        + "@userid" + results[3] + "@userid" + results[4] + "@userid" + results[5] + "@userid" + results[6] + "'>" + results[1] + "</a></font>" +
                                        SwitcheSpan.getTextStr(mActivity, results[7]);
                            }
                        } else {
                            showContent = showContent + ChatroomUtil.setGuardianNickNameColor(results[5], results[6], mChatroomRs.roomid) + "<a href='" + results[1] + "@userid" + results[2]
                                    + "@userid" + results[3] + "@userid" + results[4] + "@userid" + results[5] + "@userid" + results[6] + "'>" + results[1] + "</a></font>" +
                                    SwitcheSpan.getTextStr(mActivity, results[7]);
                            istem = "1";
                        }

                    } else if ("13".equals(results[0]) || "9913".equals(results[0])) {
                        if ("9913".equals(results[0])) {
                            // Marks the local variant. Field 7 is converted by getTextStr and
                            // shown in the #ddbc07 colour. All three branches are identical.
                            islocalmsg = "2";
                        }
                        if (mLoginEntity != null && !KOStringUtil.getInstance().isNull(mLoginEntity.userid)) {
                            if (!mLoginEntity.userid.equals(results[2]) && !ChatroomUtil.isRealUserToStealth(results[6], mLoginEntity.userid)) {//不是本人
                                showContent = showContent + ChatroomUtil.setGuardianNickNameColor(results[5], results[6], mChatroomRs.roomid) + "<a href='" + results[1] + "@userid" + results[2] + "@userid"
                                        + results[3] + "@userid" + results[4] + "@userid" + results[5] + "@userid" + results[6] + "'>"
                                        + results[1] + "</a></font><font color='#ddbc07'>"
                                        + SwitcheSpan.getTextStr(mActivity, results[7]) + "</font>";
                            } else {
                                //本人或者隐身
                                showContent = showContent + ChatroomUtil.setGuardianNickNameColor(results[5], results[6], mChatroomRs.roomid) + "<a href='" + results[1] + "@userid" + results[2] + "@userid"
                                        + results[3] + "@userid" + results[4] + "@userid" + results[5] + "@userid" + results[6] + "'>"
                                        + results[1] + "</a></font><font color='#ddbc07'>"
                                        + SwitcheSpan.getTextStr(mActivity, results[7]) + "</font>";
                            }
                        } else {
                            //用户未登录
                            showContent = showContent + ChatroomUtil.setGuardianNickNameColor(results[5], results[6], mChatroomRs.roomid) + "<a href='" + results[1] + "@userid" + results[2] + "@userid"
                                    + results[3] + "@userid" + results[4] + "@userid" + results[5] + "@userid" + results[6] + "'>"
                                    + results[1] + "</a></font><font color='#ddbc07'>"
                                    + SwitcheSpan.getTextStr(mActivity, results[7]) + "</font>";
                        }


                    } else if ("12".equals(results[0]) || "9912".equals(results[0]) || "11".equals(results[0]) || "9911".equals(results[0])) {
                        //A被B操作
                        if ("9911".equals(results[0]) || "9912".equals(results[0])) {
                            // Marks the local variant. For types 11 and 12, the acted-on user
                            // (fields 7–12) comes first, then the acting user (fields 1–6), then
                            // the action text from field 13.
                            islocalmsg = "2";
                        }
                        showContent = showContent + ChatroomUtil.setGuardianNickNameColor(results[11], results[12], mChatroomRs.roomid) + "<a href='"
                                + results[7] + "@userid" + results[8] + "@userid" + results[9] + "@userid"
                                + results[10] + "@userid" + results[11] + "@userid" + results[12] + "'>" + results[7] + "</font>被" + ChatroomUtil.setGuardianNickNameColor(results[5], results[6], mChatroomRs.roomid) + "<a href='"
                                + results[1] + "@userid" + results[2] + "@userid" + results[3] + "@userid"
                                + results[4] + "@userid" + results[5] + "@userid" + results[6] + "'>" + results[1] + "</font>"
                                + SwitcheSpan.getTextStr(mActivity, results[13]);
                    } else if ("9".equals(results[0]) || "999".equals(results[0])) {
                        //系统消息
                        if ("999".equals(results[0])) {
                            // Marks the local variant. The link target is built like the type 33
                            // one, but begins with "9@userid9@userid".
                            islocalmsg = "2";
                        }
                        if (results.length > 2) {
                            String sysMessage = "9@userid" + "9@userid";
                            for (int i = 2; i < results.length; i++) {
                                sysMessage = sysMessage + results[i] + "@userid";
                            }
                            // With 17 or more fields, field 16 picks the form. "1" to "3" replace
                            // "[img]" in field 1 with a user, talent or experience level image
                            // built from field 17. "0" and "4" to "6" link the text unchanged, and
                            // any other value gives null.
                            if (results.length >= 17) {
                                if ("3".equals(results[16])) {
                                    // Reads field 17, so these three kinds need at least 18
                                    // fields. With exactly 17 the message ends in the catch block.
                                    results[1] = results[1].replace("[img]", ChatroomUtil.getExperienceLevel(results[17]));
                                    showContent = showContent + "1" + "<chatcommon_img src='" + R.drawable.uelivehall_icon_system + "'/>&nbsp;<a href='" + sysMessage + "'>" + results[1] + "</a>";
                                } else if ("2".equals(results[16])) {
                                    results[1] = results[1].replace("[img]", ChatroomUtil.getTalentLevel(results[17], false));
                                    showContent = showContent + "1" + "<chatcommon_img src='" + R.drawable.uelivehall_icon_system + "'/>&nbsp;<a href='" + sysMessage + "'>" + results[1] + "</a>";

                                } else if ("1".equals(results[16])) {
                                    results[1] = results[1].replace("[img]", ChatroomUtil.getUserLevel(results[17], null, false));
                                    showContent = showContent + "1" + "<chatcommon_img src='" + R.drawable.uelivehall_icon_system + "'/>&nbsp;<a href='" + sysMessage + "'>" + results[1] + "</a>";

                                } else if ("4".equals(results[16])) {
                                    showContent = showContent + "1" + "<chatcommon_img src='" + R.drawable.uelivehall_icon_system + "'/>&nbsp;<a href='" + sysMessage + "'>" + results[1] + "</a>";

                                } else if ("5".equals(results[16])) {
                                    showContent = showContent + "1" + "<chatcommon_img src='" + R.drawable.uelivehall_icon_system + "'/>&nbsp;<a href='" + sysMessage + "'>" + results[1] + "</a>";

                                } else if ("6".equals(results[16])) {
                                    showContent = showContent + "1" + "<chatcommon_img src='" + R.drawable.uelivehall_icon_system + "'/>&nbsp;<a href='" + sysMessage + "'>" + results[1] + "</a>";

                                } else if ("0".equals(results[16])) {
                                    showContent = showContent + "1" + "<chatcommon_img src='" + R.drawable.uelivehall_icon_system + "'/>&nbsp;<a href='" + sysMessage + "'>" + results[1] + "</a>";

                                }
                            } else {
                                showContent = showContent + "1" + "<chatcommon_img src='" + R.drawable.uelivehall_icon_system + "'/>&nbsp;<a href='" + sysMessage + "'>" + results[1] + "</a>";
                            }

                        } else {

                            // With only two fields, there is nothing to build a link from, so the
                            // text is shown plain after the system icon.
                            showContent = showContent + "1" + "<chatcommon_img src='" + R.drawable.uelivehall_icon_system + "'/>&nbsp;" + results[1];
                        }


                    } else if ("4".equals(results[0]) || "994".equals(results[0])) {//送礼物
                        if ("994".equals(results[0])) {
                            // Marks the local variant. The gift id in field 14 is looked up in the
                            // cached gift list. An id missing from the list ends in the catch
                            // block, and the message is dropped.
                            islocalmsg = "2";
                        }
                        HashMap<String, GoodsListRsEntity> mGoodsMap = UyiRequestGiftList.getGiftList();
                        GoodsListRsEntity entity = mGoodsMap.get(results[14]);
                        String giftContent = "";
                        // Field 13 is the count, replaced by field 16 when more than 16 fields
                        // arrive. A non-numeric count drops the message.
                        int count = Integer.parseInt(results[13]);
                        if (results.length > 16) {
                            count = Integer.parseInt(results[16]);
                        }
                        // Gift types "14" and "15" get their fixed special icons. Other gifts get
                        // an icon built from the count, the gift image and the room setting.
                        if ("14".equals(entity.sgifttype)) {
                            giftContent = count + "个" + entity.pname + " " + ChatroomUtil.setSGiftDrawableSource(mActivity.getApplicationContext(), "14");
                        } else if ("15".equals(entity.sgifttype)) {
                            giftContent = count + "个" + entity.pname + " " + ChatroomUtil.setSGiftDrawableSource(mActivity.getApplicationContext(), "15");
                        } else {
                            giftContent = count + "个"
                                    + entity.pname
                                    + " "
                                    + ChatroomUtil.setGiftDrawableSource(count, entity.purl, mRoomSettingStatus);
                        }
                        String mCaromContent = "";
                        // Combo text needs the carom mode from onCreate and mRoomSettingStatus
                        // "0". Field 15 is split on "@zz" and the part after the first "@zz" gives
                        // the count; for example, "x@zz5" shows 连击×5.
                        if (isCaromModel) {
                            // 根据返回结果解析连击
                            String[] mCaromContents = results[15].split("@zz", -1);
                            if (mCaromContents.length > 1 && "0".equals(mRoomSettingStatus)) {
                                int mCaromCount = 0;
                                try {
                                    // A non-numeric count is ignored and leaves 0, so no combo
                                    // text is added.
                                    mCaromCount = Integer.parseInt(mCaromContents[1]);
                                } catch (Exception e) {
                                }
                                if (mCaromCount > 0) {
                                    // ******字体放大功能 ****
                                    mCaromContent = "&nbsp;<font_1 size='" + DipUtils.dip2px(mActivity, 18.0F) + "' color='#f748fd'>连击×" + mCaromCount + "</font_1>";
                                }
                            }
                        }
                        // The giver uses fields 1–6 and the receiver fields 7–12. The logged-in
                        // branches close each link with a closing a tag; the logged-out branch
                        // closes only the font tag.
                        if (mLoginEntity != null && !KOStringUtil.getInstance().isNull(mLoginEntity.userid)) {
                            if (!mLoginEntity.userid.equals(results[2]) && !ChatroomUtil.isRealUserToStealth(results[6], mLoginEntity.userid)) {

                                if (!mLoginEntity.userid.equals(results[8]) && !ChatroomUtil.isRealUserToStealth(results[12], mLoginEntity.userid)) {
                                    showContent = showContent + ChatroomUtil.setGuardianNickNameColor(results[5], results[6], mChatroomRs.roomid) + "<a href='" + results[1] + "@userid" + results[2]
                                            + "@userid" + results[3] + "@userid" + results[4] + "@userid" + results[5] + "@userid" + results[6] + "'>" + results[1] + "</a></font>送给"
                                            + ChatroomUtil.setGuardianNickNameColor(results[11], results[12], mChatroomRs.roomid) + "<a href='" + results[7]
                                            + "@userid" + results[8] + "@userid" + results[9] + "@userid" + results[10]
                                            + "@userid" + results[11] + "@userid" + results[12] + "'>" + results[7] + "</a></font>"
                                            + giftContent + mCaromContent;
                                } else {//收礼人是本人
                                    showContent = showContent + ChatroomUtil.setGuardianNickNameColor(results[5], results[6], mChatroomRs.roomid) + "<a href='" + results[1] + "@userid" + results[2]
                                            + "@userid" + results[3] + "@userid" + results[4] + "@userid" + results[5] + "@userid" + results[6] + "'>" + results[1] + "</a></font>送给"
                                            + ChatroomUtil.setGuardianNickNameColor(results[11], results[12], mChatroomRs.roomid) + "<a href='" + results[7]
                                            + "@userid" + results[8] + "@userid" + results[9] + "@userid" + results[10]
                                            + "@userid" + results[11] + "@userid" + results[12] + "'>" + results[7] + "</a></font>"
                                            + giftContent + mCaromContent;
                                }
                            } else {
                                showContent = showContent + ChatroomUtil.setGuardianNickNameColor(results[5], results[6], mChatroomRs.roomid) + "<a href='" + results[1] + "@userid" + results[2]
                                        + "@userid" + results[3] + "@userid" + results[4] + "@userid" + results[5] + "@userid" + results[6] + "'>" + results[1] + "</a></font>送给"
                                        + ChatroomUtil.setGuardianNickNameColor(results[11], results[12], mChatroomRs.roomid) + "<a href='" + results[7]
                                        + "@userid" + results[8] + "@userid" + results[9] + "@userid" + results[10]
                                        + "@userid" + results[11] + "@userid" + results[12] + "'>" + results[7] + "</a></font>"
                                        + giftContent + mCaromContent;
                            }
                        } else {
                            showContent = showContent + ChatroomUtil.setGuardianNickNameColor(results[5], results[6], mChatroomRs.roomid) + "<a href='" + results[1] + "@userid" + results[2]
                                    + "@userid" + results[3] + "@userid" + results[4] + "@userid" + results[5] + "@userid" + results[6] + "'>" + results[1] + "</font>送给"
                                    + ChatroomUtil.setGuardianNickNameColor(results[11], results[12], mChatroomRs.roomid) + "<a href='" + results[7]
                                    + "@userid" + results[8] + "@userid" + results[9] + "@userid" + results[10]
                                    + "@userid" + results[11] + "@userid" + results[12] + "'>" + results[7] + "</font>"
                                    + giftContent + mCaromContent;
                        }

                    } else if ("5".equals(results[0]) || "995".equals(results[0])) {//送礼物
                        if ("995".equals(results[0])) {
                            // Marks the local variant. The lookup, the count rules and the special
                            // gift types match the type 4 branch.
                            islocalmsg = "2";
                        }
                        LinkedHashMap<String, GoodsListRsEntity> mGoodsMap = UyiRequestGiftList.getGiftList();
                        GoodsListRsEntity entity = mGoodsMap.get(results[14]);
                        String giftContent = "";
                        int count = Integer.parseInt(results[13]);
                        if (results.length > 16) {
                            count = Integer.parseInt(results[16]);
                        }
                        if ("14".equals(entity.sgifttype)) {
                            giftContent = count + "个" + entity.pname + " " + ChatroomUtil.setSGiftDrawableSource(mActivity.getApplicationContext(), "14");
                        } else if ("15".equals(entity.sgifttype)) {
                            giftContent = count + "个" + entity.pname + " " + ChatroomUtil.setSGiftDrawableSource(mActivity.getApplicationContext(), "15");
                        } else {
                            giftContent = count + "个"
                                    + entity.pname
                                    + " "
                                    + ChatroomUtil.setGiftDrawableSource(count, entity.purl, mRoomSettingStatus);
                        }
                        String mCaromContent = "";
                        if (isCaromModel) {
                            // 根据返回结果解析连击
                            String[] mCaromContents = results[15].split("@zz", -1);
                            if (mCaromContents.length > 1 && "0".equals(mRoomSettingStatus)) {
                                int mCaromCount = 0;
                                try {
                                    mCaromCount = Integer.parseInt(mCaromContents[1]);
                                } catch (Exception e) {
                                }
                                if (mCaromCount > 0) {
                                    // ******字体放大功能 ****
                                    mCaromContent = "&nbsp;<font_1 size='" + DipUtils.dip2px(mActivity, 16.0F) + "' color='#ff7fff'>连击×" + mCaromCount + "</font_1>";
                                }
                            }
                        }
                        // In this branch every name link closes with only the font tag, in all
                        // login cases.
                        if (mLoginEntity != null && !KOStringUtil.getInstance().isNull(mLoginEntity.userid)) {
                            if (!mLoginEntity.userid.equals(results[2]) && !ChatroomUtil.isRealUserToStealth(results[6], mLoginEntity.userid)) {    //不是本人
                                if (!mLoginEntity.userid.equals(results[8]) && !ChatroomUtil.isRealUserToStealth(results[12], mLoginEntity.userid)) {
                                    showContent = showContent + ChatroomUtil.setGuardianNickNameColor(results[5], results[6], mChatroomRs.roomid) + "<a href='" + results[1] + "@userid" + results[2]
                                            + "@userid" + results[3] + "@userid" + results[4] + "@userid" + results[5] + "@userid" + results[6] + "'>" + results[1] + "</font>送给"
                                            + ChatroomUtil.setGuardianNickNameColor(results[11], results[12], mChatroomRs.roomid) + "<a href='" + results[7]
                                            + "@userid" + results[8] + "@userid" + results[9] + "@userid" + results[10]
                                            + "@userid" + results[11] + "@userid" + results[12] + "'>" + results[7] + "</font>"
                                            + giftContent + mCaromContent;
                                } else {//收礼人是本人
                                    showContent = showContent + ChatroomUtil.setGuardianNickNameColor(results[5], results[6], mChatroomRs.roomid) + "<a href='" + results[1] + "@userid" + results[2]
                                            + "@userid" + results[3] + "@userid" + results[4] + "@userid" + results[5] + "@userid" + results[6] + "'>" + results[1] + "</font>送给"
                                            + ChatroomUtil.setGuardianNickNameColor(results[11], results[12], mChatroomRs.roomid) + "<a href='" + results[7]
                                            + "@userid" + results[8] + "@userid" + results[9] + "@userid" + results[10]
                                            + "@userid" + results[11] + "@userid" + results[12] + "'>" + results[7] + "</font>"
                                            + giftContent + mCaromContent;
                                }
                            } else {//本人或者隐身
                                showContent = showContent + ChatroomUtil.setGuardianNickNameColor(results[5], results[6], mChatroomRs.roomid) + "<a href='" + results[1] + "@userid" + results[2]
                                        + "@userid" + results[3] + "@userid" + results[4] + "@userid" + results[5] + "@userid" + results[6] + "'>" + results[1] + "</font>送给"
                                        + ChatroomUtil.setGuardianNickNameColor(results[11], results[12], mChatroomRs.roomid) + "<a href='" + results[7]
                                        + "@userid" + results[8] + "@userid" + results[9] + "@userid" + results[10]
                                        + "@userid" + results[11] + "@userid" + results[12] + "'>" + results[7] + "</font>"
                                        + giftContent + mCaromContent;
                            }
                        } else {
                            showContent = showContent + ChatroomUtil.setGuardianNickNameColor(results[5], results[6], mChatroomRs.roomid) + "<a href='" + results[1] + "@userid" + results[2]
                                    + "@userid" + results[3] + "@userid" + results[4] + "@userid" + results[5] + "@userid" + results[6] + "'>" + results[1] + "</font>送给"
                                    + ChatroomUtil.setGuardianNickNameColor(results[11], results[12], mChatroomRs.roomid) + "<a href='" + results[7]
                                    + "@userid" + results[8] + "@userid" + results[9] + "@userid" + results[10]
                                    + "@userid" + results[11] + "@userid" + results[12] + "'>" + results[7] + "</font>"
                                    + giftContent + mCaromContent;
                        }
                    } else if ("3".equals(results[0]) || "993".equals(results[0])) {//对某人说
                        if ("993".equals(results[0])) {
                            // Marks the local variant. The speaker is fields 1–6, the addressee
                            // fields 7–12 and the spoken text field 13, which is passed through
                            // the sensitive-word filter with "*" as the replacement.
                            islocalmsg = "2";
                        }
                        if (mLoginEntity != null && !KOStringUtil.getInstance().isNull(mLoginEntity.userid)) {
                            if (!mLoginEntity.userid.equals(results[2]) && !ChatroomUtil.isRealUserToStealth(results[6], mLoginEntity.userid)) {//发送人不是本人
                                // When the addressee is the current user or is in stealth, the
                                // addressee's name is shown plain without a link or level image.
                                if (!mLoginEntity.userid.equals(results[8]) && !ChatroomUtil.isRealUserToStealth(results[12], mLoginEntity.userid)) {//对象不是本人
                                    showContent = showContent + ChatroomUtil.addCarryLevelImage(mChatroomRs, results[2], results[3], results[4], results[5], results[6])
                                            + ChatroomUtil.setGuardianNickNameColor(results[5], results[6], mChatroomRs.roomid) + "<a href='" + results[1] + "@userid" + results[2] + "@userid" + results[3] + "@userid"
                                            + results[4] + "@userid" + results[5] + "@userid" + results[6] + "'>" + results[1] + "</font>"
                                            + ChatroomUtil.getRoleIdentity(results[5]) + " 对 "
                                            + ChatroomUtil.addCarryLevelImage(mChatroomRs, results[8], results[9], results[10], results[11], results[12])
                                            + ChatroomUtil.setGuardianNickNameColor(results[11], results[12], mChatroomRs.roomid) + "<a href='" + results[7] + "@userid" + results[8] + "@userid" + results[9] + "@userid"
                                            + results[10] + "@userid" + results[11] + "@userid" + results[12] + "'>" + results[7] + "</font>" + ChatroomUtil.getRoleIdentity(results[11]) + "说:"
                                            + SwitcheSpan.getTextStr(mActivity, SensitiveWordsUtils.getInstant(mActivity).filterSensitiveWord(results[13], "*"));
                                } else {//对象是本人或隐身
                                    showContent = showContent + ChatroomUtil.addCarryLevelImage(mChatroomRs, results[2], results[3], results[4], results[5], results[6])
                                            + ChatroomUtil.setGuardianNickNameColor(results[5], results[6], mChatroomRs.roomid) + "<a href='" + results[1] + "@userid" + results[2] + "@userid" + results[3] + "@userid"
                                            + results[4] + "@userid" + results[5] + "@userid" + results[6] + "'>" + results[1] + "</font>"
                                            + ChatroomUtil.getRoleIdentity(results[5]) + " 对 "
                                            + ChatroomUtil.setGuardianNickNameColor(results[11], results[12], mChatroomRs.roomid) + "<font color='#29cc96'>" + results[7] + "</font>说:"
                                            + SwitcheSpan.getTextStr(mActivity, SensitiveWordsUtils.getInstant(mActivity).filterSensitiveWord(results[13], "*"));
                                }
                            } else {//发送人是本人或隐身
                                // When the speaker is the current user or in stealth, the
                                // speaker's name has no link and no level image; only the
                                // addressee is linked.
                                showContent = showContent + ChatroomUtil.setGuardianNickNameColor(results[5], results[6], mChatroomRs.roomid) + results[1] + "</font>对"
                                        + ChatroomUtil.addCarryLevelImage(mChatroomRs, results[8], results[9], results[10], results[11], results[12])
                                        + ChatroomUtil.setGuardianNickNameColor(results[11], results[12], mChatroomRs.roomid) + "<a href='" + results[7] + "@userid" + results[8] + "@userid" + results[9] + "@userid"
                                        + results[10] + "@userid" + results[11] + "@userid" + results[12] + "'>" + results[7] + "</font>"
                                        + ChatroomUtil.getRoleIdentity(results[11]) + "说:"
                                        + SwitcheSpan.getTextStr(mActivity, SensitiveWordsUtils.getInstant(mActivity).filterSensitiveWord(results[13], "*"));
                            }
                        } else {
                            // The logged-out form matches the form for two other users except for
                            // the spacing around 对.
                            showContent = showContent + ChatroomUtil.addCarryLevelImage(mChatroomRs, results[2], results[3], results[4], results[5], results[6])
                                    + ChatroomUtil.setGuardianNickNameColor(results[5], results[6], mChatroomRs.roomid) + "<a href='" + results[1] + "@userid" + results[2] + "@userid" + results[3] + "@userid"
                                    + results[4] + "@userid" + results[5] + "@userid" + results[6] + "'>" + results[1] + "</font>"
                                    + ChatroomUtil.getRoleIdentity(results[5]) + "对  "
                                    + ChatroomUtil.addCarryLevelImage(mChatroomRs, results[8], results[9], results[10], results[11], results[12])
                                    + ChatroomUtil.setGuardianNickNameColor(results[11], results[12], mChatroomRs.roomid) + "<a href='" + results[7] + "@userid" + results[8] + "@userid" + results[9] + "@userid"
                                    + results[10] + "@userid" + results[11] + "@userid" + results[12] + "'>" + results[7] + "</font>"
                                    + ChatroomUtil.getRoleIdentity(results[11]) + "说:"
                                    + SwitcheSpan.getTextStr(mActivity, SensitiveWordsUtils.getInstant(mActivity).filterSensitiveWord(results[13], "*"));
                        }


                    } else if ("0".equals(results[0]) || "990".equals(results[0])) {//0用户发言
                        if ("990".equals(results[0])) {
                            // Marks the local variant. The speaker is fields 1–6 and the text
                            // field 7, filtered for sensitive words before emoji conversion.
                            islocalmsg = "2";
                        }
                        if (mLoginEntity != null && !KOStringUtil.getInstance().isNull(mLoginEntity.userid)) {
                            // All three branches build the same text, so edits must be made in
                            // each of them.
                            if (!mLoginEntity.userid.equals(results[2]) && !ChatroomUtil.isRealUserToStealth(results[6], mLoginEntity.userid)) {
                                showContent = showContent + ChatroomUtil.addCarryLevelImage(mChatroomRs, results[2], results[3], results[4], results[5], results[6])
                                        + ChatroomUtil.setGuardianNickNameColor(results[5], results[6], mChatroomRs.roomid) + "<a href='"
                                        + results[1] + "@userid" + results[2] + "@userid" + results[3]
                                        + "@userid" + results[4] + "@userid" + results[5] + "@userid" + results[6] + "'>" + results[1] + "</a></font>"
                                        + ChatroomUtil.getRoleIdentity(results[5]) + "说: "
                                        + SwitcheSpan.getTextStr(mActivity, SensitiveWordsUtils.getInstant(mActivity).filterSensitiveWord(results[7], "*"));
                            } else {
                                showContent = showContent + ChatroomUtil.addCarryLevelImage(mChatroomRs, results[2], results[3], results[4], results[5], results[6])
                                        + ChatroomUtil.setGuardianNickNameColor(results[5], results[6], mChatroomRs.roomid) + "<a href='"
                                        + results[1] + "@userid" + results[2] + "@userid" + results[3]
                                        + "@userid" + results[4] + "@userid" + results[5] + "@userid" + results[6] + "'>" + results[1] + "</a></font>"
                                        + ChatroomUtil.getRoleIdentity(results[5]) + "说: "
                                        + SwitcheSpan.getTextStr(mActivity, SensitiveWordsUtils.getInstant(mActivity).filterSensitiveWord(results[7], "*"));
                            }
                        } else {//用户未登录
                            showContent = showContent + ChatroomUtil.addCarryLevelImage(mChatroomRs, results[2], results[3], results[4], results[5], results[6])
                                    + ChatroomUtil.setGuardianNickNameColor(results[5], results[6], mChatroomRs.roomid) + "<a href='"
                                    + results[1] + "@userid" + results[2] + "@userid" + results[3]
                                    + "@userid" + results[4] + "@userid" + results[5] + "@userid" + results[6] + "'>" + results[1] + "</a></font>"
                                    + ChatroomUtil.getRoleIdentity(results[5]) + "说: "
                                    + SwitcheSpan.getTextStr(mActivity, SensitiveWordsUtils.getInstant(mActivity).filterSensitiveWord(results[7], "*"));
                        }


                    } else if ("35".equals(results[0]) || "9935".equals(results[0])) {
                        // Needs at least 8 fields with a non-empty name and text. Otherwise null
                        // is returned. The text in field 7 is appended as sent, without filtering.
                        if (results.length >= 8 && !TextUtils.isEmpty(results[1]) && !TextUtils.isEmpty(results[7])) {
                            showContent = showContent + ChatroomUtil.setGuardianNickNameColor(results[5], results[6], mChatroomRs.roomid) + "<a href='"
                                    + results[1] + "@userid" + results[2] + "@userid" + results[3]
                                    + "@userid" + results[4] + "@userid" + results[5] + "@userid" + results[6] + "'>" + results[1] + "</a></font>"
                                    + results[7];
                        }
                    } else if ("-1".equals(results[0])) {
                        // Field 1 is shown exactly as received.
                        showContent = showContent + results[1];
                    }
                }
            }

        } catch (Exception e) {
            // Every branch sets showContent in one assignment, so an exception leaves it empty,
            // never half-built, and the method returns null.
            e.printStackTrace();
        }
        // Returns null for empty text. setPublicMessageList skips null results but still keeps the
        // raw string.
        PublicMessageEntity entity = null;
        if (!TextUtils.isEmpty(showContent)) {
            entity = new PublicMessageEntity();
            entity.islocalmsg = islocalmsg;
            entity.istem = istem;
            entity.message = showContent;
        }
        return entity;
    }

    /**
     * Implemented by the hosting view. The presenter calls it for the activity and for redraws.
     */
    public interface IPublicChatPresenter {
        /**
         * Used by onCreate to read preferences and by onCreateView to keep the activity for
         * parsing.
         */
        Activity getContainerActivity();

        /**
         * Always called on the main thread, after mPublicMessageList has been replaced in place.
         */
        void nodifyChatView();

        /**
         * Declared for the host's click handling. This class never calls it.
         */
        void onClick(View v);
    }


}
