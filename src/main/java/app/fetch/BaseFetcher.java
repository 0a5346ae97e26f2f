/*
 * Base for network fetchers: subclasses implement fetch and build their ApiService through api().
 * createRetrofit wires in a client, Gson conversion and the RxJava 1 call adapter, which is what
 * lets ApiService methods return Observable.
 */
package app.fetch;

import android.content.Context;

import com.google.gson.GsonBuilder;

import app.api.ApiService;
import app.http.HttpClients;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import rx.Observable;

/** Fetches an R for a parameter P from the network. */
public abstract class BaseFetcher<P, R> {

    /**
     * Callers such as Repository and ApiCaller subscribe themselves and pick the scheduler.
     */
    public abstract Observable<R> fetch(P param);

    /** The API on the shared client, at the placeholder host that RequestInterceptor rewrites. */
    public static ApiService api(Context context) {
        // Each call builds a new Retrofit and service, but all of them share the one client from
        // HttpClients and so its interceptors.
        return createRetrofit(HttpClients.getClient(context), "http://v.videoserver.example").create(ApiService.class);
    }

    public static Retrofit createRetrofit(OkHttpClient client, String baseUrl) {
        return new Retrofit.Builder()
                .client(client)
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create(new GsonBuilder().create()))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }
}
