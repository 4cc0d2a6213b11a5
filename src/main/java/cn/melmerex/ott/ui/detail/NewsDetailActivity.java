/*
 * Shows a news page in a WebView under a title bar whose back button closes the screen. onCreate
 * loads App.newsUrl followed by contentIdParam, setWebView configures zoom, JavaScript and a cache
 * mode chosen from current connectivity before loading, and onDestroy releases the WebView.
 */
package cn.melmerex.ott.ui.detail;

import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.telrotix.grand.R;
import cn.melmerex.ott.App;
import cn.melmerex.ott.ui.base.BaseActivity;
import cn.melmerex.ott.utils.Lg;

/**
 * 新闻详情页
 */
public class NewsDetailActivity extends BaseActivity {
    private static final String TAG = "NewsDetailActivity";

    private TextView titleText;
    private ImageButton titleImage;
    private WebView mJsWebView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_detail);

        titleText = findViewById(R.id.home_title_text);
        titleImage = findViewById(R.id.home_title_back);
        mJsWebView = findViewById(R.id.webview);
        titleText.setVisibility(View.VISIBLE);

        titleText.setVisibility(View.VISIBLE);
        titleText.setText(R.string.news_detail_title);
        //设置返回键点击
        titleImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //WebView
        setWebView(App.newsUrl + contentIdParam);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // destroy() frees the WebView's native resources; clearing the field afterwards stops any
        // later code from touching the destroyed view.
        if(mJsWebView != null){
            mJsWebView.destroy();
            mJsWebView = null;
        }
    }

    private void setWebView(String url){
        Lg.i(TAG, "setWebView: " + url);
        WebSettings webSettings = mJsWebView.getSettings();
        webSettings.setUseWideViewPort(true);//设置此属性，可任意比例缩放
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setJavaScriptEnabled(true);//如果访问的页面中有Javascript，则webview必须设置支持Javascript
        webSettings.setAllowFileAccess(true);
        webSettings.setSupportZoom(true);         	//设置可以支持缩放
        webSettings.setBuiltInZoomControls(true); 	//设置是否出现缩放工具
        webSettings.setDisplayZoomControls(false);  //不显示webview缩放按钮
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true); //支持通过JS打开新窗口
        //缓存
        ConnectivityManager connectivityManager = (ConnectivityManager)getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo ni = connectivityManager.getActiveNetworkInfo();
        // With an active network, pages are always fetched fresh; offline, any cached copy is used
        // even if expired, and the network is tried only when no copy exists.
        if (ni != null && ni.isAvailable()) {
            webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        } else {
            webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);

        }
        webSettings.setLoadsImagesAutomatically(true);  //支持自动加载图片
        webSettings.setDefaultTextEncodingName("utf-8"); //设置编码格式
        mJsWebView.setBackgroundColor(Color.parseColor("#eceae3")); //设置浏览器背景色（默认白色）
        mJsWebView.loadUrl(url);
    }
}
