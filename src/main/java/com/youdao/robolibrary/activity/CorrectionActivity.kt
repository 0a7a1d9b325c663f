/*
 * Shows a swipeable series of corrected questions and lets the user step through them and collect
 * (favorite) each one. The questions come either as a serialized list in the launching Intent or
 * as an id list handed to the adapter. Only the list path pages further from the server: as the
 * user nears the last page, a GET request fetches more questions from offset `start` and appends
 * them to the adapter. `loading`, `reachEnd` and `start` are shared between the page listener and
 * the network callback and keep at most one request in flight. `readIntent` must run before the
 * adapter is built, since the adapter takes `bookId`.
 */
package com.youdao.robolibrary.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.view.ViewPager
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.Toolbar
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.TextView

import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.reflect.TypeToken
import com.nostra13.universalimageloader.core.ImageLoader
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration
import com.youdao.commoninfo.Env
import com.youdao.commoninfo.info.YDCommonLogManager
import com.youdao.robolibrary.R
import com.youdao.robolibrary.adapter.CorrectionPagerAdapter
import com.youdao.robolibrary.common.RoboHttpConsts
import com.youdao.robolibrary.common.RoboPreferenceConsts
import com.youdao.course.common.util.ViewUtils
import com.youdao.robolibrary.model.BaseRequestModel
import com.youdao.robolibrary.model.QuestionModel
import com.youdao.tools.PreferenceUtil
import com.youdao.tools.Toaster
import com.youdao.ydaccount.login.YDUserManager
import com.youdao.yjson.YJson
import com.zhy.http.okhttp.OkHttpUtils
import com.zhy.http.okhttp.callback.StringCallback

import java.util.ArrayList
import java.util.HashMap

import okhttp3.Call

class CorrectionActivity : AppCompatActivity(), View.OnClickListener {
    internal lateinit var btnNext: Button
    internal lateinit var viewPager: ViewPager
    internal lateinit var toolbar: Toolbar
    internal lateinit var btnCollect: View
    internal lateinit var tvCollect: TextView
    /**
     * Stays null when the Intent carries no id list; it is then passed to the adapter as null.
     */
    private var ids: ArrayList<Int>? = null
    private var adapter: CorrectionPagerAdapter? = null
    private var questions: List<QuestionModel>? = null
    private var startPosition: Int = 0
    private var bookId: Int = 0
    private var sectionId: Long = 0
    private var mContext: Context? = null

    /**
     * True when no question list was supplied; in that mode no further pages are requested.
     */
    private var loadFromIds: Boolean = false

