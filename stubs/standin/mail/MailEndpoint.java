// Stand-in for the mail service DialogUtil.startEmail posts to (a Mailgun-style "messages"
// endpoint, not reachable here). A small HTTP server on 127.0.0.1 that accepts a form POST,
// records its fields (from, to, subject, text) as one message and answers 200; it sends no mail.
// Point the app at it with the "MAIL_URL" setting: SharePreferenceUtil.put(ctx, "MAIL_URL", endpoint.getUrl()).
package standin.mail;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class MailEndpoint {
    private final ServerSocket server;
    private final List<Map<String, String>> messages = new ArrayList<>();

    /** Listens on a free port of 127.0.0.1 until stop. */
    public MailEndpoint() throws IOException {
        server = new ServerSocket(0, 8, InetAddress.getByName("127.0.0.1"));
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                while (!server.isClosed()) {
                    try (Socket socket = server.accept()) {
                        socket.setSoTimeout(5000);
                        handle(socket);
                    } catch (IOException e) {
                        // closed, or a broken request: go on with the next one
                    }
                }
            }
        }, "mail-endpoint");
        thread.setDaemon(true);
        thread.start();
    }

    public String getUrl() {
        return "http://127.0.0.1:" + server.getLocalPort() + "/v3/messages";
    }

    /** The messages received so far, oldest first; each maps form field to value. */
    public synchronized List<Map<String, String>> getMessages() {
        return new ArrayList<>(messages);
    }

    /** Waits up to timeoutMillis for the count-th message; true if it arrived. */
    public synchronized boolean awaitMessages(int count, long timeoutMillis) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (messages.size() < count && System.currentTimeMillis() < end) {
            wait(Math.max(1, end - System.currentTimeMillis()));
        }
        return messages.size() >= count;
    }

    public void stop() throws IOException {
        server.close();
    }

    private void handle(Socket socket) throws IOException {
        InputStream in = socket.getInputStream();
        String requestLine = readLine(in);
        int length = 0;
        for (String line = readLine(in); line != null && !line.isEmpty(); line = readLine(in)) {
            if (line.toLowerCase(Locale.ROOT).startsWith("content-length:")) {
                length = Integer.parseInt(line.substring(15).trim());
            }
        }
        byte[] body = new byte[length];
        for (int n = 0; n < length; ) {
            int r = in.read(body, n, length - n);
            if (r < 0) break;
            n += r;
        }
        int status = 405;
        String answer = "{\"message\":\"POST a message\"}";
        if (requestLine != null && requestLine.startsWith("POST ")) {
            Map<String, String> message = new LinkedHashMap<>();
            for (String pair : new String(body, StandardCharsets.UTF_8).split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    message.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                            URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
            synchronized (this) {
                messages.add(message);
                notifyAll();
            }
            status = 200;
            answer = "{\"id\":\"<" + messages.size() + "@127.0.0.1>\",\"message\":\"Queued. Thank you.\"}";
        }
        byte[] out = answer.getBytes(StandardCharsets.UTF_8);
        OutputStream os = socket.getOutputStream();
        os.write(("HTTP/1.1 " + status + (status == 200 ? " OK" : " Method Not Allowed")
                + "\r\nContent-Type: application/json\r\nContent-Length: " + out.length
                + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
        os.write(out);
        os.flush();
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int c;
        while ((c = in.read()) >= 0 && c != '\n') {
            if (c != '\r') line.write(c);
        }
        return c < 0 && line.size() == 0 ? null : line.toString("UTF-8");
    }
}
