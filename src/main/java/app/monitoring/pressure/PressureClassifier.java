package app.monitoring.pressure;

public final class PressureClassifier {
   // Checks thresholds from the most severe level down to the lowest.
   public final PressureLevel classify(int systolic, int diastolic) {
      // A reading moves up a level when either value reaches that level's threshold, so the higher
      // of the two values decides. For example, 150/85 fails the 140/90 test on systolic and is
      // HYPERTENSION_1. LOW needs either value below its limit, so 85/65 is LOW.
      return systolic < 180 && diastolic < 110
            ? systolic < 160 && diastolic < 100
            ? systolic < 140 && diastolic < 90
            ? systolic < 120 && diastolic < 80
            ? systolic < 90 || diastolic < 60 ? PressureLevel.LOW : PressureLevel.NORMAL
            : PressureLevel.HIGH
            : PressureLevel.HYPERTENSION_1
            : PressureLevel.HYPERTENSION_2
            : PressureLevel.HYPERTENSION_3;
   }

   // Accepts systolic values from 70 to 200 and diastolic values from 40 to 130.
   public final boolean isValidReading(int systolic, int diastolic) {
      // Upper bounds are exclusive, so 200/130 is the largest reading accepted and 201 is
      // rejected.
      return 70 <= systolic && systolic < 201 && 40 <= diastolic && diastolic < 131;
   }

   /**
    * Each level carries a display label, advice text, a range description and a code that rises
    * from 1 to 6 with severity.
    */
   public enum PressureLevel {
      LOW("低血压", "您的血压偏低，如有不适，请尽快联系医生", "收缩压<90mmHg 或 舒张压<60mmHg", 1),
      NORMAL("正常血压", "您今天的血压状态很好，尽量保持哦", "收缩压90-119mmHg 或者 舒张压60-79mmHg", 2),
      HIGH("血压偏高", "您的血压略高，如有不适，请尽快联系医生", "收缩压120-139mmHg 或者 舒张压80-89mmHg", 3),
      HYPERTENSION_1("高血压一期", "您的血压略高，如有不适，请尽快联系医生", "收缩压140-159mmHg 或者 舒张压90-99mmHg", 4),
      HYPERTENSION_2("高血压二期", "您的血压偏高，如有不适，请尽快联系医生", "收缩压160-179mmHg 或者 舒张压100-109mmHg", 5),
      HYPERTENSION_3("高血压三期", "您的血压偏高，如有不适，请尽快联系医生", "收缩压>=180mmHg 或者 舒张压>=110mmHg", 6);

      public final int code;
      public final String advice;
      public final String label;
      public final String range;

      /**
       * The arguments go in the order label, advice, range, code, which is not the order of the
       * field declarations.
       */
      private PressureLevel(String label, String advice, String range, int code) {
         this.label = label;
         this.advice = advice;
         this.range = range;
         this.code = code;
      }
   }
}
