/*
 * Holds process-wide mutable static state: device identifiers, WeChat login flags, OAuth tokens
 * and profile fields, plus fixed keys. Any code can assign it, and JavaHelper reads most of it
 * back for the game side.
 */
package com.prineto.SummerCrush;

public class Constants {

    public static String imei;
    public static String deviceId;
    public static String macAddress;
    public static String oaid;
    public static String phoneNumber;
    public static String ip;
    public static boolean isSupportOaid;

    //游戏服务器上的用户ID,默认为空
    public static String gameUserId;

    //当前微信接口是否运作
    public static boolean isWeChatLogin = false;

    //是否获取到用户信息
    public static boolean isGetWeChatUserInfo = false;

    //微信接口的基础地址，测试时指向本机
    public static String API_URL = "https://api.weixin.qq.com/";

    public static final String APP_ID = "YOUR_WECHAT_APP_ID";
    public static final String APP_SECRET = "YOUR_WECHAT_APP_SECRET";
    /**
     * Token and profile fields start as null and stay null until some code assigns them, so
     * readers must handle null.
     */
    public static String accessToken;
    public static String scope;
    public static String refreshToken;
    public static String openId;
    public static String unionId;

    public static String nickname;
    public static String sex;
    public static String iconUrl;
    /**
     * JavaHelper.getHeadBitmapByte returns this array itself, so every caller shares the same
     * bytes.
     */
    public static byte[] BitmapByte;
    public static int errorCode;

    /**
     * Fixed key names for a title, a message and thumbnail bytes.
     */
    public static class ShowMsgActivity {
        public static final String STitle = "showmsg_title";
        public static final String SMessage = "showmsg_message";
        public static final String BAThumbData = "showmsg_thumb_data";
    }

    /**
     * Request code 1, used to match a storage permission result to its request.
     */
    public static final int PERMISSIONS_REQUEST_STORAGE = 1;
}
