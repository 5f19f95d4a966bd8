/*
 * Animation listener bound to the bookkeeping fragment that acts only when an animation ends,
 * restoring the month bill list and the refresh layout; start and repeat do nothing.
 */
package bookkeeping.ui;

import android.view.animation.Animation;

import com.hk.norrerix.lxtj.R;
import com.hk.norrerix.lxtj.bookkeeping.BookKeepingFragment;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

/**
 * 刷新动画监听器
 */
public final class RefreshAnimationListener implements Animation.AnimationListener {

    public final BookKeepingFragment fragment;

    public RefreshAnimationListener(BookKeepingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    /**
     * Clears the list animation first, then re-enables refresh and load-more and sets header and
     * footer heights to 100, fetching each view through the fragment's cached lookup.
     */
    @Override
    public void onAnimationEnd(Animation animation) {
        ((SwipeRecyclerView)fragment._$_findCachedViewById(R.id.rv_month_bill)).clearAnimation();
        ((SmartRefreshLayout)(fragment._$_findCachedViewById(R.id.refresh))).setEnableRefresh(true);
        ((SmartRefreshLayout)(fragment._$_findCachedViewById(R.id.refresh))).setEnableLoadMore(true);
        ((SmartRefreshLayout)(fragment._$_findCachedViewById(R.id.refresh))).setHeaderHeight(100.0f);
        ((SmartRefreshLayout)(fragment._$_findCachedViewById(R.id.refresh))).setFooterHeight(100.0f);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
