package mine.dialog;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.hk.norrerix.lxtj.R;
import com.hk.norrerix.lxtj.base.BaseDialog;

import d.v.AppHelper;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Shows an account-unregister confirmation dialog with two wordings chosen by mode. Like the
 * delete dialog, it shows an ad when its context is an Activity. Confirm calls the optional
 * listener and then dismisses; cancel only dismisses. Both clicks go through AppHelper.onViewClick
 * with local Function1 adapters rather than plain click listeners.
 */
public final class UnregisterAccountDialog extends BaseDialog {
   public UnregisterConfirmListener listener;
   /**
    * Fixed at construction. Only the value 1 is checked; every other value gets the default
    * wording.
    */
   public final int mode;

   public UnregisterAccountDialog(Context context, int mode) {
      super(context);
      Intrinsics.checkNotNullParameter(context, "context");
      this.mode = mode;
   }

   public int getContentViewId() {
      return R.layout.setting_dialog_unregist_account;
   }

   public void init() {
      Context dialogContext = this.getDialogContext();
      Activity activity;
      if (dialogContext instanceof Activity) {
         activity = (Activity)dialogContext;
      } else {
         activity = null;
      }

      if (activity != null) {
         FrameLayout layout = findViewById(R.id.fy_account);
         Intrinsics.checkNotNullExpressionValue(layout, "fy_account");
         AppHelper.showDialogAd(activity, layout);
      }

      // This adapter ignores its argument and refers to the enclosing dialog for both the listener
      // and dismiss.
      class ConfirmClickListener extends Lambda implements Function1 {
         ConfirmClickListener() {
            super(1);
         }

         public Object invoke(Object item) {
            // The listener is read on each click, so one assigned after init still takes effect.
            UnregisterConfirmListener confirmListener = UnregisterAccountDialog.this.listener;
            if (confirmListener != null) {
               confirmListener.onConfirm();
            }

            UnregisterAccountDialog.this.dismiss();
            return Unit.INSTANCE;
         }
      }

      class CancelClickListener extends Lambda implements Function1 {
         CancelClickListener() {
            super(1);
         }

         public Object invoke(Object item) {
            UnregisterAccountDialog.this.dismiss();
            return Unit.INSTANCE;
         }
      }

      // Mode 1 replaces the title, the confirm label and the content. Any other mode changes only
      // the content and keeps the title and label from the layout. Both texts use a font tag,
      // which fromHtml in legacy mode renders as a red phrase (#FF3E3E).
      if (this.mode == 1) {
         ((TextView)findViewById(R.id.tv_title)).setText("确认注销");
         ((TextView)findViewById(R.id.tv_sure)).setText("确认");
         ((TextView)findViewById(R.id.tv_content)).setText(Html.fromHtml("我们将<font color=\"#FF3E3E\">彻底删除你的相关信息，</font>一旦删除将不可恢复，请确认是否注销", Html.FROM_HTML_MODE_LEGACY));
      } else {
         ((TextView)findViewById(R.id.tv_content)).setText(Html.fromHtml("注销账号是<font color=\"#FF3E3E\">不可恢复的操作，</font>操作之前请确认与账号相关的服务均可进行妥善处理", Html.FROM_HTML_MODE_LEGACY));
      }

      AppHelper.onViewClick(findViewById(R.id.tv_sure), new ConfirmClickListener());
      AppHelper.onViewClick(findViewById(R.id.tv_cancel), new CancelClickListener());
   }

   public interface UnregisterConfirmListener {
      void onConfirm();
   }
}
