/*
 * Tests ApiClient's URL signing, its cache keys, and how requests are dispatched and their results
 * handed to an ApiCallback. The URL tests build requests offline against port 1 and recompute the
 * mac. For auth 1001 the mac is an uppercase SHA-1 hex digest of the query plus the key. For any
 * other auth it is DES-CBC output in Base64, and there is no mac at all without a key. The
 * dispatch tests start a local HttpServer or the backend server, call execute or sendUrl, and poll
 * the main looper until Recorder holds one event. They then check the response, the StorageSizer
 * entry and which callback ran.
 */
package com.evravik.core.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.evravik.core.cache.StorageSizer;
import com.evravik.core.user.UserApp;
import com.evravik.core.utils.CommonUtils;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = UserApp.class)
public class ApiClientTest {
    /**
     * Set by serve or by the backend-server test; stop closes it after each test so the next test
     * starts without a live server.
     */
    private HttpServer server;

    @After
    public void stop() {
        if (server != null) {
            server.stop(0);
        }
    }

    /**
     * Aimed at loopback port 1, which the unreachable-server test relies on having no listener.
     * The Chinese city and line names exercise UTF-8 percent-encoding.
     */
    private ApiRequest request(String auth, String key) {
        ApiRequest request = new ApiRequest("http://127.0.0.1:1/", "busLineNameQueryService", auth, "2.0", key);
        request.addParam("city", "珠海");
        request.addParam("name", "1路");
        return request;
    }

    @Test
    public void urlCarriesServiceParamsAndSha1MacForAuth1001() throws Exception {
        String url = ApiClient.buildRequestUrl(request("1001", "secret88"));
        // The fixed parameters come first in this exact order, then t, whose value changes per
        // call, so only the prefix up to t= is compared.
        assertTrue(url.startsWith("http://127.0.0.1:1/services/servlet/simple?dataType=json&mti=busLineNameQueryService&auth=1001&v=2.0&t="));
        assertTrue(url.contains("&city=%E7%8F%A0%E6%B5%B7&name=1%E8%B7%AF&mac="));
        // The signed text is everything between ? and &mac=: the fixed parameters, t, and the
        // request's own parameters.
        String signed = url.substring(url.indexOf('?') + 1, url.indexOf("&mac="));
        // The string &key=secret88 is appended to the query before hashing. The digest becomes two
        // uppercase hex digits per byte, 40 characters for SHA-1's 20 bytes.
        byte[] digest = MessageDigest.getInstance("sha-1").digest((signed + "&key=secret88").getBytes());
        StringBuilder hex = new StringBuilder();
        for (byte b : digest) {
            hex.append(String.format("%02X", b));
        }
        assertEquals(hex.toString(), url.substring(url.indexOf("&mac=") + 5));
    }

