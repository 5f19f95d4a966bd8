/*
 * The confirm listener for the delete dialog. It passes the fragment a fixed message saying
 * consent was revoked and the app will exit after three seconds.
 */
package mine;

import com.hk.norrerix.lxtj.mine.MineFragment;

import mine.dialog.DeleteAccountDialog;

public final class RevokeAgreementCallback implements DeleteAccountDialog.DeleteConfirmListener {
   public final MineFragment fragment;

   public RevokeAgreementCallback(MineFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void onConfirm() {
      this.fragment.onAgreementRejected("已撤销协议，3s后将自动退出应用");
   }
}
