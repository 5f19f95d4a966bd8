/*
 * Immutable holder of six display strings for body measurements: weight, waist, bust, hip, thigh
 * and calf. The constructor throws on any null, and equals, hashCode and toString cover all six
 * fields in declaration order, so results with equal strings compare equal and share a hash.
 */
package app.health.calc;

import kotlin.jvm.internal.Intrinsics;

public final class BodyShapeResult {
  public final String weight;
  public final String waist;
  public final String bust;
  public final String hip;
  public final String thigh;
  public final String calf;

  public BodyShapeResult(String weight, String waist, String bust, String hip, String thigh, String calf) {
    Intrinsics.checkNotNullParameter(weight, "weight");
    Intrinsics.checkNotNullParameter(waist, "waist");
    Intrinsics.checkNotNullParameter(bust, "bust");
    Intrinsics.checkNotNullParameter(hip, "hip");
    Intrinsics.checkNotNullParameter(thigh, "thigh");
    Intrinsics.checkNotNullParameter(calf, "calf");
    this.weight = weight;
    this.waist = waist;
    this.bust = bust;
    this.hip = hip;
    this.thigh = thigh;
    this.calf = calf;
  }

  @Override
  public String toString() {
    // With weight "60" and waist "70", the output begins BodyShapeResult(weight=60, waist=70, and
    // lists the rest the same way.
    return "BodyShapeResult(weight=" + this.weight + ", waist=" + this.waist + ", bust=" + this.bust + ", hip=" + this.hip + ", thigh=" + this.thigh + ", calf=" + this.calf + ')';
 }

  @Override
  public int hashCode() {
    // The hash starts from weight and folds in each later field as result * 31 + hash, so swapping
    // two fields' values changes the result.
    int result = this.weight.hashCode();
    result = result * 31 + this.waist.hashCode();
    result = result * 31 + this.bust.hashCode();
    result = result * 31 + this.hip.hashCode();
    result = result * 31 + this.thigh.hashCode();
    result = result * 31 + this.calf.hashCode();
    return result;
 }

  @Override
  public boolean equals(Object other) {
    if (this == other) {
      return true;
   } else if (!(other instanceof BodyShapeResult)) {
      return false;
   } else {
      BodyShapeResult that = (BodyShapeResult)other;
      // Fields are checked in declaration order, and the first mismatch returns false; once the
      // first five match, calf decides the result.
      if (!Intrinsics.areEqual(this.weight, that.weight)) {
         return false;
      } else if (!Intrinsics.areEqual(this.waist, that.waist)) {
         return false;
      } else if (!Intrinsics.areEqual(this.bust, that.bust)) {
         return false;
      } else if (!Intrinsics.areEqual(this.hip, that.hip)) {
         return false;
      } else if (!Intrinsics.areEqual(this.thigh, that.thigh)) {
         return false;
      } else {
         return Intrinsics.areEqual(this.calf, that.calf);
      }
   }
 }
}
