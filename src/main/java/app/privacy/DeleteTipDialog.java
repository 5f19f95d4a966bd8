/*
 * Shows a delete confirmation dialog with a caller-supplied message, cancel and confirm buttons,
 * and an ad in the fy_delete_tip container when the context allows it. init finds the views in the
 * dialog_delete_tip layout, fills in the message, and binds both buttons through
 * AppHelper.onViewClick. Cancel only dismisses the dialog, while confirm runs onConfirm first and
 * then dismisses.
 */
package app.privacy;

import android.app.Activity;
import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.hk.norrerix.lxtj.R;
import com.hk.norrerix.lxtj.base.BaseDialog;

import d.v.AppHelper;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class DeleteTipDialog extends BaseDialog {

    public final String message;
    /**
     * May be null; the confirm button then only dismisses the dialog.
     */
    public final Function0<Unit> onConfirm;
    public final int contentViewId;

    public DeleteTipDialog(
        Context context,
        String message,
        Function0<Unit> onConfirm
    ) {

        super(context);
        Intrinsics.checkNotNullParameter(
            context,
            "context"
        );
        this.message = message;
        this.onConfirm = onConfirm;
        // The same layout for every instance, handed out by getContentViewId.
        this.contentViewId = R.layout.dialog_delete_tip;
    }

    @Override
    public int getContentViewId() {

        return contentViewId;
    }

    @Override
    public void init() {

        Context context = getDialogContext();

        Activity act = null;

        // The AppHelper.showDialogAd call on the layout runs only when the dialog context is an Activity. With any
        // other context it is skipped and the rest of init still runs.
        if (context instanceof Activity) act = (Activity) context;

        if (act != null) {

            FrameLayout adContainer = findViewById(R.id.fy_delete_tip);
            // Throws if the layout has no fy_delete_tip view, which stops init before the message
            // and buttons are set up.
            Intrinsics.checkNotNullExpressionValue(
                adContainer,
                "fy_delete_tip"
            );
            AppHelper.showDialogAd(
                act,
                adContainer
            );
        }

        TextView deleteTip = findViewById(R.id.tv_delete_tip);
        deleteTip.setText(message);

        {
            TextView deleteCancel = findViewById(R.id.tv_delete_cancel);
            // Kotlin function object of arity one, as the super(1) call declares; the click
            // argument it receives is ignored.
            final class CancelClickAction extends Lambda implements Function1 {
                CancelClickAction() {
                    super(1);
                }

                @Override
                public Object invoke(
                    Object obj
                ) {

                    dismiss();
                    return Unit.INSTANCE;
                }
            }
            AppHelper.onViewClick(
                deleteCancel,
                new CancelClickAction()
            );
        }

        {
            TextView deleteSure = findViewById(R.id.tv_delete_sure);
            final class ConfirmClickAction extends Lambda implements Function1 {
                ConfirmClickAction() {
                    super(1);
                }

                @Override
                public Object invoke(
                    Object obj
                ) {

                    // The callback runs while the dialog is still showing. The dialog is dismissed
                    // only after onConfirm returns, so an exception from onConfirm leaves it open.
                    if (onConfirm != null) onConfirm.invoke();
                    dismiss();
                    return Unit.INSTANCE;
                }
            }
            AppHelper.onViewClick(
                deleteSure,
                new ConfirmClickAction()
            );
        }
    }
}
