/*
 * Neither class declares a method, so TabHost and TabSpec keep their framework code under
 * Robolectric.
 */
package app

import android.widget.TabHost
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowViewGroup

/**
 * Let TabHost and its TabSpec run their own code (set in robolectric.properties): Robolectric's
 * default shadows find the tab widget through the activity, which fails while the layout inflates.
 */
@Implements(TabHost::class)
class RealTabHost : ShadowViewGroup()

/**
 * RealTabHost extends ShadowViewGroup to keep Robolectric's view-group shadowing, while TabSpec is
 * not a view and needs no parent shadow.
 */
@Implements(TabHost.TabSpec::class)
class RealTabSpec
