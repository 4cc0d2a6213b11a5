/*
 * Binds a phone number to the current account in two steps: the user requests an SMS verification
 * code for the entered number, then submits the number together with the code. Text watchers,
 * click handlers and the xUtils network callbacks never change the views or the state flags
 * directly; they post small integer messages to mHandler, which applies every change in one place.
 * A code request that the server accepts starts a 60-second countdown, during which the "get code"
 * button cannot be used. A successful bind saves the user, posts "HOME_USER_SIGN_IN" on EventBus
 * and closes the page, while server code 10002 hands the phone and code to MergeAccountAcitvity
 * instead.
 */
package cn.melmerex.ott.ui.user.login;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.telrotix.grand.R;
import cn.melmerex.ott.App;
import cn.melmerex.ott.bean.UserInBean;
import cn.melmerex.ott.ui.base.BaseActivity;
import cn.melmerex.ott.ui.search.ToastUtils;
import cn.melmerex.ott.ui.user.bean.PhoneNumbermobileBean;
import cn.melmerex.ott.ui.user.util.LoginUtil;
import cn.melmerex.ott.utils.Lg;
import cn.melmerex.ott.utils.Utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import de.greenrobot.event.EventBus;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 绑定手机号页面
 */


public class BindPhoneActivity extends BaseActivity implements View.OnClickListener {
    private final String TAG = "BindPhoneActivity";
    private Context mContext = this;
    private View user_bind_phone_title;
    private ImageButton ib_back_bind;
    private TextView tv_title_bind;
    private EditText edt_login_phone, edt_login_yanzheng;
    private TextView tv_verification_code;
    private ImageView imgPhoneDel, imgVifCodeDel;
    private TextView tv_bind_phone;
    private PhoneNumbermobileBean mPhoneNumbermobileBean;
    private CountDownTimer mCountDownTimer;
    /**
     * Works out to 985 ms, 15 ms shorter than a second; onTick adds the same 15 ms back before
     * dividing by 1000, so a tick that arrives slightly early still rounds to the intended whole
     * second.
     */
    private final long TICK_INTERVAL = 1000 - 15;
    private int getVifCodeType = 0;//手机号输入框无内容为0，可获取验证码为1，倒计时中为2
    private int getLoginType = 0;//验证码输入框无内容为0，有内容为1
    /**
     * Set only in afterTextChanged, so while the code field's watcher runs it holds the phone
     * field's length from its last change, not a freshly measured value.
     */
    private int phoneSize = 0;
    /**
     * Mirror of phoneSize for the code field, read by the phone field's watcher to decide whether
     * both inputs are complete.
     */
    private int vifCodeSize = 0;
    /**
     * These four values are Handler message codes used only inside this class; they must stay
     * distinct from 0 to 7 and from the server codes below.
     */
    private final int GET_VERIFICATION_CODE = 5555;
    private final int GET_VERIFICATION_CODE_FINISH = 5556;
    private final int GET_VERIFICATION_CODE_SUCCESS = 2000;
    private final int GET_VERIFICATION_CODE_FAILE = 2001;

    private String mEditPhone, mVifCode;
    /**
     * These values are server response codes compared with userInBean.getCode() and are also
     * reused as Handler message codes, so changing one changes both meanings.
     */
    private final int VRF_CODE_ERROR = 10004;
    private final int MOBILE_IS_USED = 10002;
    private final int MOBILE_SUCCESS = 200;
    private final int MOBILE_FAILE = 201;

    private Dialog failDialog;

    private RelativeLayout octv_looding;
    private ImageView octv_ivpi;
    private RotateAnimation animation;// 加载中的旋转动画


