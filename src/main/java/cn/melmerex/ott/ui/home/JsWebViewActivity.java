/*
 * The title bar and WebView are wired first, and only then is the URL chosen and loaded, so the
 * title callback is in place before the page reports a title.
 */
package cn.melmerex.ott.ui.home;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import cn.melmerex.ott.ui.base.BaseActivity;
import cn.melmerex.ott.utils.Lg;
import cn.telrotix.grand.R;

/**
 * Shows the web page of its "url" extra, or for a vote page (vote_viewtype 1012 under
 * "activity_bundle_extra") its vote_url; the title bar takes the page's title.
 */
public class JsWebViewActivity extends BaseActivity {
    private static final String TAG = "JsWebViewActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_js_web_view);
        final TextView tvTitle = findViewById(R.id.home_title_text);
        findViewById(R.id.home_title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        WebView webView = findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        // Without a WebViewClient, link clicks would leave the app for an outside browser; with
        // this default client they load inside the WebView.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                tvTitle.setText(title);
            }
        });
        String url = getIntent().getStringExtra("url");
        Bundle bundle = getIntent().getBundleExtra("activity_bundle_extra");
        // getInt gives 0 when the key is absent, so only an explicit 1012 switches to vote_url. A
        // missing vote_url then leaves url null.
        if (bundle != null && bundle.getInt("vote_viewtype") == 1012) {
            url = bundle.getString("vote_url");
        }
        Lg.i(TAG, "url: " + url);
        // A null url loads nothing and leaves the page blank.
        if (url != null) {
            webView.loadUrl(url);
        }
    }
}
