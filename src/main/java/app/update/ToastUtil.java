/*
 * Shows the string resource briefly; the caller needs a thread with a Looper.
 */
package app.update;

import android.content.Context;
import android.widget.Toast;

public final class ToastUtil {
    public static void show(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }
}
