/*
 * Lets a signed-in user report one comment: the user picks a reason from a radio group and may add
 * an explanation, and the result is posted as JSON to the comment service. The comment id arrives
 * as the "comment_id" intent extra, and the user and session fields come from global App state.
 * While the request runs, a rotating loading overlay covers the screen. On the server's success
 * code the screen closes; otherwise the server's message or a generic error is shown as a toast.
 */
package cn.melmerex.ott.ui.detail;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.telrotix.grand.R;
import cn.melmerex.ott.App;
import cn.melmerex.ott.ui.base.BaseActivity;
import cn.melmerex.ott.ui.search.ToastUtils;
import cn.melmerex.ott.utils.Lg;
import cn.melmerex.ott.utils.Utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class ReportActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener,View.OnClickListener {

    private static final String TAG = "ReportActivity";

    private ImageButton btnBack;
    private TextView tvTitle;

    private EditText etContent;
    private RadioGroup rgReason;
    private TextView tvCommit;

    /**
     * Stays empty until a radio button is checked. onClick uses the empty value to block
     * submission, and the chosen localized text itself is sent as "informreason".
     */
    private String reason = "";

    /**
     * Set by initData from the "comment_id" extra. It stays null when the extra is missing.
     */
    private String commentId;

    private RotateAnimation animation;
    private RelativeLayout octv_looding;
    private ImageView  octv_ivpi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report);

        btnBack = findViewById(R.id.home_title_back);
        tvTitle = findViewById(R.id.home_title_text);

        btnBack.setOnClickListener(this);
        tvTitle.setText(R.string.report_title);

        octv_looding=findViewById(R.id.octv_looding);
        octv_ivpi=findViewById(R.id.octv_ivpi);
        // Loaded once and reused for every request: startLooding starts it and stopLooding cancels
        // it. The cast requires the rotating resource to be a rotate animation.
        animation= (RotateAnimation) AnimationUtils.loadAnimation(this,R.anim.rotating);

        rgReason = findViewById(R.id.rg_reason);
        etContent = findViewById(R.id.et_content);
        tvCommit = findViewById(R.id.tv_commit);

        rgReason.setOnCheckedChangeListener(this);
        tvCommit.setOnClickListener(this);

        initData();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Each radio id maps to its localized reason text. An unknown id falls to default and
        // keeps the previous reason.
        switch (checkedId) {
            case R.id.rb_reason1:
                reason = getString(R.string.report_reason1);
                break;
            case R.id.rb_reason2:
                reason = getString(R.string.report_reason2);
                break;
            case R.id.rb_reason3:
                reason = getString(R.string.report_reason3);
                break;
            case R.id.rb_reason4:
                reason = getString(R.string.report_reason4);
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.home_title_back:
                finish();
                break;
            case R.id.tv_commit:
                String explain = etContent.getText().toString().trim();
                // Submission rules: a reason is always required, and only the fourth reason also
                // requires a non-blank explanation. The check compares the stored text with the
                // resource string, so it depends on onCheckedChanged having stored exactly that
                // string.
                if (TextUtils.isEmpty(reason)) {
                    ToastUtils.show(this,R.string.report_choose_reason_tip);
                } else if (reason.equals(getString(R.string.report_reason4)) && TextUtils.isEmpty(explain)) {
                    ToastUtils.show(this,R.string.report_choose_explain_tip);
                } else {
                    if (TextUtils.isEmpty(explain)) {
                        explain = "";
                    }
                    report(explain);
                }
                break;
            default:
                break;
        }
    }

    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            commentId = intent.getStringExtra("comment_id");
        }

    }

    private void startLooding(){
        octv_looding.setVisibility(View.VISIBLE);
        octv_ivpi.startAnimation(animation);
    }

    private void stopLooding(){
        // The guard skips teardown when the overlay or the animation was never set up. In that
        // case the overlay stays as it is.
        if(octv_looding!= null&&animation!= null){
            octv_looding.setVisibility(View.GONE);
            animation.cancel();
            octv_ivpi.clearAnimation();
        }
    }

    private void report(String explain) {
        // The overlay is shown before the request. onFinished hides it again after success, error
        // or cancellation.
        startLooding();
        JSONObject paramsObject = new JSONObject();
        // The body combines session fields held in App with this comment's id, the reason text and
        // the explanation.
        paramsObject.put("epgId", App.hostEpgId);
        paramsObject.put("projectId", App.projId);
        paramsObject.put("chnId", App.channelId);
        paramsObject.put("tId", App.publicTID);
        paramsObject.put("token", App.tokenId);
        paramsObject.put("userId", App.userId);
        paramsObject.put("commentId",commentId);
        paramsObject.put("informreason", reason);
        paramsObject.put("explain", explain);

        // The endpoint is App.commentUrl joined with "/report", and the JSON string is sent as the
        // request body.
        RequestParams params = new RequestParams(Utils.getUrl(App.commentUrl, "/report"));
        params.setAsJsonContent(true);
        params.setBodyContent(paramsObject.toJSONString());
        Lg.i(TAG, "Report url: " + params.getUri());
        // the token is left out of the log
        JSONObject logObject = (JSONObject) paramsObject.clone();
        logObject.remove("token");
        Lg.i(TAG, "Report params: " + logObject.toJSONString());
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Lg.i(TAG, "Report onSuccess: " + result);
                // Only code "1000" counts as success: the input is cleared, a success toast is
                // shown and the screen finishes. Any other code shows the server's "msg" field
                // instead.
                JSONObject resultObject = JSON.parseObject(result);
                if ("1000".equals(resultObject.getString("code"))) {
                    etContent.setText("");
                    ToastUtils.show(ReportActivity.this, R.string.report_commit_success);
                    finish();
                } else {
                    ToastUtils.show(ReportActivity.this, resultObject.getString("msg"));
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Lg.i(TAG, "Report onError: " + ex);
                ToastUtils.show(ReportActivity.this, R.string.error_toast_post);
            }

            @Override
            public void onCancelled(CancelledException cex) {
                Lg.i(TAG, "Report onCancelled");
            }

            @Override
            public void onFinished() {
               // This runs after every outcome, so the loading overlay is dismissed whether the
               // post succeeded, failed or was cancelled.
               stopLooding();
            }
        });
    }
}
