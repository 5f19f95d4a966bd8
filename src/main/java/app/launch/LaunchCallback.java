/*
 * Passes the privacy dialog's answer to the launch activity: agreeing calls its
 * onAgreementAccepted with the activity itself as argument, and refusing finishes it.
 */
package app.launch;

import app.privacy.PrivacyDialog;

import com.hk.norrerix.lxtj.activity.LaunchActivity;

/**
 * 启动活动回调
 */
public final class LaunchCallback implements PrivacyDialog.PrivacyListener{

    public final LaunchActivity activity;

    public LaunchCallback(LaunchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAgree() {
        activity.onAgreementAccepted(activity);
    }

    @Override
    public void onRefuse() {
        activity.finish();
    }
}
