/*
 * Builds one Retrofit instance on first use and creates service interfaces from it. Each request
 * goes through an OkHttp client that adds the current user's sessionId and token as query
 * parameters. Replies are decoded with Gson, and a method may return LifeCall through the adapter
 * factory. The backend address is read once, when the instance is built, while the user is read on
 * every request.
 */
package com.teltavia.basecomponet.http;

import com.teltavia.basecomponet.entity.UserInfoEntity;
import com.teltavia.basecomponet.utils.UserUtils;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The backend's request interfaces, on Retrofit. The system property {@code hechuan.server}
 * points them at another backend, as it does the shell's; each request carries the signed-in
 * user's session and token.
 */
public class RetrofitUtil {

    private static Retrofit retrofit;

    public static <T> T createRequest(Class<T> service) {
        return getRetrofit().create(service);
    }

    /**
     * Synchronized so that concurrent first callers share one instance; changing hechuan.server
     * after this first build has no effect.
     */
    private static synchronized Retrofit getRetrofit() {
        if (retrofit == null) {
            OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new Interceptor() {
                @Override
                public okhttp3.Response intercept(Chain chain) throws IOException {
                    // Reading the user here means a sign-in or sign-out applies to the next
                    // request; a missing session or token is sent as an empty value.
                    UserInfoEntity user = UserUtils.getUserInfo();
                    HttpUrl url = chain.request().url().newBuilder()
                            .addQueryParameter("sessionId", user.sessionId == null ? "" : user.sessionId)
                            .addQueryParameter("token", user.token == null ? "" : user.token)
                            .build();
                    // Only the URL changes: the request's method, headers and body are kept.
                    return chain.proceed(chain.request().newBuilder().url(url).build());
                }
            }).build();
            retrofit = new Retrofit.Builder()
                    .baseUrl(System.getProperty("hechuan.server", "https://api.app-host.example/"))
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(new LifeCallAdapterFactory())
                    .build();
        }
        return retrofit;
    }

    /** Makes request methods return {@link LifeCall}. */
    private static class LifeCallAdapterFactory extends CallAdapter.Factory {
        @Override
        public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
            // Returning null tells Retrofit this factory does not handle the type, so other return
            // types go to its other adapters.
            if (getRawType(returnType) != LifeCall.class) {
                return null;
            }
            // For LifeCall<CustomResponse<Foo>> this is CustomResponse<Foo>, the type Gson decodes
            // the body into.
            final Type responseType = getParameterUpperBound(0, (ParameterizedType) returnType);
            return new CallAdapter<Object, LifeCall<Object>>() {
                @Override
                public Type responseType() {
                    return responseType;
                }

                @Override
                public LifeCall<Object> adapt(Call<Object> call) {
                    // Wraps the call without sending it; nothing goes out until LifeCall.request
                    // enqueues it.
                    return new LifeCall<>(call);
                }
            };
        }
    }
}
