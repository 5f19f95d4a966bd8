/*
 * Deletes the view model's current blood-pressure record from the stored list, then closes the
 * activity. With no current record it does nothing. Otherwise it reloads the list from
 * BloodPressureRecordStore, drops entries with the record's id and saves the rest under key
 * "xueya". It shows a success or failure toast. Only on success does it notify
 * AddBoolPressureActivity.pendingListener with "delete", set result 101 and finish.
 */
package app.monitoring.result;

import com.google.gson.Gson;
import com.hk.norrerix.lxtj.monitoring.activity.AddBoolPressureActivity;
import com.hk.norrerix.lxtj.monitoring.bean.RecordBloodPressureBean;
import com.hk.norrerix.lxtj.monitoring.viewmodel.AddXueYaViewModel;

import d.v.AppHelper;

import app.monitoring.callback.MessageCallback;
import app.monitoring.store.BloodPressureRecordStore;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import java.util.ArrayList;
import java.util.Iterator;

public final class DeleteBloodPressureAction extends Lambda<Unit> implements Function0<Unit> {
   public final AddBoolPressureActivity activity;

   public DeleteBloodPressureAction(AddBoolPressureActivity activity) {
      super(0);
      this.activity = activity;
   }

   @Override
   public Unit invoke() {
      AddXueYaViewModel viewModel = this.activity.getViewModel();
      RecordBloodPressureBean record = viewModel.record;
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
            ArrayList<RecordBloodPressureBean> list = BloodPressureRecordStore.getRecords();
            Iterator<RecordBloodPressureBean> iterator = list.iterator();
            while (iterator.hasNext()) {
               // Every entry with a matching id is removed, not just the first.
               if (iterator.next().getId() == record.getId()) {
                  iterator.remove();
               }
            }

            // An emptied list is stored as an empty string rather than as a JSON empty array.
            if (list.isEmpty()) {
               AppHelper.putMmkv("xueya", "");
            } else {
               AppHelper.putMmkv("xueya", new Gson().toJson(list));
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
         // The static listener is optional; when it is null, only the result and finish happen.
         MessageCallback callback = AddBoolPressureActivity.pendingListener;
         if (callback != null) {
            callback.onMessage("delete");
         }
         this.activity.setResult(101);
         this.activity.finish();
      }

      return Unit.INSTANCE;
   }
}
