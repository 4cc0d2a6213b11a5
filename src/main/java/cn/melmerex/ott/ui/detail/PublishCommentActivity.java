/*
 * Takes text from the user and posts it as a new comment or as a reply on a content item. initData
 * reads content_id, root_id, father_id and target_nickname from the intent, shows a "reply to"
 * label when a nickname is given, and picks the video or live endpoint by detail type. Tapping
 * commit trims the text, rejects it if empty, and otherwise calls publish, which shows a spinner,
 * posts a JSON body built from the App session fields plus these ids, and closes the screen on
 * success. The spinner is hidden when the request finishes, whatever the outcome.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.telrotix.grand.R;
import cn.melmerex.ott.App;
import cn.melmerex.ott.config.Constant;
import cn.melmerex.ott.ui.base.BaseActivity;
import cn.melmerex.ott.ui.search.ToastUtils;
import cn.melmerex.ott.utils.Lg;
import cn.melmerex.ott.utils.Utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class PublishCommentActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "PublishCommentActivity";

    private ImageButton btnBack;
    private TextView tvTitle;
    private TextView tvCommit;

    private TextView tvReplyName;
    private EditText etContent;

    private RelativeLayout octv_looding;
    private ImageView octv_ivpi;
    private RotateAnimation animation;

    private long contentId;
    /**
     * Null or empty for a top-level comment; a reply sets rootId to the thread's root comment and
     * may set fatherId to the comment being answered.
     */
    private String rootId;
    private String fatherId;
    private String targetNickname;

    private String url;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_comment);

        btnBack = findViewById(R.id.home_title_back);
        tvTitle = findViewById(R.id.home_title_text);
        tvCommit = findViewById(R.id.home_title_right);

        tvReplyName = findViewById(R.id.tv_reply_name);
        etContent = findViewById(R.id.et_content);

        octv_looding = findViewById(R.id.octv_looding);
        octv_ivpi = findViewById(R.id.octv_ivpi);
        // The cast requires the rotating animation resource to have a rotate element as its root,
        // otherwise loading fails with ClassCastException.
        animation = (RotateAnimation) AnimationUtils.loadAnimation(this, R.anim.rotating);

        btnBack.setOnClickListener(this);

        tvTitle.setText(R.string.publish_comment_title);
        tvCommit.setVisibility(View.VISIBLE);
        tvCommit.setText(R.string.publish_comment_commit);
        tvCommit.setOnClickListener(this);

        initData();
    }


    private void initData(){
        Intent intent = getIntent();
        if (intent != null){
            contentId = intent.getLongExtra("content_id", 0);
            rootId = intent.getStringExtra("root_id");
            fatherId = intent.getStringExtra("father_id");
            targetNickname = intent.getStringExtra("target_nickname");
        }


        // A null or empty nickname hides the label, so a plain new comment shows no reply target.
        if (TextUtils.isEmpty(targetNickname)){
            tvReplyName.setVisibility(View.GONE);
        }else{
            tvReplyName.setVisibility(View.VISIBLE);
            tvReplyName.setText(getString(R.string.publish_comment_reply_fmt, targetNickname));
        }

        if (Constant.DETAIL_TYPE == 1){// 点播
            url = Utils.getUrl(App.commentUrl, "/comment/video/push");
        }else{
            url = Utils.getUrl(App.commentUrl, "/comment/live/push");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.home_title_back:
                finish();
                break;
            case R.id.home_title_right:
                // Trimming means input of only spaces or newlines counts as empty and is never
                // sent.
                String content = etContent.getText().toString().trim();
                if (TextUtils.isEmpty(content)){
                    ToastUtils.show(this, R.string.publish_comment_input_tip);
                }else{
                    publish(content);
                }
                break;
            default:
                break;
        }
    }


    /**
     * 显示Loading图标
     */
    private void startLooding() {
        octv_looding.setVisibility(View.VISIBLE);
        octv_ivpi.startAnimation(animation);
    }

    /**
     * 隐藏Loading图标
     */
    private void stopLooding() {
        // The guard keeps the method from failing when the views or animation were never set up,
        // since it runs from a network callback.
        if (octv_looding != null && animation != null) {
            octv_looding.setVisibility(View.GONE);
            animation.cancel();
            octv_ivpi.clearAnimation();
        }
    }


    private void publish(String content){
        startLooding();

        JSONObject paramsObject = new JSONObject();
        paramsObject.put("projectId", App.projId);
        paramsObject.put("chnId", App.channelId);
        paramsObject.put("tId", App.publicTID);
        paramsObject.put("token", App.tokenId);
        paramsObject.put("userId", App.userId);
        paramsObject.put("epgId", App.hostEpgId);
        paramsObject.put("contentId", contentId);
        paramsObject.put("content", content);
        // Null or empty ids become "" so the body always carries rootId and fatherId as strings
        // instead of leaving them null.
        if (TextUtils.isEmpty(rootId)){
            paramsObject.put("rootId", "");
        }else{
            paramsObject.put("rootId", rootId);
        }

        if (TextUtils.isEmpty(fatherId)){
            paramsObject.put("fatherId", "");
        }else{
            paramsObject.put("fatherId", fatherId);
        }

        RequestParams params = new RequestParams(url);
        // Marks the body as JSON so the string below is posted as the raw request body instead of
        // form fields.
        params.setAsJsonContent(true);
        params.setBodyContent(paramsObject.toJSONString());
        Lg.i(TAG, "Publish Comment url: " + params.getUri());
        // log a copy with the token masked
        JSONObject logObject = (JSONObject) paramsObject.clone();
        logObject.put("token", "***");
        Lg.i(TAG, "Publish Comment params: " + logObject.toJSONString());

        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Lg.i(TAG, "Publish Comment onSuccess: " + result);

                JSONObject resultObject = JSON.parseObject(result);
                // Code "1000" clears the input and closes the screen, "1016" shows a fixed
                // muted-user message, and any other code shows the server's msg.
                if ("1000".equals(resultObject.getString("code"))) {
                    ToastUtils.show(PublishCommentActivity.this, R.string.publish_comment_success);
                    etContent.setText("");
                    finish();
                }else if ("1016".equals(resultObject.getString("code"))){
                    ToastUtils.show(PublishCommentActivity.this, "您被禁言了！");
                } else {
                    ToastUtils.show(PublishCommentActivity.this, resultObject.getString("msg"));
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Lg.i(TAG, "Publish Comment onError: " + ex);
                // Network or HTTP failures show a generic post-failure toast, and the screen stays
                // open with the text kept so the user can retry.
                ToastUtils.show(PublishCommentActivity.this, R.string.error_toast_post);
            }

            @Override
            public void onCancelled(CancelledException cex) {
                Lg.i(TAG, "Publish Comment onCancelled");
            }

            @Override
            public void onFinished() {
                // Runs after success, error or cancellation, so the spinner started in publish is
                // always removed.
                stopLooding();
            }
        });
    }
}
