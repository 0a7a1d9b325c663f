/*
 * Drives a three-step picker for the playback node. When the screen starts it fetches a CDN list;
 * picking a CDN fetches that CDN's locations; picking a location fetches a replacement string,
 * which is then used to look up an IP list. The first IP becomes cdnUrl and reveals the confirm
 * menu item, and pressing that item hands cdnUrl to the hosting player activity. Every click hides
 * the confirm item and bumps selectionSeq, and the chained replies check it so that a reply for an
 * earlier pick is dropped.
 */
package com.youdao.course.fragment.live;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import com.youdao.commoninfo.info.YDCommonLogManager;
import com.youdao.course.R;
import com.youdao.course.activity.LiveActivity;
import com.youdao.course.activity.base.BasePlayerActivity;
import com.youdao.course.adapter.NetPromoteAdapter;
import com.youdao.course.annotation.ViewId;
import com.youdao.course.common.config.Env;
import com.youdao.course.common.constant.HttpConsts;
import com.youdao.course.common.util.HttpResultFilter;
import com.youdao.course.common.util.Logcat;
import com.youdao.course.common.util.NetInfoUtil;
import com.youdao.course.databinding.FragmentNetPromoteBinding;
import com.youdao.course.fragment.base.BaseBindingFragment;
import com.youdao.course.listener.RecyclerVewOnclickListener;
import com.youdao.tools.Toaster;
import com.youdao.ydaccount.login.YDUserManager;
import com.youdao.ydinternet.BaseRequest;
import com.youdao.ydinternet.VolleyManager;
import com.youdao.ydtoolbar.YDToolBar;
import com.youdao.ydvolley.VolleyError;
import com.youdao.yjson.YJson;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * @description 直播网络优化，选择CDN节点
 */
public class NetPromoteFragment extends BaseBindingFragment {
    /**
     * Both fields are assigned from getActivity() in initControls, so they are null until the view
     * has been set up.
     */
    private AppCompatActivity mActivity;
    private Context mContext;

    @ViewId(R.id.recycler_view_cdn)
    private RecyclerView recyclerViewCdn;
    @ViewId(R.id.recycler_view_location)
    private RecyclerView recyclerViewLocaiton;

    @ViewId(R.id.toolbar)
    private YDToolBar toolbar;


    /**
     * Cast from the base class's binder in initControls; the chosen CDN and location names are
     * shown through its setCdn and setLocation.
     */
    private FragmentNetPromoteBinding fragmentNetPromoteBinding;

    /**
     * Assigned in onCreateOptionsMenu. Both click handlers, onDetach and the IP reply call
     * setVisible on it, so the options menu must exist before any of them run.
     */
    private MenuItem confirmMenu;

    /**
     * The plain names are shown through the binding, while the URL-encoded copies go into request
     * URLs; cdnNameEncode also marks the current CDN, and location replies are checked against it.
     */
    private String cdnName = "";
    private String locationName = "";
    private String cdnNameEncode = "";
    private String locationNameEncode = "";
    private List<String> listCDN = new ArrayList<>();
    private List<String> listLocation = new ArrayList<>();
    private NetPromoteAdapter cdnAdapter;
    private NetPromoteAdapter locationAdapter;
    /**
     * Handed to the host when confirm is pressed; an IP reply for the current selection replaces
     * it with the first entry of listIP.
     */
    private String cdnUrl = "http://stream.course.example";
    private String liveStatus = "live";
    private String[] listIP;
    private boolean showAcc = false;
    private boolean isLive = true; //是否是直播
    /**
     * Bumped on every CDN or location click; replacement-string and IP replies carry the value
     * captured when their request was made and are ignored if it has moved on.
     */
    private int selectionSeq = 0;

    private RecyclerVewOnclickListener cdnOnclickLisener = new RecyclerVewOnclickListener() {
        @Override
        public void onClick(Context ctx, int position) {

            // The shown cdnUrl belongs to the previous pick, so confirm stays hidden until a fresh
            // IP reply arrives.
            confirmMenu.setVisible(false);
            selectionSeq++;
            String cdn = listCDN.get(position);
            cdnName = cdn;
            fragmentNetPromoteBinding.setCdn(cdnName);
            try {
                // If encoding throws, cdn keeps the raw name; for example, "a b" encodes to "a+b".
                cdn = URLEncoder.encode(cdn,"UTF-8");
            }catch (Exception e){
                e.printStackTrace();
            }
            cdnNameEncode = cdn;
            //清空location数据
            if (listLocation!=null){
                listLocation.clear();
                locationName = "";
                fragmentNetPromoteBinding.setLocation(locationName);
            }
            locationAdapter.setSelected(-1);
            locationAdapter.notifyDataSetChanged();
            requestLocation(cdn);

        }
    };

