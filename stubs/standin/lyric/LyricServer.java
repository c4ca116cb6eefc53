/*
 * Stand-in for the online lyric service that music.LyricDownloadManager asks (none is named in the
 * app and none can be reached here). A small HTTP server on 127.0.0.1 that answers from a folder
 * of .lrc files:
 *   GET /search?name=<text>&duration=<ms>  a JSON array of {"id", "name", "duration"} for every .lrc
 *       whose file name or [ti:] title contains the text (case-insensitive); duration is the
 *       [length:] tag or else the last time tag, in ms.
 *   GET /lyric?id=<file name>                the .lrc file's text (UTF-8), 404 when there is none.
 * Run alone: java standin.lyric.LyricServer <folder> [port]
 */
package standin.lyric;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LyricServer {
    private static final Pattern TITLE = Pattern.compile("\\[ti:(.*?)\\]");
    private static final Pattern LENGTH = Pattern.compile("\\[length:\\s*(\\d+):(\\d+)\\]");
    private static final Pattern TIME = Pattern.compile("\\[(\\d+):(\\d+)(?:[.:](\\d+))?\\]");

    private final File folder;
    private ServerSocket serverSocket;

    public LyricServer(File folder) {
        this.folder = folder;
    }

    /** Starts serving on 127.0.0.1:port (0 picks a free port) and answers the port. */
    public int start(int port) throws IOException {
        serverSocket = new ServerSocket(port, 16, InetAddress.getLoopbackAddress());
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                while (!serverSocket.isClosed()) {
                    try {
                        Socket socket = serverSocket.accept();
                        try {
                            answer(socket);
                        } finally {
                            socket.close();
                        }
                    } catch (IOException e) {
                        // closed by stop(), or a client that went away
                    }
                }
            }
        }, "lyric-server");
        thread.setDaemon(true);
        thread.start();
        return serverSocket.getLocalPort();
    }

    public void stop() throws IOException {
        serverSocket.close();
    }

    private void answer(Socket socket) throws IOException {
        BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), "UTF-8"));
        String requestLine = in.readLine();
        String header = requestLine;
        while (header != null && !header.isEmpty()) {
            header = in.readLine();
        }
        String[] parts = requestLine == null ? new String[0] : requestLine.split(" ");
        if (parts.length < 2 || !parts[0].equals("GET")) {
            send(socket, 400, "text/plain", "bad request");
            return;
        }
        String target = parts[1];
        int q = target.indexOf('?');
        String path = q < 0 ? target : target.substring(0, q);
        Map<String, String> query = new HashMap<>();
        if (q >= 0) {
            for (String pair : target.substring(q + 1).split("&")) {
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                query.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        if (path.equals("/search")) {
            send(socket, 200, "application/json", search(query.containsKey("name") ? query.get("name") : ""));
        } else if (path.equals("/lyric")) {
            String id = query.get("id");
            File file = id == null || id.contains("/") || id.contains("\\") ? null : new File(folder, id);
            if (file != null && file.isFile() && id.toLowerCase(Locale.ROOT).endsWith(".lrc")) {
                send(socket, 200, "text/plain; charset=utf-8", read(file));
            } else {
                send(socket, 404, "text/plain", "no such lyric");
            }
        } else {
            send(socket, 404, "text/plain", "not found");
        }
    }

    private String search(String name) throws IOException {
        StringBuilder json = new StringBuilder("[");
        File[] files = folder.listFiles();
        String wanted = name.toLowerCase(Locale.ROOT);
        for (File file : files == null ? new File[0] : files) {
            String fileName = file.getName();
            if (!file.isFile() || !fileName.toLowerCase(Locale.ROOT).endsWith(".lrc")) {
                continue;
            }
            String text = read(file);
            String baseName = fileName.substring(0, fileName.length() - 4);
            Matcher title = TITLE.matcher(text);
            boolean matches = baseName.toLowerCase(Locale.ROOT).contains(wanted)
                    || (title.find() && title.group(1).toLowerCase(Locale.ROOT).contains(wanted));
            if (!matches) {
                continue;
            }
            if (json.length() > 1) {
                json.append(',');
            }
            json.append("{\"id\":").append(quote(fileName))
                    .append(",\"name\":").append(quote(baseName))
                    .append(",\"duration\":").append(duration(text)).append('}');
        }
        return json.append(']').toString();
    }

    private static long duration(String text) {
        Matcher length = LENGTH.matcher(text);
        if (length.find()) {
            return (Long.parseLong(length.group(1)) * 60 + Long.parseLong(length.group(2))) * 1000;
        }
        long last = 0;
        Matcher time = TIME.matcher(text);
        while (time.find()) {
            long ms = (Long.parseLong(time.group(1)) * 60 + Long.parseLong(time.group(2))) * 1000;
            last = Math.max(last, ms);
        }
        return last;
    }

    private static String quote(String s) {
        StringBuilder out = new StringBuilder("\"");
        for (char c : s.toCharArray()) {
            if (c == '"' || c == '\\') {
                out.append('\\').append(c);
            } else if (c < 0x20) {
                out.append(String.format(Locale.ROOT, "\\u%04x", (int) c));
            } else {
                out.append(c);
            }
        }
        return out.append('"').toString();
    }

    private static String read(File file) throws IOException {
        return new String(Files.readAllBytes(file.toPath()), "UTF-8");
    }

    private static void send(Socket socket, int code, String type, String body) throws IOException {
        byte[] bytes = body.getBytes("UTF-8");
        String head = "HTTP/1.1 " + code + (code == 200 ? " OK" : code == 404 ? " Not Found" : " Bad Request") + "\r\n"
                + "Content-Type: " + type + "\r\n"
                + "Content-Length: " + bytes.length + "\r\n"
                + "Connection: close\r\n\r\n";
        OutputStream out = socket.getOutputStream();
        out.write(head.getBytes("UTF-8"));
        out.write(bytes);
        out.flush();
    }

    public static void main(String[] args) throws Exception {
        LyricServer server = new LyricServer(new File(args[0]));
        int port = server.start(args.length > 1 ? Integer.parseInt(args[1]) : 0);
        System.out.println("Lyric server on http://127.0.0.1:" + port + "/ serving " + args[0]);
        Thread.currentThread().join();
    }
}
