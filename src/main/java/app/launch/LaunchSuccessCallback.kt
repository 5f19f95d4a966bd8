package app.launch

import com.hk.norrerix.lxtj.mine.bean.AgreementResponse
import d.v.AppHelper

/**
 * Success of the agreement-config fetch: keeps each agreement's URL in MMKV under the page key
 * that WebActivity reads (`AppHelper.getMmkvString(key)`).
 */
object LaunchSuccessCallback : (List<AgreementResponse>?) -> Unit {
    /** protocolType of the agreement config (the server uses the same numbers). */
    const val TYPE_USER_AGREEMENT = 1
    const val TYPE_PRIVACY_AGREEMENT = 2

    override fun invoke(list: List<AgreementResponse>?) {
        // A null list stores nothing.
        list?.forEach { item ->
            val key = when (item.protocolType) {
                TYPE_USER_AGREEMENT -> "user_agreement"
                TYPE_PRIVACY_AGREEMENT -> "privacy_agreement"
                else -> null
            }
            val url = item.protocolUrl
            // An item of another type, or one without a URL, leaves the stored value untouched, so
            // an earlier URL stays.
            if (key != null && !url.isNullOrEmpty()) AppHelper.putMmkv(key, url)
        }
    }
}
