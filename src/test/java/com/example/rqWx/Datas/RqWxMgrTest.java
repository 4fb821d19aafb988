/*
 * Tests RqWxMgr under Robolectric. Each test gets a fresh manager made through its private
 * constructor, stored as the singleton and created with an app id and secret. bindUser runs
 * getUserOpenId with a code and blocks until the JSON reply arrives. The cases cover the
 * registration broadcast, bind without the client app, binds that succeed, getUserInfo before any
 * bind, and error replies including a network failure.
 */
package com.example.rqWx.Datas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.rq.sgbflxx.TestApp;
import com.taldalor.rqgame.RqGame;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RqWxMgrTest {
    private RqWxMgr mgr;

    @Before
    public void newManager() throws Exception {
        Constructor<RqWxMgr> constructor = RqWxMgr.class.getDeclaredConstructor();
        constructor.setAccessible(true);
        // Replacing the static instance keeps each test free of users or tokens left behind by
        // another test.
        RqWxMgr.instance = constructor.newInstance();
        mgr = RqWxMgr.instance;
        // onCreate must run before the other calls; onCreateRegistersWithWeChat reads the
        // broadcast that this call sends.
        mgr.onCreate(RuntimeEnvironment.getApplication(), "wxapp1", "secret1");
    }

    private JSONObject bindUser(String code) throws Exception {
        AtomicReference<String> ret = new AtomicReference<>();
        // ret::set fills the reference when the callback fires; the reply is asynchronous, so
        // waitFor polls until it is non-null.
        mgr.getUserOpenId(code, ret::set);
        TestApp.waitFor(() -> ret.get() != null);
        return new JSONObject(ret.get());
    }

    @Test
    public void onCreateRegistersWithWeChat() {
        // The first broadcast sent since the application started is expected to be the register
        // intent from onCreate, with the app id in its extras.
        Intent register = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
        assertEquals("com.tencent.mm.plugin.openapi.Intent.ACTION_HANDLE_APP_REGISTER", register.getAction());
        assertTrue(register.getExtras().toString().contains("wxapp1"));
    }

    @Test
    public void bindWithoutWeChatShowsToast() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        mgr.bind(activity);
        // Without the client app installed, bind shows this toast and does not proceed.
        assertEquals("您还未安装微信客户端", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void codesBindTheirUsersAndGetUserInfoReturnsTheLast() throws Exception {
        // Two codes produce two distinct users, and getUserInfo afterwards returns exactly the
        // second reply, so the last bind replaces the first.
        JSONObject first = bindUser("c1");
        JSONObject second = bindUser("c2");

        // ec 0 marks success; the failure tests below expect -1.
        assertEquals(0, first.getInt("ec"));
        assertTrue(first.getString("nickname").startsWith("wx_"));
        // The icon address ends with the user's openId, so it is derived from that id.
        assertTrue(first.getString("iconAddress").endsWith(first.getString("openId")));
        assertTrue(first.getInt("sex") > 0);
        assertNotEquals(first.getString("openId"), second.getString("openId"));
        assertEquals(second.toString(), new JSONObject(mgr.getUserInfo()).toString());
    }

    @Test
    public void getUserInfoBeforeBindIsAnError() throws Exception {
        JSONObject info = new JSONObject(mgr.getUserInfo());
        assertEquals(-1, info.getInt("ec"));
        assertEquals("未调用RqWx.wxBind()进行微信绑定", info.getString("msg"));
    }

    @Test
    public void failedRepliesAndNetworkFailuresReachTheCaller() throws Exception {
        // An empty code comes back as ec -1, with 40029 carried in msg.
        JSONObject badCode = bindUser("");
        assertEquals(-1, badCode.getInt("ec"));
        assertTrue(badCode.getString("msg").contains("40029"));

        AtomicReference<String> info = new AtomicReference<>();
        // The private three-argument getUserInfo is reached by reflection to pass a token the
        // server rejects; its reply's msg carries 40014.
        Method getUserInfo = RqWxMgr.class.getDeclaredMethod("getUserInfo", String.class, String.class, RqGame.Event.class);
        getUserInfo.setAccessible(true);
        getUserInfo.invoke(mgr, "expiredToken", "o1", (RqGame.Event) info::set);
        TestApp.waitFor(() -> info.get() != null);
        assertTrue(new JSONObject(info.get()).getString("msg").contains("40014"));

        AtomicReference<String> offline = new AtomicReference<>();
        // A request that cannot connect still reaches its caller, as a JSON reply whose msg is the
        // connection-failure text.
        RqWxApi.loopSpendGetApi("https://server.example:1/pid", offline::set);
        TestApp.waitFor(() -> offline.get() != null);
        assertEquals("网络连接失败，请重试...", new JSONObject(offline.get()).getString("msg"));
    }
}
