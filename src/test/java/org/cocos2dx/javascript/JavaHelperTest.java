/*
 * Robolectric tests call JavaHelper's static entry points and check their effects on the
 * clipboard, on the requests sent to WeChat, on Constants after a simulated login, and on the
 * main-thread handler. Each test starts AppActivity so that its static app and wxApi exist, then
 * swaps wxApi for a recording proxy, so nothing reaches the real SDK. The reward-video callback is
 * replaced by a shadow that appends to a string the test can compare.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.graphics.BitmapFactory;
import android.os.Looper;

import com.prineto.SummerCrush.Constants;
import com.prineto.SummerCrush.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.*;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.*;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = JavaHelperTest.ShadowJavaHelper.class)
public class JavaHelperTest {

    @Implements(JavaHelper.class)
    public static class ShadowJavaHelper {
        static String calls = "";

        @Implementation
        protected static void callRewardVideoBack(String funcName, int state) {
            // Records calls without a separator, so one call with onReward and 1 yields onReward
            // 1.
            calls += funcName + " " + state;
        }
    }

    private final List<Object> sent = new ArrayList<>();

    @Before
    public void startApp() {
        Robolectric.buildActivity(AppActivity.class).setup();
        // The lambda appends arguments only for sendReq and returns add's true; every other method
        // gets false, so WXEntryActivity's handleIntent call does nothing.
        AppActivity.wxApi = (IWXAPI) Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class<?>[] {IWXAPI.class},
                (proxy, method, args) -> method.getName().equals("sendReq") && sent.add(args[0]));
    }

    /**
     * Decodes PNG bytes and reports width x height, such as 150x150 for the share thumbnail.
     */
    private static String size(byte[] png) {
        android.graphics.Bitmap bmp = BitmapFactory.decodeByteArray(png, 0, png.length);
        return bmp.getWidth() + "x" + bmp.getHeight();
    }

    @Test
    public void copyToClipboard() {
        JavaHelper.copyToClipboard("邀请码 1234");
        ClipboardManager clipboard = AppActivity.getContext().getSystemService(ClipboardManager.class);
        assertEquals("邀请码 1234", clipboard.getPrimaryClip().getItemAt(0).getText());
    }

    @Test
    public void sendWeChatShare() {
        JavaHelper.sendWeChatShare("https://a.cn/i", 1234, SendMessageToWX.Req.WXSceneTimeline);
        SendMessageToWX.Req req = (SendMessageToWX.Req) sent.get(0);
        assertEquals(1, sent.size());
        assertEquals("https://a.cn/i", ((WXWebpageObject) req.message.mediaObject).webpageUrl);
        assertEquals("我的邀请码：1234", req.message.description);
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, req.scene);
        assertEquals("150x150", size(req.message.thumbData));
    }

    @Test
    public void weChatLogin() throws Exception {
        // A file: prefix makes getJson read local stub files instead of calling the network.
        Constants.API_URL = "file:stubs/wechat-api/";
        JavaHelper.sendWeChatLoginRequest();
        assertEquals("snsapi_userinfo", ((SendAuth.Req) sent.get(0)).scope);
        // errCode stays at its default, and the test relies on that matching ERR_OK, because
        // onResp only fetches on success.
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = "code1";
        Robolectric.buildActivity(WXEntryActivity.class).setup().get().onResp(resp);
        // The fetch runs on its own thread, so this polls up to 50 times at 100 ms, about five
        // seconds in all.
        for (int i = 0; i < 50 && !JavaHelper.getWeChatUserInfoState(); i++) {
            Thread.sleep(100);
        }
        assertTrue(JavaHelper.getWeChatLoginState() && JavaHelper.getWeChatUserInfoState());
        assertEquals("openid1 unionid1 小明 1 file:stubs/wechat-api/head.png", JavaHelper.getWeChatOpenId() + " "
                + JavaHelper.getWeChatUnionId() + " " + JavaHelper.getWeChatNickname() + " "
                + JavaHelper.getWeChatSex() + " " + JavaHelper.getWeChatIconUrl());
        assertEquals("64x64", size(JavaHelper.getHeadBitmapByte()));
    }

    @Test
    public void rewardVideoAndApplog() {
        JavaHelper.playRewardVideo(3, "onReward");
        JavaHelper.applog(7, "level_up");
        // Runs the queued main-looper messages so that posted handler messages are handled before
        // the asserts.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("onReward 1", ShadowJavaHelper.calls);
        assertEquals("7 level_up", ShadowLog.getLogsForTag("applog").get(0).msg);
    }
}
