/*
 * Handles replies from the WeChat SDK, which AppActivity must already have created and stored in
 * its static wxApi before this activity starts. Each reply's error code is saved, and the code
 * from a successful login reply goes to a background thread. That thread fetches the token JSON,
 * then the user JSON, then the avatar image, and writes each result into static Constants fields.
 * The activity finishes at once and never waits for that thread; isGetWeChatUserInfo is set last,
 * so callers poll it to learn that every other field is filled.
 */
package com.prineto.SummerCrush.wxapi;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.prineto.SummerCrush.Constants;
import com.prineto.SummerCrush.Util;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.cocos2dx.javascript.AppActivity;
import org.json.JSONObject;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

/** Receives WeChat's answers; a login's code is traded for the token and the user's info. */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppActivity.wxApi.handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        Constants.errorCode = resp.errCode;
        // The error code is kept even for failed or non-login replies; only a successful SendAuth
        // reply starts the fetch.
        if (resp.errCode == BaseResp.ErrCode.ERR_OK && resp instanceof SendAuth.Resp) {
            String code = ((SendAuth.Resp) resp).code;
            // Network reads are not allowed on the main thread, so the fetch runs on its own
            // thread.
            new Thread(() -> getUserInfo(code)).start();
        }
        finish();
    }

    private static void getUserInfo(String code) {
        try {
            JSONObject token = getJson(Constants.API_URL + "sns/oauth2/access_token?appid=" + Constants.APP_ID
                    + "&secret=" + Constants.APP_SECRET + "&code=" + code + "&grant_type=authorization_code");
            Constants.accessToken = token.getString("access_token");
            Constants.refreshToken = token.getString("refresh_token");
            Constants.openId = token.getString("openid");
            Constants.scope = token.getString("scope");
            // optString lets a reply without unionid continue, while a missing field read by
            // getString above throws and skips everything below.
            Constants.unionId = token.optString("unionid");
            Constants.isWeChatLogin = true;

            JSONObject user = getJson(Constants.API_URL + "sns/userinfo?access_token=" + Constants.accessToken
                    + "&openid=" + Constants.openId);
            Constants.nickname = user.getString("nickname");
            Constants.sex = user.getString("sex");
            Constants.iconUrl = user.getString("headimgurl");
            try (InputStream in = new URL(Constants.iconUrl).openStream()) {
                Constants.BitmapByte = Util.bmpToByteArray(BitmapFactory.decodeStream(in), true);
            }
            Constants.isGetWeChatUserInfo = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static JSONObject getJson(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            // The \A delimiter makes the whole body a single token; an empty body makes next()
            // throw, and getUserInfo catches that.
            return new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
        }
    }
}
