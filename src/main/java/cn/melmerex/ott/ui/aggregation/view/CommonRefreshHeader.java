/*
 * Pull-to-refresh header for a SmartRefresh layout, built on the same layout and animation as the
 * load-more footer. initView inflates the shared view and prepares a linear rotate animation.
 * onStateChanged switches the arrow, the progress icon, the finish icon and the status text as the
 * user pulls down and releases. onStartAnimator spins the progress icon, and onFinish stops it,
 * shows a success or failure text, and returns how long to wait before the header retracts. The
 * other callbacks are empty.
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

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

public class CommonRefreshHeader extends RelativeLayout implements RefreshHeader {

    private TextView tvHeaderTitle;//刷新数据的描述
    private ImageView imgArrow;
    private ImageView imgProgress;
    private ImageView imgFinish;
    private RotateAnimation animation;
    /**
     * Returned unchanged by getSpinnerStyle; the layout uses it to decide how the header moves
     * with the content.
     */
    protected SpinnerStyle mSpinnerStyle = SpinnerStyle.Translate;
    /**
     * Returned from onFinish: with this value the header waits 1000 ms before it retracts, half
     * the footer's 2000.
     */
    protected int mFinishDuration = 1000;//延迟1000毫秒之后再弹回

    public CommonRefreshHeader(Context context) {
        super(context);
        initView(context);
    }

    public CommonRefreshHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CommonRefreshHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Inflated with a null parent, so the root's layout params are dropped and addView below
        // applies RelativeLayout defaults.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.common_refresh_header_and_foot, null);
        imgArrow = view.findViewById(R.id.img_refresh_arrow);
        imgProgress = view.findViewById(R.id.img_refresh_progress);
        imgFinish = view.findViewById(R.id.img_refresh_finish);
        tvHeaderTitle = view.findViewById(R.id.tv_refersh_title);
        // Requires the rotating animation resource to inflate as a RotateAnimation, or the cast
        // throws.
        animation = (RotateAnimation) AnimationUtils.loadAnimation(context, R.anim.rotating);
        // A linear interpolator keeps the rotation speed constant across repeats.
        animation.setInterpolator(new LinearInterpolator());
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
        //手指拉动下拉 （会连续被调用）  percent 下拉的百分比 offset下拉的像素偏移量  height HeaderHeight extendHeight HeaderHeight的最大值
    }

    @Override
    public void onReleasing(float percent, int offset, int height, int extendHeight) {
        //手指释放的时候 （会连续被调用）
    }

    @Override
    public void onReleased(RefreshLayout refreshLayout, int height, int extendHeight) {
        //手指释放的时候  （会被调用一次）   height HeaderHeight extendHeight HeaderHeight最大值
    }

    /**
     * The progress icon is already visible from the Refreshing or RefreshReleased state; this only
     * starts it turning.
     */
    @Override
    public void onStartAnimator(@NonNull RefreshLayout refreshLayout, int height, int extendHeight) {
        //动画开始，转动进度图标
        imgProgress.startAnimation(animation);
    }

    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        //动画结束   在此方法中可以重置一些东西（返回延迟的毫秒数，稍后整个Header会弹回去）
        animation.cancel();
        // Cancel, then clear, so the hidden progress view no longer holds the running rotation.
        imgProgress.clearAnimation();
        // Progress and arrow are hidden in both cases; the finish icon appears only on success.
        if (success) {
            tvHeaderTitle.setText("刷新完成");
            imgFinish.setVisibility(View.VISIBLE);
            imgProgress.setVisibility(View.GONE);//隐藏进度条
            imgArrow.setVisibility(View.GONE);//隐藏箭头
        } else {
            tvHeaderTitle.setText("刷新失败");
            imgFinish.setVisibility(View.GONE);
            imgProgress.setVisibility(View.GONE);//隐藏进度条
            imgArrow.setVisibility(View.GONE);//隐藏箭头
        }
        // The layout keeps the header open for this many milliseconds (1000 by default) before it
        // retracts.
        return mFinishDuration;  //延迟mFinishDuration毫秒之后再弹回

    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
        //如果Header支持横向拖动返回true，同时onHorizontalDrag将会被调用
    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {
        //Header支持横向拖动的情况下 当鼠标或手指在Header上左右拖动时不断被调用
        //percentX 拖动百分比 相对于总宽度 offsetMax 最大拖动像素
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        // Each handled state sets all three icons explicitly. PullDownToRefresh and
        // ReleaseToRefresh show the arrow, using the two arrow images the other way round from the
        // footer's pull states. Refreshing and RefreshReleased share the progress display.
        switch (newState) {
            case None:
                // Nothing is reset here, so after onFinish the result text and icons stay until
                // the next pull.
                break;
            case PullDownToRefresh:
                tvHeaderTitle.setText("下拉开始刷新");
                imgArrow.setVisibility(View.VISIBLE);//显示箭头
                imgArrow.setImageResource(R.drawable.pullup_icon_big);
                imgFinish.setVisibility(View.GONE);
                imgProgress.setVisibility(View.GONE);//隐藏进度条
                break;
            case Refreshing:
            case RefreshReleased:
                tvHeaderTitle.setText("正在刷新");
                imgArrow.setVisibility(View.GONE);//隐藏箭头
                imgProgress.setVisibility(View.VISIBLE);//显示进度条
                imgFinish.setVisibility(View.GONE);
                break;
            case ReleaseToRefresh:
                tvHeaderTitle.setText("释放立即刷新");
                imgArrow.setVisibility(View.VISIBLE);//显示箭头
                imgArrow.setImageResource(R.drawable.pull_icon_big);
                imgFinish.setVisibility(View.GONE);
                imgProgress.setVisibility(View.GONE);//隐藏进度条
                break;
            // Other states keep whatever text and icons were last set.
            default:
                break;
        }
    }
}
