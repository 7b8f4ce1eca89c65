// Stand-in for the network path to WeChat's HTTPS sign-in service: an HTTPS proxy on 127.0.0.1
// that accepts "CONNECT api.weixin.qq.com:443" and relays the tunnel to an HTTPS server on
// 127.0.0.1 serving the running backend stand-in's handler (BackendServer.current). Its
// certificate for api.weixin.qq.com is self-signed, made at start by the JDK's keytool into a
// temporary keystore; clients trust it through clientContext(). Other hosts are refused.
package backend;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

public final class TlsTunnel {
    public static final String HOST = "api.weixin.qq.com";
    private static final char[] PASS = "stand-in".toCharArray();
    private static TlsTunnel shared;

    private final ServerSocket listener;
    private final int httpsPort;
    private final SSLContext client;

    private TlsTunnel() throws Exception {
        KeyStore keys = makeKeyStore();
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, PASS);
        SSLContext server = SSLContext.getInstance("TLS");
        server.init(kmf.getKeyManagers(), null, null);
        KeyStore trusted = KeyStore.getInstance(KeyStore.getDefaultType());
        trusted.load(null, null);
        trusted.setCertificateEntry(HOST, keys.getCertificate(HOST));
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(trusted);
        client = SSLContext.getInstance("TLS");
        client.init(null, tmf.getTrustManagers(), null);

        HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(server));
        https.createContext("/", ex -> BackendServer.current.handle(ex));
        https.setExecutor(Executors.newCachedThreadPool(TlsTunnel::daemon));
        https.start();
        httpsPort = https.getAddress().getPort();
        listener = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        daemon(this::acceptLoop).start();
    }

    /** The one tunnel of this process, started on first use. */
    public static synchronized TlsTunnel shared() throws Exception {
        if (shared == null) shared = new TlsTunnel();
        return shared;
    }

    /** The proxy's port on 127.0.0.1 (https.proxyHost/https.proxyPort). */
    public int port() {
        return listener.getLocalPort();
    }

    /** A TLS context that trusts this tunnel's certificate. */
    public SSLContext clientContext() {
        return client;
    }

    private static KeyStore makeKeyStore() throws Exception {
        Path dir = Files.createTempDirectory("tls-tunnel");
        Path file = dir.resolve("keys.p12");
        // Unlike the real service, whose certificate chains to a public certificate authority,
        // this key pair is made anew on each process start and is valid for 30 days. Only
        // clientContext() trusts it, so a client on the JDK's default trust store fails the
        // handshake.
        Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                "-keyalg", "RSA", "-keysize", "2048", "-alias", HOST, "-dname", "CN=" + HOST,
                "-ext", "SAN=dns:" + HOST, "-validity", "30", "-storetype", "PKCS12",
                "-keystore", file.toString(), "-storepass", new String(PASS), "-keypass", new String(PASS))
                .redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        if (p.waitFor() != 0) throw new IOException("keytool failed: " + out);
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(file)) {
            keys.load(in, PASS);
        }
        Files.delete(file);
        Files.delete(dir);
        return keys;
    }

    private void acceptLoop() {
        while (true) {
            try {
                Socket s = listener.accept();
                daemon(() -> relay(s)).start();
            } catch (IOException e) {
                return;
            }
        }
    }

    /** Reads the CONNECT request; for HOST:443 answers 200 and pipes both ways to the HTTPS server. */
    private void relay(Socket s) {
        try {
            InputStream in = s.getInputStream();
            ByteArrayOutputStream head = new ByteArrayOutputStream();
            int c;
            while ((c = in.read()) >= 0) {
                head.write(c);
                if (head.toString(StandardCharsets.ISO_8859_1).endsWith("\r\n\r\n")) break;
            }
            String line = head.toString(StandardCharsets.ISO_8859_1).split("\r\n")[0];
            OutputStream out = s.getOutputStream();
            // Only this exact host string, in this letter case and on port 443, gets through. Any
            // other CONNECT target, and any request that is not a CONNECT, gets 502, whereas a
            // general HTTPS proxy would tunnel it.
            if (!line.startsWith("CONNECT " + HOST + ":443 ")) {
                out.write("HTTP/1.1 502 Bad Gateway\r\nContent-Length: 0\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                s.close();
                return;
            }
            Socket target = new Socket(InetAddress.getByName("127.0.0.1"), httpsPort);
            out.write("HTTP/1.1 200 Connection Established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
            out.flush();
            daemon(() -> pipe(target, s)).start();
            pipe(s, target);
        } catch (IOException e) {
            close(s);
        }
    }

    private static void pipe(Socket from, Socket to) {
        try {
            from.getInputStream().transferTo(to.getOutputStream());
        } catch (IOException ignored) {
            // either side closed
        } finally {
            close(from);
            close(to);
        }
    }

    private static void close(Socket s) {
        try {
            s.close();
        } catch (IOException ignored) {
            // already closed
        }
    }

    private static Thread daemon(Runnable r) {
        Thread t = new Thread(r, "tls-tunnel");
        t.setDaemon(true);
        return t;
    }
}
