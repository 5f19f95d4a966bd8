/*
 * A one-argument callback for a feedback submission: it ignores the response string, shows a fixed
 * toast through the view model and posts true to its submitResult.
 */
package app.mine.feedback;

import com.hk.norrerix.lxtj.mine.viewmodel.FeedbackViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class FeedbackSubmitCallback extends Lambda<Unit> implements Function1<String, Unit> {
   public final FeedbackViewModel viewModel;

   public FeedbackSubmitCallback(FeedbackViewModel viewModel) {
      super(1);
      this.viewModel = viewModel;
   }

   @Override
   public Unit invoke(String response) {
      this.viewModel.showToast("提交成功");
      // Observers of submitResult get true only after the toast has been shown.
      this.viewModel.submitResult.setValue(true);
      return Unit.INSTANCE;
   }
}
