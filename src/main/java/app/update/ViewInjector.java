/*
 * The activity overload makes the window lay out under the status bar; the view overload then pads
 * a view by that bar's height.
 */
package app.update;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.WindowManager;

public final class ViewInjector {

    /** Lets the activity draw behind a transparent status bar. */
    public static void inject(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
        // LAYOUT_STABLE keeps the insets fixed while system bars show and hide.
        activity.getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    /** Keeps the view's content below the status bar. */
    public static void inject(View view) {
        int id = view.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // With no such platform dimen the id is 0 and nothing is added. Each call adds the height
        // again, so calling twice pads twice.
        int height = id > 0 ? view.getResources().getDimensionPixelSize(id) : 0;
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + height,
                view.getPaddingRight(), view.getPaddingBottom());
    }
}
