/*
 * Declares Retrofit calls that take their whole target from the @Url argument, so one service can
 * reach any server. The GET methods return the body as a String. The POST methods send either
 * form-encoded fields or a multipart file with text parts, with optional per-call headers.
 * postFileToResponseBody returns the raw body instead of a String.
 */
package com.youdao.retrofitlib;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Url;

public interface RetrofitService {

    @GET
    Call<String> getResponseToString(@Url String url);

    @GET
    Call<String> getResponseToString(@Url String url, @HeaderMap Map<String, String> headers);

    @FormUrlEncoded
    @POST
    Call<String> post(@Url String url, @HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST
    Call<String> post(@Url String url, @FieldMap Map<String, String> params);

    @Multipart
    @POST
    Call<String> postFile(@Url String url, @Part MultipartBody.Part file, @PartMap Map<String, String> params);

    @Multipart
    @POST
    Call<String> postFile(@Url String url, @HeaderMap Map<String, String> headers, @Part MultipartBody.Part file,
                          @PartMap Map<String, String> params);

    @Multipart
    @POST
    Call<ResponseBody> postFileToResponseBody(@Url String url, @HeaderMap Map<String, String> headers,
                                              @Part MultipartBody.Part file, @PartMap Map<String, String> params);
}
