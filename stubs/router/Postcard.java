// Stand-in for a routing library's request: starts the activity matching moon://route<path>.
package router;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.util.Log;
import java.util.List;

public class Postcard {
    private final String path;
    private final Intent intent;

    Postcard(String path) {
        this.path = path;
        intent = new Intent(Intent.ACTION_VIEW, Uri.parse("moon://route" + path));
    }

    public Postcard withString(String key, String value) { intent.putExtra(key, value); return this; }
    public Postcard withInt(String key, int value) { intent.putExtra(key, value); return this; }
    public Postcard withFlags(int flags) { intent.setFlags(flags); return this; }

    public void navigation() {
        String pkg = RouterService.app.getPackageName();
        intent.setPackage(pkg);
        List<ResolveInfo> found = RouterService.app.getPackageManager().queryIntentActivities(intent, 0);
        if (found == null || found.isEmpty()) {
            Log.w("Router", "no route for " + path);
            return;
        }
        intent.setClassName(pkg, found.get(0).activityInfo.name).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        RouterService.app.startActivity(intent);
    }
}
