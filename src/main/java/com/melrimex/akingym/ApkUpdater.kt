/*
 * Checks a remote JSON for a newer build, downloads its APK into the cache and hands it to the
 * system installer, reporting the result as an UpdateOutcome. update runs on the IO dispatcher:
 * fetchRemote tries the primary JSON URL and then the fallback, download writes the APK to a fixed
 * cache file, and install is switched onto the main thread. Without the install-packages grant,
 * update returns the file in NeedPermission, so a caller can call openInstallPermission and later
 * pass that file to install.
 */
package com.melrimex.akingym

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.core.content.FileProvider
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

object ApkUpdater {

    suspend fun update(activity: Activity, force: Boolean = false): UpdateOutcome = withContext(Dispatchers.IO) {
        try {
            val pm = activity.packageManager
            val currentCode = pm.getPackageInfo(activity.packageName, 0).longVersionCode.toInt()
            val currentName = pm.getPackageInfo(activity.packageName, 0).versionName ?: currentCode.toString()

            // No version info reachable: only a forced update assumes a newer build at the default location
            val remote = fetchRemote() ?: if (force) Remote(currentCode + 1, "latest",
                AppUpdate.APK_URL) else error("اطلاعات نسخه در دسترس نیست")

            // With force the comparison is skipped, so an equal or older remote build is still
            // downloaded.
            if (!force && remote.versionCode <= currentCode)
                return@withContext UpdateOutcome.UpToDate(currentName)

            val apkFile = download(activity, remote.apkUrl)

            // The APK is downloaded before this check so it can be installed once the grant is
            // given.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !pm.canRequestPackageInstalls())
                return@withContext UpdateOutcome.NeedPermission(apkFile)

            withContext(Dispatchers.Main) { install(activity, apkFile) }
            // This only means the installer screen was launched, not that installation finished.
            UpdateOutcome.InstalledStarted(remote.versionName)
        } catch (e: Exception) {
            // Exceptions thrown above become Failed with their message instead of propagating to
            // the caller.
            UpdateOutcome.Failed(e.message ?: "خطا")
        }
    }

    fun openInstallPermission(activity: Activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            activity.startActivity(Intent(
                Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES,
                Uri.parse("package:${activity.packageName}")))
        }
    }

    fun install(context: Context, apkFile: File) {
        // The authority must match a FileProvider declared as packageName.fileprovider whose paths
        // cover cache/apk.
        val uri = FileProvider.getUriForFile(context, "${context.packageName}.fileprovider", apkFile)
        val intent = Intent(Intent.ACTION_VIEW).apply {
            setDataAndType(uri, "application/vnd.android.package-archive")
            // The read grant lets the installer open the content URI, and NEW_TASK allows a
            // non-Activity context.
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        context.startActivity(intent)
    }

    private data class Remote(val versionCode: Int, val versionName: String, val apkUrl: String)

    private fun fetchRemote(): Remote? {
        for (u in listOf(AppUpdate.VERSION_JSON_URL, AppUpdate.VERSION_JSON_URL_FALLBACK)) {
            try {
                val conn = (URL(u).openConnection() as HttpURLConnection).apply {
                    connectTimeout = 15000; readTimeout = 15000; instanceFollowRedirects = true
                }
                try {
                    if (conn.responseCode !in 200..299) continue
                    val body = conn.inputStream.bufferedReader().readText()
                    val j = JSONObject(body)
                    return Remote(j.getInt("versionCode"), j.optString("versionName"),
                        j.optString("apkUrl").takeIf { a -> listOf(AppUpdate.APK_URL, AppUpdate.APK_URL_FALLBACK)
                            .any { a.startsWith(it.substringBeforeLast('/') + "/") } } ?: AppUpdate.APK_URL)
                } finally { conn.disconnect() }
            } catch (e: Throwable) { continue }
        }
        return null
    }

    private fun download(context: Context, apkUrl: String): File {
        val dir = File(context.cacheDir, "apk").apply { mkdirs() }
        // The fixed name means each download replaces the previous one.
        val file = File(dir, "update.apk")
        if (file.exists()) file.delete()
        val conn = (URL(apkUrl).openConnection() as HttpURLConnection).apply {
            connectTimeout = 20000; readTimeout = 180000; instanceFollowRedirects = true
        }
        try {
            if (conn.responseCode !in 200..299) error("دانلود ناموفق (${conn.responseCode})")
            conn.inputStream.use { input -> file.outputStream().use { input.copyTo(it) } }
        } finally { conn.disconnect() }
        // Bodies under 10,000 bytes are treated as truncated and fail the update.
        if (file.length() < 10_000L) error("فایل ناقص است")
        return file
    }
}
