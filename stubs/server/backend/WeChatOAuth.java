// Stand-in for WeChat's OAuth sign-in service (https://api.weixin.qq.com/sns/...), reached through
// TlsTunnel: it is not rebuilt, this only lets the app's WeChat sign-in run. Any non-empty code is
// taken as one the WeChat SDK stand-in issued; the openid and tokens are derived from it, so the
// same code always gives the same user. Field names as the app's WxAccessTokenCallback,
// WxTokenRefreshCallback and WxUserInfoCallback read them.
package backend;

import org.json.JSONObject;

import java.util.Map;

final class WeChatOAuth {
    private WeChatOAuth() {
    }

    /**
     * The answer to a /sns/ path; one WeChat does not serve answers 48001. Avatars (headimgurl)
     * are served by this stand-in under /mmopen/ of base, where the app's image loader reaches it.
     */
    static JSONObject answer(String path, Map<String, String> p, String base) {
        switch (path) {
            case "/sns/oauth2/access_token": {
                String code = p.getOrDefault("code", "");
                return code.isEmpty() ? error(40029, "invalid code")
                        : tokens("o" + BackendServer.md5("wx:" + code).substring(0, 27));
            }
            case "/sns/oauth2/refresh_token": {
                String openid = owner(p.get("refresh_token"), "REFRESH.");
                return openid == null ? error(40030, "invalid refresh_token") : tokens(openid);
            }
            case "/sns/userinfo": {
                String openid = owner(p.get("access_token"), "ACCESS.");
                if (openid == null || !openid.equals(p.get("openid"))) {
                    return error(40001, "invalid credential, access_token is invalid or not latest");
                }
                return Data.o("openid", openid, "nickname", "微信用户" + openid.substring(Math.max(0, openid.length() - 4)), "sex", 1,
                        "headimgurl", base + "/mmopen/" + openid + "/132", "unionid", "u" + openid);
            }
            default:
                return error(48001, "api unauthorized");
        }
    }

    private static JSONObject tokens(String openid) {
        return Data.o("access_token", "ACCESS." + openid, "expires_in", 7200,
                "refresh_token", "REFRESH." + openid, "openid", openid, "scope", "snsapi_userinfo");
    }

    private static String owner(String token, String prefix) {
        return token != null && token.startsWith(prefix) ? token.substring(prefix.length()) : null;
    }

    private static JSONObject error(int code, String message) {
        return Data.o("errcode", code, "errmsg", message);
    }
}
