/*
 * Drives a login screen that signs a user in with a phone number and SMS code, or hands off to
 * WeChat authorization. Text watchers on the two input fields post small integer codes to
 * mHandler, which is the only place the button styling, clear icons and the state flags
 * getVifCodeType and getLoginType change; onClick reads those flags to decide whether a tap does
 * anything. Requesting a code posts JSON to App.wxBaseUrl, and on success the handler starts a
 * 60-second CountDownTimer whose ticks feed the retry label back through the same handler. Login
 * sends an MD5-signed form that includes App.publicTID, which onResume fetches by device
 * authentication whenever it is empty. A successful login stores the user and posts
 * "HOME_USER_SIGN_IN" on EventBus.
 */
package cn.melmerex.ott.ui.user.login;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.telrotix.grand.R;
import cn.melmerex.ott.App;
import cn.melmerex.ott.BaseUrl;
import cn.melmerex.ott.bean.DeviceAuthenBean;
import cn.melmerex.ott.bean.DeviceAuthenResultBean;
import cn.melmerex.ott.bean.UserInBean;
import cn.melmerex.ott.jni.HttpRequest;
import cn.melmerex.ott.jni.HttpResponseListener;
import cn.melmerex.ott.ui.base.Action;
import cn.melmerex.ott.ui.base.BaseActivity;
import cn.melmerex.ott.ui.search.ToastUtils;
import cn.melmerex.ott.ui.user.bean.PhoneNumbermobileBean;
import cn.melmerex.ott.ui.user.util.LoginUtil;
import cn.melmerex.ott.utils.Lg;
import cn.melmerex.ott.utils.MD5FileUtil;
import cn.melmerex.ott.utils.UmengAnaliticsUtils;
import cn.melmerex.ott.utils.Utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import de.greenrobot.event.EventBus;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class LoginNewActivity extends BaseActivity implements View.OnClickListener {
    private final String TAG="LoginNewActivity";
    private View user_sign_title;// 标题布局
    private ImageButton ib_back_sign;
    private TextView tv_title_sign,tv_verification_code,tv_phone_login;
    private Context mContext = this;
    private UserInBean userInBean;
    private RelativeLayout octv_looding;
    private ImageView octv_ivpi;
    private RotateAnimation animation;
    private LinearLayout btn_wx_login;
    private IWXAPI api;// 微信登录api
    private EditText edt_login_phone,edt_login_yanzheng;
    private ImageView imgPhoneDel,imgVifCodeDel;
    private String mEditPhone,mVifCode;//手机号,验证码
    /**
     * getLoginType is 1 while the code field is non-empty and gates the login tap. phoneSize and
     * vifCodeSize hold each field's last length and are read by the other field's watcher.
     */
    private int getVifCodeType=0,getLoginType=0,phoneSize=0,vifCodeSize=0;//获取验证码状态 0：不可点击 1：可点击 2：倒计时中，默认0
    private CountDownTimer mCountDownTimer;//定时器
    /**
     * Works with the +15 offset in onTick so each tick rounds to the whole second left. For
     * example, 59015 ms left gives (59015+15)/1000 = 59.
     */
    private final long TICK_INTERVAL=985;
    /**
     * 2000 and 2001 are posted from the getVerifyCode callbacks, and 5555 and 5556 from the
     * countdown timer. None of them collide with the codes 0 to 7 posted by the text watchers.
     * VRF_CODE_ERROR is also compared against the server code in phoneLogin.
     */
    private final int GET_VERIFICATION_CODE=5555,GET_VERIFICATION_CODE_FINISH=5556,GET_VERIFICATION_CODE_SUCCESS=2000,GET_VERIFICATION_CODE_FAILE=2001,VRF_CODE_ERROR=10004;
    private PhoneNumbermobileBean mPhoneNumbermobileBean;//获取验证码Bean
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_login);
        initView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume until a TID is stored, because phoneLogin both signs and sends
        // App.publicTID.
        if(TextUtils.isEmpty(App.publicTID)){
            autoDeviceAuth();
        }
    }

    private void initView() {
        user_sign_title = findViewById(R.id.user_sign_title);
        ib_back_sign = user_sign_title.findViewById(R.id.home_title_back);
        tv_title_sign = user_sign_title.findViewById(R.id.home_title_text);
        tv_title_sign.setText(Utils.getInterString(mContext, R.string.user_sign_in_up_btn));
        octv_looding = findViewById(R.id.octv_looding);
        octv_ivpi = findViewById(R.id.octv_ivpi);
        // The cast requires R.anim.rotating to be a rotate animation. The linear interpolator
        // keeps the spinner turning at constant speed.
        animation= (RotateAnimation) AnimationUtils.loadAnimation(mContext, R.anim.rotating);
        animation.setInterpolator(new LinearInterpolator());

        btn_wx_login = findViewById(R.id.ll_weixin_login);
        edt_login_phone = findViewById(R.id.edt_login_phone);
        edt_login_yanzheng = findViewById(R.id.edt_login_yanzheng);
        tv_verification_code= findViewById(R.id.tv_verification_code);
        imgPhoneDel= findViewById(R.id.img_phone_del);
        imgVifCodeDel= findViewById(R.id.img_verification_code_del);
        tv_phone_login= findViewById(R.id.tv_phone_login);

        // Called after every findViewById, because both methods dereference the view fields.
        initClick();
        initVifCode();
    }
    /**
     * @Description 功能描述:
     * 点击监听
     */
    private void initClick(){
        ib_back_sign.setOnClickListener(this);
        btn_wx_login.setOnClickListener(this);
        edt_login_phone.setOnClickListener(this);
        edt_login_yanzheng.setOnClickListener(this);
        tv_verification_code.setOnClickListener(this);
        imgPhoneDel.setOnClickListener(this);
        imgVifCodeDel.setOnClickListener(this);
        tv_phone_login.setOnClickListener(this);
    }
    /**
     * @Description 功能描述:
     * 验证码监听
     */
    private void initVifCode(){
        edt_login_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            //每次输入变化后执行
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // With text present, an idle button (state 0) is enabled through code 0. During a
                // countdown (state 2), only the clear icon is shown (code 3), so the running
                // timer's state is not overwritten.
                if(s.length()>0){
                    if(getVifCodeType==0){
                        mHandler.sendEmptyMessage(0);
                    }else if(getVifCodeType==2){
                        mHandler.sendEmptyMessage(3);
                    }
                }else{
                    // When the field becomes empty, an enabled button is greyed out (code 1).
                    // During a countdown, only the clear icon is hidden (code 2), and the timer
                    // keeps running.
                    if(getVifCodeType==1){
                        mHandler.sendEmptyMessage(1);
                    }else if(getVifCodeType==2){
                        mHandler.sendEmptyMessage(2);
                    }
                }
                // vifCodeSize is written by the code field's afterTextChanged. The login button is
                // styled active only when the phone has exactly 11 characters and the code exactly
                // 6. For example, 11 and 5 post code 7, but only if getLoginType is 1.
                if(vifCodeSize==6&&s.length()==11){
                    mHandler.sendEmptyMessage(6);
                }else{
                    if(getLoginType==1){
                        mHandler.sendEmptyMessage(7);
                    }
                }
            }
            //记录手机号长度
            @Override
            public void afterTextChanged(Editable s) {
                // Runs after onTextChanged, so the code field's watcher and the phone-field tap in
                // onClick see the final length.
                phoneSize=s.toString().length();
            }
        });
        edt_login_yanzheng.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            //每次输入变化后执行
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(s.length()>0){
                    // The first character typed sets getLoginType to 1 through code 4. The login
                    // tap checks only this flag, so the 11/6 length check below changes only the
                    // button's look.
                    if(getLoginType==0){
                        mHandler.sendEmptyMessage(4);
                    }
                }else{
                    if(getLoginType==1){
                        mHandler.sendEmptyMessage(5);
                    }
                }
                // Mirrors the phone watcher. phoneSize comes from the phone field's
                // afterTextChanged.
                if(phoneSize==11&&s.length()==6){
                    mHandler.sendEmptyMessage(6);
                }else{
                    if(getLoginType==1){
                        mHandler.sendEmptyMessage(7);
                    }
                }
            }
            //记录验证码长度
            @Override
            public void afterTextChanged(Editable s) {
                vifCodeSize=s.toString().length();
            }
        });
    }
    /**
     * @Description 功能描述:
     * 点击事件监听
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.edt_login_phone://手机号输入框
                edt_login_phone.setCursorVisible(true);
                // The clear icon reappears on tap only when the phone field already has content.
                if(phoneSize>0){
                    imgPhoneDel.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.img_phone_del:
                // Clearing the text also fires the phone watcher with an empty string. The
                // explicit message then sets the same disabled or icon-hidden state.
                edt_login_phone.setText("");
                if(getVifCodeType==1){
                    mHandler.sendEmptyMessage(1);
                }else if(getVifCodeType==2){
                    mHandler.sendEmptyMessage(2);
                }
                break;
            case R.id.tv_verification_code://获取验证码事件
                // Acts only in state 1, so taps while the field is empty (0) or during a countdown
                // (2) are ignored.
                if(getVifCodeType==1){
                    startLooding();
                    mEditPhone=edt_login_phone.getText().toString();
                    // When LoginUtil.isEmptyPhone reports true, the spinner is hidden and no
                    // request is sent.
                    if(LoginUtil.isEmptyPhone(mContext,mEditPhone)){
                        stopLooding();
                        return;
                    }else{
                        startLooding();
                        ToastUtils.show_common(mContext, Utils.getInterString(mContext, R.string.vif_code_send));
                        imgPhoneDel.setVisibility(View.GONE);
                        edt_login_phone.setCursorVisible(false);
                        edt_login_yanzheng.setCursorVisible(true);
                        // The spinner stays visible until mHandler receives 2000 or 2001 from this
                        // request.
                        getVerifyCode(mEditPhone);//获取验证码
                    }
                }
                break;
            case R.id.img_verification_code_del:
                edt_login_yanzheng.setText("");
                break;
            case R.id.edt_login_yanzheng://验证码输入框
                edt_login_yanzheng.setCursorVisible(true);
                break;
            case R.id.home_title_back:
                finish();
                break;
            case R.id.tv_phone_login://登录事件
                // The request fires as soon as the code field is non-empty; the field lengths are
                // not checked here.
                if(getLoginType==1){
                    startLooding();
                    mEditPhone=edt_login_phone.getText().toString();
                    mVifCode=edt_login_yanzheng.getText().toString();
                    phoneLogin(mEditPhone,mVifCode);
                }
                break;
            case R.id.ll_weixin_login://微信
                api = App.getWxApi();
                // Only the authorization request is sent from here. This activity reacts
                // afterwards only through the string events in onEventMainThread.
                if (!api.isWXAppInstalled()) {
                    Toast.makeText(getApplicationContext(), "没有安装微信", Toast.LENGTH_LONG).show();
                } else {
                    final SendAuth.Req req = new SendAuth.Req();
                    req.scope = "snsapi_userinfo";
                    // A fixed state string is sent with every request.
                    req.state = "db1e7579dc0cf5adc5b1476dec086ad7";
                    api.sendReq(req);
                }
                break;

            default:
                break;
        }
    }
    // 接收eventbus消息，处理登录成功之后的事件
    @Override
    public void onEventMainThread(String result) {
        super.onEventMainThread(result);
        // "HOME_USER_SIGN_IN" is also posted by phoneLogin, so this screen closes after any
        // sign-in that broadcasts it. "SIGN_IN_TO_BINDPHONE" opens the register action with an
        // empty bundle.
        if (result.equals("HOME_USER_SIGN_IN")) {
            finish();
        }else if (result.equals("SIGN_IN_TO_BINDPHONE")){
            Bundle bundle = new Bundle();
            startActivity(Action.getActionName(Action.USER_REGISTER), bundle);
        }
    }


    /**
     * 开启loading
     */
    private void startLooding() {
        octv_looding.setVisibility(View.VISIBLE);
        octv_ivpi.startAnimation(animation);
    }
    /**
     * 结束loading
     */
    private void stopLooding() {
        // Guarded because this runs from onDestroy and from network callbacks, which may arrive at
        // any point.
        if(octv_looding!=null&&animation!=null){
            octv_looding.setVisibility(View.GONE);
            animation.cancel();
            octv_ivpi.clearAnimation();
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling the timer stops onTick from posting countdown messages after the activity is
        // destroyed.
        stopLooding();
        countTimerCancel();
        super.onDestroy();
    }
    /**
     * 验证码定时器回调
     */
    private void setCountDownTimer(long time, long onTickTime, final int type, final int finishType){
        // Each call replaces mCountDownTimer. countTimerCancel clears it again when the finish
        // message is handled.
        mCountDownTimer = new CountDownTimer(time,onTickTime){//60000,985
            @Override
            public void onTick(long millisUntilFinished) {
                if(mContext!=null){
                    Message msg=new Message();
                    msg.what=type;
                    // The cast applies to the sum, then integer division by 1000 truncates. The
                    // first tick at about 60000 ms gives 60.
                    msg.arg1=(int)(millisUntilFinished+15)/1000;
                    mHandler.sendMessage(msg);
                }
            }
            @Override
            public void onFinish() {
                // finishType (5556) re-enables or greys out the button, depending on whether the
                // phone field still has text.
                mHandler.sendEmptyMessage(finishType);
            }
        }.start();
    }
    /**
     * 取消定时器
     */
    private void countTimerCancel(){
        // Null-safe, so both onDestroy and the finish handler can call it.
        if(mCountDownTimer!=null){
            mCountDownTimer.cancel();
            mCountDownTimer=null;
        }
    }

    /**
     * 手机号登录
     */
    private void phoneLogin(String phone,String vCode){
        // Millisecond timestamp. The same value goes into both the signature string and the ts
        // parameter.
        long ts = System.currentTimeMillis();
        // The same converted version number is signed and sent as verno.
        long verno = Utils.transformVerno(App.versionName);
        // 签名串：按参数名顺序拼接后追加密钥
        String paramStr="appid" + App.appId + "chnid" + App.channelId + "methodmobileVrfcodemobile" + phone + "projid" + App.projId + "tid" + App.publicTID + "ts" + ts + "verno" + verno + "vrfcode" + vCode + "YOUR_SIGN_KEY";
        // The MD5 digest is sent as the sign parameter alongside the plain values it covers.
        String sign = MD5FileUtil.getMD5(paramStr);
        Lg.i(TAG, "phoneLogin sign: " + sign);

        // The endpoint passes through BaseUrl.address before use.
        RequestParams params = new RequestParams(BaseUrl.address("https://api.service.example/api/login"));
        params.addParameter("mobile", phone);
        params.addParameter("vrfcode", vCode);
        params.addParameter("appid", App.appId);
        params.addParameter("chnid", App.channelId);
        params.addParameter("method", "mobileVrfcode");
        params.addParameter("projid", App.projId);
        // Must be the same publicTID used in paramStr, or the signature will not match the sent
        // values.
        params.addParameter("tid", App.publicTID);
        params.addParameter("ts", ts);
        params.addParameter("verno", verno);
        params.addParameter("sign", sign);
        Lg.i(TAG, "phoneLogin url: " + params.getUri() + params.getStringParams());
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Lg.i(TAG, "phoneLogin onSuccess: " + result);
                stopLooding();
                // A null parse result falls to the generic failure toast below.
                userInBean= JSON.parseObject(result,UserInBean.class);
                if (userInBean != null) {
                    // 200 is success, 10004 (VRF_CODE_ERROR) a wrong code, and 10001 an
                    // unregistered number. Any other code shows the server's msg.
                    if (userInBean.getCode()==200) {
                        UmengAnaliticsUtils.eventLogin(LoginNewActivity.this, 2);
                        App.mUserInBean = userInBean;
                        App.saveUserInfo(userInBean.getData());
                        // A phone login stores the new token and clears the stored open id.
                        Utils.setUserOpenId(null);
                        Utils.setTokenId(userInBean.getData().getToken());
                        // Posted before finish(), so subscribers still learn of the sign-in.
                        EventBus.getDefault().post("HOME_USER_SIGN_IN");
                        finish();
                    }else if(userInBean.getCode()==VRF_CODE_ERROR){
                        ToastUtils.show(mContext, "验证码错误");
                    }else if(userInBean.getCode()==10001){
                        ToastUtils.show(mContext, "手机号码还未注册，请重新输入或使用微信登录注册");
                    } else {
                        ToastUtils.show(mContext,"登录失败："+userInBean.getMsg());
                    }
                } else {
                    ToastUtils.show(mContext,"登录失败");
                }
            }
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Lg.i(TAG, "phoneLogin onError: " + ex);
                // Error and cancel both hide the spinner, so the user can retry.
                ToastUtils.show(mContext,"登录失败");
                stopLooding();
            }
            @Override
            public void onCancelled(Callback.CancelledException cex) {
                ToastUtils.show(mContext,"登录失败");
                stopLooding();
            }
            @Override
            public void onFinished() {
            }
        });
    }
    /** 获取验证码*/
    private void getVerifyCode(String mobile) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("phone", mobile);
        // The body carries the phone number and a fixed params field.
        jsonObject.put("params", "suibian");
        Lg.d(TAG,App.wxBaseUrl + "/login/djysendcode: " + jsonObject.toJSONString());
        RequestParams params = new RequestParams(App.wxBaseUrl + "/login/djysendcode");
        // The body is sent as JSON content rather than as form fields.
        params.setAsJsonContent(true);
        params.setBodyContent(jsonObject.toJSONString());
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Lg.d(TAG,"/login/sendsms onSuccess: " + result);
                if (null != result) {
                    mPhoneNumbermobileBean = JSON.parseObject(result, PhoneNumbermobileBean.class);
                    Lg.d(TAG,mPhoneNumbermobileBean.toString());
                    // Code 200 posts 2000, which starts the 60-second countdown. Any other code
                    // posts 2001, which shows the failure toast.
                    if (mPhoneNumbermobileBean.getCode() == 200) {
                        //发送获取验证码消息
                        mHandler.sendEmptyMessage(GET_VERIFICATION_CODE_SUCCESS);
                    } else {
                        //验证码发送失败，显示toast;
                        mHandler.sendEmptyMessage(GET_VERIFICATION_CODE_FAILE);
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Lg.d(TAG,"/login/sendsms onError: " + ex);
                //发送获取验证码失败消息
                mHandler.sendEmptyMessage(GET_VERIFICATION_CODE_FAILE);
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                Lg.d(TAG,"/login/sendsms onCancelled");
            }

            @Override
            public void onFinished() {
                Lg.d(TAG,"/login/sendsms onFinished");
            }
        });
    }
    /**
     * Built in a field initializer, so it binds to the looper of the thread that constructs the
     * activity. Returning false lets the Handler's own handleMessage run too, and the default one
     * does nothing.
     */
    private Handler mHandler =new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what){
                case GET_VERIFICATION_CODE_SUCCESS://2000 获取验证码成功
                    stopLooding();
                    // A 60000 ms countdown that posts 5555 every TICK_INTERVAL and 5556 when it
                    // ends.
                    setCountDownTimer(60000, TICK_INTERVAL, GET_VERIFICATION_CODE, GET_VERIFICATION_CODE_FINISH);
                    break;
                case GET_VERIFICATION_CODE_FAILE://2001 获取验证码失败
                    stopLooding();
                    ToastUtils.show_common(mContext, Utils.getInterString(mContext, R.string.get_code_faile));
                    break;
                case GET_VERIFICATION_CODE://5555 倒计时刷新
                    // Every tick marks the countdown as active, so the phone watcher and onClick
                    // treat the button as busy.
                    getVifCodeType=2;
                    tv_verification_code.setText(msg.arg1 + "s" + Utils.getInterString(mContext, R.string.get_code_retry));
                    tv_verification_code.setTextColor(getResources().getColor(R.color.colore_home9));
                    break;
                case GET_VERIFICATION_CODE_FINISH://5556 验证码计时完成
                    // After the countdown, a non-empty phone field re-enables the button. An empty
                    // field is routed through code 1, which greys it out and hides the clear icon.
                    if(edt_login_phone.getText().toString().length()>0){
                        getVifCodeType=1;
                        tv_verification_code.setTextColor(getResources().getColor(R.color.vif_code_color));
                    }else{
                        mHandler.sendEmptyMessage(1);
                    }
                    tv_verification_code.setText(Utils.getInterString(mContext, R.string.get_code_again));
                    // Drops the finished timer, so the next request creates a fresh one.
                    countTimerCancel();
                    break;
                case VRF_CODE_ERROR://10004 验证码错误
                    stopLooding();
                    break;
                // Codes 0 to 3 come from the phone watcher and the phone clear icon; they change
                // getVifCodeType and the phone clear icon.
                case 0://ToBegin 获取验证码可点击
                    getVifCodeType=1;
                    tv_verification_code.setTextColor(getResources().getColor(R.color.vif_code_color));
                    imgPhoneDel.setVisibility(View.VISIBLE);
                    break;
                case 1://ToNo 获取验证码不可点击
                    getVifCodeType=0;
                    tv_verification_code.setTextColor(getResources().getColor(R.color.colore_home9));
                    imgPhoneDel.setVisibility(View.GONE);
                    break;
                case 2://StopDel 手机号小图标消失
                    imgPhoneDel.setVisibility(View.GONE);
                    break;
                case 3://BeReStart 重新启动手机号小图标
                    imgPhoneDel.setVisibility(View.VISIBLE);
                    break;
                case 4://VrfDelOn 监听验证码图标显示
                    // Codes 4 and 5 keep getLoginType in step with whether the code field has
                    // text.
                    getLoginType=1;
                    imgVifCodeDel.setVisibility(View.VISIBLE);
                    break;
                case 5://VrfDelStop 监听验证码图标消失
                    getLoginType=0;
                    imgVifCodeDel.setVisibility(View.GONE);
                    break;
                case 6://登录可点击
                    // Codes 6 and 7 change only the login button's colours, not whether it
                    // responds to taps.
                    tv_phone_login.setTextColor(getResources().getColor(R.color.white));
                    tv_phone_login.setBackgroundResource(R.drawable.tv_login_clickable_bj);
                    break;
                case 7://登录不可点击
                    tv_phone_login.setTextColor(getResources().getColor(R.color.login_text_color));
                    tv_phone_login.setBackgroundResource(R.drawable.tv_login_unclickable_bj);
                    break;
            }
            return false;
        }
    });
    /**
     * 设备认证，获取TID并保存到App.publicTID
     */
    public void autoDeviceAuth(){
        // The spinner covers the screen until the device authentication call returns, with either
        // success or error.
        startLooding();
        DeviceAuthenBean authenBean = new DeviceAuthenBean();
        String json = JSON.toJSONString(authenBean);
        Lg.i(TAG, "autoDeviceAuth: " + json);
        HttpRequest.getInstance().excute("deviceAuth", BaseUrl.address("http://api.service.example"), json, new HttpResponseListener() {
            @Override
            public void onSuccess(String response) {
                stopLooding();
                Lg.i(TAG, "autoDeviceAuth onSuccess: " + response);

                // On an empty response, App.publicTID stays empty and onResume will retry.
                if (TextUtils.isEmpty(response)) {
                    Lg.i(TAG, "deviceAuth onSucess --> response is null or empty !!!");
                } else {
                    Lg.i(TAG, "deviceAuth onSuccess --> " + response);

                    DeviceAuthenResultBean authenResultBean = null;
                    try {
                        authenResultBean = JSON.parseObject(response, DeviceAuthenResultBean.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Code 401 is logged as disabled and leaves the TID unchanged.
                    if (authenResultBean != null && authenResultBean.getCode() == 401) {
                        Lg.i(TAG, "deviceAuth onSuccess--> disable status !");
                    } else if (authenResultBean != null && authenResultBean.getData() != null
                            && !TextUtils.isEmpty(authenResultBean.getData().getTid())) {

                        App.publicTID = authenResultBean.getData().getTid();
                        // Keeps publicTID non-null for the string concatenation in phoneLogin.
                        if (App.publicTID == null) {
                            App.publicTID = "";
                        }
                    }
                }
            }

            @Override
            public void onError(String error) {
                // On error the TID stays empty, so the next onResume tries again.
                stopLooding();
                Lg.i(TAG, "autoDeviceAuth onError:" + (error == null ? "" : error));
            }
        });
    }
}
