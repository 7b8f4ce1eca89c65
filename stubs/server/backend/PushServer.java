// Stand-in for the app's TCP push server, the peer of com.evravik.common.socket.NtPushService: a
// client connects, sends its uid as the first line, then heartbeat ("{}") and message lines; the
// server pushes lines to the client of a uid. Plain sockets on 127.0.0.1. Written from the client's
// code.
package backend;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class PushServer {
    private final ServerSocket listener;
    private final Map<String, Socket> clients = new ConcurrentHashMap<>();
    private final Map<String, BlockingQueue<String>> lines = new ConcurrentHashMap<>();
    private final Map<String, Integer> hellos = new ConcurrentHashMap<>();

    private PushServer(int port) throws IOException {
        listener = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        Thread accept = new Thread(this::acceptLoop, "push-accept");
        accept.setDaemon(true);
        accept.start();
    }

    /** Starts a server on 127.0.0.1 (port 0 = a free port). */
    public static PushServer start(int port) throws IOException {
        return new PushServer(port);
    }

    public int port() {
        return listener.getLocalPort();
    }

    private BlockingQueue<String> queue(String uid) {
        return lines.computeIfAbsent(uid, k -> new LinkedBlockingQueue<>());
    }

    private void acceptLoop() {
        while (!listener.isClosed()) {
            try {
                Socket s = listener.accept();
                Thread t = new Thread(() -> serve(s), "push-client");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket s) {
        try (Socket socket = s) {
            BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
            String uid = in.readLine();
            if (uid == null) {
                return;
            }
            synchronized (this) {
                clients.put(uid, socket);
                hellos.merge(uid, 1, Integer::sum);
                notifyAll();
            }
            for (String line; (line = in.readLine()) != null; ) {
                queue(uid).add(line);
            }
        } catch (IOException e) {
            // the client went away; it reconnects by itself
        }
    }

    /** Waits until the client of the uid has connected the given number of times in all. */
    public synchronized boolean awaitHello(String uid, int count, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (hellos.getOrDefault(uid, 0) < count) {
            long left = end - System.currentTimeMillis();
            if (left <= 0) {
                return false;
            }
            wait(left);
        }
        return true;
    }

    /** The next line the client of the uid sent after its uid, or null after the time. */
    public String nextLine(String uid, long millis) throws InterruptedException {
        return queue(uid).poll(millis, TimeUnit.MILLISECONDS);
    }

    /** Pushes one line to the connected client of the uid; false when it is not connected. */
    public boolean push(String uid, String line) {
        Socket s = clients.get(uid);
        if (s == null || s.isClosed()) {
            return false;
        }
        try {
            OutputStream out = s.getOutputStream();
            out.write((line + "\n").getBytes(StandardCharsets.UTF_8));
            out.flush();
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** Drops the connection of the uid, as a server restart or network loss does. */
    public void drop(String uid) throws IOException {
        Socket s = clients.remove(uid);
        if (s != null) {
            s.close();
        }
    }

    public void stop() throws IOException {
        listener.close();
        for (Socket s : clients.values()) {
            s.close();
        }
    }
}
