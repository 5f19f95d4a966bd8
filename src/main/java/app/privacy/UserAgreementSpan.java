/*
 * Clickable span for the user agreement link in PrivacyDialog's agreement text. A tap records a
 * user_agreement analytics event and stores agreementDialogIsClick as true through
 * AppHelper.putMmkv. It then opens WebActivity with url user_agreement, a title and type 1. The
 * span draws in a fixed blue with an underline.
 */
package app.privacy;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.hk.norrerix.lxtj.wb.WebActivity;
import com.umeng.analytics.MobclickAgent;

import d.v.AppHelper;

import kotlin.jvm.internal.Intrinsics;

public final class UserAgreementSpan extends ClickableSpan {

    public final PrivacyDialog dialog;

    public UserAgreementSpan(PrivacyDialog dialog) {

        super();
        this.dialog = dialog;
    }

    @Override
    public void onClick(View widget) {

        Intrinsics.checkNotNullParameter(widget, "widget");

        MobclickAgent.onEvent(dialog.getContext(), "user_agreement");
        Context context = dialog.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "context");
        Intrinsics.checkNotNullParameter(context, "context");
        AppHelper.putMmkv("agreementDialogIsClick", true);
        Intrinsics.checkNotNullParameter(context, "context");
        // The dialog's context starts the activity, so the page opens on top of whatever hosts the
        // dialog.
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("url", "user_agreement");
        intent.putExtra("title", "用户协议");
        intent.putExtra("type", 1);
        context.startActivity(intent);
    }

    @Override
    public void updateDrawState(TextPaint ds) {

        Intrinsics.checkNotNullParameter(ds, "ds");
        super.updateDrawState(ds);
        // Set after super, which applies the default link color, so this color replaces it.
        ds.setColor(Color.parseColor("#298EE7"));
        ds.setUnderlineText(true);
    }
}
