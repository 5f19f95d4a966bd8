/*
 * A ViewPager adapter of count month pages, each a MonthXueTangView. Views removed in destroyItem
 * go into a recycle list and are reused first by instantiateItem, which rebinds them to the shared
 * attrsBean. Each page's month comes from AppHelper.monthAfter, given the page position and the
 * start year and month from attrsBean.
 */
package app.monitoring.pager;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.hk.norrerix.lxtj.monitoring.bean.BoolSugarAttrsBean;
import com.hk.norrerix.lxtj.monitoring.view.MonthXueTangView;

import d.v.AppHelper;

import java.util.LinkedList;

public class BloodSugarMonthPagerAdapter extends PagerAdapter {
   /**
    * attrsBean must be set before the first page is created, or instantiateItem fails on null.
    */
   public BoolSugarAttrsBean attrsBean;
   public final int count;
   /**
    * Pages currently attached, keyed by position. An entry is added in instantiateItem and removed
    * in destroyItem.
    */
   public final SparseArray<MonthXueTangView> activeViews = new SparseArray<>();
   public final LinkedList<MonthXueTangView> recycledViews = new LinkedList<>();

   public BloodSugarMonthPagerAdapter(int count) {
      this.count = count;
   }

   @Override
   public void destroyItem(ViewGroup container, int position, Object object) {
      MonthXueTangView view = (MonthXueTangView)object;
      container.removeView(view);
      // Views are appended here and taken from the front, so the oldest detached view is reused
      // first.
      this.recycledViews.addLast(view);
      this.activeViews.remove(position);
   }

   @Override
   public int getCount() {
      return this.count;
   }

   @Override
   public Object instantiateItem(ViewGroup container, int position) {
      MonthXueTangView view;
      if (this.recycledViews.isEmpty()) {
         view = new MonthXueTangView(container.getContext());
      } else {
         view = this.recycledViews.removeFirst();
      }

      // getStartDate is read as start year at index 0 and start month at index 1. monthAfter's
      // result is read the same way.
      int[] startDate = this.attrsBean.getStartDate();
      int[] yearMonth = AppHelper.monthAfter(position, startDate[0], startDate[1]);
      view.setAttrsBean(this.attrsBean);
      // The view gets the cells for that month, built with the specify map, and the month's day
      // count.
      view.setDateList(AppHelper.monthCells(yearMonth[0], yearMonth[1], this.attrsBean.getSpecifyMap()), AppHelper.daysInMonth(yearMonth[0], yearMonth[1]));
      this.activeViews.put(position, view);
      container.addView(view);
      return view;
   }

   @Override
   public boolean isViewFromObject(View view, Object object) {
      boolean same;
      // Pages are the views themselves, so matching is by identity.
      if (view == object) {
         same = true;
      } else {
         same = false;
      }

      return same;
   }
}
