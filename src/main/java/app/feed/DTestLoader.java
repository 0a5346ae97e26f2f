package app.feed;

import androidx.annotation.MainThread;

import com.android.moonvideo.MoonVideoApp;
import com.android.moonvideo.mainpage.model.DTest;
import com.google.gson.GsonBuilder;

import app.api.ApiService;
import app.http.AppHeaderInterceptor;
import app.http.RequestInterceptor;
import de.d0_2;
import net.eltaria.b_2;
import net.eltaria.r_2;
import ve.h_2;
import we.a_2;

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
        r_2.b_2 retrofitBuilder = new r_2.b_2();
        d0_2.b_2 clientBuilder = new d0_2.b_2();
        clientBuilder.a(new AppHeaderInterceptor(MoonVideoApp.instance));
        clientBuilder.a(new RequestInterceptor());
        retrofitBuilder.a(clientBuilder.a());
        retrofitBuilder.a("http://v.videoserver.example");
        retrofitBuilder.a(a_2.a(new GsonBuilder().create()));
        retrofitBuilder.a(h_2.a());
        this.api = retrofitBuilder.a().a(ApiService.class);
    }

    public b_2<DTest> loadTest(String name) {
        return api.getDTest(name);
    }
}
