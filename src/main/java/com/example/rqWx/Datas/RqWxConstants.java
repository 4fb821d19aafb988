/*
 * Builds the two OAuth GET URLs the bind flow uses. One exchanges an authorization code for openid
 * and access_token; the other fetches the profile with those two values.
 */
package com.example.rqWx.Datas;

public class RqWxConstants {
    public final static String TAG = RqWxConstants.class.getSimpleName();

    /**
     * Arguments are concatenated as given, with no URL encoding.
     */
    public static String wxGetOpenIdPath(String appid, String secret, String code) {
        String path = "https://api.weixin.qq.com/sns/oauth2/access_token?"
                + "appid="
                + appid
                + "&secret="
                + secret
                + "&code="
                + code
                + "&grant_type=authorization_code";
        return path;
    }

    public static String wxGetUserInfoPath(final String accessToken, final String openId) {
        String path = "https://api.weixin.qq.com/sns/userinfo?" + "access_token=" + accessToken + "&openid=" + openId;
        return path;
    }

}
