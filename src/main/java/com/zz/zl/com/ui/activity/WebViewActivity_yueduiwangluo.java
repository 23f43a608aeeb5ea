/*
 * Shows the page named by the intent's "url" extra in a WebView, under a title taken from the
 * "title" extra. A back button finishes the activity.
 */
package com.zz.zl.com.ui.activity;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.zz.zl.com.R;

public class WebViewActivity_yueduiwangluo extends AppCompatActivity {

    private WebView webView;
    private TextView titleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view_yueduiwangluo);

        // Either extra may be absent; a null title leaves the title view empty.
        String url = getIntent().getStringExtra("url");
        String title = getIntent().getStringExtra("title");

        findViewById(R.id.back).setOnClickListener(x -> finish());

        webView = findViewById(R.id.web_view);
        titleView = findViewById(R.id.text_title);

        titleView.setText(title);
        webView.loadUrl(url);

        WebSettings webSettings = webView.getSettings();
        // Text zoom is a percentage, so 200 renders page text at double size.
        webSettings.setTextZoom(200);
        //允许 JS 自动打开窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setJavaScriptEnabled(true);
        //支持缩放
        webSettings.setSupportZoom(true);
        //设置内置的缩放控件。

        webSettings.setBuiltInZoomControls(true);
        //设置此属性，可任意比例缩放。大视图模式
        webSettings.setUseWideViewPort(true);
        //设置自适应屏幕
        webSettings.setLoadWithOverviewMode(true);
        //开启应用缓存
        webSettings.setAppCacheEnabled(true);
        //开启Dom storage API 功能
        webSettings.setDomStorageEnabled(true);
        //设置图片自动加载
        webSettings.setLoadsImagesAutomatically(true);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // webView is null only if onCreate never reached its assignment. clearCache(true) also
        // removes disk cache files before destroy releases the view.
        if (webView != null) {
            webView.clearCache(true);
            webView.clearHistory();
            webView.clearFormData();
            webView.destroy();
        }
    }
}
