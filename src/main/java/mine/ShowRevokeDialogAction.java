package mine;

import com.hk.norrerix.lxtj.mine.MineFragment;

import f.o;
import f.v.b.a;
import f.v.c.j_2;

/**
 * Zero-argument callback that shows the fragment's logout dialog, used here for revoking consent.
 */
public final class ShowRevokeDialogAction extends j_2 implements a {
   public final MineFragment fragment;

   public ShowRevokeDialogAction(MineFragment fragment) {
      super(0);
      this.fragment = fragment;
   }

   public final Object invoke() {
      MineFragment.showLogoutDialog(this.fragment);
      return o.a;
   }
}
