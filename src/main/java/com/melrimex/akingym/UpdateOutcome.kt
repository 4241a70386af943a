/*
 * The four results of an update attempt; NeedPermission carries the downloaded APK so it can be
 * installed later.
 */
package com.melrimex.akingym

import java.io.File

sealed class UpdateOutcome {
    data class UpToDate(val versionName: String) : UpdateOutcome()
    data class InstalledStarted(val versionName: String) : UpdateOutcome()
    data class NeedPermission(val apkFile: File) : UpdateOutcome()
    data class Failed(val message: String) : UpdateOutcome()
}
