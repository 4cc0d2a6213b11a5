/*
 * Shows cast devices found by the Lelink helper, lets the user pick one or scan a QR code for one,
 * and plays the video passed in the launching intent on the chosen device. onCreate registers the
 * activity as the helper's UI listener and starts a search. Every later event (search done,
 * connection, playback state) comes back through onUpdate, which may refill lelinkServiceInfos and
 * call updateServiceList to redraw the rows. A successful connection sends videoUrl and
 * videoPosition to the device, and the play state ends the activity with result code 14.
 */
package cn.melmerex.ott.lelink;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.telrotix.grand.R;
import cn.melmerex.ott.App;
import cn.melmerex.ott.ui.base.BaseActivity;
import cn.melmerex.ott.ui.search.ToastUtils;
import cn.melmerex.ott.utils.Lg;

import com.google.zxing.activity.CaptureActivity;
import com.hpplay.sdk.source.browse.api.IQRCodeListener;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;

import java.util.ArrayList;
import java.util.List;

public class LelinkBrowseActivity extends BaseActivity implements View.OnClickListener, IUIUpdateListener {

    private static final String TAG = "LelinkBrowseActivity";

    /**
     * Ties the CaptureActivity launch to its result; onActivityResult ignores results carrying any
     * other request code.
     */
    private static final int SCAN_CODE_REQUEST_CODE = 1000;
    private TextView tvTipNoService;
    private LinearLayout llScanCode;
    private ImageButton btnBack;
    private LelinkHelper lelinkHelper;
    /**
     * Devices currently drawn; a search result or a scanned code replaces the whole list, and
     * nothing is merged.
     */
    private List<LelinkServiceInfo> lelinkServiceInfos;
    private LinearLayout llServiceListLayout;
    private ImageView ivRefresh;
    private boolean isLinkingService;
    /**
     * Read once from the launching intent and used only when a connection succeeds; it stays null
     * if the extra is absent.
     */
    private String videoUrl;
    private int videoPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lelink_browse);

        btnBack = findViewById(R.id.home_title_back);
        ivRefresh = findViewById(R.id.home_title_right);
        tvTipNoService = findViewById(R.id.tv_tip_no_service);
        llScanCode = findViewById(R.id.ll_scan_code);
        llServiceListLayout = findViewById(R.id.ll_service_list);
        // Start in the empty state, with no rows and the tip and scan entry visible until a search
        // or scan fills the list.
        llServiceListLayout.removeAllViews();
        tvTipNoService.setVisibility(View.VISIBLE);
        llScanCode.setVisibility(View.VISIBLE);

        btnBack.setOnClickListener(this);
        ivRefresh.setOnClickListener(this);
        llScanCode.setOnClickListener(this);

        lelinkServiceInfos = new ArrayList<>();
        lelinkHelper = LelinkHelper.getInstance(App.getInstance());
        // Registered before browse, so the search's results arrive in onUpdate on this activity.
        lelinkHelper.setUIUpdateListener(this);
        // 0: browse all device types
        lelinkHelper.browse(0);
        isLinkingService = false;

        Intent intent = getIntent();
        if(intent != null){
            videoUrl = intent.getStringExtra("video_url");
            // The long is cast to int first, then divided by 1000 with truncation: 90500 gives 90,
            // and a missing extra gives 0.
            videoPosition = (int) intent.getLongExtra("video_position", 0) / 1000;
            Lg.i(TAG, "video url: " + videoUrl + " position: " + videoPosition);
        }

    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops a search that may still be running, for example one that never reported success,
        // since the helper is a shared instance obtained with the application context.
        lelinkHelper.stopBrowse();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.home_title_back:
                finish();
                break;
            case R.id.home_title_right:
                // Restarts the same search over all device types; the list changes only when
                // onUpdate reports a result.
                lelinkHelper.browse(0);
                break;
            case R.id.ll_scan_code:
                // The scanner opens only after camera permission is granted; a denial is just
                // logged.
                CameraPermissionCompat.checkCameraPermission(LelinkBrowseActivity.this, new CameraPermissionCompat.OnCameraPermissionListener() {
                    @Override
                    public void onGrantResult(boolean isGranted) {
                        Lg.i(TAG, "\u6743\u9650--------->" + isGranted);
                        if (isGranted) {
                            Intent intent = new Intent(LelinkBrowseActivity.this, CaptureActivity.class);
                            startActivityForResult(intent, SCAN_CODE_REQUEST_CODE);
                        }
                    }
                });
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled scan and results for other requests both end here without touching the list.
        if (resultCode != Activity.RESULT_OK || requestCode != SCAN_CODE_REQUEST_CODE) {
            return;
        }

        String scanResult = data.getStringExtra("qr_scan_result");
        Lg.i(TAG, "scanResult--> " + scanResult);

        lelinkHelper.addQRServiceInfo(scanResult, new IQRCodeListener() {

            @Override
            public void onParceResult(int status, LelinkServiceInfo qrInfo) {
                Lg.i(TAG, "onParceResult--> " + status);
                // The scanned device replaces the whole list whatever the status, so found devices
                // disappear after a scan. A code that names no device leaves the list as it is.
                if (qrInfo == null) {
                    return;
                }
                lelinkServiceInfos.clear();
                lelinkServiceInfos.add(qrInfo);
                updateServiceList();

                // the QR code was parsed successfully, connect to the device
                if (status == IQRCodeListener.PARCE_SUCCESS) {
                    lelinkHelper.connect(qrInfo);
                }
            }
        });
    }


    /**
     *
     * @param what 状态
     * @param deatail 状态详细信息
     */
    @Override
    public void onUpdate(int what, MessageDeatail deatail) {

        Lg.i(TAG, "onUpdateText : " + deatail.text + "\n\n");

        Lg.i(TAG, "IUIUpdateListener state:" + what + " text:" + deatail.text);
        switch (what) {
            case STATE_SEARCH_SUCCESS:
                Lg.i(TAG, "STATE_SEARCH_SUCCESS \u641c\u7d22\u6210\u529f");
                ToastUtils.show(this, "\u641c\u7d22\u6210\u529f\uff0c\u8bf7\u9009\u62e9\u6295\u5c4f\u8bbe\u5907");
                // The helper's current devices replace ours, and browsing stops after this first
                // success, so devices that appear later need a refresh.
                lelinkServiceInfos.clear();
                lelinkServiceInfos.addAll(lelinkHelper.getInfos());
                lelinkHelper.stopBrowse();
                updateServiceList();
                break;

            case STATE_SEARCH_NO_RESULT:
                Lg.i(TAG, "STATE_SEARCH_NO_RESULT search no result:" + deatail.text);
                // The empty state is redrawn only when nothing is listed, so devices from an
                // earlier search or scan stay on screen.
                if(lelinkServiceInfos.isEmpty()) {
                    ToastUtils.show(this, "\u672a\u641c\u7d22\u5230\u6295\u5c4f\u8bbe\u5907\uff0c\u70b9\u51fb\u53f3\u4e0a\u89d2\u5237\u65b0\u6309\u94ae\u91cd\u65b0\u641c\u7d22");
                    updateServiceList();
                }
                break;

            case 2:
                ToastUtils.show(this, "STATE_SEARCH_ERROR Auth\u9519\u8bef");
                break;

            case STATE_CONNECT_FAILURE:
                Lg.i(TAG, "STATE_CONNECT_FAILURE connect failure:" + deatail.text);
                ToastUtils.show(this, "\u8fde\u63a5\u5931\u8d25");
                break;

            case STATE_CONNECT_SUCCESS:
                Lg.i(TAG, "STATE_CONNECT_SUCCESS connect success:" + deatail.text);
                ToastUtils.show(this, "\u8fde\u63a5\u6210\u529f");

                // Playback starts as soon as any connection succeeds, whether it came from a row
                // click or a scan, using the intent's URL and position.
                lelinkHelper.playNetMedia(videoUrl, 102, videoPosition);
                break;

            case STATE_DISCONNECT:
                Lg.i(TAG, "STATE_DISCONNECT disConnect success:" + deatail.text);
                ToastUtils.show(this, deatail.text);
                break;


            case STATE_PLAY_ERROR:
                Lg.i(TAG, "STATE_PLAY_ERROR \u64ad\u653e\u9519\u8bef:" + deatail.text);
                ToastUtils.show(this, "\u64ad\u653e\u9519\u8bef\uff1a" + deatail.text);
                break;

            case STATE_LOADING:
                Lg.i(TAG, "STATE_LOADING \u5f00\u59cb\u52a0\u8f7d");
                ToastUtils.show(this, "\u5f00\u59cb\u52a0\u8f7d");
                break;

            case STATE_PLAY:
                Lg.i(TAG, "STATE_PLAY \u5f00\u59cb\u64ad\u653e");

                ToastUtils.show(this, "\u5f00\u59cb\u64ad\u653e");
                // Result code 14 is returned to the launching screen when the device reports the
                // play state; finishing leads to onDestroy, which stops browsing.
                setResult(14);
                finish();
                break;

            case 21:
                Lg.i(TAG, "STATE_PAUSE \u6682\u505c\u64ad\u653e");
                ToastUtils.show(this, "\u6682\u505c\u64ad\u653e");
                break;

            case 25:
                Lg.i(TAG, "STATE_POSITION_UPDATE \u5f53\u524d\u8fdb\u5ea6:" + deatail.text);
                // The payload here is read as a long array holding duration at index 0 and
                // position at index 1; a shorter array would throw.
                long[] time = (long[]) deatail.obj;
                long duration = time[0];
                long position = time[1];
                Lg.i(TAG, "ToastUtil \u603b\u957f\u5ea6\uff1a" + duration + " \u5f53\u524d\u8fdb\u5ea6:" + position);
                break;

            case 22:
                Lg.i(TAG, "STATE_COMPLETION \u64ad\u653e\u5b8c\u6210");
                Lg.i(TAG, "ToastUtil \u64ad\u653e\u5b8c\u6210");
                ToastUtils.show(this, "\u64ad\u653e\u5b8c\u6210");
                break;

            case 24:
                Lg.i(TAG, "STATE_SEEK callback seek:" + deatail.text);
                Lg.i(TAG, "ToastUtil seek\u5b8c\u6210:" + deatail.text);
                ToastUtils.show(this, "seek\u5b8c\u6210" + deatail.text);
                break;

            case 23:
                Lg.i(TAG, "STATE_STOP \u64ad\u653e\u7ed3\u675f");
                ToastUtils.show(this, "\u64ad\u653e\u7ed3\u675f");
                break;

            case 28:
                Lg.i(TAG, "STATE_INPUT_SCREENCODE");
                ToastUtils.show(this, deatail.text);
                break;

            case 29:
                Lg.i(TAG, "RELEVANCE_DATA_UNSUPPORT unsupport relevance data");
                ToastUtils.show(this, deatail.text);
                break;

            case 30:
                Lg.i(TAG, "STATE_SCREENSHOT unsupport relevance data");
                ToastUtils.show(this, deatail.text);
                break;
        }
    }

    /**
     * Rebuilds every row from lelinkServiceInfos; the old views are removed first, so repeated
     * calls never stack duplicate rows, and an empty list falls back to the tip and scan entry.
     */
    private void updateServiceList() {

        if (lelinkServiceInfos.size() > 0) {
            tvTipNoService.setVisibility(View.GONE);
            llScanCode.setVisibility(View.GONE);
            llServiceListLayout.setVisibility(View.VISIBLE);
            llServiceListLayout.removeAllViews();

            LayoutInflater layoutInflater = LayoutInflater.from(this);
            for (int i = 0; i < lelinkServiceInfos.size(); i++) {
                final LelinkServiceInfo info = lelinkServiceInfos.get(i);

                View vServiceItem = layoutInflater.inflate(R.layout.item_lelink_service_list, llServiceListLayout, false);

                TextView tvName = vServiceItem.findViewById(R.id.tv_service_name);
                TextView tvRecommend = vServiceItem.findViewById(R.id.tv_recommend);
                TextView tvConnected = vServiceItem.findViewById(R.id.tv_connected);
                tvName.setText(info.getName());

                // The recommend badge depends only on the types value containing "Lelink"; a null
                // types value hides it.
                if (info.getTypes() != null && info.getTypes().contains("Lelink")) {
                    tvRecommend.setVisibility(View.VISIBLE);
                } else {
                    tvRecommend.setVisibility(View.GONE);
                }
                // Connection state is read when the row is built and is not refreshed until the
                // next rebuild.
                if (info.isConnect()) {
                    tvConnected.setVisibility(View.VISIBLE);
                } else {
                    tvConnected.setVisibility(View.GONE);
                }

                vServiceItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Each row captures its own info; the outcome arrives later as a connect
                        // state in onUpdate.
                        lelinkHelper.connect(info);
                    }
                });

                llServiceListLayout.addView(vServiceItem);
            }
        } else {
            tvTipNoService.setVisibility(View.VISIBLE);
            llScanCode.setVisibility(View.VISIBLE);
            llServiceListLayout.setVisibility(View.GONE);
            llServiceListLayout.removeAllViews();
        }

    }
}
