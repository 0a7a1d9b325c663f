// Replacement for the Kotlin Android Extensions accessors of layout activity_book_webview
// (kotlinx.android.synthetic): one property per view id, looked up with findViewById.
package kotlinx.android.synthetic.main.activity_book_webview

import android.app.Activity
import android.support.v7.widget.Toolbar
import android.webkit.WebView
import android.widget.FrameLayout
import com.youdao.robolibrary.R

val Activity.toolbar: Toolbar
    get() = findViewById<Toolbar>(R.id.toolbar)!!

val Activity.parent_group: FrameLayout
    get() = findViewById<FrameLayout>(R.id.parent_group)!!

val Activity.webview: WebView
    get() = findViewById<WebView>(R.id.webview)!!
