/*
 * A no-argument action that calls the held fragment's showLogoutDialog and returns Unit. It keeps
 * no state besides the fragment.
 */
package mine;

import com.hk.norrerix.lxtj.mine.MineFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ShowRevokeDialogAction extends Lambda implements Function0 {
   public final MineFragment fragment;

   public ShowRevokeDialogAction(MineFragment fragment) {
      super(0);
      this.fragment = fragment;
   }

   public final Object invoke() {
      this.fragment.showLogoutDialog();
      return Unit.INSTANCE;
   }
}
