/*
 * Drives a WeChat sign-in bind through one shared instance. onCreate registers the app with the
 * SDK, and bind asks the client for authorization. getUserOpenId takes an authorization code
 * through two chained RqWxApi GETs: first for the openid and access token, then for nickname,
 * avatar URL and sex. The result is cached and sent to the caller's event as JSON, with ec 0 on
 * success or ec -1 through bindFailed. getUserInfo() reads the cached result back later.
 */
package com.example.rqWx.Datas;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.taldalor.rqgame.Datas.JsonStrObject;
import com.taldalor.rqgame.RqGame;
import com.taldalor.rqgame.RqGameInside;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

public class RqWxMgr {

    public static final String TAG = RqWxMgr.class.getSimpleName();

    public Context mContext = null;

    /**
     * Eagerly created; the private constructor means no other instance is built outside this
     * class.
     */
    public static RqWxMgr instance = new RqWxMgr();

    public String appId;
    public String appSecret;
    public IWXAPI mWeiXinApi                   = null;
    /**
     * Static, so the latest token is shared by all code; getUserOpenId sets it.
     */
    public static  String mAccessToken         = "";
    public static  String mRefreshToken        = "";

    private String wxOpenId                    = "";
    private String wxNickname                  = "";
    private String wxIconAddress               = "";
    private int wxSex                          = 0;

    private boolean isbind                     = false;

    private RqWxMgr() {
    }

    /**
     * Must run before bind, which uses mWeiXinApi without a null check. With a null id or key,
     * nothing is set and no SDK object is created.
     */
    public void onCreate(Context context, String id, String key) {
        if ((null == id) || (null == key)) {
            return;
        }
        mContext = context;
        appId = id;
        appSecret = key;
        mWeiXinApi = WXAPIFactory.createWXAPI(context, appId, false);
        mWeiXinApi.registerApp(appId);

    }

    public void bind(final Activity activity) {
        // If the client is not installed, only a toast is posted to the UI thread and no request
        // is sent.
        if (!mWeiXinApi.isWXAppInstalled()) {
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    Toast.makeText(activity , "您还未安装微信客户端", Toast.LENGTH_LONG).show();
                }
            });
            return;
        }
        final SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_bind";
        mWeiXinApi.sendReq(req);
    }

    /**
     * Returns without ever calling event if onCreate has not set the app id and secret.
     */
    public void getUserOpenId(String code, final RqGame.Event event) {
        if (null == appId) {
            return;
        }
        if (null == appSecret) {
            return;
        }
        final String UNIONID_PATH = RqWxConstants.wxGetOpenIdPath(appId, appSecret, code);
        RqWxApi.loopSpendGetApi(UNIONID_PATH, new RqGame.Event() {
            @Override
            public void cb(String ret) {
                try {
                    JSONObject data = new JSONObject(ret);
                    // getString throws on a missing key. A network failure wrapper such as
                    // {"ec":-1,"msg":...} therefore lands in the catch and reaches bindFailed with
                    // that wrapper as msg. openid is stored before access_token is read.
                    wxOpenId = data.getString("openid");
                    RqWxMgr.mAccessToken = data.getString("access_token");
                    // Chains straight into the profile request; event is answered only there or in
                    // bindFailed.
                    getUserInfo(RqWxMgr.mAccessToken, wxOpenId, event);
                } catch (JSONException e) {
                    RqGameInside.log(TAG, e.toString());
                    bindFailed(event, ret);
                }
            }
        });
    }

    private void getUserInfo(final String accessToken, final String openId, final RqGame.Event event) {
        if ((null == accessToken) || (null == openId)) {
            return;
        }
        final String USER_PATH = RqWxConstants.wxGetUserInfoPath(accessToken, openId);
        RqWxApi.loopSpendGetApi(USER_PATH, new RqGame.Event() {
            @Override
            public void cb(String ret) {
                try {
                    JSONObject data = new JSONObject(ret);
                    wxNickname = data.getString("nickname");
                    wxIconAddress = data.getString("headimgurl");
                    wxSex = data.getInt("sex");
                    // Marked as bound before the null-event check, so getUserInfo() returns this
                    // profile even when no event was given.
                    isbind = true;

                    if(event == null) {
                        return;
                    }

                    // Get, fill, read, then revert: the JsonStrObject is handed back only after
                    // its string is read, and it is not touched after revert. bindFailed and
                    // getUserInfo() keep the same order.
                    JsonStrObject jsonStr = RqGameInside.instance.getJsonStrObject();
                    jsonStr.addParameter("ec", 0);
                    jsonStr.addParameter("openId", wxOpenId);
                    jsonStr.addParameter("nickname", wxNickname);
                    jsonStr.addParameter("iconAddress", wxIconAddress);
                    jsonStr.addParameter("sex", wxSex);
                    event.cb(jsonStr.getJsonStr());
                    RqGameInside.instance.revertJsonStrObject(jsonStr);
                } catch (JSONException e) {
                    RqGameInside.log(TAG, e.toString());
                    bindFailed(event, ret);
                }
            }
        });
    }

    /**
     * Hands a failed bind to the caller: {"ec":-1,"msg":the reply that failed}.
     */
    private void bindFailed(RqGame.Event event, String reply) {
        if(event == null) {
            return;
        }
        JsonStrObject jsonStr = RqGameInside.instance.getJsonStrObject();
        jsonStr.addParameter("ec", -1);
        jsonStr.addParameter("msg", reply);
        event.cb(jsonStr.getJsonStr());
        RqGameInside.instance.revertJsonStrObject(jsonStr);
    }

    /**
     * Synchronous and makes no network call. Before a bind has finished, it returns the ec -1
     * message.
     */
    public String getUserInfo() {
        JsonStrObject jsonStr = RqGameInside.instance.getJsonStrObject();
        if(isbind) {
            jsonStr.addParameter("ec", 0);
            jsonStr.addParameter("openId", wxOpenId);
            jsonStr.addParameter("nickname", wxNickname);
            jsonStr.addParameter("iconAddress", wxIconAddress);
            jsonStr.addParameter("sex", wxSex);
        } else {
            jsonStr.addParameter("ec", -1);
            jsonStr.addParameter("msg", "未调用RqWx.wxBind()进行微信绑定");
        }
        String jstr = jsonStr.getJsonStr();
        RqGameInside.instance.revertJsonStrObject(jsonStr);
        return jstr;
    }
}
