/*
 * Load-more footer for a SmartRefresh layout that switches an arrow, a progress icon, a finish
 * icon and a status text as the pull-up state changes. initView inflates the shared header/footer
 * layout and prepares a linear rotate animation. The layout calls onStateChanged as the user
 * pulls, releases and loads, and this picks which icons are visible. onStartAnimator starts
 * spinning the progress icon, and onFinish stops it, shows a success or failure text, and returns
 * how long to wait before the footer retracts. The remaining callbacks are left empty.
 */
package cn.melmerex.ott.ui.aggregation.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.telrotix.grand.R;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

public class CommonRefreshFoot extends RelativeLayout implements RefreshFooter {

    private TextView tvHeaderTitle;//刷新数据的描述
    private ImageView imgArrow;
    private ImageView imgProgress;
    private ImageView imgFinish;
    private RotateAnimation animation;

    /**
     * Reported to the refresh layout through getSpinnerStyle; it is never changed inside this
     * class.
     */
    protected SpinnerStyle mSpinnerStyle = SpinnerStyle.Translate;
    /**
     * Returned from onFinish as the retract delay in milliseconds; the header uses 1000 instead.
     */
    protected int mFinishDuration = 2000;//延迟2000毫秒之后再弹回

    public CommonRefreshFoot(Context context) {
        super(context);
        initView(context);
    }

    public CommonRefreshFoot(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CommonRefreshFoot(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        //初始化UI
        View view = LayoutInflater.from(getContext()).inflate(R.layout.common_refresh_header_and_foot, null);
        // These views come from the inflated child, not from this RelativeLayout directly, so they
        // must be looked up on the inflated view.
        imgArrow = view.findViewById(R.id.img_refresh_arrow);
        imgProgress = view.findViewById(R.id.img_refresh_progress);
        imgFinish = view.findViewById(R.id.img_refresh_finish);
        tvHeaderTitle = view.findViewById(R.id.tv_refersh_title);
        // The cast only works if the rotating animation resource has a rotate element as its root;
        // otherwise it throws ClassCastException here.
        animation = (RotateAnimation) AnimationUtils.loadAnimation(context, R.anim.rotating);
        // A linear interpolator keeps the spin at constant speed instead of easing at the start
        // and end of each turn.
        animation.setInterpolator(new LinearInterpolator());
        // Because the layout was inflated with a null parent, the layout params on its root are
        // not applied; addView attaches it with RelativeLayout's default params.
        addView(view);
    }

    @Override
    @NonNull
    public View getView() {
        return this;
    }//真实的视图就是自己，不能返回null

    @Override
    @NonNull
    public SpinnerStyle getSpinnerStyle() {
        return mSpinnerStyle;
    }


    @Override
    public void setPrimaryColors(int... colors) {
    }

    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int height, int extendHeight) {

    }

    @Override
    public void onPulling(float percent, int offset, int height, int extendHeight) {
        //手指拉动 （会连续被调用）  percent 拉动的百分比 offset拉动的像素偏移量  height FooterHeight extendHeight FooterHeight的最大值
    }

    @Override
    public void onReleasing(float percent, int offset, int height, int extendHeight) {
        //手指释放的时候  （会连续被调用）

    }

    @Override
    public void onReleased(RefreshLayout refreshLayout, int height, int extendHeight) {
        //手指释放的时候  （会被调用一次）   height FooterHeight extendHeight FooterHeight最大值
    }

    /**
     * Only starts the rotation; the progress icon was already made visible when the state became
     * Loading or LoadReleased.
     */
    @Override
    public void onStartAnimator(@NonNull RefreshLayout refreshLayout, int height, int extendHeight) {
        //动画开始，转动进度图标
        imgProgress.startAnimation(animation);
    }

    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        // Returning false tells the layout that this footer does not show a no-more-data state
        // itself.
        return false;
    }

    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        //动画结束   在此方法中可以重置一些东西（返回延迟的毫秒数，稍后整个Footer会弹回去）
        animation.cancel();
        // The animation must be cancelled and cleared before the icon is hidden, otherwise the
        // progress view would still hold the rotation started in onStartAnimator.
        imgProgress.clearAnimation();
        // Both branches hide the progress icon and the arrow; only a success shows the finish
        // icon, so a failure leaves just the text.
        if (success) {
            tvHeaderTitle.setText("加载完成");
            imgFinish.setVisibility(View.VISIBLE);
            imgProgress.setVisibility(View.GONE);//隐藏进度条
            imgArrow.setVisibility(View.GONE);//隐藏箭头
        } else {
            tvHeaderTitle.setText("加载失败");
            imgFinish.setVisibility(View.GONE);
            imgProgress.setVisibility(View.GONE);//隐藏进度条
            imgArrow.setVisibility(View.GONE);//隐藏箭头
        }
        // With the default value the footer stays for 2000 ms showing the result text before the
        // layout retracts it.
        return mFinishDuration;  //延迟mFinishDuration毫秒之后再弹回
    }


    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
        //如果支持横向拖动返回true，同时onHorizontalDrag将会被调用
    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {
        //支持横向拖动的情况下 当鼠标或手指左右拖动时不断被调用
        //percentX 拖动百分比 相对于总宽度 offsetMax 最大拖动像素
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {

        // Each handled state sets all three icons, so the display does not depend on the previous
        // state. PullUpToLoad and ReleaseToLoad show the arrow with different images; Loading and
        // LoadReleased share the progress display.
        switch (newState) {
            case None:
                // No views change here, so after onFinish the result text and icons stay until the
                // next pull sets new ones.
                break;
            case PullUpToLoad:
                tvHeaderTitle.setText("上拉加载更多");
                imgArrow.setVisibility(View.VISIBLE);//显示箭头
                imgArrow.setImageResource(R.drawable.pull_icon_big);
                imgProgress.setVisibility(View.GONE);//隐藏进度条
                imgFinish.setVisibility(View.GONE);
                break;
            case Loading:
            case LoadReleased:
                tvHeaderTitle.setText("正在加载");
                imgProgress.setVisibility(View.VISIBLE);//显示进度条
                imgFinish.setVisibility(View.GONE);
                imgArrow.setVisibility(View.GONE);//隐藏箭头
                break;
            case ReleaseToLoad:
                tvHeaderTitle.setText("释放立即加载");
                imgArrow.setVisibility(View.VISIBLE);//显示箭头
                imgArrow.setImageResource(R.drawable.pullup_icon_big);
                imgProgress.setVisibility(View.GONE);//隐藏进度条
                imgFinish.setVisibility(View.GONE);
                break;
            // Any other state leaves the current text and icons unchanged.
            default:
                break;
        }
    }

}
