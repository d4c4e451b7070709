/*
 * Two contracts: one screen supplies a Context, another a NavController.
 */
package contract

import android.content.Context
import androidx.navigation.NavController

interface ScreenView {
    fun provideContext(): Context
}

interface StateView {
    fun provideNavController(): NavController
}
