package mine;

import com.hk.norrerix.lxtj.mine.MineFragment;

import f.o;
import f.v.b.a;
import f.v.c.j_2;

/**
 * Zero-argument callback that shows the fragment's confirm dialog for account deletion.
 */
public final class ShowDeleteAccountDialogAction extends j_2 implements a {
   public final MineFragment fragment;

   public ShowDeleteAccountDialogAction(MineFragment fragment) {
      super(0);
      this.fragment = fragment;
   }

   public final Object invoke() {
      MineFragment.showConfirmDialog(this.fragment);
      return o.a;
   }
}
