package bookkeeping.dialog;

import android.content.Context;
import android.view.View;

import com.hk.norrerix.lxtj.R;
import com.hk.norrerix.lxtj.base.BaseDialog;

import kotlin.jvm.internal.Intrinsics;

/**
 * Confirmation dialog on BaseDialog using layout dialog_bookkeeping_delete_bill at 0.8 width
 * scale; confirm runs the optional listener then closes, cancel only closes.
 */
public final class DeleteBillDialog extends BaseDialog
{


    public interface OnConfirmListener
    {
        void onConfirm();
    }

    /**
     * May stay null, in which case confirming only dismisses the dialog.
     */
    public OnConfirmListener listener;

    public DeleteBillDialog(Context context) {
        super(context);
        Intrinsics.checkNotNullParameter(context,"context");
    }

    @Override
    public void init() {

        View tvConfirm = this.findViewById(R.id.tv_confirm);
        // A button missing from the layout gets no click handler instead of failing.
        if (tvConfirm != null) {
            tvConfirm.setOnClickListener(view -> {
                onConfirmClicked(this, view);
            });
        }
        View tvCancel = this.findViewById(R.id.tv_cancel);
        if (tvCancel != null) {
            tvCancel.setOnClickListener(view -> {
                onCancelClicked(this, view);
            });
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.dialog_bookkeeping_delete_bill;
    }

    @Override
    public float setWidthScale() {
        return 0.8f;
    }


    /**
     * Takes the dialog explicitly so the click lambda can delegate; the listener runs before
     * dismiss, while the dialog is still showing.
     */
    public static final void onConfirmClicked(final DeleteBillDialog this$0, View v1) {
        Intrinsics.checkNotNullParameter(this$0,"this$0");
        if (this$0.listener != null){
            this$0.listener.onConfirm();
        }
        this$0.dismiss();
    }

    public static final void onCancelClicked(final DeleteBillDialog this$0, View v1) {
        Intrinsics.checkNotNullParameter(this$0,"this$0");
        this$0.dismiss();
    }

}
