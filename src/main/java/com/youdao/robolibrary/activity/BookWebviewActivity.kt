/*
 * Shows a web page, whose address arrives as an intent extra, in a WebView under a toolbar titled
 * as help. startWebviewActivity packs the address, and onCreate reads it and configures the
 * WebView before loading it. The chrome client swaps the WebView for a page's full-screen view and
 * locks landscape, then restores the WebView and portrait when that view is hidden.
 * onConfigurationChanged then sets or clears the window's full-screen flags to match the new
 * orientation.
 */
package com.youdao.robolibrary.activity

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient

import com.youdao.robolibrary.R
import kotlinx.android.synthetic.main.activity_book_webview.*

class BookWebviewActivity : AppCompatActivity() {

    companion object {
        /**
         * Stores url under INTENT_URL so readIntent finds it once the activity is created.
         */
        fun startWebviewActivity(context : Context, url: String){
            val intent = Intent(context, BookWebviewActivity::class.java)
            intent.putExtra(INTENT_URL, url)
            context.startActivity(intent)
        }
    }

    // Stays null when the intent carried no address, and then onCreate loads nothing.
    private var url: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_book_webview)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = "使用帮助"
        // readIntent must run before the null check below, and loadSettings before loadUrl, so the
        // clients and JavaScript setting apply to the first page.
        readIntent()
        loadSettings()

        if(null != url)
            webview.loadUrl(url)
    }

    private fun loadSettings(){
        //webview设置
        webview.settings.builtInZoomControls = false
        webview.settings.saveFormData = false
        webview.settings.setSupportZoom(false)
        webview.settings.javaScriptEnabled = true
        webview.settings.javaScriptCanOpenWindowsAutomatically = true
        // Keeps link clicks inside this WebView rather than handing them to another app.
        webview.webViewClient = MyWebViewClient()
        webview.webChromeClient = MyChromeClient()
    }

    inner class MyChromeClient : WebChromeClient() {

        /**
         * Non-null only while a page's full-screen view is shown; onShowCustomView uses it to
         * refuse a second one.
         */
        private var mCustomView: View? = null
        private var mCustomViewCallback: WebChromeClient.CustomViewCallback? = null

        override fun onShowCustomView(view: View?, callback: CustomViewCallback?) {
            super.onShowCustomView(view, callback)

            // A request made while a view is already shown is declined at once by telling its
            // caller the view is hidden.
            if (mCustomView != null) {
                callback?.onCustomViewHidden()
                return
            }
            mCustomView = view
            parent_group.addView(mCustomView)
            mCustomViewCallback = callback
            webview.visibility = View.GONE
            // The orientation change leads to onConfigurationChanged, which turns on
            // FLAG_FULLSCREEN.
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        }

        override fun onHideCustomView() {
            super.onHideCustomView()

            // The WebView becomes visible even when no custom view was recorded; the cleanup below
            // runs only for a shown view.
            webview.visibility = View.VISIBLE
            if (mCustomView != null) {
                mCustomView?.visibility = View.GONE
                parent_group.removeView(mCustomView)
                mCustomViewCallback?.onCustomViewHidden()
                mCustomView = null
                // Undoes the landscape lock set in onShowCustomView.
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            }
        }
    }

    class MyWebViewClient : WebViewClient() {

        /**
         * Loading the url into the same view and returning true keeps all navigation in this
         * WebView.
         */
        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            view?.loadUrl(url)
            return true
        }
    }

    private fun readIntent() {
        url = intent.getStringExtra(INTENT_URL)
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        // The toolbar's up arrow closes the activity, and the item is still passed to the
        // superclass.
        if (item != null && item.itemId == android.R.id.home)
            finish()
        return super.onOptionsItemSelected(item)
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)

        // Portrait shows the status bar again and landscape hides it; any other orientation leaves
        // the flags unchanged.
        when (newConfig!!.orientation) {
            Configuration.ORIENTATION_PORTRAIT -> {
                window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
                window.addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN)
            }
            Configuration.ORIENTATION_LANDSCAPE -> {
                window.clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN)
                window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            }
        }

    }
}
