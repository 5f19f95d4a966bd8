package app.monitoring.store

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.hk.norrerix.lxtj.monitoring.bean.RecordBloodPressureBean
import com.tencent.mmkv.MMKV

/**
 * The blood pressure records, kept in MMKV under "xueya" as a Gson array in insertion order.
 * Each call returns a fresh list; a missing key or "" gives an empty one.
 */
object BloodPressureRecordStore {
    @JvmStatic
    fun getRecords(): ArrayList<RecordBloodPressureBean> {
        // MMKV must be initialised before defaultMMKV is called.
        val json = MMKV.defaultMMKV().decodeString("xueya")
        if (json.isNullOrEmpty()) return ArrayList()
        // The TypeToken keeps the element type; a plain class would give Gson map objects instead
        // of beans.
        return Gson().fromJson(json, object : TypeToken<ArrayList<RecordBloodPressureBean>>() {}.type)
    }
}
