/*
 * Shows a web page in the layout's WebView, loading the "url" extra and filling the title bar from
 * the "privacy_or_agreement" and "fragment_setting" extras. The back arrow calls onBackPressed,
 * and onDestroy destroys the WebView.
 */
package com.selneto.privacyvault.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;

import androidx.databinding.DataBindingUtil;

import com.selneto.privacyvault.R;
import com.selneto.privacyvault.databinding.ActivityWebBinding;

public class PVWebActivity extends PVBaseActivity {

    private ActivityWebBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        initView();
    }

    //    初始化
    private void initView() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_web);
        String url = getIntent().getStringExtra("url");
        String title = getIntent().getStringExtra("privacy_or_agreement");
        String fragment_setting = getIntent().getStringExtra("fragment_setting");
        binding.layoutTitleBar.layoutTitleLinearBack.setVisibility(View.VISIBLE);
        binding.layoutTitleBar.layoutTitleMore.setVisibility(View.GONE);
        binding.layoutTitleBar.layoutTitleName.setText(title);
        binding.layoutTitleBar.layoutTitleTitleText.setText(fragment_setting);
        binding.web.loadUrl(url);
        WebSettings webSettings = binding.web.getSettings();
        // JavaScript and file access are enabled. A plain WebViewClient keeps link navigation
        // inside this WebView instead of handing it to a browser.
        webSettings.setJavaScriptEnabled(true);//设置支持JavaScript本地交互
        webSettings.setAllowFileAccess(true);
        binding.web.setWebViewClient(new WebViewClient());
        binding.layoutTitleBar.layoutTitleLinearBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    //    退出
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Destroys the WebView so it does not keep running after the activity ends.
        if (binding.web != null)
            binding.web.destroy();
    }
}
