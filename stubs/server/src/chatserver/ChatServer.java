/*
 * acceptLoop gives each accepted connection its own daemon thread, and serve handles one request
 * per connection before closing it. serve reads the request line and headers, then does one of
 * three things. A CONNECT is unwrapped into TLS and served again on that socket. A WebSocket
 * upgrade is handed to webSocket. Anything else has its query, form or multipart body decoded into
 * params and files for ChatState.handle, and the answer is written with Connection: close.
 */
package chatserver;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

/**
 * Replacement for the app's chat server (it can't be had): a small HTTP/1.1 and WebSocket server on this machine.
 * The app's URLs stay as written; the JVM's proxy settings (http(s).proxyHost / http(s).proxyPort) send them here, so
 * the host and path come from the absolute request target or, through an HTTPS tunnel, the Host header. Every answer
 * is computed by {@link ChatState} from its state, seeded from data/seed.json. Start: {@code mvn -B -q test-compile
 * exec:java -Dexec.classpathScope=test -Dexec.mainClass=chatserver.ChatServer -Dchat.port=8089}.
 */
public class ChatServer {

    private final ServerSocket serverSocket;
    private final ChatState state = new ChatState();

    public ChatServer(int port) throws IOException {
        serverSocket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        Thread acceptor = new Thread(this::acceptLoop, "chat-server");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    public int getPort() {
        return serverSocket.getLocalPort();
    }

    public ChatState getState() {
        return state;
    }

    /**
     * Points the JVM's HTTP and HTTPS traffic at this server. HTTPS comes through a CONNECT tunnel and is answered with
     * the certificate of data/chat-server.p12, which the test JVM trusts through javax.net.ssl.trustStore.
     */
    public void useAsProxy() {
        for (String scheme : new String[]{"http", "https"}) {
            System.setProperty(scheme + ".proxyHost", "127.0.0.1");
            System.setProperty(scheme + ".proxyPort", String.valueOf(getPort()));
        }
    }

    public void stop() throws IOException {
        serverSocket.close();
    }

    private void acceptLoop() {
        while (!serverSocket.isClosed()) {
            try {
                Socket socket = serverSocket.accept();
                Thread worker = new Thread(() -> serve(socket), "chat-server-connection");
                worker.setDaemon(true);
                worker.start();
            } catch (IOException closed) {
                return;
            }
        }
    }

    private void serve(Socket socket) {
        try (Socket s = socket) {
            DataInputStream in = new DataInputStream(s.getInputStream());
            OutputStream out = s.getOutputStream();
            String requestLine = readLine(in);
            if (requestLine == null || requestLine.isEmpty()) {
                return;
            }
            String[] parts = requestLine.split(" ");
            Map<String, String> headers = new LinkedHashMap<>();
            for (String line = readLine(in); line != null && !line.isEmpty(); line = readLine(in)) {
                int colon = line.indexOf(':');
                headers.put(line.substring(0, colon).trim().toLowerCase(Locale.ROOT), line.substring(colon + 1).trim());
            }
            if ("CONNECT".equals(parts[0])) {
                out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                out.flush();
                // Unlike a real proxy, CONNECT does not open a connection to the host it names.
                // The server ends the TLS itself with the one certificate from chat-server.p12,
                // whatever host is named, and reads the request inside the tunnel.
                SSLSocket tls = (SSLSocket) tls().getSocketFactory().createSocket(s, s.getInetAddress().getHostAddress(), s.getPort(), true);
                tls.setUseClientMode(false);
                serve(tls);
                return;
            }
            URI uri = URI.create(parts[1].startsWith("/") ? "http://" + headers.get("host") + parts[1] : parts[1]);
            String path = uri.getRawPath().replaceAll("/+", "/");
            if ("websocket".equalsIgnoreCase(headers.get("upgrade"))) {
                webSocket(in, out, headers.get("sec-websocket-key"), path);
                return;
            }
            byte[] body = new byte[Integer.parseInt(headers.getOrDefault("content-length", "0"))];
            in.readFully(body);
            Map<String, String> params = new LinkedHashMap<>();
            parseForm(uri.getRawQuery(), params);
            String type = headers.getOrDefault("content-type", "");
            Map<String, byte[]> files = new LinkedHashMap<>();
            if (type.startsWith("multipart/form-data")) {
                parseMultipart(body, type.substring(type.indexOf("boundary=") + 9), params, files);
            } else {
                parseForm(new String(body, StandardCharsets.UTF_8), params);
            }
            ChatState.Answer answer = state.handle(parts[0], uri.getHost(), path, params, files, headers.getOrDefault("utoken", ""));
            out.write(("HTTP/1.1 " + answer.status + " " + (answer.status == 200 ? "OK" : "Not Found") + "\r\nContent-Type: "
                    + answer.contentType + "\r\nContent-Length: " + answer.body.length + "\r\nConnection: close\r\n\r\n")
                    .getBytes(StandardCharsets.ISO_8859_1));
            out.write(answer.body);
            out.flush();
        } catch (IOException | RuntimeException e) {
            // a broken connection ends only this exchange
        }
    }

    private static SSLContext tls() throws IOException {
        try (InputStream store = ChatServer.class.getResourceAsStream("/chat-server.p12")) {
            KeyStore keys = KeyStore.getInstance("PKCS12");
            keys.load(store, "changeit".toCharArray());
            KeyManagerFactory managers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            managers.init(keys, "changeit".toCharArray());
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(managers.getKeyManagers(), null, null);
            return context;
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        for (int c = in.read(); c != -1; c = in.read()) {
            if (c == '\n') {
                return line.toString(StandardCharsets.UTF_8.name()).replace("\r", "");
            }
            line.write(c);
        }
        return line.size() == 0 ? null : line.toString(StandardCharsets.UTF_8.name());
    }

    static void parseForm(String form, Map<String, String> into) throws IOException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            into.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private static void parseMultipart(byte[] body, String boundary, Map<String, String> params, Map<String, byte[]> files) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + boundary)) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String head = part.substring(0, split);
            String content = part.substring(split + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
            int nameAt = head.indexOf("name=\"") + 6;
            String name = head.substring(nameAt, head.indexOf('"', nameAt));
            if (head.contains("filename=")) {
                files.put(name, content.getBytes(StandardCharsets.ISO_8859_1));
            } else {
                params.put(name, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    /** Accepts the robot chat socket and hands each text frame the app sends to the state. */
    private void webSocket(DataInputStream in, OutputStream out, String key, String path) throws IOException {
        String accept;
        try {
            accept = Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-1")
                    .digest((key + "258EAFA5-E914-47DA-95CA-C5AB0DC85B11").getBytes(StandardCharsets.ISO_8859_1)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        out.write(("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\nSec-WebSocket-Accept: "
                + accept + "\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
        out.flush();
        String userid = path.substring(path.lastIndexOf('/') + 1);
        while (true) {
            int first = in.read();
            if (first == -1) {
                return;
            }
            int second = in.read();
            long length = second & 0x7f;
            if (length == 126) {
                length = in.readUnsignedShort();
            } else if (length == 127) {
                length = in.readLong();
            }
            byte[] mask = new byte[4];
            if ((second & 0x80) != 0) {
                in.readFully(mask);
            }
            byte[] payload = new byte[(int) length];
            in.readFully(payload);
            for (int i = 0; i < payload.length; i++) {
                payload[i] ^= mask[i % 4];
            }
            int opcode = first & 0x0f;
            if (opcode == 8) {
                out.write(new byte[]{(byte) 0x88, 0});
                out.flush();
                return;
            } else if (opcode == 9) {
                // A ping is answered with an empty pong, whereas RFC 6455 has the pong repeat the
                // ping's application data.
                out.write(new byte[]{(byte) 0x8a, 0});
                out.flush();
            } else if (opcode == 1) {
                state.robotCommand(userid, new String(payload, StandardCharsets.UTF_8));
            }
        }
    }

    public static void main(String[] args) throws Exception {
        ChatServer server = new ChatServer(Integer.getInteger("chat.port", 8089));
        System.out.println("chat server on 127.0.0.1:" + server.getPort() + " (use -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort="
                + server.getPort() + ")");
        Thread.currentThread().join();
    }
}