    private RecyclerVewOnclickListener locationOnclickLisener = new RecyclerVewOnclickListener() {
        @Override
        public void onClick(Context ctx, int position) {
            confirmMenu.setVisible(false);
            // Invalidates any replacement-string or IP request still in flight for an earlier
            // location.
            selectionSeq++;
            locationName = listLocation.get(position);
            fragmentNetPromoteBinding.setLocation(locationName);
            String location = locationName;
            try {
                location = URLEncoder.encode(locationName,"UTF-8");
            }catch (Exception e){
                e.printStackTrace();
            }
            locationNameEncode = location;
            // The encoded location fills the first parameter (named cdn) and the encoded CDN the
            // second, and they are placed into the IP-operators format in that order.
            requestReplacementString(locationNameEncode,cdnNameEncode);
            Snackbar.make(toolbar,"正在请求节点列表，请稍后",Snackbar.LENGTH_LONG).show();
        }
    };

    /**
     * Must be called before initControls to affect liveStatus; the flag is also read later, when
     * the IP URL is built and when the IP reply is parsed.
     */
    public void setIslive(boolean islive) {
        isLive = islive;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_net_promote;
    }

    @Override
    protected void readIntent() {

    }

    @Override
    protected void initControls(Bundle savedInstanceState) {
        mContext = getActivity();
        mActivity = (AppCompatActivity) getActivity();
        setHasOptionsMenu(true);
        // When isLive is true, the host must be a LiveActivity, or this cast throws; otherwise the
        // status is always "record".
        if (isLive){
            liveStatus = ((LiveActivity) getActivity()).isLive() ? "live" : "record";
        }else {
            liveStatus = "record";
        }
        fragmentNetPromoteBinding = (FragmentNetPromoteBinding) binder;

        fragmentNetPromoteBinding.setCdn(cdnName);
        fragmentNetPromoteBinding.setLocation(locationName);

        cdnAdapter = new NetPromoteAdapter(cdnOnclickLisener);
        locationAdapter = new NetPromoteAdapter(locationOnclickLisener);

        // Both lists lay out their entries as a three-column grid.
        recyclerViewCdn.setLayoutManager(new GridLayoutManager(mContext,3));
        recyclerViewLocaiton.setLayoutManager(new GridLayoutManager(mContext,3));

        recyclerViewCdn.setAdapter(cdnAdapter);
        recyclerViewLocaiton.setAdapter(locationAdapter);
        // Starts the request chain; the location and IP steps are triggered only by the click
        // handlers.
        requestCDN();

    }

