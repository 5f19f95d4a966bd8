/*
 * Shows a confirmation dialog for withdrawing consent to the privacy policy and user agreement.
 * init shows an ad in a frame when the dialog's context is an Activity, wires the confirm and
 * cancel buttons, and builds the notice text with the app name inserted three times. Confirm calls
 * the optional listener and then dismisses; cancel only dismisses.
 */
package mine.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.hk.norrerix.lxtj.R;
import com.hk.norrerix.lxtj.base.BaseDialog;

import d.v.AppHelper;

import util.AgreementTextHelper;

import kotlin.jvm.internal.Intrinsics;

public final class DeleteAccountDialog extends BaseDialog {
   /**
    * Optional and read at click time. If it is still null when confirm is tapped, the dialog just
    * closes.
    */
   public DeleteConfirmListener listener;

   public DeleteAccountDialog(Context context) {
      super(context);
      Intrinsics.checkNotNullParameter(context, "context");
   }

   /**
    * The listener runs before dismiss, so its work begins while the dialog is still showing.
    */
   public static void onConfirmClick(DeleteAccountDialog dialog, View view) {
      Intrinsics.checkNotNullParameter(dialog, "this$0");
      DeleteConfirmListener confirmListener = dialog.listener;
      if (confirmListener != null) {
         confirmListener.onConfirm();
      }

      dialog.dismiss();
   }

   public static void onCancelClick(DeleteAccountDialog dialog, View view) {
      Intrinsics.checkNotNullParameter(dialog, "this$0");
      dialog.dismiss();
   }

   public int getContentViewId() {
      return R.layout.dialog_delete_user;
   }

   /**
    * getDialogContext may be a context that is not an Activity; in that case the ad step is
    * skipped and the rest of the setup still runs.
    */
   public void init() {
      Context dialogContext = this.getDialogContext();
      Activity activity;
      if (dialogContext instanceof Activity) {
         activity = (Activity)dialogContext;
      } else {
         activity = null;
      }

      if (activity != null) {
         FrameLayout layout = findViewById(R.id.fy_delete);
         Intrinsics.checkNotNullExpressionValue(layout, "fy_delete");
         AppHelper.showDialogAd(activity, layout);
      }

      findViewById(R.id.tv_sure).setOnClickListener((v) -> onConfirmClick(this, v));
      findViewById(R.id.tv_cancel).setOnClickListener((v) -> onCancelClick(this, v));
      String appName = this.getContext().getString(R.string.app_name);
      Intrinsics.checkNotNullExpressionValue(appName, "context.getString(R.string.app_name)");
      // Builds the notice text, putting the app name between the fixed parts.
      AgreementTextHelper helper = new AgreementTextHelper(this.findViewById(R.id.tv_content));
      // The sequence starts and ends with applyLast, and each type/text pair is followed by one.
      // New segments should keep this pattern so they are handled like the others.
      helper.applyLast();
      helper.type = 0;
      helper.text = "撤销同意隐私政策及用户协议后，将清空当前所有信息并退出应用。如果您撤回对";
      helper.applyLast();
      helper.type = 0;
      // The app name is a segment of its own with the same type 0 as the fixed text around it. It
      // is inserted at three points in the notice.
      helper.text = appName;
      helper.applyLast();
      helper.type = 0;
      helper.text = "隐私政策的同意，我们将会停止收集您的个人信息，并按照法律规定删除应用所收集的个人信息，但其他法律法规对于个人信息保存期限有明确规定的除外。因为";
      helper.applyLast();
      helper.type = 0;
      helper.text = appName;
      helper.applyLast();
      helper.type = 0;
      helper.text = "服务的提供依赖于必要的个人信息收集，如您撤销同意，则视为您不同意我们继续向您提供";
      helper.applyLast();
      helper.type = 0;
      helper.text = appName;
      helper.applyLast();
      helper.type = 0;
      helper.text = "的服务。确定撤销?";
      helper.applyLast();
      // If the helper has no text view, nothing is displayed, but created is still set below.
      TextView target = helper.textView;
      if (target != null) {
         target.setText(helper.builder);
      }

      helper.created = true;
   }

   public interface DeleteConfirmListener {
      void onConfirm();
   }
}
