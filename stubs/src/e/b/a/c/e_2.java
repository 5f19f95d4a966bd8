/*
 * Stand-in for Android-PickerView (not served by any registry), under the short names the app's files use:
 * the time picker's listener.
 */
package e.b.a.c;

import android.view.View;

import java.util.Date;

public interface e_2 {
    void a(Date date, View v);
}
