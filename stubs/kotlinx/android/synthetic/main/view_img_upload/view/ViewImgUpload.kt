// Replacement for the Kotlin Android Extensions accessors of layout view_img_upload, the view
// variant (kotlinx.android.synthetic): one property per view id, looked up under the view.
package kotlinx.android.synthetic.main.view_img_upload.view

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.youdao.ydtiku.R

val View.recycler_view_img: RecyclerView
    get() = findViewById<RecyclerView>(R.id.recycler_view_img)!!

val View.iv_upload: ImageView
    get() = findViewById<ImageView>(R.id.iv_upload)!!

val View.upload_list_group: LinearLayout
    get() = findViewById<LinearLayout>(R.id.upload_list_group)!!

val View.upload_new_group: LinearLayout
    get() = findViewById<LinearLayout>(R.id.upload_new_group)!!
