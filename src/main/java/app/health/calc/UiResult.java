/*
 * A result type with two shapes: Success, which carries three strings named bfr, bmr and kll, and
 * EmptyResult, which carries no data and has a shared INSTANCE. Success compares, hashes and
 * prints by its three fields. EmptyResult keeps Object's identity equality, so checks should use
 * instanceof or compare with INSTANCE.
 */
package app.health.calc;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public abstract class UiResult {
   public UiResult() {
   }

   /**
    * The marker argument is ignored; both subclasses call this form.
    */
   public UiResult(DefaultConstructorMarker marker) {
   }

   public static final class Success extends UiResult {
      public final String bfr;
      public final String bmr;
      public final String kll;

      public Success(String bfr, String bmr, String kll) {
         super((DefaultConstructorMarker)null);
         Intrinsics.checkNotNullParameter(bfr, "bfr");
         Intrinsics.checkNotNullParameter(bmr, "bmr");
         Intrinsics.checkNotNullParameter(kll, "kll");
         this.bfr = bfr;
         this.bmr = bmr;
         this.kll = kll;
      }

      @Override
      public String toString() {
         return "Success(bfr=" + this.bfr + ", bmr=" + this.bmr + ", kll=" + this.kll + ')';
      }

      @Override
      public int hashCode() {
         // Combines the three field hashes as (bfr * 31 + bmr) * 31 + kll.
         int result = this.bfr.hashCode();
         result = result * 31 + this.bmr.hashCode();
         result = result * 31 + this.kll.hashCode();
         return result;
      }

      @Override
      public boolean equals(Object other) {
         if (this == other) {
            return true;
         } else if (!(other instanceof UiResult.Success)) {
            return false;
         } else {
            UiResult.Success that = (UiResult.Success)other;
            // Fields are compared with a null-safe equals in order, and the first mismatch returns
            // false.
            if (!Intrinsics.areEqual(this.bfr, that.bfr)) {
               return false;
            } else if (!Intrinsics.areEqual(this.bmr, that.bmr)) {
               return false;
            } else {
               return Intrinsics.areEqual(this.kll, that.kll);
            }
         }
      }
   }

   public static final class EmptyResult extends UiResult {
      public static final UiResult.EmptyResult INSTANCE;

      static {
         // Built once when the class is first initialised; the public constructor can still make
         // separate instances, and those are not equal to this one.
         INSTANCE = new UiResult.EmptyResult();
      }

      public EmptyResult() {
         super((DefaultConstructorMarker)null);
      }
   }
}
