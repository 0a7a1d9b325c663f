/*
 * Shows a paged, pull-to-refresh list of the user's collected questions for one book. The list
 * covers the whole book or a single section, depending on whether the launching Intent carries a
 * section id. onCreate reads the Intent, builds the adapter in the matching mode and fires the
 * first request. Swipe-to-refresh and the adapter's load-more callback both call
 * requestForCollectionQuestion, which fetches one page with the user's cookie header and either
 * replaces or extends the adapter's list. The field start is the shared paging offset, so each
 * page request depends on the previous one having finished and updated it.
 */
package com.youdao.robolibrary.activity

import android.content.Context
import android.content.Intent
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.view.MenuItem
import android.view.View
import android.widget.Button

import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.reflect.TypeToken
import com.youdao.commoninfo.Env
import com.youdao.commoninfo.info.YDCommonLogManager
import com.youdao.robolibrary.R
import com.youdao.robolibrary.adapter.QuestionCollectionAdapter
import com.youdao.robolibrary.common.EmptyViewUtils
import com.youdao.robolibrary.common.RoboHttpConsts
import com.youdao.course.common.util.ViewUtils
import com.youdao.robolibrary.databinding.ActivityQuestionCollectionBinding
import com.youdao.robolibrary.model.BaseRequestModel
import com.youdao.robolibrary.model.QuestionModel
import com.youdao.tools.NetWorkUtils
import com.youdao.tools.Toaster
import com.youdao.ydaccount.login.YDUserManager
import com.youdao.yjson.YJson
import com.zhy.http.okhttp.OkHttpUtils
import com.zhy.http.okhttp.callback.StringCallback

import okhttp3.Call

class QuestionCollectionActivity : AppCompatActivity() {

