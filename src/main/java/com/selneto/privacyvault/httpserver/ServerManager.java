/*
 * Links the background HTTP server service to the rest of the app through a broadcast that stays
 * inside this package. The service side calls the static onServerStart, onServerError and
 * onServerStop, which send an intent carrying a command code and an optional message. The
 * singleton is registered as a receiver when getInstance first builds it; its onReceive decodes
 * the command, updates isRunning and mIp, and forwards the event to the one listener. startServer
 * and stopServer start and stop CoreService, and their outcome is seen only when the matching
 * broadcast comes back. getInstance has to run before the service broadcasts, or those broadcasts
 * find no receiver.
 */
package com.selneto.privacyvault.httpserver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.selneto.privacyvault.application.MyApplication;

/**
 * 功能：与服务中枢service对接
 */
public class ServerManager extends BroadcastReceiver {

    /**
     * 接收广播的action
     */
    private static final String ACTION = "com.yanzhenjie.andserver.receiver";
    /**
     * 旧系统上只接收持有此签名权限的应用（即本应用）发出的广播
     */
    private static final String PERMISSION = "com.selneto.privacyvault.DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION";
    /**
     * 交互数据
     */
    private static final String CMD_KEY = "CMD_KEY";
    /**
     * Holds the server IP for a start command or the error text for an error command; a stop
     * command puts a null value.
     */
    private static final String MESSAGE_KEY = "MESSAGE_KEY";

    /**
     * 回调的标志
     */
    private static final int CMD_VALUE_START = 1;
    /**
     * onReceive matches the codes 1, 2 and 4 exactly; an intent without CMD_KEY reads as 0,
     * matches no case and is dropped.
     */
    private static final int CMD_VALUE_ERROR = 2;
    private static final int CMD_VALUE_STOP = 4;

    /**
     * Created lazily by getInstance; building it is what registers the receiver.
     */
    private static ServerManager mInstance;

    /**
     * 服务器是否开启
     */
    private boolean isRunning;

    /**
     * 当前服务ip
     */
    private String mIp = "";

    private Context mContext;
    /**
     * Built once so that startServer and stopServer address the same CoreService component.
     */
    private Intent mService;
    private ServerListener mServerListener;

    /**
     * Callbacks run inside onReceive, which a registration without a handler places on the main
     * thread.
     */
    public interface ServerListener {
        void onServerStart(String message);

        void onServerError(String message);

        void onServerStop();
    }

    private ServerManager() {
        mContext = MyApplication.getContext();
        mService = new Intent(mContext, CoreService.class);
        register();
    }

    public static ServerManager getInstance() {
        if (mInstance == null) {
            mInstance = new ServerManager();
        }
        return mInstance;
    }

    /**
     * Only one listener is kept; a new call replaces the old one, and null turns callbacks off.
     */
    public void setServerListener(ServerListener serverListener) {
        mServerListener = serverListener;
    }

    public boolean isRunning() {
        return isRunning;
    }

    /**
     * Overrides the flag that onReceive otherwise sets on start and clears on stop.
     */
    public void setRunning(boolean running) {
        isRunning = running;
    }

    /**
     * Empty until the first start broadcast, then the message that broadcast carried, which may be
     * null if the sender passed null.
     */
    public String getmIp() {
        return mIp;
    }

    /**
     * Static so the service can report with its own context without touching the singleton.
     */
    public static void onServerStart(Context context, String ip) {
        sendBroadcast(context, CMD_VALUE_START, ip);
    }

    public static void onServerError(Context context, String message) {
        sendBroadcast(context, CMD_VALUE_ERROR, message);
    }

    public static void onServerStop(Context context) {
        sendBroadcast(context, CMD_VALUE_STOP);
    }

    private static void sendBroadcast(Context context, int cmd) {
        sendBroadcast(context, cmd, null);
    }

    private static void sendBroadcast(Context context, int cmd, String message) {
        Intent intent = new Intent(ACTION);
        // Limiting the intent to this package keeps it from reaching receivers in other apps.
        intent.setPackage(context.getPackageName());
        intent.putExtra(CMD_KEY, cmd);
        intent.putExtra(MESSAGE_KEY, message);
        context.sendBroadcast(intent);
    }

    /**
     * 注册监听（不导出，只收本应用的广播），当有此ACTION的广播过来之后回调onReceiver方法
     */
    private void register() {
        IntentFilter filter = new IntentFilter(ACTION);
        // RECEIVER_NOT_EXPORTED exists only from API 33, so older versions fall back to requiring
        // PERMISSION from senders.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            mContext.registerReceiver(this, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            mContext.registerReceiver(this, filter, PERMISSION, null);
        }
    }

    /**
     * 取消注册
     */
    public void unRegister() {
        // Unregistering a receiver that is not registered throws IllegalArgumentException, so call
        // this at most once per registration.
        mContext.unregisterReceiver(this);
    }

    /**
     * 开启服务
     */
    public void startServer() {
        // Returns at once; isRunning and the listener change only when the service sends the start
        // or error broadcast.
        mContext.startService(mService);
    }

    /**
     * 停止服务
     */
    public void stopServer() {
        mContext.stopService(mService);
    }

    /**
     * 监听广播
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        if (ACTION.equals(intent.getAction())) {
            int cmd = intent.getIntExtra(CMD_KEY, 0);
            String message;
            switch (cmd) {
                case CMD_VALUE_START:
                    message = intent.getStringExtra(MESSAGE_KEY);
                    // The flag and IP are stored before the listener runs, so the listener can
                    // already read both through the getters.
                    isRunning = true;
                    mIp = message;
                    if (mServerListener != null) {
                        mServerListener.onServerStart(message);
                    }
                    break;
                // An error leaves isRunning and mIp as they were.
                case CMD_VALUE_ERROR:
                    message = intent.getStringExtra(MESSAGE_KEY);
                    if (mServerListener != null) {
                        mServerListener.onServerError(message);
                    }
                    break;
                case CMD_VALUE_STOP:
                    isRunning = false;
                    if (mServerListener != null) {
                        mServerListener.onServerStop();
                    }
                    break;
            }
        }
    }
}
