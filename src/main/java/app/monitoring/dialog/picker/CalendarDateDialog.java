/*
 * A date-picker dialog that keeps a year, a 1-based month and a day. init seeds
 * GregorianLunarCalendarView with those values. Every change in the view is copied back into the
 * fields through onDateChanged. Sure passes the current fields to the optional listener and
 * dismisses; cancel only dismisses. Nothing is reported until sure is pressed.
 */
package app.monitoring.dialog.picker;

import android.animation.AnimatorSet;
import android.content.Context;
import android.widget.TextView;

import com.hk.norrerix.lxtj.R;
import com.hk.norrerix.lxtj.base.BaseDialog;
import com.hk.norrerix.lxtj.monitoring.view.GregorianLunarCalendarView;

import d.v.AppHelper;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import java.util.Calendar;

public final class CalendarDateDialog extends BaseDialog {
   /**
    * These hold the initial date and later the last date the view reported. month runs from 1 to
    * 12, not 0 to 11 as in Calendar.
    */
   public int year;
   public int month;
   public int day;
   public CalendarDateDialog.OnDateSelectedListener listener;

   public CalendarDateDialog(Context context, int year, int month, int day) {
      super(context);
      this.year = year;
      this.month = month;
      this.day = day;
   }

   /**
    * Copies the view's calendar into the fields, turning Calendar's 0-based month into 1-based.
    * For example, Calendar.MONTH 2 is stored as month 3.
    */
   public static final void onDateChanged(CalendarDateDialog dialog, GregorianLunarCalendarView.CalendarData data) {
      Calendar calendar = data.getCalendar();
      dialog.year = calendar.get(Calendar.YEAR);
      dialog.month = calendar.get(Calendar.MONTH) + 1;
      dialog.day = calendar.get(Calendar.DAY_OF_MONTH);
   }

   @Override
   public AnimatorSet setEnterAnim() {
      return null;
   }

   @Override
   public AnimatorSet setExitAnim() {
      return null;
   }

   @Override
   public int getContentViewId() {
      return R.layout.dialog_select_time;
   }

   @Override
   public void init() {
      Calendar calendar = Calendar.getInstance();
      // The 1-based month is turned back to 0-based, so month 3 becomes 2. Calendar is lenient by
      // default, so an out-of-range day rolls forward; for example (2023, 2, 31) sets to 3 March
      // 2023. The time-of-day fields keep the current time.
      calendar.set(this.year, this.month - 1, this.day);
      ((GregorianLunarCalendarView)this.findViewById(R.id.select_year_month_day)).init(calendar);
      ((GregorianLunarCalendarView)this.findViewById(R.id.select_year_month_day)).setOnDateChangedListener(data -> onDateChanged(this, data));
      AppHelper.onViewClick((TextView)this.findViewById(R.id.tv_cancel), new Function1<TextView, Unit>() {
         @Override
         public Unit invoke(TextView view) {
            CalendarDateDialog.this.dismiss();
            return Unit.INSTANCE;
         }
      });
      // The values reported are those of the latest onDateChanged call, or the constructor values
      // if the user never moved the picker.
      AppHelper.onViewClick((TextView)this.findViewById(R.id.tv_sure), new Function1<TextView, Unit>() {
         @Override
         public Unit invoke(TextView view) {
            CalendarDateDialog dialog = CalendarDateDialog.this;
            OnDateSelectedListener listener = dialog.listener;
            if (listener != null) {
               listener.onDateSelected(dialog.year, dialog.month, dialog.day);
            }

            CalendarDateDialog.this.dismiss();
            return Unit.INSTANCE;
         }
      });
   }

   /**
    * The dialog's width is scaled by 0.8.
    */
   @Override
   public float setWidthScale() {
      return 0.8F;
   }

   public interface OnDateSelectedListener {
      void onDateSelected(int year, int month, int day);
   }
}
