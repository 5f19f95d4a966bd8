package mine;

import d.v.u;

import f.o;
import f.v.b.a;
import f.v.c.j_2;

/**
 * Stateless callback, so one shared INSTANCE serves every caller.
 */
public final class LatestVersionAction extends j_2 implements a {
   public static final LatestVersionAction INSTANCE = new LatestVersionAction();

   public LatestVersionAction() {
      super(0);
   }

   public final Object invoke() {
      // Shows a fixed up-to-date message; no check is made here.
      u.c1("您已是最新版本");
      return o.a;
   }
}
