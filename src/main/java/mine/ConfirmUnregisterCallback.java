/*
 * Links the unregister dialog's confirm button to the fragment. Confirming only asks the held
 * fragment to show its cancel dialog.
 */
package mine;

import com.hk.norrerix.lxtj.mine.MineFragment;

import mine.dialog.UnregisterAccountDialog;

public final class ConfirmUnregisterCallback implements UnregisterAccountDialog.UnregisterConfirmListener {
   public final MineFragment fragment;

   public ConfirmUnregisterCallback(MineFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void onConfirm() {
      this.fragment.showCancelDialog();
   }
}
