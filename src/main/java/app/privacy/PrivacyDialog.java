/*
 * Presents a consent dialog that outside touches cannot close and whose Back key finishes the
 * owner activity. onCreate sizes the window and builds the agreement paragraph segment by segment
 * with AgreementTextHelper. Two of those segments carry clickable spans that open the policy
 * pages. It then wires the cancel and agree views to static handlers, which report to listener, so
 * listener must be set before either view is tapped.
 */
package app.privacy;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import app.util.AgreementTextHelper;

import com.airbnb.lottie.LottieAnimationView;
import com.hk.norrerix.lxtj.R;

import kotlin.jvm.internal.Intrinsics;

public final class PrivacyDialog extends Dialog {

    /**
     * Must be assigned before a button is tapped; both click handlers throw when it is null.
     */
    public PrivacyDialog.PrivacyListener listener;

    public PrivacyDialog(Context context) {

        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    public interface PrivacyListener {

        void onAgree();

        void onRefuse();
    }

    /**
     * Refusing only notifies the listener and leaves the dialog showing; what happens next is up
     * to onRefuse.
     */
    public static final void onCancelClick(PrivacyDialog dialog, View view) {

        Intrinsics.checkNotNullParameter(dialog, "this$0");
        PrivacyDialog.PrivacyListener privacyListener = dialog.listener;
        Intrinsics.checkNotNull(privacyListener);
        privacyListener.onRefuse();
    }

    /**
     * Notifies the listener before dismissing, so onAgree runs while the dialog is still on
     * screen.
     */
    public static final void onAgreeClick(PrivacyDialog dialog, View view) {

        Intrinsics.checkNotNullParameter(dialog, "this$0");
        PrivacyDialog.PrivacyListener privacyListener = dialog.listener;
        Intrinsics.checkNotNull(privacyListener);
        privacyListener.onAgree();
        dialog.dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The feature must be requested before setContentView or the call throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_splash_agreement);
        setCanceledOnTouchOutside(false);

        Window window = getWindow();
        // Without a window nothing below runs, so the agreement text and both click listeners stay
        // unset.
        if (window == null) return;

        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        WindowManager.LayoutParams params = window.getAttributes();
        // 300 dp converted to pixels and rounded by adding 0.5 before truncation; at density
        // 2.625, 787.5 + 0.5 gives 788.
        params.width = (int) (
            300 *
            getContext().getResources().getDisplayMetrics().density + 0.5F
        );
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);

        TextView tvAgreement = this.findViewById(R.id.tv_agreement);
        Intrinsics.checkNotNull(tvAgreement);
        // Stops the TextView from painting a highlight behind a link span when it is tapped.
        tvAgreement.setHighlightColor(Color.TRANSPARENT);

        ((TextView) this.findViewById(R.id.tv_agreement_title)).
            setText(Intrinsics.stringPlus("欢迎使用", getContext().getString(R.string.app_name)));

        TextView textView = this.findViewById(R.id.tv_agreement);
        AgreementTextHelper agreementTextHelper = new AgreementTextHelper(textView);
        // each segment is staged via type/text and committed by applySpan()
        agreementTextHelper.append("根据《常见类型移动互联网应用程序必要个人信息范围规定》，" + getContext().getString(R.string.app_name) + "为实用工具类APP，基本功能服务为“测量血压、心率检测、健康知识普及”。");
        agreementTextHelper.applySpan();
        agreementTextHelper.type = 0;
        agreementTextHelper.text = "\n\n在您使用我们产品前，请仔细阅读";
        agreementTextHelper.applySpan();
        agreementTextHelper.type = 0;
        agreementTextHelper.text = "《隐私政策》";
        // Only the two link segments set foregroundColor and a click span before applySpan.
        agreementTextHelper.foregroundColor = Color.parseColor("#3257FF");
        agreementTextHelper.setClickSpan(new PrivacyLinkSpan(this));
        agreementTextHelper.applySpan();
        agreementTextHelper.type = 0;
        agreementTextHelper.text = "和";
        agreementTextHelper.applySpan();
        agreementTextHelper.type = 0;
        agreementTextHelper.text = "《用户服务协议》";
        agreementTextHelper.foregroundColor = Color.parseColor("#3257FF");
        agreementTextHelper.setClickSpan(new UserAgreementSpan(this));
        agreementTextHelper.applySpan();
        agreementTextHelper.type = 0;
        agreementTextHelper.text = "全部条款。您同意隐私政策仅代表您已了解应用提供的功能。无须个人信息，即可使用基本功能服务。";
        agreementTextHelper.applySpan();
        // The finished builder is pushed into the TextView only after every segment is applied. A
        // null textView skips the display, but isCreated is still set.
        TextView helperTextView = agreementTextHelper.textView;
        if (helperTextView != null) {
            helperTextView.setText(agreementTextHelper.builder);
        }
        agreementTextHelper.isCreated = true;

        ((TextView) this.findViewById(R.id.tv_cancel)).setOnClickListener((v) -> {
            PrivacyDialog.onCancelClick(this, v);
        });
        ((LottieAnimationView) this.findViewById(R.id.tv_agree)).setOnClickListener((v) -> {
            PrivacyDialog.onAgreeClick(this, v);
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        Intrinsics.checkNotNullParameter(event, "event");
        // Back finishes the owner activity instead of dismissing the dialog.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Activity activity = getOwnerActivity();
            if (activity != null) activity.finish();
        }

        // Returning true consumes every key, not just Back, so none reaches the default Dialog
        // handling. With no owner activity, Back does nothing at all.
        return true;
    }
}
