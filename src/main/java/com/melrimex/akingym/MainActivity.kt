/*
 * Hosts the web portal in a WebView and adds an in-app APK update. The WebView client drives the
 * progress bar, the pull-to-refresh spinner and the error panel. Both update buttons start
 * ApkUpdater on a coroutine. When install permission is missing, the downloaded file is held in
 * pendingApk until onResume finds the permission granted.
 */
package com.melrimex.akingym

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast
import com.melrimex.akingym.databinding.ActivityMainBinding
import java.io.File
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class MainActivity : Activity() {

    private lateinit var binding: ActivityMainBinding
    /**
     * Runs on the main thread, so outcome handling can touch views directly; it is cancelled in
     * onDestroy so an update in flight does not outlive the activity.
     */
    private val scope = MainScope()
    /** دانلود شده، در انتظار اجازه نصب. */
    private var pendingApk: File? = null

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.webView.settings.javaScriptEnabled = true
        binding.webView.settings.domStorageEnabled = true
        binding.webView.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
                binding.progressBar.visibility = View.VISIBLE
            }

            override fun onPageFinished(view: WebView, url: String?) {
                binding.progressBar.visibility = View.GONE
                binding.swipeRefresh.isRefreshing = false
            }

            override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
                // Failures of sub-resources such as images or scripts are ignored, so only a
                // failed page load covers the content with the error panel.
                if (!request.isForMainFrame) return
                binding.errorTitle.setText(R.string.error_title)
                // The message ends with a line carrying the numeric WebView error code, for
                // example -2.
                binding.errorMessage.text = getString(R.string.error_message) + "\n" +
                    getString(R.string.error_code_hint, error.errorCode)
                binding.errorPanel.visibility = View.VISIBLE
            }
        }
        binding.swipeRefresh.setOnRefreshListener { binding.webView.reload() }
        binding.btnRetry.setOnClickListener {
            // This listener is the only place the panel is hidden again, so retry must hide it
            // before reloading.
            binding.errorPanel.visibility = View.GONE
            binding.webView.reload()
        }
        binding.btnUpdate.setOnClickListener { startUpdate() }
        binding.btnUpdateFab.setOnClickListener { startUpdate() }
        binding.webView.loadUrl(BuildConfig.START_URL)
    }

    private fun startUpdate() {
        // Each click launches a separate coroutine, so two quick clicks run two update attempts
        // side by side.
        scope.launch {
            when (val outcome = ApkUpdater.update(this@MainActivity)) {
                is UpdateOutcome.UpToDate -> toast("نسخه ${outcome.versionName} آخرین نسخه است")
                is UpdateOutcome.NeedPermission -> {
                    // Kept so that onResume can finish the install after the user returns from the
                    // permission screen.
                    pendingApk = outcome.apkFile
                    ApkUpdater.openInstallPermission(this@MainActivity)
                }
                is UpdateOutcome.InstalledStarted -> Unit
                is UpdateOutcome.Failed -> toast(outcome.message)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Returns at once when nothing is waiting.
        val apk = pendingApk ?: return
        // If the permission is still refused, pendingApk is kept so a later resume tries again.
        if (packageManager.canRequestPackageInstalls()) {
            // Cleared before installing, so a further resume does not launch the installer a
            // second time.
            pendingApk = null
            ApkUpdater.install(this, apk)
        }
    }

    override fun onDestroy() {
        scope.cancel()
        super.onDestroy()
    }

    private fun toast(message: String) = Toast.makeText(this, message, Toast.LENGTH_LONG).show()
}
