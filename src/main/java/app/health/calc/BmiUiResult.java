/*
 * Immutable holder of five display strings for a BMI result: the value, standard weight, physique,
 * disease risk and a hint. The constructor throws on any null, and equals, hashCode and toString
 * all cover the five fields in declaration order, so two results with the same text are equal and
 * hash alike.
 */
package app.health.calc;

import kotlin.jvm.internal.Intrinsics;

public final class BmiUiResult {
  public final String bmi;
  public final String standardWeight;
  public final String physique;
  public final String diseaseRisk;
  public final String hint;

  public BmiUiResult(String bmi, String standardWeight, String physique, String diseaseRisk, String hint) {
    Intrinsics.checkNotNullParameter(bmi, "bmi");
    Intrinsics.checkNotNullParameter(standardWeight, "standardWeight");
    Intrinsics.checkNotNullParameter(physique, "physique");
    Intrinsics.checkNotNullParameter(diseaseRisk, "diseaseRisk");
    Intrinsics.checkNotNullParameter(hint, "hint");
    this.bmi = bmi;
    this.standardWeight = standardWeight;
    this.physique = physique;
    this.diseaseRisk = diseaseRisk;
    this.hint = hint;
  }

  @Override
  public String toString() {
    return "BmiUiResult(bmi=" + this.bmi + ", standardWeight=" + this.standardWeight + ", physique=" + this.physique + ", diseaseRisk=" + this.diseaseRisk + ", hint=" + this.hint + ')';
  }

  @Override
  public int hashCode() {
    // Each step multiplies by 31 before adding the next field's hash, so the same strings placed
    // in different fields give different hashes.
    int result = this.bmi.hashCode();
    result = result * 31 + this.standardWeight.hashCode();
    result = result * 31 + this.physique.hashCode();
    result = result * 31 + this.diseaseRisk.hashCode();
    result = result * 31 + this.hint.hashCode();
    return result;
  }

  @Override
  public boolean equals(Object other) {
    if (this == other) {
      return true;
    } else if (!(other instanceof BmiUiResult)) {
      return false;
    } else {
      BmiUiResult that = (BmiUiResult)other;
      // Intrinsics.areEqual does a null-safe equals; fields are compared one by one, and the first
      // mismatch returns false.
      if (!Intrinsics.areEqual(this.bmi, that.bmi)) {
         return false;
      } else if (!Intrinsics.areEqual(this.standardWeight, that.standardWeight)) {
         return false;
      } else if (!Intrinsics.areEqual(this.physique, that.physique)) {
         return false;
      } else if (!Intrinsics.areEqual(this.diseaseRisk, that.diseaseRisk)) {
         return false;
      } else {
         return Intrinsics.areEqual(this.hint, that.hint);
      }
   }
 }
}
