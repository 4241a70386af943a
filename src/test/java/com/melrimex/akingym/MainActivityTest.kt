/*
 * Robolectric tests that drive MainActivity through its views and its captured WebViewClient, with
 * no real network. Each test gets a freshly set-up activity, because the fields are rebuilt per
 * test instance. The update test runs a local HTTP server and points the JVM proxy properties at
 * it. As a result, every update URL, whatever its host, is answered from memory, with a JSON body
 * for paths ending in .json and APK bytes otherwise.
 */
package com.melrimex.akingym

import android.content.Intent
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import com.melrimex.akingym.databinding.ActivityMainBinding
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
    private val activity = controller.get()
    /**
     * Views are looked up from the activity's own tree, so assertions see the same instances the
     * activity changes.
     */
    private val binding = ActivityMainBinding.bind(activity.findViewById<View>(R.id.root)!!)
    /**
     * The client is read from the shadow once and called directly to simulate page events.
     */
    private val client = shadowOf(binding.webView).webViewClient

    @Test fun opensPortalWithProgress() {
        assertEquals(BuildConfig.START_URL, shadowOf(binding.webView).lastLoadedUrl)
        client.onPageStarted(binding.webView, BuildConfig.START_URL, null)
        assertEquals(View.VISIBLE, binding.progressBar.visibility)
        client.onPageFinished(binding.webView, BuildConfig.START_URL)
        assertEquals(View.GONE, binding.progressBar.visibility)
    }

    @Test fun pullReloadsAndFinishStopsSpinner() {
        binding.swipeRefresh.isRefreshing = true
        // The refresh listener is read from the layout's private field and invoked, standing in
        // for a real swipe gesture.
        ReflectionHelpers.getField<androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener>(
            binding.swipeRefresh, "mListener").onRefresh()
        assertEquals(1, shadowOf(binding.webView).reloadInvocations)
        client.onPageFinished(binding.webView, BuildConfig.START_URL)
        assertFalse(binding.swipeRefresh.isRefreshing)
    }

    @Test fun mainFrameErrorShowsPanelAndRetryReloads() {
        fun fail(mainFrame: Boolean) = client.onReceivedError(binding.webView,
            object : WebResourceRequest by ReflectionHelpers.createNullProxy(WebResourceRequest::class.java) {
                override fun isForMainFrame() = mainFrame
            },
            object : WebResourceError() {
                override fun getErrorCode() = -2
                override fun getDescription() = "host"
            })
        // A sub-frame failure must leave the panel hidden; only the main-frame call shows it.
        fail(false)
        assertEquals(View.GONE, binding.errorPanel.visibility)
        fail(true)
        assertEquals(View.VISIBLE, binding.errorPanel.visibility)
        assertEquals(activity.getString(R.string.error_title), binding.errorTitle.text.toString())
        assertTrue(binding.errorMessage.text.contains(activity.getString(R.string.error_code_hint, -2)))
        binding.btnRetry.performClick()
        assertEquals(View.GONE, binding.errorPanel.visibility)
        // Only the retry click reloads here, so the count is exactly 1.
        assertEquals(1, shadowOf(binding.webView).reloadInvocations)
    }

    @Test fun updateDownloadsAsksPermissionAndInstalls() {
        var json = ""
        var apk = ByteArray(0)
        // Port 0 lets the system pick a free port, which is then read back for the proxy settings.
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/") { ex ->
            val body = if (ex.requestURI.path.endsWith(".json")) json.toByteArray() else apk
            ex.sendResponseHeaders(200, body.size.toLong())
            ex.responseBody.use { it.write(body) }
        }
        server.start()
        for (p in listOf("http", "https")) {
            System.setProperty("$p.proxyHost", "127.0.0.1")
            System.setProperty("$p.proxyPort", server.address.port.toString())
        }
        // Each call swaps the served JSON and APK size, clicks a button, then pumps the main
        // looper every 20 ms until done() holds or 20 seconds pass.
        fun update(code: Int, size: Int, button: View = binding.btnUpdateFab, url: String = AppUpdate.APK_URL_FALLBACK,
                   done: () -> Boolean) {
            json = """{"versionCode":$code,"versionName":"2.0","apkUrl":"$url"}"""
            apk = ByteArray(size)
            button.performClick()
            val end = System.currentTimeMillis() + 20000
            while (!done() && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(20)
            }
            assertTrue(done())
        }
        try {
            // The first update with versionCode 8 has no install permission, so the activity opens
            // the unknown-sources settings screen.
            update(8, 20000) { shadowOf(activity).peekNextStartedActivity() != null }
            assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, shadowOf(activity).nextStartedActivity.action)
            shadowOf(activity.packageManager).setCanRequestPackageInstalls(true)
            // Pause and resume fire onResume, which now sees the permission and starts the
            // installer for the held APK.
            controller.pause().resume()
            val install = shadowOf(activity).nextStartedActivity
            assertEquals(Intent.ACTION_VIEW, install.action)
            assertEquals("application/vnd.android.package-archive", install.type)
            // The APK is handed over through the app's FileProvider as a content URI, not as a
            // file path.
            assertTrue(install.data.toString().startsWith("content://${BuildConfig.APPLICATION_ID}.fileprovider/"))
            // Allowed already: update() starts the installer itself.
            update(8, 20000) { shadowOf(activity).peekNextStartedActivity() != null }
            // The second download lands at the same content URI as the first.
            assertEquals(install.data, shadowOf(activity).nextStartedActivity.data)

            // versionCode 7 gives an up-to-date toast, which must contain "1.0.6" and not the
            // "2.0" sent in the JSON.
            update(7, 20000, binding.btnUpdate) { ShadowToast.getTextOfLatestToast()?.contains("1.0.6") == true }
            // A 100-byte body yields the incomplete-file toast instead of an install.
            update(8, 100) { ShadowToast.getTextOfLatestToast() == "فایل ناقص است" }
            // An APK address outside the update folders is not fetched: the default one is tried instead.
            update(8, 20000, url = "http://other.example/app/App.apk") { ShadowToast.shownToastCount() == 3 }
            assertEquals(null, shadowOf(activity).nextStartedActivity)
        } finally {
            // The server is stopped and the proxy hosts cleared even when an assertion fails, so
            // later tests reach no dead proxy.
            server.stop(0)
            for (p in listOf("http", "https")) System.clearProperty("$p.proxyHost")
        }
    }

    @Test fun bindingHoldsAllViewsOrNamesTheMissingOne() {
        // A fresh inflation checks that each binding field holds the view with its matching id, in
        // declaration order.
        val b = ActivityMainBinding.inflate(activity.layoutInflater)
        assertEquals(listOf(R.id.root, R.id.webView, R.id.swipeRefresh, R.id.progressBar, R.id.errorPanel,
                R.id.errorTitle, R.id.errorMessage, R.id.btnRetry, R.id.btnUpdate, R.id.btnUpdateFab),
            listOf(b.root, b.webView, b.swipeRefresh, b.progressBar, b.errorPanel, b.errorTitle,
                b.errorMessage, b.btnRetry, b.btnUpdate, b.btnUpdateFab).map { it.id })
        b.errorPanel.removeView(b.errorTitle)
        val e = assertThrows(NullPointerException::class.java) { ActivityMainBinding.bind(b.root) }
        // Binding a tree that lacks a view throws, and the message ends with that view's resource
        // name.
        assertTrue(e.message!!.endsWith("id/errorTitle"))
    }
}
