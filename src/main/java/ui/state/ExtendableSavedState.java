/*
 * View saved state carrying, beside the parent state, a map from string keys to Bundles. The
 * parcel holds the parent state, then the entry count, the key array and the Bundle array, index i
 * of both arrays forming one entry; writeToParcel and the reading constructor must keep that exact
 * order.
 */
package ui.state;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.collection.SimpleArrayMap;
import androidx.customview.view.AbsSavedState;

/**
 * 扩展状态保存类
 */
public class ExtendableSavedState extends AbsSavedState {
    
    /**
     * The loader-taking form reads the parent state with the given class loader; the plain form
     * passes null.
     */
    public static final Parcelable.Creator<ExtendableSavedState> CREATOR = new Parcelable.ClassLoaderCreator<ExtendableSavedState>() {
        @Override
        public ExtendableSavedState createFromParcel(Parcel source, ClassLoader loader) {
            return new ExtendableSavedState(source, loader);
        }

        @Override
        public ExtendableSavedState createFromParcel(Parcel source) {
            return new ExtendableSavedState(source,null);
        }

        @Override
        public ExtendableSavedState[] newArray(int size) {
            return new ExtendableSavedState[size];
        }
    };

    public final SimpleArrayMap<String,Bundle> states;

    public ExtendableSavedState(Parcelable superState) {
        super(superState);
        states = new SimpleArrayMap<>();
    }

    public ExtendableSavedState(Parcel source, ClassLoader loader) {
        super(source, loader);
        // Both arrays are sized from the written count before reading, so they line up with what
        // writeToParcel stored.
        int size = source.readInt();
        String[] keys = new String[size];
        source.readStringArray(keys);
        Bundle[] states = new Bundle[size];
        source.readTypedArray(states, Bundle.CREATOR);
        this.states = new SimpleArrayMap<>(size);
        // Entries rebuild by index: count 2 with keys ["a","b"] and Bundles [x,y] yields a to x
        // and b to y, while count 0 yields an empty map.
        for (int i = 0; i < size; i++) {
            this.states.put(keys[i], states[i]);
        }
    }

    @Override
    public String toString() {
        return "ExtendableSavedState{" +
                Integer.toHexString(System.identityHashCode(this)) +
                " states=" + states +
                "}";
    }

    @Override
    public void writeToParcel(Parcel destination, int flags) {
        destination.writeParcelable(getSuperState(), flags);
        int size = this.states.size();
        destination.writeInt(size);
        String[] keys = new String[size];
        Bundle[] states = new Bundle[size];
        for (int i = 0; i < size; i++) {
            keys[i] = this.states.keyAt(i);
            states[i] = this.states.valueAt(i);
        }
        destination.writeStringArray(keys);
        destination.writeTypedArray(states, 0);
    }
}
