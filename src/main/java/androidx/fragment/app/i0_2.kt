package androidx.fragment.app

import android.view.View

/**
 * View binding of a layout root and its two views, in the order the screens pass them.
 */
class i0_2(val root: View, val c: View, val d: View)
