// Replacement for the Kotlin Android Extensions accessors of layout activity_multi_pic_preview
// (kotlinx.android.synthetic): one property per view id, looked up with findViewById.
package kotlinx.android.synthetic.main.activity_multi_pic_preview

import android.app.Activity
import android.support.v4.view.ViewPager
import com.youdao.ydtiku.R
import com.youdao.ydtiku.view.ViewPagerIndicator

val Activity.view_pager: ViewPager
    get() = findViewById<ViewPager>(R.id.view_pager)!!

val Activity.vp_indicator: ViewPagerIndicator
    get() = findViewById<ViewPagerIndicator>(R.id.vp_indicator)!!
