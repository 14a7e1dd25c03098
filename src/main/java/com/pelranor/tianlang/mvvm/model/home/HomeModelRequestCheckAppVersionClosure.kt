/*
 * Turns the app-version check response into an AppVersion for the callback. On success, every
 * field is read from the nested data object and isHasVersion is set to true. Otherwise the
 * callback gets null.
 */
package com.pelranor.tianlang.mvvm.model.home

import com.pelranor.tianlang.manager.JsonManager
import com.pelranor.tianlang.mvvm.model.Response

class HomeModelRequestCheckAppVersionClosure(private val callback: (AppVersion?) -> Unit) : (Response) -> Unit {
    override fun invoke(response: Response) {
        if (response.isSuc) {
            val data = JsonManager.getInstance().optString2(response.json, "data")
            val APKVersionString = JsonManager.getInstance().optString2(data, "version")
            val APKDownloadUrlString = JsonManager.getInstance().optString2(data, "url")
            // True only when is_hint is exactly "1"; any other value, or a missing one, gives
            // false.
            val privacyAccess = JsonManager.getInstance().optString2(data, "is_hint") == "1"
            val forceVersionString = JsonManager.getInstance().optString2(data, "force_version") ?: ""
            val dataString = JsonManager.getInstance().optString2(data, "msg") ?: ""

            // Both strings treat the literal text "null" the same as a missing value, so either
            // case becomes empty.
            val appVersion = AppVersion(
                APKVersionString = APKVersionString,
                APKDownloadUrlString = APKDownloadUrlString,
                isHasVersion = true,
                isPrivacyAccess = privacyAccess,
                forceVersionString = if (forceVersionString == "null") "" else forceVersionString,
                dataString = if (dataString == "null") "" else dataString,
            )
            callback.invoke(appVersion)
        } else {
            // A failed response reports null rather than a partial AppVersion, so callers must
            // handle null.
            callback.invoke(null)
        }
    }
}
