/*
 * onCreate works out the ids first. Item fields win over the extras, an empty epgId extra falls
 * back to the host epg, and every id that is not a number becomes 0. The action, taken from the
 * "action" extra or else from the intent's own action, then chooses which of the two containers is
 * shown and which fragment fills it.
 */
package cn.melmerex.ott.ui.screening;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.telrotix.grand.R;
import cn.melmerex.ott.App;
import cn.melmerex.ott.bean.NavigationInfoItemBean;
import cn.melmerex.ott.ui.base.Action;
import cn.melmerex.ott.ui.base.BaseActivity;
import cn.melmerex.ott.ui.screening.fragment.ListTypeOneFragment;
import cn.melmerex.ott.ui.screening.fragment.ListTypeTwoFragment;
import cn.melmerex.ott.utils.Lg;
import cn.melmerex.ott.utils.ViewUtils;

/**
 * The list a push or an item opens (open_normal_list_screen_page, open_normal_list_page): the
 * list's id comes as the item's contentId (the bundle's NavigationInfoItemBean, else the
 * "contentId" extra), its epg as "epgId" (else App.hostEpgId). A screen page shows the column tabs
 * of that channel with their filters (ListTypeOneFragment); a plain list page shows its items in
 * a grid (ListTypeTwoFragment).
 */
public class ScreeningActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "ScreeningActivity";

    /**
     * Public and set once in onCreate; subjectID and columnID always hold the same value.
     */
    public int epgID;
    public int subjectID;
    public int columnID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_screening);
        Intent intent = getIntent();
        String title = null;
        // Starts from contentIdParam. The item, when present, replaces it and also supplies the
        // title, which otherwise stays null and shows as empty text.
        String contentId = contentIdParam;
        Bundle bundle = intent.getBundleExtra("activity_bundle_extra");
        NavigationInfoItemBean item = bundle == null ? null : (NavigationInfoItemBean) bundle.getSerializable("NavigationInfoItemBean");
        if (item != null) {
            contentId = item.getContentId();
            title = item.getName();
        }
        String epgId = intent.getStringExtra("epgId");
        // For example, no "epgId" extra and a hostEpgId of "5" gives 5, while an extra of "abc"
        // gives 0.
        epgID = toInt(TextUtils.isEmpty(epgId) ? App.hostEpgId : epgId);
        columnID = toInt(contentId);
        subjectID = columnID;
        String action = intent.getStringExtra("action");
        if (TextUtils.isEmpty(action)) {
            action = intent.getAction();
        }
        Lg.i(TAG, action + " epgID " + epgID + " columnID " + columnID);

        ((TextView) findViewById(R.id.tv_screening_title_view)).setText(title);
        findViewById(R.id.iv_screening_title_back_view).setOnClickListener(this);
        ViewUtils.setViewVisibility(findViewById(R.id.iv_screening_title_chinal_view), false);
        boolean screenPage = Action.getActionName(Action.OPEN_NORMAL_LIST_SCREEN_PAGE).equals(action);
        // Exactly one of the two containers is visible, matching the fragment placed in it.
        ViewUtils.setViewVisibility(findViewById(R.id.rl_screening_type_layout), !screenPage);
        ViewUtils.setViewVisibility(findViewById(R.id.rl_screening_type_one_layout), screenPage);
        if (screenPage) {
            ListTypeOneFragment fragment = ListTypeOneFragment.newInstance(null);
            // commitNow adds the fragment at once, so it is attached when initData runs on the
            // next line; a plain commit would still be pending then.
            getSupportFragmentManager().beginTransaction().replace(R.id.rl_screening_type_one_layout, fragment).commitNow();
            fragment.initData();
        } else {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.rl_screening_type_layout, ListTypeTwoFragment.newInstance(null)).commit();
        }
    }

    /**
     * Any text that is not a plain int, including null and "", gives 0, since Integer.parseInt
     * throws NumberFormatException for each.
     */
    private static int toInt(String value) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_screening_title_back_view) {
            finish();
        }
    }
}
