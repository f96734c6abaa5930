/*
 * Launches MainActivity cold and checks that it lands on the Explore destination. The
 * notifications button, category tabs and dock must be shown, and the seeded event and bus-promo
 * lists must then fill in.
 */
package com.solnevio.easyticket.app

import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ActivityScenario
import com.solnevio.easyticket.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MainActivityTest {

    @Test
    fun launchShowsHeaderDockAndExploreWithSeededEvents() {
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.onActivity { activity ->
                val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
                waitUntil("the Explore screen") { host.navController.currentDestination?.id == R.id.exploreFragment }
                assertTrue(activity.isShown(R.id.btnNotifications))
                assertTrue(activity.isShown(R.id.categoryTabsSection))
                assertTrue(activity.isShown(R.id.mainDockNav))
                // The lists load asynchronously, so their counts are waited for rather than
                // asserted. More than one event is required, not just any.
                waitUntil("the seeded events") { activity.itemCount(R.id.rvEvents) > 1 }
                waitUntil("the bus promos") { activity.itemCount(R.id.rvBusPromos) > 0 }
                // categoryTabsSection is counted as a list and must hold exactly four entries.
                assertEquals(4, activity.itemCount(R.id.categoryTabsSection))
            }
        }
    }
}
