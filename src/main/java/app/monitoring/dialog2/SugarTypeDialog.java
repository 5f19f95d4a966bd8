/*
 * Dialog that shows R.layout.dialog_bool_sugar_type and can be dismissed by back press or by a
 * touch outside it. On init it passes the fy_xuetang_type FrameLayout to AppHelper.showDialogAd
 * together with the host Activity. It supplies no enter or exit animation and a width scale of
 * 0.9.
 */
package app.monitoring.dialog2;

import android.animation.AnimatorSet;
import android.app.Activity;
import android.content.Context;
import android.widget.FrameLayout;

import com.hk.norrerix.lxtj.R;
import com.hk.norrerix.lxtj.base.BaseDialog;

import d.v.AppHelper;

public final class SugarTypeDialog extends BaseDialog {
   public Context context;

   public SugarTypeDialog(Context mContext) {
      super(mContext);
      this.context = mContext;
   }

   @Override
   public int getContentViewId() {
      return R.layout.dialog_bool_sugar_type;
   }

   @Override
   public void init() {
      this.setCancelable(true);
      this.setCanceledOnTouchOutside(true);
      FrameLayout layout = (FrameLayout)this.findViewById(R.id.fy_xuetang_type);
      // The cast needs the Context given to the constructor to be an Activity; any other Context
      // throws ClassCastException here, so the dialog must be built from an Activity.
      Activity activity = (Activity)this.context;
      AppHelper.showDialogAd(activity, layout);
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
   public float setWidthScale() {
      return 0.9F;
   }
}
