/*
 * Comparator over RecordBloodPressureBean items that compares their ids through
 * AppHelper.compareInts.
 */
package app.monitoring.pressure;

import com.hk.norrerix.lxtj.monitoring.bean.RecordBloodPressureBean;

import d.v.AppHelper;

import java.util.Comparator;

// Orders blood pressure records by descending id.
public final class RecordIdComparator<T> implements Comparator {
   @Override
   public final int compare(Object first, Object second) {
      // Both arguments are cast, so a list holding any other type throws ClassCastException while
      // sorting.
      return AppHelper.compareInts(((RecordBloodPressureBean)second).getId(), ((RecordBloodPressureBean)first).getId());
   }
}