    /**
     * Paging offset sent in the request URL, kept equal to the adapter's item count after each
     * load.
     */
    private var start: Int = 0
    /**
     * Set while a request is in flight so page changes do not start a second one.
     */
    private var loading: Boolean = false
    /**
     * Set after an error or an empty or failed response, which stops paging until
     * `onActivityResult` clears it.
     */
    private var reachEnd: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_correction)
        mContext = this
        readIntent()
        initViews()
        setSupportActionBar(toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.title = "答案及批改"
        ViewUtils.setMiuiStatusBarDarkMode(this, true)
        YDCommonLogManager.getInstance().logOnlyName(mContext, "QuestionsShow")
        // `bookId` is already filled here because `readIntent` ran above.
        adapter = CorrectionPagerAdapter(supportFragmentManager, bookId)
        viewPager.setAdapter(adapter)
        viewPager.offscreenPageLimit = 3

        // Initializes the global image loader with a default configuration before any page can
        // load images.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.Builder(this).build())

        if (questions != null) {
            adapter!!.setQuestionModels(questions!!)
        } else {
            adapter!!.setIds(ids)
            loadFromIds = true
        }
        // Example: with 20 questions passed in, `start` is 20, so the first extra request asks for
        // items from offset 20.
        start = adapter!!.count

        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                markCollect(adapter!!.getItem(position).isFavored())
                calculateNextButton()
                // Load the next page of questions when nearing the end of the list
                if (!loadFromIds && !loading && !reachEnd && position + 2 >= adapter!!.count) {
                    requestMoreQuestions()
                }
            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        })
        adapter!!.notifyDataSetChanged()
        // Out-of-range or zero positions leave the pager on its first page; setting a new item
        // fires the listener registered above, which updates the collect mark and the Next button.
        if (startPosition > 0 && startPosition < adapter!!.count) {
            viewPager.currentItem = startPosition
        }
        // Sets the initial button state, which matters when the pager stays on the first page and
        // no selection callback runs.
        calculateNextButton()
    }

    private fun initViews() {
        btnNext = findViewById(R.id.btn_next) as Button
        viewPager = findViewById(R.id.view_pager) as ViewPager
        toolbar = findViewById(R.id.toolbar) as Toolbar
        btnCollect = findViewById(R.id.btn_collect)
        tvCollect = findViewById(R.id.tv_collect) as TextView
        btnNext.setOnClickListener(this)
        btnCollect.setOnClickListener(this)
        findViewById<View>(R.id.tv_collect_hint).setOnClickListener { findViewById<View>(R.id.tv_collect_hint).visibility = View.GONE }
    }

    private fun calculateNextButton() {
        // Disabled on the last page; with an empty adapter, 0 < -1 is false, so it is disabled
        // too.
        btnNext.isEnabled = viewPager.currentItem < adapter!!.count - 1
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any result from a launched activity re-allows paging, so a list that ended or failed to
        // load can be retried on the next page change.
        reachEnd = false
    }

    /**
     * Every extra is optional: lists stay null when absent, and the numbers default to 0.
     */
    private fun readIntent() {
        val intent = intent
        if (intent.hasExtra("intent_correction_id_list")) {
            ids = intent.getIntegerArrayListExtra("intent_correction_id_list")
        }
        if (intent.hasExtra("intent_correction_question_list")) {
            // Unchecked cast of the serialized list supplied by the two list-based launchers
            // below.
            questions = intent.getSerializableExtra("intent_correction_question_list") as List<QuestionModel>
        }
        startPosition = intent.getIntExtra("intent_correction_position", 0)
        bookId = intent.getIntExtra("intent_book_id", 0)
        // A value of 0 selects the book-wide paging URL in `requestMoreQuestions`.
        sectionId = intent.getLongExtra("intent_section_id", 0L)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val itemId = item.itemId
        if (itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    private fun requestMoreQuestions() {
        loading = true
        String.format(RoboHttpConsts.COLLECTION_BOOK_LIST_URL, bookId, adapter!!.count)
        var url: String
        // A positive section id pages through that section's list (book, section, offset);
        // otherwise the book-wide list is paged (book, offset). Both get the common query info
        // appended.
        if (sectionId > 0) {
            url = String.format(RoboHttpConsts.COLLECTION_LIST_URL, bookId, sectionId, start) + Env.agent().commonInfo
        } else {
            url = String.format(RoboHttpConsts.COLLECTION_BOOK_LIST_URL, bookId, start) + Env.agent().commonInfo
        }
        // Sends the user's cookie header so the server returns that user's list.
        OkHttpUtils
                .get()
                .headers(YDUserManager.getInstance(this).cookieHeader)
                .url(url)
                .build()
                .execute(object : StringCallback() {
                    override fun onError(call: Call?, e: Exception?, id: Int) {
                        Toaster.showMsg(mContext, "请求失败")
                        // An error ends paging as well, so a failed request is not retried on each
                        // page change.
                        reachEnd = true
                        loading = false
                    }

                    override fun onResponse(response: String, id: Int) {
                        // Parses the envelope with a generic `data` element so that a null or
                        // JSON-null payload can be told apart before parsing questions.
                        val bookR = YJson.getObj(response, object : TypeToken<BaseRequestModel<JsonElement>>() {

                        })
                        if (bookR != null && bookR.isSucc) {
                            if (bookR.getData() != null && bookR.getData() != JsonNull.INSTANCE) {
                                val models = YJson.getList(bookR.getData().toString(), Array<QuestionModel>::class.java)
                                if (models != null && models.size != 0) {
                                    // New questions are appended after the existing ones, then the
                                    // pager is refreshed and the offset moves to the new count.
                                    adapter!!.addQuestionModels(models)
                                    adapter!!.notifyDataSetChanged()
                                    start = adapter!!.count
                                    loading = false
                                } else {
                                    reachEnd = true
                                    loading = false
                                }
                            } else {
                                reachEnd = true
                                loading = false
                            }
                        } else {
                            reachEnd = true
                            loading = false
                        }
                    }
                })

    }

    /**
     * Switches the collect label and its left icon between the collected and not-collected states.
     */
    fun markCollect(collect: Boolean) {
        if (collect) {
            tvCollect.setText(R.string.collected)
            tvCollect.setCompoundDrawablesWithIntrinsicBounds(resources.getDrawable(R.mipmap.ic_paper_favor), null, null, null)
        } else {
            tvCollect.setText(R.string.collect)
            tvCollect.setCompoundDrawablesWithIntrinsicBounds(resources.getDrawable(R.mipmap.ic_paper_unfavor), null, null, null)
        }
    }

    override fun onClick(view: View) {
        val id = view.id
        if (id == R.id.btn_next) {
            // Logs whether the current question has been corrected before moving on.
            val fragment = adapter!!.getItem(viewPager.currentItem)
            if (fragment != null) {
                val map = HashMap<String, String>()
                map.put("bookId", bookId.toString())
                map.put("status", if (fragment.isCorrected) "correct" else "uncorrected")
                YDCommonLogManager.getInstance().logWithActionName(this, "NextQuestionClick", map)
            }
            // Repeats the bound check from `calculateNextButton` and shows a toast instead of
            // moving past the last page.
            if (viewPager.currentItem < adapter!!.count - 1) {
                viewPager.currentItem = viewPager.currentItem + 1
            } else {
                Toaster.showMsg(mContext, "您已经是最后一题了。")
            }
        } else if (id == R.id.btn_collect) {
            val fragment = adapter!!.getItem(viewPager.currentItem)
            // Toggles the state through the page's fragment, which sends the collect or uncollect
            // action.
            if (fragment.isFavored) {
                fragment.sendUnCollect()
            } else {
                // The hint is shown only on the first collect ever, as recorded in preferences;
                // tapping the hint hides it.
                if (!PreferenceUtil.getBoolean(RoboPreferenceConsts.ROBO_COLLECT_HINT_SHOWED, false)) {
                    findViewById<View>(R.id.tv_collect_hint).visibility = View.VISIBLE
                    PreferenceUtil.putBoolean(RoboPreferenceConsts.ROBO_COLLECT_HINT_SHOWED, true)
                }
                fragment.sendCollect()
            }
        }
    }

    companion object {

        /**
         * Starts in id mode: no question list or position is passed, so no paging happens and the
         * pager opens on the first item.
         */
        fun startCorrectionActivity(context: Context, bookId: Int, ids: ArrayList<Int>) {
            val intent = Intent(context, CorrectionActivity::class.java)
            intent.putIntegerArrayListExtra("intent_correction_id_list", ids)
            intent.putExtra("intent_book_id", bookId)
            context.startActivity(intent)
        }

        /**
         * Starts with a book-wide question list; without a section id, paging uses the book URL.
         */
        fun startCorrectionActivity(context: Context, bookId: Int, questions: ArrayList<QuestionModel>, position: Int) {
            val intent = Intent(context, CorrectionActivity::class.java)
            intent.putExtra("intent_book_id", bookId)
            intent.putExtra("intent_correction_question_list", questions)
            intent.putExtra("intent_correction_position", position)
            intent.putExtra("intent_book_overall_list", true)
            context.startActivity(intent)
        }

        /**
         * Starts with a section's question list; the section id makes paging use the section URL.
         */
        fun startCorrectionActivity(context: Context, bookId: Int, sectionId: Long, questions: ArrayList<QuestionModel>, position: Int) {
            val intent = Intent(context, CorrectionActivity::class.java)
            intent.putExtra("intent_book_id", bookId)
            intent.putExtra("intent_correction_question_list", questions)
            intent.putExtra("intent_correction_position", position)
            intent.putExtra("intent_section_id", sectionId)
            intent.putExtra("intent_book_overall_list", false)
            context.startActivity(intent)
        }
    }
}
