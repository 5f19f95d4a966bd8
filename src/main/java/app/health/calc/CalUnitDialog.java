/*
 * Shows data as a list in a full-width dialog at the bottom of the screen, with unit as its
 * heading. onCreate inflates the layout, fills a RecyclerView through a ClyAdapter, and routes row
 * taps to onItemClick. onItemClick hands the row position to listener if one has been set, then
 * closes the dialog. listener is a plain field that a caller sets before rows are tapped; without
 * it, a tap just dismisses the dialog.
 */
package app.health.calc;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hk.norrerix.lxtj.R;
import com.hk.norrerix.lxtj.jkzc.ClyAdapter;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class CalUnitDialog extends Dialog implements View.OnClickListener {
   public final Activity activity;
   public final List<String> data;
   public final String unit;
   /**
    * Null until a caller assigns it; onItemClick checks for null before calling it.
    */
   public CalUnitDialog.OnItemSelectedListener listener;

   public CalUnitDialog(Activity activity, List<String> data, String unit) {
      super(activity, R.style.UpdateDialog);
      Intrinsics.checkNotNullParameter(activity, "activity");
      Intrinsics.checkNotNullParameter(data, "data");
      this.activity = activity;
      this.data = data;
      this.unit = unit;
   }

   /**
    * The adapter was filled with data, so position indexes that list: position 2 means
    * data.get(2).
    */
   public static final void onItemClick(CalUnitDialog this$0, BaseQuickAdapter adapter, View view, int position) {
      Intrinsics.checkNotNullParameter(this$0, "this$0");
      Intrinsics.checkNotNullParameter(adapter, "adapter");
      Intrinsics.checkNotNullParameter(view, "view");
      CalUnitDialog.OnItemSelectedListener listener = this$0.listener;
      if (listener != null) {
         listener.onItemSelected(position);
      }
      this$0.dismiss();
   }

   @Override
   public void onClick(View v) {
      Intrinsics.checkNotNullParameter(v, "v");
      this.dismiss();
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setContentView(R.layout.dialog_cal_unit);
      // Touching outside the dialog or pressing back also closes it, without calling listener.
      this.setCanceledOnTouchOutside(true);
      this.setCancelable(true);
      Window window = this.getWindow();
      // Throws if getWindow returned null, so the layout params below are never read from a
      // missing window.
      Intrinsics.checkNotNull(window);
      WindowManager.LayoutParams params = window.getAttributes();
      // full-width sheet anchored to the bottom
      params.gravity = Gravity.BOTTOM;
      params.width = WindowManager.LayoutParams.MATCH_PARENT;
      params.height = WindowManager.LayoutParams.WRAP_CONTENT;
      // Clicking the view with this id closes the dialog through onClick.
      this.findViewById(2131297027).setOnClickListener(this);
      ((TextView)this.findViewById(R.id.tv_select_unit)).setText(this.unit);
      ((RecyclerView)this.findViewById(R.id.rcv_cly)).setLayoutManager(new LinearLayoutManager(this.activity));
      BaseQuickAdapter adapter = new ClyAdapter();
      ((RecyclerView)this.findViewById(R.id.rcv_cly)).setAdapter(adapter);
      adapter.setNewInstance(this.data);
      adapter.setOnItemClickListener((clickedAdapter, view, position) -> onItemClick(this, clickedAdapter, view, position));
   }

   public interface OnItemSelectedListener {
      void onItemSelected(int position);
   }
}
