package profile.archive;

import com.hk.norrerix.lxtj.knowledge.activity.MyProfileActivity;
import com.hk.norrerix.lxtj.knowledge.bean.ArchiveRecord;
import com.hk.norrerix.lxtj.knowledge.viewmodel.MyProfileViewModel;

import f.o;
import f.v.b.a;
import f.v.c.i;
import f.v.c.j_2;

import java.util.List;

/**
 * Zero-argument callback that removes one record from the profile view model's record list and
 * republishes it.
 */
public final class ArchiveRecordRemover extends j_2 implements a {
   public final MyProfileActivity activity;
   public final ArchiveRecord record;

   public ArchiveRecordRemover(MyProfileActivity activity, ArchiveRecord record) {
      super(0);
      this.activity = activity;
      this.record = record;
   }

   public final Object invoke() {
      MyProfileViewModel viewModel = this.activity.getViewModel();
      ArchiveRecord target = this.record;
      if (viewModel == null) {
         throw null;
      } else {
         i.e(target, "record");
         // A null list means nothing is loaded yet, so nothing is removed or posted.
         List records = (List)viewModel.records.getValue();
         if (records != null) {
            records.remove(target);
            // Setting the same list again is what notifies observers after the in-place removal.
            viewModel.records.setValue(records);
         }

         return o.a;
      }
   }
}
