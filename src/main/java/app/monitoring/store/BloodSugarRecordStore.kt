package app.monitoring.store

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.hk.norrerix.lxtj.monitoring.bean.RecordXueTangBean
import com.tencent.mmkv.MMKV

/**
 * The blood sugar records, kept in MMKV under "XueTang" as a Gson array in insertion order.
 * Each call returns a fresh list; a missing key or "" gives an empty one.
 */
object BloodSugarRecordStore {
    @JvmStatic
    fun getRecords(): ArrayList<RecordXueTangBean> {
        // Reads the same MMKV instance as the pressure store, under its own key.
        val json = MMKV.defaultMMKV().decodeString("XueTang")
        if (json.isNullOrEmpty()) return ArrayList()
        // Without the TypeToken, Gson would fill the list with maps, not RecordXueTangBean.
        return Gson().fromJson(json, object : TypeToken<ArrayList<RecordXueTangBean>>() {}.type)
    }
}
