/*
 * Drives the Wi-Fi transfer server under Robolectric and talks to it over real HTTP on loopback. A
 * test starts it either by clicking on its screen or by calling ServerManager.startServer, then
 * runs the CoreService that the shadow application recorded as started. setUp resets the
 * ServerManager singleton and builds the main activity before each test. tearDown destroys any
 * service a test left and idles until the server reports it has stopped. The service field is the
 * state shared by startService and tearDown, waitFor links the server thread to the main looper,
 * and call turns one HttpURLConnection exchange into an Answer.
 */
package com.selneto.privacyvault;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.selneto.privacyvault.activity.PVHTTPServerActivity;
import com.selneto.privacyvault.activity.PVMainActivity;
import com.selneto.privacyvault.httpserver.CoreService;
import com.selneto.privacyvault.httpserver.ServerManager;
import com.selneto.privacyvault.httpserver.util.TimeUtils;
import com.selneto.privacyvault.util.SharePreferenceUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

/**
 * The Wi-Fi transfer server: started and stopped from its screen, and its HTTP API, called on
 * 127.0.0.1 at CoreService.PORT.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpServerTest {

    /**
     * Each call appends its path and query to this, so every path passed to call must begin with
     * "/".
     */
    private static final String BASE = "http://127.0.0.1:" + CoreService.PORT;

    private Application app;
    /**
     * Set only by startService; null means tearDown has nothing to destroy, so a test that
     * destroys the service itself must clear it.
     */
    private ServiceController<CoreService> service;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        SharePreferenceUtil.put(app, "AGREE_PRIVACYPOLICY", true);
        // Storage is reported as mounted because the API tests create and check files under
        // getExternalFilesDir.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // ServerManager is a process-wide singleton bound to the application of its first use;
        // each test has a new application.
        Field field = ServerManager.class.getDeclaredField("mInstance");
        field.setAccessible(true);
        // Nulling the static field makes the next getInstance() use bind to this test's
        // application instead of the previous one.
        field.set(null, null);
        // The server runs while the main activity is alive (it stops the server when destroyed);
        // PVLunchActivity starts it with the launch intent.
        Robolectric.buildActivity(PVMainActivity.class,
                new Intent(Intent.ACTION_MAIN).setClass(app, PVMainActivity.class)).setup();
    }

    @After
    public void tearDown() {
        // The stop is reported through the main looper, so destroy alone is not enough; waitFor
        // idles until isRunning turns false.
        if (service != null) {
            service.destroy();
            waitFor(() -> !ServerManager.getInstance().isRunning());
        }
    }

    @Test
    public void startAndStopFromScreen() throws Exception {
        // Mobile is set first so the first click takes the no-Wi-Fi branch.
        setNetwork(ConnectivityManager.TYPE_MOBILE);
        PVHTTPServerActivity activity = Robolectric.buildActivity(PVHTTPServerActivity.class).setup().get();
        Button button = activity.findViewById(R.id.http_button);
        TextView address = activity.findViewById(R.id.http_text1);
        assertEquals(app.getString(R.string.http_button_text1), button.getText().toString());

        // Without Wi-Fi: asked to connect, nothing started.
        button.performClick();
        assertEquals(app.getString(R.string.please_connect_wifi), ShadowToast.getTextOfLatestToast());
        // A null next started service shows the click issued no start intent.
        assertNull(shadowOf(app).getNextStartedService());

        setNetwork(ConnectivityManager.TYPE_WIFI);
        button.performClick();
        assertEquals(app.getString(R.string.http_button_text2), button.getText().toString());
        // The click only records a start intent; the server runs once startService builds the
        // service from it.
        startService();
        waitFor(() -> address.getVisibility() == View.VISIBLE);
        // The pattern accepts any dotted IPv4 address; the first argument prints the actual text
        // if the match fails.
        assertTrue(address.getText().toString(), address.getText().toString().matches(
                "Open this address in a browser on the same Wi-Fi: http://[0-9.]+:" + CoreService.PORT));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.http_button2).getVisibility());
        assertEquals(200, call("GET", "/", null, null).status);

        button.performClick();
        assertEquals(app.getString(R.string.http_button_text1), button.getText().toString());
        // The stop request only shows up as an intent, so the test destroys the controller itself
        // and clears service so tearDown skips it.
        Intent stopped = shadowOf(app).getNextStoppedService();
        assertEquals(CoreService.class.getName(), stopped.getComponent().getClassName());
        service.destroy();
        service = null;
        waitFor(() -> address.getVisibility() == View.INVISIBLE);
        assertFalse(ServerManager.getInstance().isRunning());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.http_button2).getVisibility());
        // With nothing listening on the port any more, the connection attempt must throw
        // ConnectException.
        try {
            call("GET", "/", null, null);
            fail("server still answers");
        } catch (ConnectException expected) {
        }
    }

    @Test
    public void apiOnRunningServer() throws Exception {
        // Starting through ServerManager skips the screen and its Wi-Fi check; startService then
        // runs the resulting intent.
        ServerManager.getInstance().startServer();
        startService();
        waitFor(() -> ServerManager.getInstance().isRunning());
        File root = app.getExternalFilesDir("");
        File folder = new File(root, "transfer");
        // mkdirs returns false when the folder already exists, so this also confirms each test
        // starts with a fresh storage root.
        assertTrue(folder.mkdirs());
        write(new File(folder, "a.txt"), "hello");

        Answer page = call("GET", "/", null, null);
        assertEquals(200, page.status);
        assertTrue(page.body.contains("/list?path="));

        // An empty path lists the root; folders appear with a trailing slash and no size, while
        // files carry a size.
        assertTrue(call("GET", "/list?path=", null, null).body
                .contains("{\"name\":\"transfer\",\"path\":\"/transfer/\"}"));
        Answer list = call("GET", "/list?path=" + enc("/transfer/"), null, null);
        // A size of 5 is the UTF-8 byte length of "hello".
        assertEquals("[{\"name\":\"a.txt\",\"path\":\"/transfer/a.txt\",\"size\":5}]", list.body);

        assertEquals(200, call("POST", "/create", "path=" + enc("/newdir"), null).status);
        assertTrue(new File(root, "newdir").isDirectory());

        // Same folder: rename.
        assertEquals(200, call("POST", "/move",
                "oldPath=" + enc("/transfer/a.txt") + "&newPath=" + enc("/transfer/b.txt"), null).status);
        File renamed = new File(folder, "b.txt");
        assertTrue(renamed.isFile());
        // Another folder: copied there, then the original removed.
        assertEquals(200, call("POST", "/move",
                "oldPath=" + enc("/transfer/b.txt") + "&newPath=" + enc("/newdir/b.txt"), null).status);
        File moved = new File(root, "newdir/b.txt");
        // The response can arrive before the copy and removal finish, so the test polls until the
        // target is 5 bytes long and the source is gone.
        waitFor(() -> moved.length() == 5 && !renamed.exists());

        Answer download = call("GET", "/download?path=" + enc("/newdir/b.txt"), null, null);
        assertEquals(200, download.status);
        assertEquals("hello", download.body);
        assertEquals("attachment;fileName=b.txt", download.disposition);

        // The multipart body is built by hand: a path field, then one file part. It uses CRLF
        // separators, and the boundary followed by "--" closes it.
        String boundary = "----httpservertest";
        String multipart = "--" + boundary + "\r\nContent-Disposition: form-data; name=\"path\"\r\n\r\n/newdir\r\n"
                + "--" + boundary + "\r\nContent-Disposition: form-data; name=\"files[]\"; filename=\"up.txt\"\r\n"
                + "Content-Type: text/plain\r\n\r\nuploaded\r\n--" + boundary + "--\r\n";
        assertEquals(200, call("POST", "/upload", multipart, "multipart/form-data; boundary=" + boundary).status);
        // 8 is the byte length of "uploaded".
        assertEquals(8, new File(root, "newdir/up.txt").length());

        assertEquals("{\"data\":\"/PVPrivacyHelper/\",\"errorCode\":0,\"success\":true}",
                call("GET", "/MyFolder", null, null).body);
        assertEquals("\"Login successful.\"", call("POST", "/login", "account=me&password=pw", null).body);

        assertEquals(200, call("POST", "/delete", "path=" + enc("/newdir"), null).status);
        assertFalse(new File(root, "newdir").exists());

        // Missing parameters: 400 with the parameter's name.
        String[][] missing = {
                {"POST", "/create", "x=1", "path"},
                {"POST", "/delete", "x=1", "path"},
                {"POST", "/move", "oldPath=" + enc("/PrivateFile/"), "newPath"},
                {"GET", "/download", null, "path"},
                {"POST", "/upload", "x=1", "path"},
                {"POST", "/login", "account=me", "password"},
        };
        for (String[] m : missing) {
            Answer answer = call(m[0], m[1], m[2], null);
            // The endpoint, passed as the assertion message, identifies which row failed.
            assertEquals(m[1], 400, answer.status);
            assertEquals(m[1], "{\"errorCode\":400,\"errorMsg\":\"Missing param [" + m[3]
                    + "] for method parameter.\",\"success\":false}", answer.body);
        }
    }

    @Test
    public void portInUseShowsTheErrorOnScreen() throws Exception {
        setNetwork(ConnectivityManager.TYPE_WIFI);
        PVHTTPServerActivity activity = Robolectric.buildActivity(PVHTTPServerActivity.class).setup().get();
        try (ServerSocket taken = new ServerSocket(CoreService.PORT, 1, InetAddress.getByName("127.0.0.1"))) {
            activity.findViewById(R.id.http_button).performClick();
            startService();
            waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        }
        // The toast is checked after the socket is closed; only the phrase "in use" is required,
        // not the full text.
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("in use"));
        assertFalse(ServerManager.getInstance().isRunning());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.http_text1).getVisibility());
    }

    @Test
    public void pathsOutsideTheVaultAreRefused() throws Exception {
        ServerManager.getInstance().startServer();
        startService();
        waitFor(() -> ServerManager.getInstance().isRunning());
        // outside.txt sits in the parent of the storage root, which "/.." and "/../outside.txt"
        // reach when resolved against it.
        File outside = new File(app.getExternalFilesDir("").getParentFile(), "outside.txt");
        write(outside, "secret");

        // Listing "/.." must give an empty array, and the other operations must answer 500. The
        // checks on the file system below confirm none of them had any effect.
        assertEquals("[]", call("GET", "/list?path=" + enc("/.."), null, null).body);
        assertEquals(500, call("GET", "/download?path=" + enc("/../outside.txt"), null, null).status);
        assertEquals(500, call("POST", "/delete", "path=" + enc("/../outside.txt"), null).status);
        assertEquals(500, call("POST", "/create", "path=" + enc("/../made"), null).status);
        assertTrue(outside.exists());
        assertFalse(new File(outside.getParentFile(), "made").exists());
    }

    @Test
    public void loginCookieHoldsTheSessionNotThePassword() throws Exception {
        ServerManager.getInstance().startServer();
        startService();
        waitFor(() -> ServerManager.getInstance().isRunning());
        Answer login = call("POST", "/login", "account=me&password=pw", null);
        assertEquals("\"Login successful.\"", login.body);
        // The leading greedy ".*" picks the last ASESSIONID= in the printed header list. Its value
        // runs up to the next ';', ',' or the list's closing ']'; for example "[ASESSIONID=abc;
        // Path=/]" gives "abc".
        String session = login.cookies.replaceAll(".*ASESSIONID=([^;,\\]]+).*", "$1");
        // The account cookie must hold the session value, and no Set-Cookie header may contain the
        // password.
        assertTrue(login.cookies, login.cookies.contains("account=me=" + session));
        assertFalse(login.cookies, login.cookies.contains("pw"));
    }

    // The process was recreated on this screen: there is no main activity yet.
    @Test
    public void screenOpensWithoutTheMainActivity() {
        // Clearing the static instance reproduces a process recreated on this screen.
        PVMainActivity.instance = null;
        PVHTTPServerActivity activity = Robolectric.buildActivity(PVHTTPServerActivity.class).setup().get();
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.http_text1).getVisibility());
    }

    @Test
    public void wholeHoursAgoAreNotJustNow() {
        // 3 * 60 * 60 * 1000L = 10,800,000 ms, exactly three hours; the long literal keeps the
        // product in long arithmetic.
        long threeHoursAgo = System.currentTimeMillis() - 3 * 60 * 60 * 1000L;
        // The time is formatted with this pattern and then parsed back by timeCompare, which must
        // give the three-hour text.
        assertEquals("3小时前", TimeUtils.timeCompare(app,
                TimeUtils.formatDateToStr(threeHoursAgo, "yyyy年-MM月dd日-HH时mm分ss秒")));
    }

    private void setNetwork(int type) {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The arguments are the detailed state, the network type, subtype 0, available true and
        // state CONNECTED; only the type changes between calls.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                type, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** Runs the service ServerManager asked for. */
    private void startService() {
        // getNextStartedService removes the intent it returns, so each start request is run once,
        // and a second call without a new request fails here.
        Intent started = shadowOf(app).getNextStartedService();
        assertNotNull(started);
        assertEquals(CoreService.class.getName(), started.getComponent().getClassName());
        // The service is created and then given one start command, with flags 0 and startId 1,
        // using the intent ServerManager sent.
        service = Robolectric.buildService(CoreService.class, started).create().startCommand(0, 1);
    }

    /** Idles the main looper (where the server's reports arrive) until the condition holds. */
    private static void waitFor(BooleanSupplier condition) {
        // The deadline is ten seconds; fail throws an AssertionError, which ends the loop.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            // idle runs the messages queued on the main looper, and the short sleep gives the
            // server thread time before the condition is checked again.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    private static String enc(String s) throws IOException {
        // This form-encodes the value, so "/transfer/" becomes "%2Ftransfer%2F" and fits in a
        // query string or an urlencoded body.
        return URLEncoder.encode(s, "UTF-8");
    }

    private static void write(File file, String text) throws IOException {
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        }
    }

    /**
     * One response: status code, body decoded as UTF-8, the Content-Disposition header, and the
     * Set-Cookie headers printed as a list.
     */
    private static class Answer {
        int status;
        String body;
        String disposition;
        String cookies;
    }

    /** One request to the server on 127.0.0.1; a body without a type is sent urlencoded. */
    private static Answer call(String method, String path, String body, String type) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(BASE + path).openConnection();
        try {
            c.setConnectTimeout(5000);
            c.setReadTimeout(10000);
            c.setRequestMethod(method);
            if (body != null) {
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", type != null ? type : "application/x-www-form-urlencoded");
                try (OutputStream out = c.getOutputStream()) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
            }
            Answer answer = new Answer();
            answer.status = c.getResponseCode();
            answer.disposition = c.getHeaderField("Content-Disposition");
            // get returns null when there is no Set-Cookie header; String.valueOf then yields
            // "null" rather than null, so cookies is always a printable string.
            answer.cookies = String.valueOf(c.getHeaderFields().get("Set-Cookie"));
            // For status 400 and above, getInputStream throws, so the body is read from the error
            // stream, which can be null; the null check below covers that.
            InputStream in = answer.status < 400 ? c.getInputStream() : c.getErrorStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            if (in != null) {
                byte[] buffer = new byte[4096];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    bytes.write(buffer, 0, n);
                }
                in.close();
            }
            // The body is decoded as UTF-8 to match the encoding used for requests; a missing
            // stream leaves it as the empty string.
            answer.body = bytes.toString("UTF-8");
            return answer;
        } finally {
            // disconnect runs in finally, so the connection is released even when writing the body
            // or reading the response throws.
            c.disconnect();
        }
    }
}
