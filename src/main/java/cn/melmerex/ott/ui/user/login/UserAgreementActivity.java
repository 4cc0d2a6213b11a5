/*
 * Shows the merge-account help page in a WebView with JavaScript enabled, and keeps links the page
 * follows inside that same WebView. Both the title-bar back button and the tv_agreement text close
 * the screen.
 */
package cn.melmerex.ott.ui.user.login;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.telrotix.grand.R;
import cn.melmerex.ott.BaseUrl;
import cn.melmerex.ott.ui.base.BaseActivity;
import cn.melmerex.ott.utils.Utils;

/**
 * 
 * @ClassName: UserAgreementActivity
 * @Description: 合并账号帮助界面
 */
public class UserAgreementActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * Passed through BaseUrl.address when the activity instance is constructed.
	 */
	private final String MERGE_AGREEMENT_URL = BaseUrl.address("http://user.help.example/Login/New/bindhelp");
	private View user_agreement_title;
	private ImageButton ib_user_agreement_back;
	private TextView tv_user_agreement_title;
	private WebView web_user_agreement;
	private TextView tv_agreement;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_agreement);
		initView();

	}

	private void initView() {
		user_agreement_title = findViewById(R.id.user_agreement_title);
		tv_user_agreement_title = user_agreement_title
				.findViewById(R.id.home_title_text);
		tv_user_agreement_title.setText(Utils.getInterString(this, R.string.merger_account_help));
		ib_user_agreement_back = user_agreement_title
				.findViewById(R.id.home_title_back);
		ib_user_agreement_back.setOnClickListener(this);
		
		web_user_agreement = findViewById(R.id.web_user_agreement);
		tv_agreement = findViewById(R.id.tv_agreement);
		tv_agreement.setOnClickListener(this);
		
		WebSettings webSettings = web_user_agreement.getSettings();
		webSettings.setJavaScriptEnabled(true);//支持js
		// Together with overview mode, a wide viewport lets the page scale to fit the view's
		// width.
		webSettings.setUseWideViewPort(true);//使用宽视口
		webSettings.setLoadWithOverviewMode(true);//最大视图
		web_user_agreement.loadUrl(MERGE_AGREEMENT_URL);
		web_user_agreement.setWebViewClient(new WebViewClient(){
			// 覆盖shouldOverrideUrlLoading 方法，在当前WebView中打开链接
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Loading the URL in this view and returning true keeps navigation here, instead
				// of handing the link to another app.
				view.loadUrl(url);
				return true;
			}
		});

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 返回
		case R.id.home_title_back:
		// Falls through from the back button, so both views simply finish the activity.
		case R.id.tv_agreement:
			finish();
			break;
		default:
			break;
		}
	}

}