    /**
     * 关闭或打开控件监听
     */
    private Handler mHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            // Flags such as getVifCodeType change only when a message is processed here, so a
            // check made later in the same watcher callback that posted the message still sees the
            // old value.
            switch (msg.what) {
                case 0://输入框有内容
                    getVifCodeType = 1;
                    tv_verification_code.setTextColor(getResources().getColor(R.color.vif_code_color));
                    imgPhoneDel.setVisibility(View.VISIBLE);
                    break;
                case 1://输入框无内容
                    getVifCodeType = 0;
                    tv_verification_code.setTextColor(getResources().getColor(R.color.colore_home9));
                    imgPhoneDel.setVisibility(View.GONE);
                    break;
                case 2://倒计时，输入框无内容
                    imgPhoneDel.setVisibility(View.GONE);
                    break;
                case 3://倒计时，输入框有内容
                    imgPhoneDel.setVisibility(View.VISIBLE);
                    break;
                case 4://验证码输入框有内容
                    getLoginType = 1;
                    imgVifCodeDel.setVisibility(View.VISIBLE);
                    break;
                case 5://验证码输入框无内容
                    getLoginType = 0;
                    imgVifCodeDel.setVisibility(View.GONE);
                    break;
                case 6://手机号和验证码都已输入完整，绑定按钮为可点击样式
                    tv_bind_phone.setTextColor(getResources().getColor(R.color.white));
                    tv_bind_phone.setBackgroundResource(R.drawable.tv_login_clickable_bj);
                    break;
                case 7://绑定按钮为不可点击样式
                    tv_bind_phone.setTextColor(getResources().getColor(R.color.login_text_color));
                    tv_bind_phone.setBackgroundResource(R.drawable.tv_login_unclickable_bj);
                    break;
                case GET_VERIFICATION_CODE:
                    getVifCodeType = 2;
                    // arg1 holds the seconds left, computed in onTick; for example 42 gives "42s"
                    // followed by the localized "get code again" text.
                    tv_verification_code.setText(msg.arg1 + "s" + Utils.getInterString(mContext, R.string.get_code_again));
                    tv_verification_code.setTextColor(getResources().getColor(R.color.colore_home9));
                    break;
                case GET_VERIFICATION_CODE_FINISH:
                    // Reads the live field rather than phoneSize: if the number is still present,
                    // the button becomes usable again at once; otherwise message 1 is queued,
                    // which grays it out and sets the state to 0.
                    if (edt_login_phone.getText().toString().length() > 0) {//输入框有内容
                        getVifCodeType = 1;
                        tv_verification_code.setTextColor(getResources().getColor(R.color.vif_code_color));
                    } else {
                        mHandler.sendEmptyMessage(1);
                    }
                    tv_verification_code.setText(Utils.getInterString(mContext, R.string.get_code_again));
                    // Clears mCountDownTimer so a later code request builds a new timer.
                    countTimerCancel();
                    break;
                case GET_VERIFICATION_CODE_SUCCESS:
                    stopLooding();
                    // The countdown starts only after the server accepts the code request, not
                    // when the button is pressed.
                    setCountDownTimer(1000 * 60, TICK_INTERVAL, GET_VERIFICATION_CODE, GET_VERIFICATION_CODE_FINISH);
                    break;
                case GET_VERIFICATION_CODE_FAILE:
                    stopLooding();
                    ToastUtils.show_common(mContext, Utils.getInterString(mContext, R.string.get_code_faile));
                    break;
                case VRF_CODE_ERROR:
                    stopLooding();
                    break;
                case MOBILE_IS_USED:
                    // Passes the entered phone and code to the merge screen and closes this page,
                    // so the merge flow replaces binding.
                    Intent intent = new Intent(mContext, MergeAccountAcitvity.class);
                    intent.putExtra("mEditPhone", mEditPhone);
                    intent.putExtra("mVifCode", mVifCode);
                    startActivity(intent);
                    stopLooding();
                    finish();
                    break;
                case MOBILE_SUCCESS:
                    // App.mUserInBean was replaced with the server response in bindMobile's 200
                    // branch before this message was sent, so the saved data is the newly bound
                    // user.
                    App.saveUserInfo(App.mUserInBean.getData());
                    stopLooding();
                    EventBus.getDefault().post("HOME_USER_SIGN_IN");
                    finish();
                    break;
                case MOBILE_FAILE:
                    stopLooding();
                    showFailDialog();
                    break;
            }
            return false;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_phone);
        initView();
    }

    private void initView() {
        octv_looding = findViewById(R.id.octv_looding);
        octv_ivpi = findViewById(R.id.octv_ivpi);
        // The cast requires R.anim.rotating to define a rotate animation at its root; the linear
        // interpolator keeps the spinner at a steady speed.
        animation = (RotateAnimation) AnimationUtils.loadAnimation(mContext,
                R.anim.rotating);// 加载中的旋转动画
        animation.setInterpolator(new LinearInterpolator());

        user_bind_phone_title = findViewById(R.id.user_bind_phone_title);
        ib_back_bind = user_bind_phone_title.findViewById(R.id.home_title_back);
        tv_title_bind = user_bind_phone_title.findViewById(R.id.home_title_text);
        tv_title_bind.setText(Utils.getInterString(mContext, R.string.merger_phone));
        edt_login_phone = findViewById(R.id.edt_login_phone);
        edt_login_yanzheng = findViewById(R.id.edt_login_yanzheng);
        tv_verification_code = findViewById(R.id.tv_verification_code);
        imgPhoneDel = findViewById(R.id.img_phone_del);
        imgVifCodeDel = findViewById(R.id.img_verification_code_del);
        tv_bind_phone = findViewById(R.id.tv_bind_phone);

        // Listeners are attached only after every view field above has been looked up, because the
        // handlers reference those fields.
        initClick();
        initVifCode();
    }

    private void initClick() {
        ib_back_bind.setOnClickListener(this);
        edt_login_phone.setOnClickListener(this);
        edt_login_yanzheng.setOnClickListener(this);
        tv_verification_code.setOnClickListener(this);
        imgPhoneDel.setOnClickListener(this);
        imgVifCodeDel.setOnClickListener(this);
        tv_bind_phone.setOnClickListener(this);
    }

    private void initVifCode() {
        //手机号输入框监听
        edt_login_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Only the transitions between states are sent: 0 to 1 when text appears, 1 to 0
                // when the field empties. During the countdown (state 2) only the clear icon
                // toggles, and the state stays 2 until GET_VERIFICATION_CODE_FINISH.
                if (charSequence.length() > 0) {
                    if (getVifCodeType == 0) {//输入框有内容，倒计时结束
                        mHandler.sendEmptyMessage(0);
                    } else if (getVifCodeType == 2) {//输入框有内容，倒计时中
                        mHandler.sendEmptyMessage(3);
                    }
                } else {
                    if (getVifCodeType == 1) {//输入框无内容，倒计时结束
                        mHandler.sendEmptyMessage(1);
                    } else if (getVifCodeType == 2) {//输入框无内容，倒计时中
                        mHandler.sendEmptyMessage(2);
                    }
                }

                // Uses the new phone length directly but the code field's stored length; with 11
                // digits and a 6-digit code the bind button gets the active style, otherwise it is
                // restyled inactive only if the code field is non-empty.
                if (vifCodeSize == 6 && charSequence.length() == 11) {//如果验证码输入框有六位数字并且手机号码11位
                    mHandler.sendEmptyMessage(6);
                } else if (getLoginType == 1) {
                    mHandler.sendEmptyMessage(7);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                phoneSize = editable.toString().length();
            }
        });
        //验证码输入框监听
        edt_login_yanzheng.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Messages are sent only on empty/non-empty transitions, because getLoginType is
                // checked first and repeated keystrokes do not change it.
                if (charSequence.length() > 0) {
                    if (getLoginType == 0) {//验证码输入框有内容
                        mHandler.sendEmptyMessage(4);
                    }
                } else {
                    if (getLoginType == 1) {//验证码输入框无内容
                        mHandler.sendEmptyMessage(5);
                    }
                }
                // Same completeness rule as the phone watcher, mirrored: 11-digit phone and
                // 6-character code give message 6; a length of 5 or 7 with getLoginType 1 gives
                // message 7.
                if (phoneSize == 11 && charSequence.length() == 6) {//如果手机输入框11位，并且验证码输入框6位
                    mHandler.sendEmptyMessage(6);

                } else if (getLoginType == 1) {
                    mHandler.sendEmptyMessage(7);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                vifCodeSize = editable.toString().length();


            }
        });
    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.edt_login_phone:
                edt_login_phone.setCursorVisible(true);
                // Shows the clear icon again on tap, since requesting a code hides it.
                if (phoneSize > 0) {
                    imgPhoneDel.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.img_phone_del:
                // setText("") runs the phone watcher synchronously, which already queues message 1
                // or 2 for these states; the repeat below reapplies the same state.
                edt_login_phone.setText("");
                if (getVifCodeType == 1) {//重新获取
                    mHandler.sendEmptyMessage(1);
                } else if (getVifCodeType == 2) {//倒计时状态
                    mHandler.sendEmptyMessage(2);
                }
                break;
            case R.id.tv_verification_code:
                // Acts only in state 1: nothing happens while the field is empty (0) or during a
                // countdown (2).
                if (getVifCodeType == 1) {//输入框有内容
                    startLooding();
                    mEditPhone = edt_login_phone.getText().toString();
                    // When LoginUtil.isEmptyPhone reports true, the spinner is hidden and no
                    // request is sent.
                    if (LoginUtil.isEmptyPhone(mContext, mEditPhone)) {
                        stopLooding();
                        return;
                    }

                    startLooding();
                    // The "code sent" toast appears before the server answers; a failure later
                    // shows a separate failure toast.
                    ToastUtils.show_common(mContext, Utils.getInterString(mContext, R.string.vif_code_send));
                    imgPhoneDel.setVisibility(View.GONE);

                    edt_login_phone.setCursorVisible(false);
                    edt_login_yanzheng.setCursorVisible(true);

                    // mEditPhone is kept so a MOBILE_IS_USED result can forward the same number.
                    getVerifyCode(mEditPhone);
                }
                break;
            case R.id.img_verification_code_del:
                edt_login_yanzheng.setText("");
                break;
            case R.id.edt_login_yanzheng:
                edt_login_yanzheng.setCursorVisible(true);
                break;
            case R.id.tv_bind_phone:
                // Requires only a non-empty code field; the 11/6 length check affects the button's
                // style, not whether binding is attempted.
                if (getLoginType == 1) {
                    startLooding();
                    mEditPhone = edt_login_phone.getText().toString();
                    mVifCode = edt_login_yanzheng.getText().toString();
                    bindMobile(mEditPhone, mVifCode);


                }
                break;
            case R.id.home_title_back:
                finish();
                break;
            default:
                break;
        }

    }

    //获取验证码接口
    private void getVerifyCode(String mobile) {
        // Request body is {"phone": <number>, "params": <fixed text>} sent as JSON to
        // /login/djysendcode.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("phone", mobile);
        jsonObject.put("params", "suibian");

        Lg.d(TAG, App.wxBaseUrl + "/login/djysendcode" + ": " + jsonObject.toJSONString());
        RequestParams params = new RequestParams(App.wxBaseUrl + "/login/djysendcode");
        params.setAsJsonContent(true);
        params.setBodyContent(jsonObject.toJSONString());

        x.http().post(params, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {
                Lg.d(TAG, "/login/sendsms" + " onSuccess: " + result);

                if (result != null) {
                    mPhoneNumbermobileBean = JSON.parseObject(result, PhoneNumbermobileBean.class);
                    Lg.d(TAG, mPhoneNumbermobileBean.toString());
                    // Any code other than 200 is treated as a failed send and only produces a
                    // toast; the countdown does not start.
                    if (mPhoneNumbermobileBean.getCode() == 200) {
                        mHandler.sendEmptyMessage(GET_VERIFICATION_CODE_SUCCESS);
                    } else {
                        mHandler.sendEmptyMessage(GET_VERIFICATION_CODE_FAILE);
                    }
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Lg.d(TAG, "/login/sendsms" + " onError: " + ex);
                // Network errors follow the same path as a rejected send: hide the spinner and
                // show a toast.
                mHandler.sendEmptyMessage(GET_VERIFICATION_CODE_FAILE);
            }

            @Override
            public void onCancelled(CancelledException cex) {
                Lg.d(TAG, "/login/sendsms" + " onCancelled");
            }

            @Override
            public void onFinished() {
                Lg.d(TAG, "/login/sendsms" + " onFinished");
            }

        });
    }

    //绑定手机号接口
    public void bindMobile(final String phone, final String vCode) {

        // Body nests the app's identifiers and the WeChat profile fields held on App under
        // "params", next to the phone and code.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("phone", phone);
        jsonObject.put("code", vCode);


        JSONObject paramsObject = new JSONObject();
        // The project, app and channel ids are sent as JSON numbers through Long.valueOf, not as
        // strings.
        paramsObject.put("projid", Long.valueOf(App.projId));
        paramsObject.put("appid", Long.valueOf(App.appId));
        paramsObject.put("chnid", Long.valueOf(App.channelId));
        paramsObject.put("tid", App.publicTID);
        paramsObject.put("verno", Utils.getVersionCode(mContext));

        paramsObject.put("unionid", App.weixinUnionid);
        paramsObject.put("openid", App.weixinOpenid);
        paramsObject.put("nickname", App.nickname);
        paramsObject.put("portraiturl", App.headimgurl);
        Log.i(TAG, ">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>paramsObject: " + paramsObject.toJSONString());

        jsonObject.put("params", paramsObject);

        Log.i(TAG, "/login/bindaction" + ": " + jsonObject.toJSONString());
        RequestParams params = new RequestParams(App.wxBaseUrl + "/login/bindaction");
        params.setAsJsonContent(true);
        params.setBodyContent(jsonObject.toJSONString());

        x.http().post(params, new Callback.CommonCallback<String>() {


            @Override
            public void onSuccess(String result) {
                Lg.d(TAG, "/login/bindaction" + " onSuccess: " + result);
                if (result != null) {
                    UserInBean userInBean = JSON.parseObject(result, UserInBean.class);
                    // Four outcomes: 10002 goes to the account merge, 200 stores the session, 107
                    // shows the server's own message and only hides the spinner, and anything else
                    // opens the failure dialog.
                    if (userInBean.getCode() == MOBILE_IS_USED) {//该手机号已经被绑定，需要合并账号
                        mHandler.sendEmptyMessage(MOBILE_IS_USED);
                    } else if (userInBean.getCode() == MOBILE_SUCCESS) {
                        // Global login state is updated here, before MOBILE_SUCCESS is posted, so
                        // the handler and any EventBus listener see the bound phone and the stored
                        // open id and token.
                        App.mUserInBean = userInBean;
                        App.mUserInBean.getData().setMobile(phone);
                        App.mobile = phone;
                        Utils.setUserOpenId(App.weixinOpenid);
                        Utils.setTokenId(App.access_token);
                        mHandler.sendEmptyMessage(MOBILE_SUCCESS);
                    } else if (userInBean.getCode() == 107) {
                        ToastUtils.show_common(mContext, userInBean.getMsg());
                        mHandler.sendEmptyMessage(VRF_CODE_ERROR);

                    } else {
                        mHandler.sendEmptyMessage(MOBILE_FAILE);
                    }
                } else {
                    // A null body is handled like any other failure and opens the retry dialog.
                    mHandler.sendEmptyMessage(MOBILE_FAILE);

                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Lg.d(TAG, "/login/bindaction" + " onError: " + ex);
                mHandler.sendEmptyMessage(MOBILE_FAILE);
            }

            @Override
            public void onCancelled(CancelledException cex) {
                Lg.d(TAG, "/login/bindaction" + " onCancelled");
            }

            @Override
            public void onFinished() {
                Lg.d(TAG, "/login/bindaction" + " onFinished");
            }


        });
    }


    //设置获取验证码倒计时
    private void setCountDownTimer(long millisInFuture, long countDownInterval, final int type, final int finishType) {

        // Fields read by onTick and onFinish come from the final parameters, so the same timer
        // code can drive any pair of tick and finish messages.
        mCountDownTimer = new CountDownTimer(millisInFuture, countDownInterval) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (mContext != null) {
                    Message msg = new Message();
                    msg.what = type;
                    // Example: millisUntilFinished 59,990 becomes 60,005, and 60,005 / 1000 gives
                    // 60 seconds; without the added 15 ms the same tick would show 59.
                    msg.arg1 = ((int) (15 + millisUntilFinished)) / 1000;
                    mHandler.sendMessage(msg);
                }
            }

            @Override
            public void onFinish() {
                // onFinish only posts finishType; the button is reset and the timer cleared when
                // the handler processes that message.
                mHandler.sendEmptyMessage(finishType);
            }
        }.start();

    }

    //绑定失败弹窗
    private void showFailDialog() {
        // Skips showing a dialog on an activity that is already closing, for example after a late
        // network callback.
        if (!isFinishing()) {
            // The dialog is built once and reused; later failures just call show() again.
            if (failDialog == null) {
                failDialog = new Dialog(this, R.style.bindFailDialog);
                View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_bind_phone_fail, null);
                TextView tvRetry = contentView.findViewById(R.id.tv_retry);
                ImageView ivClose = contentView.findViewById(R.id.iv_close);

                tvRetry.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        failDialog.cancel();
                    }
                });
                ivClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        failDialog.cancel();
                    }
                });


                failDialog.setContentView(contentView);
                // The dialog cannot be dismissed with Back or an outside tap; only the retry and
                // close buttons close it, and both simply cancel it.
                failDialog.setCancelable(false);

            }
            failDialog.show();
        }

    }

    //取消倒计时
    private void countTimerCancel() {
        // Can be called several times: after the first call the field is null and later calls do
        // nothing.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
    }

    @Override
    public void onEventMainThread(String event) {
        super.onEventMainThread(event);
        Lg.d(TAG, "onEventMainThread: " + event);
        // Reacts to this page's own post on success as well as to any other sender of the same
        // event, so the page closes whenever a sign-in completes.
        if (event.equals("HOME_USER_SIGN_IN")) {
            finish();
        }
    }

    private void startLooding() {
        octv_looding.setVisibility(View.VISIBLE);
        octv_ivpi.startAnimation(animation);
    }

    private void stopLooding() {
        // The null checks let onDestroy call this even if initView never ran.
        if (octv_looding != null && animation != null) {
            octv_looding.setVisibility(View.GONE);
            animation.cancel();
            octv_ivpi.clearAnimation();
        }
    }

    @Override
    public void onResume() {
        Lg.d(TAG, "onResume()");
        super.onResume();
    }

    @Override
    public void onPause() {
        Lg.d(TAG, "onPause()");
        super.onPause();
    }

    @Override
    protected void onStop() {
        Lg.d(TAG, "onStop()");
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        Lg.d(TAG, "onDestroy()");
        // Stops the timer so no tick or finish messages are posted to the handler after the
        // activity is destroyed.
        countTimerCancel();
        stopLooding();
        super.onDestroy();
    }
}
