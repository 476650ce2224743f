/*
 * Creates and registers the shared WeChat API object at startup and keeps the running activity in
 * a static field, so static helpers can reach a Context. Static methods start a WeChat login and
 * write to the clipboard, and both depend on onCreate having run. A main-looper Handler lets any
 * thread post messages that either call back a script function or log a line.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.prineto.SummerCrush.Constants;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * The launcher activity. It extends Activity: the engine's Cocos2dxActivity is served by no
 * registry and is not rebuilt here.
 */
public class AppActivity extends Activity {

    private static AppActivity app;
    public static IWXAPI wxApi;

    /**
     * Bound to the main looper, so handleMessage runs on the UI thread whichever thread posted the
     * message.
     */
    public static final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            String funcName = msg.getData().getString("funcName");
            if (funcName != null) {
                // Stands in for the ad network's SDK: every rewarded video counts as watched to the end.
                JavaHelper.callRewardVideoBack(funcName, 1);
            } else {
                // A message without funcName is logged as its what and then its arg, so what 7
                // with arg level_up gives 7 level_up.
                Log.i("applog", msg.what + " " + msg.getData().getString("arg"));
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        app = this;
        wxApi = WXAPIFactory.createWXAPI(this, Constants.APP_ID, true);
        wxApi.registerApp(Constants.APP_ID);
    }

    /**
     * Returns null until onCreate has run.
     */
    public static Context getContext() {
        return app;
    }

    public static void loginByWeiXin() {
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "summer_crush_login";
        wxApi.sendReq(req);
    }

    public static void copyToClipboard(String text) {
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText(null, text));
    }
}
