/*
 * Stand-in for Android-PickerView (not served by any registry), under the short names the app's files use:
 * a small date picker dialog with one NumberPicker per wheel the options enable, a title, and cancel/submit buttons.
 */
package e.b.a.e;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.Calendar;

import e.b.a.b.a;

/**
 * Builds a dialog from the options: a bar with cancel, title and submit texts, then one
 * NumberPicker for each enabled wheel, the month shown counted from 1 and the day wheel always 1
 * to 31. On submit, hidden wheels take the selected date's values, the day is cut to the month's
 * length, the result is clamped into the start and end dates, and the listener gets it.
 */
public class f_2 {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    private final a options;
    private final NumberPicker[] wheels = new NumberPicker[6];

    public f_2(a options) {
        this.options = options;
    }

    /** Shows the picker. */
    public void e() {
        Context context = options.B;
        Calendar start = options.g != null ? options.g : Calendar.getInstance();
        Calendar end = options.h != null ? options.h : Calendar.getInstance();
        Calendar selected = options.f != null ? options.f : Calendar.getInstance();
        final Dialog dialog = new Dialog(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);

        LinearLayout bar = new LinearLayout(context);
        bar.setBackgroundColor(options.J);
        TextView cancel = button(context, options.D, options.G, options.L);
        TextView title = button(context, options.E, options.H, options.L);
        TextView submit = button(context, options.C, options.F, options.M);
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        bar.addView(submit);
        root.addView(bar);

        LinearLayout row = new LinearLayout(context);
        row.setBackgroundColor(options.I);
        row.setGravity(Gravity.CENTER);
        String[] labels = {options.m, options.n, options.o, options.p, options.q, options.r};
        int[][] ranges = {{start.get(Calendar.YEAR), end.get(Calendar.YEAR)}, {1, 12}, {1, 31}, {0, 23}, {0, 59}, {0, 59}};
        for (int i = 0; i < 6; i++) {
            if (options.e == null || !options.e[i]) continue;
            NumberPicker wheel = new NumberPicker(context);
            wheel.setMinValue(ranges[i][0]);
            wheel.setMaxValue(ranges[i][1]);
            wheel.setValue(selected.get(FIELDS[i]) + (i == 1 ? 1 : 0));
            final String label = labels[i] == null ? "" : labels[i];
            wheel.setFormatter(value -> value + label);
            wheels[i] = wheel;
            row.addView(wheel);
        }
        root.addView(row);

        cancel.setOnClickListener(v -> dialog.dismiss());
        submit.setOnClickListener(v -> {
            Calendar picked = Calendar.getInstance();
            picked.clear();
            picked.set(value(0, selected), value(1, selected) - 1, 1, value(3, selected), value(4, selected), value(5, selected));
            picked.set(Calendar.DAY_OF_MONTH, Math.min(value(2, selected), picked.getActualMaximum(Calendar.DAY_OF_MONTH)));
            if (picked.before(start)) picked = (Calendar) start.clone();
            if (picked.after(end)) picked = (Calendar) end.clone();
            dialog.dismiss();
            if (options.a != null) options.a.a(picked.getTime(), v);
        });
        dialog.setContentView(root);
        dialog.show();
    }

    /** The value of wheel [i], or the selected date's when that wheel is hidden (the month counted from 1). */
    private int value(int i, Calendar selected) {
        if (wheels[i] != null) return wheels[i].getValue();
        return selected.get(FIELDS[i]) + (i == 1 ? 1 : 0);
    }

    private static TextView button(Context context, String text, int color, int size) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(color);
        if (size > 0) view.setTextSize(size);
        view.setPadding(32, 24, 32, 24);
        view.setGravity(Gravity.CENTER);
        return view;
    }
}
