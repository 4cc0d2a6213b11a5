/*
 * Lets a user attach a phone number to the WeChat identity held in App's static fields, by sending
 * one merge request and showing how it turned out. The phone number and verification code arrive
 * as intent extras. Tapping the merge button shows a spinning loading overlay and sends the
 * request. The network callback never touches views itself: it posts MERGE_SUCCESS or MERGE_FAILE
 * to mHandler. The handler hides the overlay, then either broadcasts a sign-in event and closes
 * the screen, or shows the failure layout with the button set up to retry.
 */
package cn.melmerex.ott.ui.user.login;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.telrotix.grand.R;
import cn.melmerex.ott.App;
import cn.melmerex.ott.BaseUrl;
import cn.melmerex.ott.bean.UserInBean;
import cn.melmerex.ott.jni.HttpRequest;
import cn.melmerex.ott.jni.HttpResponseListener;
import cn.melmerex.ott.ui.base.Action;
import cn.melmerex.ott.ui.base.BaseActivity;
import cn.melmerex.ott.utils.Lg;
import cn.melmerex.ott.utils.Utils;

import com.alibaba.fastjson.JSON;
import com.ta.utdid2.android.utils.StringUtils;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ClassName: MergeAccountAcitvity
 * @Description:手机号合并账号界面
 */
public class MergeAccountAcitvity extends BaseActivity implements View.OnClickListener {

	private final String TAG = MergeAccountAcitvity.class.getSimpleName();
	private Context mContext = this;

	// 标题栏
	private View user_merge_title;
	private ImageButton ib_back_merge;
	private TextView tv_title_merge, tv_merge_phone;
	private LinearLayout merge_success, merge_faile, merge_help;
	private TextView tv_merge, tv_cancel;

	// loading 动画
	private RelativeLayout octv_looding;
	private ImageView octv_ivpi;
	private RotateAnimation animation;
	/**
	 * Also the server's success code: setMergePhone compares the parsed response code with this
	 * value, so changing it changes what counts as a successful merge.
	 */
	private final int MERGE_SUCCESS = 200;
	private final int MERGE_FAILE = 100;

	/**
	 * Created in a field initializer, so it is bound to the looper of the thread that builds the
	 * activity. View changes asked for from the network callback run there.
	 */
	private Handler mHandler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			// 合并失败
			case MERGE_FAILE:
				stopLooding();
				merge_success.setVisibility(View.GONE);
				merge_help.setVisibility(View.GONE);
				merge_faile.setVisibility(View.VISIBLE);
				// The same tv_merge button now acts as retry, and sends the same mEditPhone and
				// mVifCode again, since onClick reads the fields each time.
				tv_merge.setText("重试");
				break;
			// 合并成功，通知登录并关闭界面
			case MERGE_SUCCESS:
				stopLooding();
				// Sent only after setMergePhone has already stored the user bean, openid and
				// token, so subscribers to this event see the new login state.
				EventBus.getDefault().post("HOME_USER_SIGN_IN"); //登录成功
				finish();
				break;

