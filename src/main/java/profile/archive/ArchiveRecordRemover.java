/*
 * Deletes one record from the profile view model's record list, then sets the same list back so
 * the change is published.
 */
package profile.archive;

import com.hk.norrerix.lxtj.knowledge.activity.MyProfileActivity;
import com.hk.norrerix.lxtj.knowledge.bean.ArchiveRecord;
import com.hk.norrerix.lxtj.knowledge.viewmodel.MyProfileViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.List;

public final class ArchiveRecordRemover extends Lambda<Unit> implements Function0<Unit> {
   public final MyProfileActivity activity;
   public final ArchiveRecord record;

   public ArchiveRecordRemover(MyProfileActivity activity, ArchiveRecord record) {
      super(0);
      this.activity = activity;
      this.record = record;
   }

   public final Unit invoke() {
      MyProfileViewModel viewModel = this.activity.getViewModel();
      ArchiveRecord target = this.record;
      if (viewModel == null) {
         // throw null raises a NullPointerException when the activity has no view model.
         throw null;
      } else {
         Intrinsics.checkNotNullParameter(target, "record");
         List records = viewModel.records.getValue();
         // A null list skips both the removal and the republish.
         if (records != null) {
            // The list is changed in place, so it must be mutable. List.remove drops only the
            // first element equal to the record. If the record is absent, the list stays the same
            // but is still set again.
            records.remove(target);
            viewModel.records.setValue(records);
         }

         return Unit.INSTANCE;
      }
   }
}
