/*
 * Opens the page from the "url" intent extra in a WebView with JavaScript enabled, under a header
 * titled with the "title" extra. It reports the page's start and end to MobclickAgent under that
 * title.
 */
package com.zenravex.games.hdxs.ui;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zenravex.games.hdxs.R;
import com.zenravex.games.hdxs.widget.XLayoutHeader;
import com.umeng.analytics.MobclickAgent;

public class WebPageActivity extends BaseActivity {

    private XLayoutHeader mTop = null;
    private WebView mWebView = null;
    private String title;
    private String url;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_page);
        title = getIntent().getStringExtra("title");
        url = getIntent().getStringExtra("url");
        
        initUI();
        initData();
    }
    
    private void initUI() {
        mTop = (XLayoutHeader) findViewById(R.id.top);
        mWebView = (WebView) findViewById(R.id.webView);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading every clicked link in this same WebView and returning true keeps
                // navigation inside the activity instead of handing it to another app.
                view.loadUrl(url);
                return true;
            }
        });
        
        // 不使用硬件加速渲染
        mWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }
    
    private void initData() {
        mTop.setTopTitle(title);
        mTop.setLeftButton(R.drawable.btn_back, null, new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                finish();
            }
        });
        
        mWebView.loadUrl(url);
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        // onPageStart here and onPageEnd in onPause pair up for each visit, so both must use the
        // same title.
        MobclickAgent.onPageStart(title);
    }
    
    @Override
    protected void onPause() {
        mWebView.reload();
        super.onPause();
        MobclickAgent.onPageEnd(title);
    }
    
}
