package util;

import android.widget.TextView;

/** The segment text builder under the names DeleteAccountDialog uses ({@code applyLast}, {@code created}). */
public class AgreementTextHelper extends app.util.AgreementTextHelper {
    public boolean created;

    public AgreementTextHelper(TextView textView) {
        super(textView);
    }

    public void applyLast() {
        // applyLast is applySpan under the name the dialog calls.
        applySpan();
    }
}
