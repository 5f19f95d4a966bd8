/*
 * Deletes the view model's current blood-sugar record from the stored list, then closes the
 * activity. With no current record it does nothing. Otherwise it reloads the list from
 * BloodSugarRecordStore, drops entries with the record's id and saves the rest under key
 * "XueTang". It shows a success or failure toast. Only on success does it notify
 * AddBoolSugarActivity.resultCallback with "delete", set result 103 and finish.
 */
package app.monitoring.result;

import com.google.gson.Gson;
import com.hk.norrerix.lxtj.monitoring.activity.AddBoolSugarActivity;
import com.hk.norrerix.lxtj.monitoring.bean.RecordXueTangBean;
import com.hk.norrerix.lxtj.monitoring.viewmodel.AddBoolSugarViewModel;

import d.v.AppHelper;

import app.monitoring.callback.ResultCallback;
import app.monitoring.store.BloodSugarRecordStore;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import java.util.ArrayList;
import java.util.Iterator;

public final class DeleteBloodSugarAction extends Lambda<Unit> implements Function0<Unit> {
   public final AddBoolSugarActivity activity;

   public DeleteBloodSugarAction(AddBoolSugarActivity activity) {
      super(0);
      this.activity = activity;
   }

   @Override
   public Unit invoke() {
      AddBoolSugarViewModel viewModel = this.activity.getViewModel();
      RecordXueTangBean record = viewModel.record;
      // Stays false when there is no current record, so the activity stays open.
      boolean deleted = false;
      if (record != null) {
         // the delete goes through the repository, so a missing one fails here
         if (viewModel.repository == null) {
            throw new NullPointerException();
         }

         boolean removed = false;
         try {
            // Any exception while loading, removing or saving is caught below, and the failure
            // toast is shown.
            ArrayList<RecordXueTangBean> list = BloodSugarRecordStore.getRecords();
            Iterator<RecordXueTangBean> iterator = list.iterator();
            while (iterator.hasNext()) {
               // Every entry with a matching id is removed, not just the first.
               if (iterator.next().getId() == record.getId()) {
                  iterator.remove();
               }
            }

            // An emptied list is stored as an empty string rather than as a JSON empty array.
            if (list.isEmpty()) {
               AppHelper.putMmkv("XueTang", "");
            } else {
               AppHelper.putMmkv("XueTang", new Gson().toJson(list));
            }
            removed = true;
         } catch (Exception e) {
            // reported below as a failed delete
         }

         if (removed) {
            viewModel.showToast("\u5220\u9664\u6210\u529f");
            deleted = true;
         } else {
            viewModel.showToast("\u5220\u9664\u5931\u8d25");
         }
      }

      if (deleted) {
         // The static callback is optional; when it is null, only the result and finish happen.
         ResultCallback callback = AddBoolSugarActivity.resultCallback;
         if (callback != null) {
            callback.onResult("delete");
         }
         this.activity.setResult(103);
         this.activity.finish();
      }

      return Unit.INSTANCE;
   }
}
