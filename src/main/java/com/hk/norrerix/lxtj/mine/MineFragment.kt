/*
 * Drives the settings screen: it fills the version label, binds each settings row to an action
 * object, and owns three cached account dialogs whose listeners receive this fragment. When the
 * agreement is rejected, onAgreementRejected stores that in preferences, shows a message and
 * schedules dismissRunnable on the main looper three seconds later. That runnable closes the
 * dialogs and finishes every activity in ActivityStack. The agreementRevoked flag stops onDestroy
 * and onDestroyView from cancelling that pending work or dropping the dialogs early, so the
 * shutdown still happens if the fragment is torn down meanwhile.
 */
package com.hk.norrerix.lxtj.mine

import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import com.hk.norrerix.lxtj.R
import com.hk.norrerix.lxtj.base.BaseFragment
import d.v.AppHelper
import mine.LatestVersionAction
import mine.OpenAboutUsAction
import mine.OpenFeedbackAction
import mine.OpenPrivacyPolicyAction
import mine.OpenUserAgreementAction
import mine.ConfirmUnregisterCallback
import mine.RevokeAgreementCallback
import mine.ShowDeleteAccountDialogAction
import mine.ShowRevokeDialogAction
import mine.UnregisterSuccessCallback
import mine.dialog.DeleteAccountDialog
import mine.dialog.UnregisterAccountDialog
import utils.ActivityStack
import utils.PreferenceStore

class MineFragment : BaseFragment<MineViewModel>() {
    private var confirmDialog: UnregisterAccountDialog? = null
    private var cancelDialog: UnregisterAccountDialog? = null
    private var logoutDialog: DeleteAccountDialog? = null
    /**
     * Becomes true only in onAgreementRejected and is never reset, so the rejection path runs at
     * most once per fragment instance.
     */
    private var agreementRevoked = false
    /**
     * Bound to the main looper so the delayed shutdown runs on the UI thread.
     */
    private val handler = Handler(Looper.getMainLooper())
    private val dismissRunnable = Runnable {
        finishAllActivities()
    }

    override fun initData() {
        requireView().findViewById<TextView>(R.id.tv_code).text = "V${AppHelper.versionName()}"
        AppHelper.onClick(requireView().findViewById<ConstraintLayout>(R.id.cl_version), LatestVersionAction.INSTANCE)
        AppHelper.onClick(requireView().findViewById<ConstraintLayout>(R.id.cl_opinion),
            OpenFeedbackAction(this))
        AppHelper.onClick(requireView().findViewById<ConstraintLayout>(R.id.cl_about), OpenAboutUsAction(this))
        AppHelper.onClick(requireView().findViewById<ConstraintLayout>(R.id.rl_xy),
            OpenUserAgreementAction(this))
        AppHelper.onClick(requireView().findViewById<ConstraintLayout>(R.id.cl_privacy),
            OpenPrivacyPolicyAction(this))
        AppHelper.onClick(requireView().findViewById<RelativeLayout>(R.id.rl_delete_user),
            ShowRevokeDialogAction(this))
        AppHelper.onClick(requireView().findViewById<RelativeLayout>(R.id.rl_account_unregist),
            ShowDeleteAccountDialogAction(this))
        bindBeiAnClick(requireView().findViewById<LinearLayout>(R.id.tv_setting_bah))
        // When the channel string contains "vivo", the unregister row is hidden, so
        // ShowDeleteAccountDialogAction cannot be triggered there.
        if (AppHelper.channel(requireContext()).contains("vivo")) {
            requireView().findViewById<RelativeLayout>(R.id.rl_account_unregist).visibility =
                View.GONE
        }
    }

    override fun initView() {
        requireActivity().window.decorView.let { decorView ->
            val flags = decorView.systemUiVisibility
            // Clears only the light-status-bar bit, switching the status bar icons to their light
            // variant and keeping every other flag; for example, flags 0x2010 become 0x0010.
            decorView.systemUiVisibility = flags and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
        }
    }

    override fun getLayoutId() = R.layout.fragment_mine

