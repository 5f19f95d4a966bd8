/*
 * A stateless no-argument action that shows a toast saying the app is already on the latest
 * version, then returns Unit.
 */
package mine;

import d.v.AppHelper;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class LatestVersionAction extends Lambda implements Function0 {
   /**
    * The action holds no state, so this one shared instance can serve every caller.
    */
   public static final LatestVersionAction INSTANCE = new LatestVersionAction();

   public LatestVersionAction() {
      super(0);
   }

   public final Object invoke() {
      AppHelper.showToast("您已是最新版本");
      return Unit.INSTANCE;
   }
}