    @Test
    public void otherAuthSignsWithDesThatDecryptsBackToTheQuery() throws Exception {
        String url = ApiClient.buildRequestUrl(request("2002", "secret88"));
        String mac = url.substring(url.indexOf("&mac=") + 5);
        // Decrypting the mac with DES/CBC/PKCS5Padding, secret88 as the key and the IV bytes 1 to
        // 8 must return the exact query. That proves the mac is this encryption of the query.
        Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec("secret88".getBytes())),
                new IvParameterSpec(new byte[]{1, 2, 3, 4, 5, 6, 7, 8}));
        String plain = new String(cipher.doFinal(java.util.Base64.getDecoder().decode(mac)));
        assertEquals(url.substring(url.indexOf('?') + 1, url.indexOf("&mac=")), plain);
    }

    @Test
    public void noKeyMeansNoMac() {
        // An empty key is expected to drop the mac parameter entirely rather than sign with an
        // empty key.
        assertFalse(ApiClient.buildRequestUrl(request("1001", "")).contains("&mac="));
    }

    @Test
    public void cacheKeyIgnoresTimeHashAndMacAndSortsParams() {
        ApiRequest plain = request("1001", "secret88");
        ApiRequest withHash = request("1001", "secret88");
        withHash.addParam("hash", "abc");
        String key = ApiClient.buildCacheKey(plain);
        assertEquals(key, ApiClient.buildCacheKey(withHash));
        // The key is host:port followed by each remaining parameter as name=value, sorted by name
        // and comma separated. t and mac never appear, and the added hash parameter leaves the key
        // unchanged.
        assertEquals("127.0.0.1:1,auth=1001,city=珠海,dataType=json,mti=busLineNameQueryService,name=1路,v=2.0", key);
        // The hash key is the cache key with the suffix hash, so two requests share a hash slot
        // exactly when they share a cache key.
        assertEquals(key + "hash", ApiClient.buildHashKey(plain));
    }

    private String serve(final String body) throws Exception {
        // Port 0 lets the system choose a free port, and every path gets status 200 with the given
        // body. The length is taken from the UTF-8 bytes, so Chinese bodies get a correct
        // Content-Length.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] bytes = body.getBytes("utf-8");
            exchange.sendResponseHeaders(200, bytes.length);
            OutputStream out = exchange.getResponseBody();
            out.write(bytes);
            out.close();
        });
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /**
     * Appends each callback outcome in arrival order: the result on success, code:message on
     * failure, and the Throwable on error. It passes the Robolectric application and false to
     * ApiCallback.
     */
    static class Recorder extends ApiCallback {
        final List<Object> events = new ArrayList<Object>();

        Recorder() {
            super(RuntimeEnvironment.getApplication(), false);
        }

        @Override
        public void onSuccess(Object result) {
            events.add(result);
        }

        @Override
        public void onFailure(String code, String message) {
            events.add(code + ":" + message);
        }

        @Override
        public void onError(Throwable e) {
            events.add(e);
        }
    }

    private Recorder run(ApiRequest request) throws Exception {
        Recorder recorder = new Recorder();
        ApiClient.execute(request, recorder);
        // Waits up to 200 rounds, each a 20 ms sleep followed by running the queued main-looper
        // tasks, which is about 4 s in all, and stops at the first event. Exactly one event is
        // then required, so a second callback fails the test.
        for (int i = 0; i < 200 && recorder.events.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, recorder.events.size());
        return recorder;
    }

    @Test
    public void successIsParsedAndCachedWithItsHash() throws Exception {
        // RespCode 0000 with hash h1 is expected to come back as an ApiResponse whose data is Body
        // turned into nested maps and lists, and to be cached along with its hash.
        String base = serve("{\"RespCode\":\"0000\",\"RespMessage\":\"\",\"hash\":\"h1\",\"Body\":{\"lines\":[{\"name\":\"1路\"}]}}");
        ApiRequest request = new ApiRequest(base, "busLineNameQueryService", "1001", "2.0", "secret88");
        request.addParam("name", "1");
        // A cache time of 60000 ms is set so that the response is stored and can be read back
        // below.
        request.setCacheTime(60000L);
        ApiResponse response = (ApiResponse) run(request).events.get(0);
        Map body = (Map) response.getData();
        assertEquals("1路", ((Map) ((List) body.get("lines")).get(0)).get("name"));
        // A new StorageSizer is expected to see the row that execute stored, so the test relies on
        // the cache outliving any single instance.
        StorageSizer cache = new StorageSizer();
        String key = ApiClient.buildCacheKey(request);
        assertEquals("h1", cache.getHash("busLineNameQueryService", key));
        assertTrue(((String) cache.query("busLineNameQueryService", key).get(0).get("json_data")).contains("1路"));
    }

    @Test
    public void errorCodeGoesToFailureAndIsNotCached() throws Exception {
        // RespCode L1 is expected to reach onFailure as L1 joined by a colon to its message, and
        // to leave no cache row for the request.
        String base = serve("{\"RespCode\":\"L1\",\"RespMessage\":\"请先登录\"}");
        ApiRequest request = new ApiRequest(base, "QueryBusFavoriteService", "1001", "2.0", "secret88");
        assertEquals("L1:请先登录", run(request).events.get(0));
        assertNull(new StorageSizer().query("QueryBusFavoriteService", ApiClient.buildCacheKey(request)));
    }

    @Test
    public void sessionFromLoginIsSentWithLaterMemberRequests() throws Exception {
        // The same favourites request is expected to fail with L1 before login. member_login must
        // then set UserApp's userKey, after which a repeat of that request succeeds.
        server = backend.BackendServer.start(0);
        String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        ApiRequest favourites = new ApiRequest(base, "QueryBusFavoriteService", "1001", "2.0", "secret88");
        favourites.addParam("area_id", "A6843AC209694942B3D7C341F5ADB292");
        assertTrue(((String) run(favourites).events.get(0)).startsWith("L1:"));
        ApiRequest login = new ApiRequest(base, "member_login", "1001", "2.0", "secret88");
        login.addParam("mobile", "13800138000");
        login.addParam("password", "123456");
        assertTrue(run(login).events.get(0) instanceof ApiResponse);
        assertTrue(UserApp.getApp().userKey.length() > 0);
        assertTrue(run(favourites).events.get(0) instanceof ApiResponse);
    }

    @Test
    public void unreachableServerGoesToError() throws Exception {
        ApiRequest request = new ApiRequest("http://127.0.0.1:1/", "queryAreaList", "1001", "2.0", "secret88");
        // Nothing listens on port 1, so the connection failure is expected to arrive through
        // onError as a Throwable.
        assertTrue(run(request).events.get(0) instanceof Throwable);
    }

    @Test
    public void plainUrlRequestHandsBackTheText() throws Exception {
        String base = serve("hello");
        Recorder recorder = new Recorder();
        // sendUrl takes a bare URL, and the response data is expected to be the raw body text, not
        // parsed JSON.
        ApiClient.sendUrl(base + "x", recorder);
        for (int i = 0; i < 200 && recorder.events.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("hello", ((ApiResponse) recorder.events.get(0)).getData());
    }
}
