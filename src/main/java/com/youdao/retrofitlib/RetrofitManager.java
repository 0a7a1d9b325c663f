/*
 * Holds one process-wide Retrofit instance and its OkHttp client, and wraps common GET, POST and
 * multipart upload calls around a shared service interface. All fields are static, so the instance
 * from getInstance is only an access point. An init overload or setOkHttpClient must run before
 * any request, because each request builds its service from the stored Retrofit. Requests are
 * enqueued asynchronously, and results go to the callback passed in.
 */
package com.youdao.retrofitlib;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class RetrofitManager {
    private static final String BASE_URL = "http://www.youdao.com/";
    private static RetrofitManager instance = null;
    private static Context mContext;
    private static Retrofit mRetrofit;
    private static OkHttpClient mOkHttpClient;
    /**
     * Read by the logging interceptor on each message, so it only gates printing; the interceptor
     * still formats full bodies when this is false.
     */
    private static boolean DEBUG_MODE = false;

    private RetrofitManager() {
    }

    /**
     * Creates the instance lazily on the first call.
     */
    public static RetrofitManager getInstance() {
        if (instance == null) {
            synchronized (RetrofitManager.class) {
                if (instance == null) {
                    instance = new RetrofitManager();
                }
            }
        }
        return instance;
    }

    /**
     * Uses the caller's client as it is, without adding the logging interceptor or the cookie jar.
     */
    public void init(Context context, OkHttpClient client) {
        mContext = context;
        mOkHttpClient = client;
        mRetrofit = buildRetrofit(mOkHttpClient);
    }

    public void init(Context context, boolean debugMode) {
        DEBUG_MODE = debugMode;
        mContext = context;
        // Logs request and response lines including bodies, as set by the BODY level below; output
        // reaches logcat only in debug mode.
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                if(DEBUG_MODE){
                    Log.i("RetrofitLog", "retrofitBack = " + message);
                }
            }
        });
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        // Cookies are handled by YDCookJar, which every request through this client shares.
        mOkHttpClient = new OkHttpClient.Builder()
                .addInterceptor(loggingInterceptor)
                .cookieJar(new YDCookJar())
                .build();
        mRetrofit = buildRetrofit(mOkHttpClient);

    }

    /**
     * Turns debug logging off by default.
     */
    public void init(Context context) {
        init(context, false);
    }


    /**
     * The scalars converter comes first so String bodies pass through raw, because Retrofit uses
     * the first factory that accepts a type; Gson handles the other types. The base URL applies
     * only when a service method gets a relative path.
     */
    private static Retrofit buildRetrofit(OkHttpClient okHttpClient) {
        return new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .client(okHttpClient)
                .build();
    }

    public RetrofitService getService() {
        // Creates a new service proxy on each call and fails if no init has run, since mRetrofit
        // is still null.
        RetrofitService service = mRetrofit.create(RetrofitService.class);
        return service;
    }

    public <T> T getService(Class<T> service) {
        return mRetrofit.create(service);
    }

    public void setOkHttpClient(OkHttpClient okHttpClient) {
        // The Retrofit has to be rebuilt because a built Retrofit keeps the client it was given.
        // Services obtained before this call keep using the old client.
        this.mOkHttpClient = okHttpClient;
        mRetrofit = buildRetrofit(mOkHttpClient);
    }

    public OkHttpClient getOkHttpClient() {
        return mOkHttpClient;
    }

    public void getResponseToString(String url, Callback<String> callback) {
        // Enqueued calls run on OkHttp's dispatcher; on Android, Retrofit delivers the callback on
        // the main thread by default.
        getService().getResponseToString(url).enqueue(callback);
    }

    public void getResponseToString(String url, Map<String, String> headers, Callback<String> callback) {
        getService().getResponseToString(url, headers).enqueue(callback);
    }

    public void getResponseToString(String url, Map<String, String> headers, MyCallback<String> callback) {
        getService().getResponseToString(url, headers).enqueue(callback);
    }

    public void postResponseToString(String url, Map<String, String> headers, Map<String, String> params, Callback<String> callback) {
        getService().post(url, headers, params).enqueue(callback);
    }

    public void postResponseToString(String url, Map<String, String> params, Callback<String> callback) {
        getService().post(url, params).enqueue(callback);
    }

    public void postImage(String url, String key, File file, String filename, Map<String, String> params, MyCallback myCallback) {
        RequestBody photoRequestBody = RequestBody.create(MediaType.parse("image/*"), file);
        MultipartBody.Part photo = MultipartBody.Part.createFormData(key, filename, photoRequestBody);
        getService().postFile(url, photo, params).enqueue(myCallback);
    }

    public void postImage(String url, Map<String, String> headers, String key, File file, String filename, Map<String, String> params, MyCallback myCallback) {
        RequestBody photoRequestBody = RequestBody.create(MediaType.parse("image/*"), file);
        MultipartBody.Part photo = MultipartBody.Part.createFormData(key, filename,
                photoRequestBody);
        getService().postFile(url, headers, photo, params).enqueue(myCallback);
    }

    public void postImage(String url,Map<String, String> headers, String key, File file, String filename, Map<String, String> params, Callback<ResponseBody> myCallback) {
        RequestBody photoRequestBody = RequestBody.create(MediaType.parse("image/*"), file);
        MultipartBody.Part photo = MultipartBody.Part.createFormData(key, filename,
                photoRequestBody);
        getService().postFileToResponseBody(url, headers, photo, params).enqueue(myCallback);
    }

    public void postFile(String url, String key, File file, String filename, String mediaType, Map<String, String> params, MyCallback myCallback) {
        // Same as postFile above, but takes the media type as a string from the caller, such as
        // "application/pdf".
        RequestBody photoRequestBody = RequestBody.create(MediaType.parse(mediaType), file);
        MultipartBody.Part photo = MultipartBody.Part.createFormData(key, filename,
                photoRequestBody);
        getService().postFile(url, photo, params).enqueue(myCallback);
    }

    /**
     * Takes a raw Callback, which is why the unchecked warning is suppressed; the response type is
     * whatever the service's postFile declares.
     */
    @SuppressWarnings("unchecked")
    public void postFile(String url, String key, File file, String filename, String mediaType, Map<String, String> params, Callback callback) {
        RequestBody photoRequestBody = RequestBody.create(MediaType.parse(mediaType), file);
        MultipartBody.Part photo = MultipartBody.Part.createFormData(key, filename,
                photoRequestBody);
        getService().postFile(url, photo, params).enqueue(callback);
    }



}
