/*
 * Stand-in for Android-PickerView (not served by any registry), under the short names the app's files use:
 * this class is the picker's options. The fields are the ones the app sets; the picker in e.b.a.e.f_2 reads them.
 */
package e.b.a.b;

import android.content.Context;

import java.util.Calendar;

public class a {
    /** 2 = a date/time picker. */
    public final int buildType;
    /** Called with the picked date when the submit button is pressed. */
    public e.b.a.c.e_2 a;
    public Context B;
    /** Which wheels show: year, month, day, hour, minute, second. */
    public boolean[] e = {true, true, true, false, false, false};
    /** Submit text, cancel text, title. */
    public String C, D, E;
    /** Text sizes (sp) of the buttons and the title. */
    public int M, L;
    /** Colours: title bar background, title text, submit text, cancel text, wheel background. */
    public int J, H, F, G, I;
    /** Initially selected date, first and last date that can be picked. */
    public Calendar f, g, h;
    /** Labels shown after the year, month, day, hour, minute and second values. */
    public String m, n, o, p, q, r;
    /** Other display switches the app sets; this picker keeps its single plain look. */
    public boolean T, k, U, S;

    public a(int buildType) {
        this.buildType = buildType;
    }
}
