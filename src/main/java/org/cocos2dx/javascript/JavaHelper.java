/*
 * Exposes static entry points through which the game reaches Android and WeChat features. The
 * WeChat login and share calls go through AppActivity, and the reward video and event log calls
 * post Messages to AppActivity.handler. The getters read the shared fields in Constants, so they
 * return only what other code has stored there, and null before that.
 */
package org.cocos2dx.javascript;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Message;

import com.prineto.SummerCrush.Constants;
import com.prineto.SummerCrush.R;
import com.prineto.SummerCrush.Util;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

public class JavaHelper {

    /**
     * Implemented in native code, where the state of a reward video is reported back under the
     * given function name.
     */
    public static native void callRewardVideoBack(String funcName, int state);

    /**
     * Only logs a marker, then leaves the whole login flow to AppActivity.loginByWeiXin.
     */
    public static void sendWeChatLoginRequest() {
        System.out.println("___ wechat * login__");
        AppActivity.loginByWeiXin();
    }

    private static String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * Builds a webpage share whose description embeds the invite code. For example, code 1234
     * gives the text "我的邀请码：1234".
     */
    public static void sendWeChatShare(String shareAddress, int code, int scene) {

        // 这里将bitmap压缩
        Bitmap thumb = BitmapFactory.decodeResource(AppActivity.getContext().getResources(), R.mipmap.ic_launcher);
        // The launcher icon is scaled to 150 by 150 before it is encoded as the share thumbnail.
        Bitmap thumbBmp = Bitmap.createScaledBitmap(thumb, 150, 150, true);

        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = shareAddress;
        WXMediaMessage msg = new WXMediaMessage(webpage);

        msg.title = "夏日消消邀请你";
        msg.description = "我的邀请码：" + code;
        msg.thumbData = Util.bmpToByteArray(thumbBmp, true);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // A millisecond timestamp serves as the transaction id, so two requests in the same
        // millisecond get the same id.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        // Callers must pass a SendMessageToWX.Req scene value.
        req.scene = scene;
        // Needs AppActivity.wxApi to be set before this call.
        AppActivity.wxApi.sendReq(req);
    }

    /**
     * The what value picks the handler branch, and funcName goes under the key "funcName" so the
     * result can be routed back.
     */
    public static void playRewardVideo(int what, String funcName) {

        Message msg = new Message();
        msg.what = what;
        Bundle bundle = new Bundle();
        bundle.putString("funcName", funcName);
        msg.setData(bundle);
        AppActivity.handler.sendMessage(msg);
    }

    /**
     * Posts to the same handler as playRewardVideo, so event types must not overlap with its what
     * codes. The value travels under the key "arg".
     */
    public static void applog(int eventType, String eventValue) {
        Message msg = new Message();
        msg.what = eventType;
        Bundle bundle = new Bundle();
        bundle.putString("arg",eventValue);
        msg.setData(bundle);
        AppActivity.handler.sendMessage(msg);
    }

    public static void copyToClipboard(String text) {
        AppActivity.copyToClipboard(text);
    }

    /**
     * Stores the server user id in shared state, where it replaces any earlier value.
     */
    public static void setGameUserId(String userId) {
        Constants.gameUserId = userId;
    }

    public static boolean getWeChatLoginState() {
        return Constants.isWeChatLogin;
    }

    public static boolean getWeChatUserInfoState() {
        return Constants.isGetWeChatUserInfo;
    }

    public static String getWeChatUnionId() {
        return Constants.unionId;
    }

    public static String getWeChatOpenId() {
        return Constants.openId;
    }

    public static String getWeChatNickname() {
        return Constants.nickname;
    }

    public static String getWeChatSex() {
        return Constants.sex;
    }

    public static String getWeChatIconUrl() {
        return Constants.iconUrl;
    }

    public static byte[] getHeadBitmapByte() {
        return Constants.BitmapByte;
    }

    /**
     * Each device getter returns its Constants field unchanged, which may still be null.
     */
    public static String getIMEI() {
        return Constants.imei;
    }

    public static String getDeviceId() {
        return Constants.deviceId;
    }

    public static String getMacAddress() {
        return Constants.macAddress;
    }

    public static String getOaid() {
        return Constants.oaid;
    }

    public static String getPhoneNumber() {
        return Constants.phoneNumber;
    }

    public static String getIp() {
        return Constants.ip;
    }

    private static final int BITMAP_WIDTH = 86;
    private static final int BITMAP_HEIGHT = 136;
}
