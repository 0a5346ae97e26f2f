// Stand-in for a runtime-permission library (not served): asks via a headless fragment.
package permission;

import android.util.Log;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import io.reactivex.subjects.PublishSubject;
import java.util.ArrayList;
import java.util.List;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;

public class PermissionRequester {
    private static final String TAG = "PermissionRequester";
    private final FragmentActivity activity;
    private boolean logging;

    public PermissionRequester(FragmentActivity activity) { this.activity = activity; }

    public void setLogging(boolean logging) { this.logging = logging; }

    public ObservableTransformer<Object, PermissionResult> request(String... permissions) {
        String names = String.join(",", permissions);
        return up -> up.flatMap(o -> {
            if (logging) Log.d(TAG, "request " + names);
            List<String> missing = new ArrayList<>();
            for (String p : permissions) {
                if (ContextCompat.checkSelfPermission(activity, p) != PERMISSION_GRANTED) missing.add(p);
            }
            if (missing.isEmpty()) return Observable.just(new PermissionResult(names, true));
            FragmentManager fm = activity.getSupportFragmentManager();
            Headless f = (Headless) fm.findFragmentByTag(TAG);
            if (f == null) fm.beginTransaction().add(f = new Headless(), TAG).commitNow();
            Headless h = f;
            String[] ask = missing.toArray(new String[0]);
            return h.answers.take(1)
                    .mergeWith(Completable.fromAction(() -> h.requestPermissions(ask, 42)))
                    .map(g -> new PermissionResult(names, g));
        });
    }

    public static class Headless extends Fragment {
        final PublishSubject<Boolean> answers = PublishSubject.create();

        public Headless() {}

        @Override
        public void onRequestPermissionsResult(int code, String[] permissions, int[] results) {
            if (code != 42) return;
            boolean all = results.length > 0;
            for (int r : results) all &= r == PERMISSION_GRANTED;
            answers.onNext(all);
        }
    }
}
