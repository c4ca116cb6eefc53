/*
 * Lets the user start and stop an HTTP server run by the ServerManager singleton and copy its
 * address. The activity registers itself as the server listener. onServerStart and onServerStop
 * redraw the status icon, the address text and the copy button, and set or clear the
 * keep-screen-on flag. initView calls these callbacks itself so the screen matches whatever state
 * the server is already in. onDestroy only clears the listener; this activity does not stop the
 * server when it is destroyed.
 */
package com.selneto.privacyvault.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;

import com.umeng.analytics.MobclickAgent;
import com.selneto.privacyvault.BToast;
import com.selneto.privacyvault.R;
import com.selneto.privacyvault.databinding.ActivityHttpBinding;
import com.selneto.privacyvault.httpserver.ServerManager;
import com.selneto.privacyvault.util.CommonUtil;

public class PVHTTPServerActivity extends PVBaseActivity implements View.OnClickListener, ServerManager.ServerListener {

    private ActivityHttpBinding binding;
    private String httpIp = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_http);
        // Registered before the state check, so later start and stop callbacks reach this screen.
        ServerManager.getInstance().setServerListener(this);
        if (ServerManager.getInstance().isRunning()) {
            // Reuses the listener callbacks to draw the current state, because the server may
            // already be running when the screen opens.
            onServerStart(ServerManager.getInstance().getmIp());
            binding.httpButton.setText(R.string.http_button_text2);
        } else {
            onServerStop();
            binding.httpButton.setText(R.string.http_button_text1);
        }
        binding.layoutTab.layoutTitleTitleText.setText(R.string.http_layout_title);
        binding.layoutTab.layoutTitleLinearBack.setVisibility(View.VISIBLE);
        binding.layoutTab.layoutTitleMore.setVisibility(View.GONE);
        binding.layoutTab.layoutTitleName.setText(R.string.notifications_setting);
        binding.layoutTab.layoutTitleLinearBack.setOnClickListener(this);
        binding.httpButton.setOnClickListener(this);
        binding.httpButton2.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_title_linear_back:
                onBackPressed();
                break;
            case R.id.http_button:
                if (!ServerManager.getInstance().isRunning()) {
                    // Starting requires getNetworkAvailableType to return 0; any other value shows
                    // the connect-to-WiFi toast and leaves the server stopped.
                    if (CommonUtil.getNetworkAvailableType(this) != 0) {
                        BToast.showToast(this, R.string.please_connect_wifi, Toast.LENGTH_SHORT);
                        return;
                    }
                    ServerManager.getInstance().startServer();
                    // The label changes right after the start or stop request, without waiting for
                    // a listener callback.
                    binding.httpButton.setText(R.string.http_button_text2);
                } else {
                    ServerManager.getInstance().stopServer();
                    binding.httpButton.setText(R.string.http_button_text1);
                }
                break;
            case R.id.http_button2:
                ClipboardManager cm = (ClipboardManager) this.getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies whatever httpIp holds; the button is invisible whenever httpIp is empty.
                ClipData mClipData = ClipData.newPlainText("Label", httpIp);
                cm.setPrimaryClip(mClipData);
                break;
        }
    }

    @Override
    public void onServerStart(String ip) {
        MobclickAgent.onEvent(binding.getRoot().getContext(), "Play_WiFi_Create");
        binding.httpImage2.setImageResource(R.mipmap.wifi_open);
        binding.httpText1.setText(getString(R.string.http_TextView_text) + "http://" + ip);
        httpIp = "http://" + ip;
        binding.httpText1.setVisibility(View.VISIBLE);
        binding.httpButton2.setVisibility(View.VISIBLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Keeps the screen on for the main activity's window as well, when there is one (none after
        // the process was recreated on this screen); onServerStop clears both windows.
        if (PVMainActivity.instance != null) {
            PVMainActivity.instance.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

    }

    @Override
    public void onServerError(String error) {
        BToast.showToast(this, error, Toast.LENGTH_SHORT);
    }

    @Override
    public void onServerStop() {
        binding.httpImage2.setImageResource(R.mipmap.wifi_close);
        httpIp = "";
        binding.httpText1.setVisibility(View.INVISIBLE);
        binding.httpButton2.setVisibility(View.INVISIBLE);
        // Clears the keep-screen-on flag that onServerStart set.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (PVMainActivity.instance != null) {
            PVMainActivity.instance.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the listener so later server callbacks no longer reach this destroyed screen's
        // views.
        ServerManager.getInstance().setServerListener(null);
    }


}