    /**
     * Reuses the cached dialog if one exists and refreshes its listener. It shows the dialog only
     * while the host is alive and the dialog is not already on screen, so repeated taps never
     * stack two copies.
     */
    fun showLogoutDialog() {
        activity?.let { activity ->
            if (isActivityAlive(activity) && logoutDialog?.isShowing != true) {
                (logoutDialog ?: DeleteAccountDialog(activity).also {
                    logoutDialog = it
                }).apply {
                    listener = RevokeAgreementCallback(this@MineFragment)
                    show()
                }
            }
        }
    }

    override fun onDestroy() {
        // While a rejection is pending, the queued dismissRunnable is kept, so the app still
        // closes after this fragment is destroyed.
        if (!agreementRevoked) {
            handler.removeCallbacksAndMessages(null)
        }
        super.onDestroy()
    }

    override fun onDestroyView() {
        // Skipped after a rejection, leaving the dialogs for finishAllActivities to dismiss.
        if (!agreementRevoked) {
            dismissDialogs()
        }
        super.onDestroyView()
    }


    // Fragment 仍已附加，且 Activity 未结束或销毁
    private fun isActivityAlive(activity: FragmentActivity) =
        isAdded && !activity.isFinishing && !activity.isDestroyed

    private fun dismissDialogs() {
        // Each dismiss is wrapped separately so one failure does not stop the rest. The fields are
        // cleared afterwards so the next show call creates fresh dialogs.
        listOf(logoutDialog, confirmDialog, cancelDialog).forEach {
            runCatching {
                if (it?.isShowing == true) it.dismiss()
            }
        }
        logoutDialog = null
        confirmDialog = null
        cancelDialog = null
    }

    /**
     * Follows the same reuse rule as showLogoutDialog, using the instance built with 0 and a
     * ConfirmUnregisterCallback listener.
     */
    fun showConfirmDialog() {
        activity?.takeIf { isActivityAlive(it) }?.let { act ->
            if (confirmDialog == null || confirmDialog?.isShowing != true) {
                (confirmDialog ?: UnregisterAccountDialog(act, 0).also {
                    confirmDialog = it
                }).apply {
                    listener = ConfirmUnregisterCallback(this@MineFragment)
                    show()
                }
            }
        }
    }

    /**
     * Counterpart built with 1 and a UnregisterSuccessCallback listener, cached separately from
     * confirmDialog.
     */
    fun showCancelDialog() {
        activity?.takeIf { isActivityAlive(it) }?.let { act ->
            if (cancelDialog == null || cancelDialog?.isShowing != true) {
                (cancelDialog ?: UnregisterAccountDialog(act, 1).also {
                    cancelDialog = it
                }).apply {
                    listener = UnregisterSuccessCallback(this@MineFragment)
                    show()
                }
            }
        }
    }

    private fun finishAllActivities() {
        dismissDialogs()
        // Walks from the last entry down, so removing an element never shifts an index still to be
        // visited. The contains check skips an entry already taken out of the list.
        for (i in ActivityStack.activities.size - 1 downTo 0) {
            ActivityStack.activities[i]?.takeIf { ActivityStack.activities.contains(it) }?.let {
                ActivityStack.activities.remove(it)
                it.finish()
            }
        }
        // Drops whatever the loop left, such as null entries, which it skips rather than removes.
        ActivityStack.activities.clear()
    }

    fun onAgreementRejected(message: String) {
        // A second rejection is ignored, so the preference write, message and scheduling happen
        // only once.
        if (agreementRevoked) return
        agreementRevoked = true
        // commit writes synchronously, so the false status is stored before the activities start
        // finishing.
        PreferenceStore.getInstance("app_config").preferences.edit()
            .putBoolean("agreement_status", false).commit()
        AppHelper.showToast(message)
        // Removing first keeps at most one pending shutdown. The 3000 ms delay gives the message
        // three seconds before everything closes.
        handler.removeCallbacks(dismissRunnable)
        handler.postDelayed(dismissRunnable, 3000)
    }
}
