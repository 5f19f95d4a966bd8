/*
 * Stores lists of FastLocalBillInfo as Gson JSON strings under caller-chosen keys in the private
 * CACHE SharedPreferences file. Access goes through a lazily created shared instance bound to the
 * application context.
 */
package app.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hk.norrerix.lxtj.app.MyApplication;
import com.hk.norrerix.lxtj.bookkeeping.bean.FastLocalBillInfo;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class FastBillCache {
    public SharedPreferences prefs;

    public FastBillCache(Context context) {
        prefs = context.getSharedPreferences("CACHE", Context.MODE_PRIVATE);
    }

    public static FastBillCache instance;

    public static FastBillCache getInstance() {
        if (instance == null) {
            instance = new FastBillCache(MyApplication.Companion.getContext());
        }
        return instance;
    }

    public List<FastLocalBillInfo> getBills(String key) {
        List<FastLocalBillInfo> bills = new ArrayList<>();
        // An absent key yields a new empty list. A stored "null", which saveBills writes for a
        // null list, makes Gson return null instead.
        String json = prefs.getString(key, null);
        if (json == null) {
            return bills;
        } else {
            Gson gson = new Gson();
            // The anonymous TypeToken subclass keeps the element type, so Gson builds
            // FastLocalBillInfo objects rather than maps.
            Type listType = new TypeToken<List<FastLocalBillInfo>>() {
            }.getType();
            bills = gson.fromJson(json, listType);
            return bills;
        }
    }

    public void saveBills(String key, List<FastLocalBillInfo> bills) {
        Gson gson = new Gson();
        String json = gson.toJson(bills);

        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, json);
        // apply updates the in-memory values at once, so a following getBills sees them, and
        // writes to disk in the background.
        editor.apply();
    }

}
