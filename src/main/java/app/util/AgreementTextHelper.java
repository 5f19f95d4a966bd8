package app.util;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

/**
 * Builds a TextView's text segment by segment. A segment is staged in {@link #type} / {@link #text}
 * (plus an optional {@link #foregroundColor} and click span) and committed to {@link #builder} by
 * {@link #applySpan()}, which then clears the segment's style so the next one starts plain.
 */
public class AgreementTextHelper {
    /** Type of the staged segment: 0 = text, -1 = nothing staged. */
    public static final int TYPE_NONE = -1;
    /**
     * Marks "no colour chosen": applySpan adds a ForegroundColorSpan only when foregroundColor
     * differs from this value.
     */
    public static final int COLOR_DEFAULT = 0xFEFFFFFF;

    public int type = TYPE_NONE;
    public CharSequence text;
    public int foregroundColor = COLOR_DEFAULT;
    public ClickableSpan clickSpan;
    public TextView textView;
    public SpannableStringBuilder builder = new SpannableStringBuilder();
    public boolean isCreated;

    public AgreementTextHelper(TextView textView) {
        this.textView = textView;
    }

    /** Commits what is staged, then stages {@code text}. */
    public AgreementTextHelper append(CharSequence text) {
        // Commit first, or the previous segment's text would be replaced by this one.
        applySpan();
        this.type = 0;
        this.text = text;
        return this;
    }

    /** Makes the staged segment a link; the TextView gets link movement so the link takes taps. */
    public AgreementTextHelper setClickSpan(ClickableSpan span) {
        this.clickSpan = span;
        // Link movement is set once; a movement method the TextView already has is left in place.
        if (textView != null && textView.getMovementMethod() == null) {
            textView.setMovementMethod(LinkMovementMethod.getInstance());
        }
        return this;
    }

    /** Commits the staged segment (if any) with its style, then resets the style. */
    public void applySpan() {
        // The last staged segment reaches builder only when append or applySpan runs again. A null
        // text commits nothing but still resets the style below.
        if (type == 0 && text != null) {
            int start = builder.length();
            builder.append(text);
            int end = builder.length();
            if (foregroundColor != COLOR_DEFAULT) {
                // EXCLUSIVE_EXCLUSIVE keeps later appends from stretching the span over the next
                // segment.
                builder.setSpan(new ForegroundColorSpan(foregroundColor), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (clickSpan != null) {
                builder.setSpan(clickSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        // Clearing here keeps the next segment from taking on this one's colour or link.
        type = TYPE_NONE;
        text = null;
        foregroundColor = COLOR_DEFAULT;
        clickSpan = null;
    }
}
