/*
 * Opens the web screen on the privacy agreement. It builds an intent carrying a page key, a title
 * and type 0, then starts it from the fragment's context.
 */
package mine;

import android.content.Context;
import android.content.Intent;

import com.hk.norrerix.lxtj.mine.MineFragment;
import com.hk.norrerix.lxtj.wb.WebActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class OpenPrivacyPolicyAction extends Lambda implements Function0 {
   public final MineFragment fragment;

   public OpenPrivacyPolicyAction(MineFragment fragment) {
      super(0);
      this.fragment = fragment;
   }

   public final Object invoke() {
      Context context = this.fragment.requireContext();
      // requireContext either returns a non-null context or throws first, so both null checks pass
      // whenever the fragment is attached.
      Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
      Intrinsics.checkNotNullParameter(context, "context");
      Intent intent = new Intent(context, WebActivity.class);
      // These extras use the same three keys and the same type 0 as the user-agreement action;
      // only the url value and the title differ.
      intent.putExtra("url", "privacy_agreement");
      intent.putExtra("title", "隐私协议");
      intent.putExtra("type", 0);
      context.startActivity(intent);
      return Unit.INSTANCE;
   }
}
