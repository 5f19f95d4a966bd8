/*
 * A confirm listener for the unregister dialog. It passes the fragment a fixed message saying the
 * account was unregistered and the app will exit after three seconds.
 */
package mine;

import com.hk.norrerix.lxtj.mine.MineFragment;

import mine.dialog.UnregisterAccountDialog;

public final class UnregisterSuccessCallback implements UnregisterAccountDialog.UnregisterConfirmListener {
   public final MineFragment fragment;

   public UnregisterSuccessCallback(MineFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void onConfirm() {
      this.fragment.onAgreementRejected("已注销，3s后将自动退出应用");
   }
}
