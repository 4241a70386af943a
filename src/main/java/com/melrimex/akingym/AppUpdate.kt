package com.melrimex.akingym

/** تنظیمات آپدیت خودکار. */
object AppUpdate {
    /** آخرین نسخه: یک JSON تکی روی وب. */
    const val VERSION_JSON_URL = "https://downloads.example/app/App.json"
    const val VERSION_JSON_URL_FALLBACK = "http://mirror.downloads.example/app/App.json"
    /**
     * Its directory also limits which apkUrl values the version JSON may supply.
     */
    const val APK_URL = "https://downloads.example/app/App.apk"
    const val APK_URL_FALLBACK = "http://mirror.downloads.example/app/App.apk"
}
