// Part of the backend stand-in (see BackendServer): one API request as the app sends it, i.e. the
// decoded query parameters, the Host the app used and the session cookie.
package backend;

import java.util.Map;

final class Req {
    final BackendServer srv;
    final Map<String, String> params;
    final String host;
    final String cookie;
    /** Set by a login: the server answers it with Set-Cookie JSESSIONID=<key>. */
    String newSession;
    /** The picture a multipart POST carried (the app's CLIENT_IMG_UPLOAD=YES requests), else null. */
    byte[] photo;

    Req(BackendServer srv, Map<String, String> params, String host, String cookie) {
        this.srv = srv;
        this.params = params;
        this.host = host;
        this.cookie = cookie;
    }

    /** The parameter's trimmed value, "" when absent. */
    String p(String name) {
        String v = params.get(name);
        return v == null ? "" : v.trim();
    }

    /** A required parameter: missing or blank answers 9999. */
    String need(String name) throws BackendServer.ApiError {
        String v = p(name);
        if (v.isEmpty()) throw new BackendServer.ApiError("9999", "缺少参数：" + name);
        return v;
    }

    /** http://host:port of this server as the app reached it. */
    String base() {
        return "http://" + host;
    }
}
