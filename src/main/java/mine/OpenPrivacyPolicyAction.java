package mine;

import android.content.Context;
import android.content.Intent;

import com.hk.norrerix.lxtj.mine.MineFragment;
import com.hk.norrerix.lxtj.wb.WebActivity;

import f.o;
import f.v.b.a;
import f.v.c.i;
import f.v.c.j_2;

/**
 * Zero-argument callback that opens WebActivity on the privacy policy page.
 */
public final class OpenPrivacyPolicyAction extends j_2 implements a {
   public final MineFragment fragment;

   public OpenPrivacyPolicyAction(MineFragment fragment) {
      super(0);
      this.fragment = fragment;
   }

   public final Object invoke() {
      Context context = this.fragment.requireContext();
      i.d(context, "requireContext()");
      i.e(context, "context");
      Intent intent = new Intent(context, WebActivity.class);
      // Same extras as the user agreement action, differing only in url key and title.
      intent.putExtra("url", "privacy_agreement");
      intent.putExtra("title", "隐私协议");
      intent.putExtra("type", 0);
      context.startActivity(intent);
      return o.a;
   }
}
