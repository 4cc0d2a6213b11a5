/*
 * Shows the VIP purchase title over the plain-page layout, with a back button that finishes the
 * activity. It also reads an optional product id from the starting intent and logs it.
 */
package cn.melmerex.ott.ui.user;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.melmerex.ott.ui.base.BaseActivity;
import cn.melmerex.ott.utils.Lg;
import cn.telrotix.grand.R;

/**
 * 会员购买页: a page of its own, its title bar only.
 */
public class VipPriceActivity extends BaseActivity {
    private static final String TAG = "VipPriceActivity";

    /** The product to buy, from a system notice (0 when the opener names none). */
    private long productId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plain_page);
        ((TextView) findViewById(R.id.home_title_text)).setText(R.string.vip_price_title);
        findViewById(R.id.home_title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The id travels inside a nested bundle under activity_bundle_extra, not as a direct
        // intent extra.
        Bundle bundle = getIntent().getBundleExtra("activity_bundle_extra");
        // A missing bundle gives 0, and Bundle.getLong also gives 0 when the bundle has no
        // productId.
        productId = bundle != null ? bundle.getLong("productId") : 0;
        Lg.i(TAG, "productId: " + productId);
    }
}
