package com.selneto.privacyvault.httpserver;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.yanzhenjie.andserver.DispatcherHandler;
import com.yanzhenjie.andserver.register.AdapterRegister;
import com.yanzhenjie.andserver.register.ConfigRegister;
import com.yanzhenjie.andserver.register.ConverterRegister;
import com.yanzhenjie.andserver.register.OnRegister;
import com.yanzhenjie.andserver.register.ResolverRegister;

import org.apache.httpcore.ExceptionLogger;
import org.apache.httpcore.config.ConnectionConfig;
import org.apache.httpcore.config.SocketConfig;
import org.apache.httpcore.impl.bootstrap.HttpServer;
import org.apache.httpcore.impl.bootstrap.ServerBootstrap;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * Runs the Wi-Fi transfer server while it is started (ServerManager.startServer/stopServer).
 * Requests go to AndServer's DispatcherHandler, filled by the register classes of
 * com.yanzhenjie.andserver.register. They are called here directly instead of being found by
 * AndServer's scan of the app's dex files, so the same path serves on a device and on the JVM.
 * The server listens on PORT on all interfaces and reports start ("address:port"), stop and
 * errors through ServerManager's broadcasts, on the main thread.
 */
public class CoreService extends Service {

    /**
     * The server's port, the same on every start.
     */
    public static final int PORT = 8089;

    private static final String GROUP = "default";

    /**
     * One thread, so a stop waits for a start still in progress.
     */
    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Used only on mExecutor's thread.
     */
    private HttpServer mHttpServer;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        mExecutor.execute(this::startup);
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        mExecutor.execute(this::shutdown);
        mExecutor.shutdown();
        super.onDestroy();
    }

    private void startup() {
        if (mHttpServer != null) {
            // Already running: tell the listeners again.
            reportStart();
            return;
        }
        try {
            DispatcherHandler handler = new DispatcherHandler(this);
            OnRegister[] registers = {new AdapterRegister(), new ConfigRegister(), new ConverterRegister(), new ResolverRegister()};
            for (OnRegister register : registers) {
                register.onRegister(this, GROUP, handler);
            }
            HttpServer server = ServerBootstrap.bootstrap()
                    .setSocketConfig(SocketConfig.custom()
                            .setSoKeepAlive(true)
                            .setSoReuseAddress(true)
                            .setSoTimeout((int) TimeUnit.SECONDS.toMillis(10))
                            .setTcpNoDelay(true)
                            .build())
                    .setConnectionConfig(ConnectionConfig.custom()
                            .setBufferSize(8 * 1024)
                            .setCharset(StandardCharsets.UTF_8)
                            .build())
                    .setListenerPort(PORT)
                    .setServerInfo("AndServer/2.0.5")
                    .registerHandler("*", handler)
                    .setExceptionLogger(ExceptionLogger.NO_OP)
                    .create();
            server.start();
            mHttpServer = server;
            reportStart();
        } catch (Exception e) {
            mHandler.post(() -> ServerManager.onServerError(this, e.getMessage()));
        }
    }

    private void shutdown() {
        if (mHttpServer == null) {
            return;
        }
        mHttpServer.shutdown(3, TimeUnit.SECONDS);
        mHttpServer = null;
        mHandler.post(() -> ServerManager.onServerStop(this));
    }

    /**
     * Reports the start with the address to open, "address:port", on the main thread.
     */
    private void reportStart() {
        String address = getHostAddress() + ":" + PORT;
        mHandler.post(() -> ServerManager.onServerStart(this, address));
    }

    /**
     * The device's address on the local network: the first IPv4 address of an interface that is up
     * and not loopback, a Wi-Fi one (wlan) first. Loopback when there is none.
     */
    private static String getHostAddress() {
        String found = null;
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!ni.isUp() || ni.isLoopback()) {
                    continue;
                }
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (address instanceof Inet4Address && !address.isLoopbackAddress()) {
                        if (ni.getName().startsWith("wlan")) {
                            return address.getHostAddress();
                        }
                        if (found == null) {
                            found = address.getHostAddress();
                        }
                    }
                }
            }
        } catch (Exception e) {
            // No interface list: fall back to loopback.
        }
        return found != null ? found : "127.0.0.1";
    }
}