			default:
				break;
			}
			return false;
		}
	});
	private String mEditPhone;
	private String mVifCode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_merge_account);
		initIntent();
		initView();
	}

	/**
	 * Either extra may be absent and leave its field null. initView only guards the phone display,
	 * and the request is built from whatever values are present.
	 */
	private void initIntent() {
		mEditPhone = getIntent().getStringExtra("mEditPhone");
		mVifCode = getIntent().getStringExtra("mVifCode");
	}

	private void initView() {
		// 初始化Loading
		octv_looding = findViewById(R.id.octv_looding);
		octv_ivpi = findViewById(R.id.octv_ivpi);
		// The cast requires R.anim.rotating to be a rotate animation; the linear interpolator
		// keeps the spin at a constant speed.
		animation = (RotateAnimation) AnimationUtils.loadAnimation(mContext, R.anim.rotating);
		animation.setInterpolator(new LinearInterpolator());

		// 初始化顶部标题栏
		user_merge_title = findViewById(R.id.user_merge_title);
		// The back button and title are looked up inside the included title bar, which is why
		// onClick matches on home_title_back rather than a screen-specific id.
		ib_back_merge = user_merge_title.findViewById(R.id.home_title_back);
		tv_title_merge = user_merge_title.findViewById(R.id.home_title_text);
		tv_title_merge.setText(Utils.getInterString(mContext, R.string.merger_account));

		// 合并状态布局
		merge_success = findViewById(R.id.merge_success);
		merge_faile = findViewById(R.id.merge_faile);
		tv_merge_phone = findViewById(R.id.tv_merge_phone);
		if (!StringUtils.isEmpty(mEditPhone)) {
			tv_merge_phone.setText(mEditPhone);
		}

		tv_merge = findViewById(R.id.tv_merge);
		tv_cancel = findViewById(R.id.tv_cancel);

		merge_help = findViewById(R.id.merge_help);
		initClick();
	}

	private void initClick() {
		ib_back_merge.setOnClickListener(this);
		tv_merge.setOnClickListener(this);
		tv_cancel.setOnClickListener(this);
		merge_help.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 返回
		case R.id.home_title_back:
			finish();
			break;

		// 合并(重试)
		case R.id.tv_merge:
			startLooding();
			setMergePhone(mEditPhone, mVifCode);
			break;

		// 取消
		case R.id.tv_cancel:
			finish();
			break;

		// 合并帮助
		case R.id.merge_help:
			startActivity(Action.getActionName(Action.USER_AGREEMENT), new Bundle());
			break;
		default:
			break;
		}
	}

	/**
	 * Fills the request body with the WeChat openid, unionid, nickname and portrait URL from App,
	 * plus the phone and code; passwd is always an empty string. A JSONException is only printed,
	 * and the request is still sent with whatever keys were added.
	 */
	private void setMergePhone(String phone, String vifCode) {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("openid", App.weixinOpenid);
			jsonObject.put("unionid", App.weixinUnionid);
			jsonObject.put("nickname", App.nickname);
			jsonObject.put("portraiturl", App.headimgurl);
			jsonObject.put("mobile", phone);
			jsonObject.put("vrfcode", vifCode);
			jsonObject.put("passwd", "");
		} catch (JSONException e) {
			e.printStackTrace();
		}

		String json = jsonObject.toString();

		// Results reach the UI only through mHandler, whatever thread the listener is called on.
		HttpRequest.getInstance().excute("mobileWxloginMerge", json, BaseUrl.address("https://api.merge.example"),
				new HttpResponseListener() {

					@Override
					public void onSuccess(String response) {
						Lg.d(TAG, "response==" + response);
						// Anything but a parsed code of 200, including a null, empty or unreadable
						// response, falls through to the failure screen.
						if (response != null) {
							UserInBean userInBean = null;
							try {
								userInBean = JSON.parseObject(response, UserInBean.class);
							} catch (Exception e) {
								e.printStackTrace();
							}
							// 合并成功
							if (userInBean != null && userInBean.getCode() == MERGE_SUCCESS) {
								// The parsed bean is stored globally and its data saved before the
								// handler message, so the success branch can rely on it.
								App.mUserInBean = userInBean;
								App.saveUserInfo(userInBean.getData());
								Utils.setUserOpenId(App.weixinOpenid);
								Utils.setTokenId(App.access_token);
								mHandler.sendEmptyMessage(MERGE_SUCCESS);
								return;
							}
						}

						// 合并失败
						mHandler.sendEmptyMessage(MERGE_FAILE);
					}

					@Override
					public void onError(String error) {
						// A transport error ends the same way as a rejected merge, on the failure
						// screen.
						mHandler.sendEmptyMessage(MERGE_FAILE);
					}

				});

	}

	/**
	 * @Title: startLooding
	 * @Description: 开启Loading动画
	 * @return: void
	 */
	private void startLooding() {
		octv_looding.setVisibility(View.VISIBLE);
		octv_ivpi.startAnimation(animation);
	}

	/**
	 * @Title: stopLooding
	 * @Description: 停止loading动画
	 * @return: void
	 */
	private void stopLooding() {
		// Returns early if initView never assigned the overlay or the animation.
		if (octv_looding == null || animation == null) {
			return;
		}
		octv_looding.setVisibility(View.GONE);
		animation.cancel();
		octv_ivpi.clearAnimation();
	}

	@Override
	protected void onDestroy() {
		stopLooding();
		super.onDestroy();
	}

}