    private var bookId = 0
    private var sectionId: Long = 0
    private var isOverallCollection = false
    private var adapter: QuestionCollectionAdapter?= null
    private var list: List<QuestionModel>? = null
    /**
     * Read from the Intent with a default of 10.
     */
    private var requestSize = 10
    /**
     * Offset of the next page to request: 0 for a refresh, otherwise the adapter's item count
     * after the last successful page.
     */
    private var start = 0
    private var mContext: Context?= null
    private var toolbar: Toolbar? = null
    private var recyclerView: RecyclerView? = null
    private var mBinding:ActivityQuestionCollectionBinding ?= null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = DataBindingUtil.setContentView(this,R.layout.activity_question_collection)
        mContext = this
        toolbar = findViewById(R.id.toolbar) as Toolbar
        recyclerView = findViewById(R.id.recycler_view) as RecyclerView
        // Must run before isOverallCollection is used below, because the binding flag and the
        // adapter constructor both depend on it.
        readIntent()
        val showAll = findViewById(R.id.btn_show_all) as Button
        showAll.setOnClickListener(View.OnClickListener {
            val hash = HashMap<String,String>()
            hash.put("bookId",bookId.toString())
            YDCommonLogManager.getInstance().logWithActionName(mContext,"AllMistakesClick",hash)
            // Uses the overload without a section id, so the new screen opens in whole-book mode.
            startQuestionActivity(this@QuestionCollectionActivity,bookId)
        })
        mBinding!!.overall = isOverallCollection
        setSupportActionBar(toolbar)
        supportActionBar!!.title = "错题收藏夹"
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        ViewUtils.setMiuiStatusBarDarkMode(this, true)
        YDCommonLogManager.getInstance().logOnlyName(mContext,"MistakesShow")
        // Whole-book mode builds the adapter without a section id; section mode passes sectionId
        // along.
        adapter = if (isOverallCollection) QuestionCollectionAdapter(bookId, isOverallCollection)
                    else QuestionCollectionAdapter(bookId, sectionId, isOverallCollection)
        val viewEmpty = mBinding!!.emptyView!!.root
        adapter!!.setEmptyViews(viewEmpty, mBinding!!.recyclerView)
        // Load-more appends (clearData false), so it keeps the current start offset.
        adapter!!.setOnLoadMoreListener {
            requestForCollectionQuestion(false)
        }
        recyclerView!!.layoutManager = LinearLayoutManager(this)
        recyclerView!!.adapter = adapter
        val swipeRefreshLayout = findViewById(R.id.swipe_view) as SwipeRefreshLayout
        swipeRefreshLayout.setOnRefreshListener{
            requestForCollectionQuestion(true)
        }
        // The first load is not started by a swipe gesture, so the spinner is switched on by hand.
        swipeRefreshLayout.isRefreshing = true
        requestForCollectionQuestion(true)
    }

    private fun readIntent() {
        bookId = intent.getIntExtra("intent_book_id",0)
        // Without a section the whole book's collection is shown
        if (intent.hasExtra("intent_section_id")) {
            sectionId = intent.getLongExtra("intent_section_id",-1)
        } else {
            isOverallCollection = true
        }
        requestSize = intent.getIntExtra("intent_request_size",10)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The home arrow enabled above behaves like back; super still runs afterwards.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    private fun requestForCollectionQuestion(clearData: Boolean) {
        // When offline, show the network error, release the adapter's loading lock and stop the
        // spinner; start stays unchanged so a retry asks for the same page.
        if (!NetWorkUtils.isNetworkAvailable(this)) {
            EmptyViewUtils.setNetworkError(mBinding!!.emptyView)
            adapter!!.setLoaded()
            (findViewById(R.id.swipe_view) as SwipeRefreshLayout).isRefreshing = false
            return
        }
        if (clearData) {
            // A refresh restarts from offset 0 and re-enables load-more, which an earlier empty
            // page may have switched off.
            start = 0
            adapter!!.setStopLoadMore(false)
        }
        val url:String
        if (isOverallCollection) {
            // Whole-book URL is filled with bookId and start; the section URL below adds sectionId
            // between them.
            val BookCollectUrl = String.format(RoboHttpConsts.COLLECTION_BOOK_LIST_URL, bookId, start)
            url = BookCollectUrl + Env.agent().commonInfo
        } else {
            val SectionCollectUrl = String.format(RoboHttpConsts.COLLECTION_LIST_URL, bookId, sectionId, start)
            url = SectionCollectUrl + Env.agent().commonInfo
        }
        OkHttpUtils
                .get()
                .headers(YDUserManager.getInstance(this).cookieHeader)
                .url(url)
                .build()
                .execute(object : StringCallback(){
                    // On transport failure: toast, server error view, unlock paging, stop spinner.
                    override fun onError(call: Call, e: Exception, id: Int) {
                        Toaster.showMsg(mContext,"请求失败")
                        EmptyViewUtils.setServerError(mBinding!!.emptyView)
                        adapter!!.setLoaded()
                        val swipeRefreshLayout = findViewById(R.id.swipe_view) as SwipeRefreshLayout
                        swipeRefreshLayout.isRefreshing = false
                    }

                    override fun onResponse(response: String, id: Int) {
                        // The envelope is parsed with data kept as a raw JsonElement, so a
                        // missing, null or array payload can be told apart below.
                        val bookR = YJson.getObj(response, object : TypeToken<BaseRequestModel<JsonElement>>() {})
                        // The response could not be parsed at all.
                        if (bookR == null) {
                            EmptyViewUtils.setServerError(mBinding!!.emptyView)
                            adapter!!.setLoaded()
                            (findViewById(R.id.swipe_view) as SwipeRefreshLayout).isRefreshing = false
                        } else if (bookR.isSucc) {
                            val data = bookR.data
                            // A successful call with a real payload; JsonNull is checked as well
                            // as Kotlin null.
                            if (data != null && data != JsonNull.INSTANCE) {
                                list = YJson.getList<QuestionModel>(data.toString(), Array<QuestionModel>::class.java)
                                // A payload that does not parse into a list is treated as the end
                                // of the data, so load-more is stopped.
                                if (list == null) {
                                    adapter!!.oneLoadFinished()
                                    adapter!!.setStopLoadMore(true)
                                    val swipeRefreshLayout = findViewById(R.id.swipe_view) as SwipeRefreshLayout
                                    swipeRefreshLayout.isRefreshing = false
                                } else {
                                    // A refresh replaces the list, a load-more appends to it.
                                    if (clearData) adapter!!.setList(list!!)
                                    else adapter!!.addList(list!!)
                                    adapter!!.notifyDataSetChanged()
                                    adapter!!.oneLoadFinished()
                                    // Example: a refresh returns 10 items, so the next load-more
                                    // asks from start 10.
                                    start = adapter!!.itemCount
                                    val swipeRefreshLayout = findViewById(R.id.swipe_view) as SwipeRefreshLayout
                                    swipeRefreshLayout.isRefreshing = false
                                }
                            } else {
                                // Success without data means there are no further pages, so
                                // load-more is stopped.
                                adapter!!.oneLoadFinished()
                                adapter!!.setStopLoadMore(true)
                                val swipeRefreshLayout = findViewById(R.id.swipe_view) as SwipeRefreshLayout
                                swipeRefreshLayout.isRefreshing = false

                            }
                        } else {
                            // The server answered but reported failure.
                            EmptyViewUtils.setServerError(mBinding!!.emptyView)
                            adapter!!.setLoaded()
                            (findViewById(R.id.swipe_view) as SwipeRefreshLayout).isRefreshing = false
                        }
                    }
                })
    }

    companion object {
        /**
         * Opens the screen in section mode, because the section id extra is present.
         */
        fun startQuestionActivity(context:Context,bookId:Int,sectionId:Long) {
            val intent = Intent(context,QuestionCollectionActivity::class.java)
            intent.putExtra("intent_book_id",bookId)
            intent.putExtra("intent_section_id",sectionId)
            context.startActivity(intent)
        }
        /**
         * Opens the screen in whole-book mode, because no section id extra is set.
         */
        fun startQuestionActivity(context:Context,bookId:Int) {
            val intent = Intent(context,QuestionCollectionActivity::class.java)
            intent.putExtra("intent_book_id",bookId)
            context.startActivity(intent)
        }
    }
}