    @Override
    protected void setListeners() {


    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Kept so that the click handlers and the IP reply can show or hide the item.
        confirmMenu = menu.findItem(R.id.menu_confirm);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Logs the confirm event and passes cdnUrl to the host; if the host is not a
        // BasePlayerActivity, the cast failure is caught and only printed.
        if (item.getItemId() == R.id.menu_confirm){
            HashMap<String,String> map = new HashMap<>();
            map.put("cdn",cdnName);
            map.put("location",locationName);
            YDCommonLogManager.getInstance().logOnlyName(mContext, "NetworkOptConfirmBtn");
            try {
                ((BasePlayerActivity) getActivity()).setCDN(cdnUrl);
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDetach() {
        // Unlike the confirm handler, this cast is not guarded, so the host must be a
        // BasePlayerActivity when the fragment detaches.
        confirmMenu.setVisible(false);
        ((BasePlayerActivity) getActivity()).netPromoteFragmentDetatched();
        super.onDetach();
    }

    //获取cdn节点列表
    private void requestCDN(){

        // Every request in this class appends the shared common-info query to its URL and sends
        // the user's cookie header.
        VolleyManager.getInstance().doStringRequest(new BaseRequest() {
            @Override
            public String getURL() {
                return HttpConsts.COURSE_CDN_OPERATORS + Env.agent().getCommonInfoWithoutAnd();
            }

            @Override
            public Map<String, String> getHeaders() {
                return YDUserManager.getInstance(mContext).getCookieHeader();
            }
        }, new VolleyManager.Listener<String>() {
            @Override
            public void onSuccess(String result) {
                // checkHttpResult sends a server-side failure to onHttpError and the payload to
                // onHttpSuccess.
                HttpResultFilter.checkHttpResult(mContext, result, new HttpResultFilter.OnHttpResultListener() {
                    @Override
                    public void onHttpError(int status, String msg) {
                        Snackbar.make(toolbar, msg, Snackbar.LENGTH_LONG).show();
                    }

                    @Override
                    public void onHttpSuccess(String data) {
                        // The list is replaced, not appended to, and the location group is
                        // revealed only once a CDN list has loaded.
                        listCDN.clear();
                        listCDN.addAll(YJson.getList(data, String[].class));//解析CDN列表
                        cdnAdapter.setList(listCDN);
                        cdnAdapter.notifyDataSetChanged();
                        fragmentNetPromoteBinding.locationGroup.setVisibility(View.VISIBLE);
                    }
                });



            }

            @Override
            public void onError(VolleyError volleyError) {
                // Network failures are only logged, so the user sees no message and the lists stay
                // as they were.
                Logcat.d(toString(),volleyError.toString() );
            }
        });
    }

    //获取location列表
    private void requestLocation(final String cdn){
        VolleyManager.getInstance().doStringRequest(new BaseRequest() {
            @Override
            public String getURL() {
                // cdn arrives already URL-encoded, because the click handler passes the encoded
                // name.
                return String.format(HttpConsts.COURSE_LOCATION_OPERATORS,cdn) + Env.agent().getCommonInfoWithoutAnd();
            }

            @Override
            public Map<String, String> getHeaders() {
                return YDUserManager.getInstance(mContext).getCookieHeader();
            }
        }, new VolleyManager.Listener<String>() {
            @Override
            public void onSuccess(String result) {
                HttpResultFilter.checkHttpResult(mContext, result, new HttpResultFilter.OnHttpResultListener() {
                    @Override
                    public void onHttpError(int status, String msg) {
                        Snackbar.make(toolbar, msg, Snackbar.LENGTH_LONG).show();
                    }

                    @Override
                    public void onHttpSuccess(String data) {
                        // The list is replaced rather than appended to. A late reply for an
                        // earlier CDN is ignored.
                        if (!cdn.equals(cdnNameEncode)) return;
                        listLocation.clear();
                        listLocation.addAll(YJson.getList(data, String[].class));//解析地点列表
                        locationAdapter.setList(listLocation);
                        locationAdapter.notifyDataSetChanged();
                    }
                });



            }

            @Override
            public void onError(VolleyError volleyError) {
                Logcat.d(toString(),volleyError.toString() );
            }
        });
    }


    //获取转换字符串
    private void requestReplacementString(final String cdn, final String locationName){
        // The current sequence is captured so that a location or CDN click made before the reply
        // arrives makes this reply stale.
        final int seq = selectionSeq;
        VolleyManager.getInstance().doStringRequest(new BaseRequest() {
            @Override
            public String getURL() {
                return String.format(HttpConsts.COURSE_IP_OPERATORS,cdn,locationName) + Env.agent().getCommonInfoWithoutAnd();
            }

            @Override
            public Map<String, String> getHeaders() {
                return YDUserManager.getInstance(mContext).getCookieHeader();
            }
        }, new VolleyManager.Listener<String>() {
            @Override
            public void onSuccess(String result) {

                HttpResultFilter.checkHttpResult(mContext, result, new HttpResultFilter.OnHttpResultListener() {
                    @Override
                    public void onHttpError(int status, String msg) {
                        // Unlike the list requests, errors at this step are shown as a toast
                        // rather than a snackbar.
                        Toaster.showMsg(mContext, msg);
                    }

                    @Override
                    public void onHttpSuccess(String data) {
                        Logcat.d("replacement", data);
                        // A stale reply is dropped quietly, and no IP request is made for it.
                        if (seq != selectionSeq) return;
                        requestIP(data);
                    }
                });

            }

            @Override
            public void onError(VolleyError volleyError) {
                Logcat.d(toString(),volleyError.toString() );
            }
        });
    }

    //获取IP
    private void requestIP(final String replaceMentString){
        // Captured again, so a click made between the replacement reply and the IP reply also
        // cancels this step.
        final int seq = selectionSeq;
        VolleyManager.getInstance().doStringRequest(new BaseRequest() {
            @Override
            public String getURL() {
                // isLive chooses which channel is queried, and the same flag later chooses which
                // channel key is read from the reply.
                if(isLive){
                    return String.format("https://myview.chinanetcenter.com/api/service-ip.action?u=YOUR_USERNAME&p=YOUR_PASSWORD&channel=videortmppull.course.example&viewname=%s", replaceMentString) + Env.agent().getCommonInfoWithoutAnd();
                }else {
                    return String.format("https://myview.chinanetcenter.com/api/service-ip.action?u=YOUR_USERNAME&p=YOUR_PASSWORD&channel=stream.course.example&viewname=%s", replaceMentString) + Env.agent().getCommonInfoWithoutAnd();
                }

            }

            @Override
            public Map<String, String> getHeaders() {
                return YDUserManager.getInstance(mContext).getCookieHeader();
            }
        }, new VolleyManager.Listener<String>() {
            @Override
            public void onSuccess(String result) {

                Logcat.d("data:",result);
                // A stale reply returns before parsing, so neither the success toast nor the error
                // toast appears.
                if (seq != selectionSeq) return;
                try{
                    JSONObject object = new JSONObject(result);
                    // Besides a reply for an outdated selection, only ret == "success" with a
                    // parsable body returns early. Any other ret, or
                    // any exception, falls through to the parse error toast.
                    if("success".equals((object.optString("ret")))){
                        // getJSONObject throws when the key is absent; the catch below then turns
                        // that into the parse-error toast.
                        JSONObject channelObject = object.getJSONObject("channels");
                        JSONObject streamObject;
                        String finalObject;
                        String IPdata;

                        if(isLive){
                            streamObject = channelObject.getJSONObject("videortmppull.youdao.com");
                            // The entry keyed by the replacement string is used first, and the
                            // "all" entry is the fallback when that one is missing or empty.
                            finalObject = streamObject.optString(replaceMentString);
                            if(TextUtils.isEmpty(finalObject)){
                                finalObject = streamObject.optString("all");
                            }
                            // Takes the text between the character after the first colon and the
                            // character before the first brace. For example, {"v":"x;y"} has its
                            // colon at 4 and brace at 10, so substring(6, 9) gives "x;y", listIP
                            // becomes [x, y] and cdnUrl becomes "x".
                            IPdata = finalObject.substring(finalObject.indexOf(":") + 2,finalObject.indexOf("}")-1);
                            listIP = IPdata.split(";");

                            if(listIP!=null&&listIP.length>0){
                                cdnUrl = listIP[0];
                                confirmMenu.setVisible(true);
                            }
                            Toaster.showMsg(mContext,"节点请求完毕，请点击右上角确定。");

                            // The ping target is refreshed only if the live activity has set one.
                            if(LiveActivity.livePingHost!=null){
                                NetInfoUtil.update(LiveActivity.livePingHost,true);
                            }
                        }else {
                            // The record branch mirrors the live one but reads its own channel key
                            // and refreshes recordPingHost.
                            streamObject = channelObject.getJSONObject("stream.youdao.com");
                            finalObject = streamObject.optString(replaceMentString);
                            if(TextUtils.isEmpty(finalObject)){
                                finalObject = streamObject.optString("all");
                            }
                            IPdata = finalObject.substring(finalObject.indexOf(":") + 2,finalObject.indexOf("}")-1);
                            listIP = IPdata.split(";");

                            if(listIP!=null&&listIP.length>0){
                                cdnUrl = listIP[0];
                                confirmMenu.setVisible(true);
                            }
                            Toaster.showMsg(mContext,"节点请求完毕，请点击右上角确定。");

                            if(LiveActivity.recordPingHost!=null){
                                NetInfoUtil.update(LiveActivity.recordPingHost,true);
                            }
                        }

                        // Returning here skips the error toast below, which is reached only when
                        // ret is not "success" or when parsing threw.
                        return;


                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

                Toaster.showMsg(mContext,"数据解析错误，请稍后重试。");

            }

            @Override
            public void onError(VolleyError volleyError) {
                // Transport failures are only logged, so confirm stays hidden and cdnUrl keeps its
                // previous value.
                Logcat.d(toString(),volleyError.toString());
            }
        });

    }

}
