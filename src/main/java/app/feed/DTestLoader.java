/*
 * Builds its own Retrofit service without BaseFetcher or the shared HTTP client and exposes one
 * call that loads a DTest from a given URL. Its client adds the app header interceptor and then
 * the request interceptor, parses JSON with Gson, and can also return RxJava observables.
 */
package app.feed;

import androidx.annotation.MainThread;

import com.android.moonvideo.MoonVideoApp;
import com.android.moonvideo.mainpage.model.DTest;
import com.google.gson.GsonBuilder;

import app.api.ApiService;
import app.http.AppHeaderInterceptor;
import app.http.RequestInterceptor;
import okhttp3.OkHttpClient;
import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class DTestLoader {
    public static DTestLoader instance;

    @MainThread
    public static DTestLoader getInstance() {
        if (instance == null) {
            instance = new DTestLoader();
        }
        return instance;
    }

    public final ApiService api;

    public DTestLoader() {
        Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        // Reads the application's static instance, so that object must already exist when
        // getInstance is first called.
        clientBuilder.addInterceptor(new AppHeaderInterceptor(MoonVideoApp.instance));
        clientBuilder.addInterceptor(new RequestInterceptor());
        retrofitBuilder.client(clientBuilder.build());
        retrofitBuilder.baseUrl("http://v.videoserver.example");
        retrofitBuilder.addConverterFactory(GsonConverterFactory.create(new GsonBuilder().create()));
        retrofitBuilder.addCallAdapterFactory(RxJavaCallAdapterFactory.create());
        this.api = retrofitBuilder.build().create(ApiService.class);
    }

    /**
     * Returns an unexecuted Call; the caller runs it with execute or enqueue and may cancel it.
     */
    public Call<DTest> loadTest(String url) {
        return api.getDTest(url);
    }
}
