package com.solnevio.easyticket.app

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.test.core.app.ActivityScenario
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.solnevio.easyticket.R
import com.solnevio.easyticket.app.activity.BookingActivity
import com.solnevio.easyticket.app.activity.EventBookingActivity
import com.solnevio.easyticket.app.fragment.CarListFragment
import com.solnevio.easyticket.app.model.BusRoute
import com.solnevio.easyticket.app.model.CarRental
import com.solnevio.easyticket.app.model.Event
import com.solnevio.easyticket.app.model.Home
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.time.Duration

/** Explore, bus routes, cars and stays, each opened from MainActivity's header tabs against the stand-in. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class BrowseTest {

    @Test
    fun exploreShowsEventsAndPromosRefreshesAndOpensAnEvent() = onMain { activity ->
        val events = StandIn.rows("events?select=id&status=neq.draft").size
        waitUntil("the events") { activity.itemCount(R.id.rvEvents) == events }
        // Promo rows: bus routes 1, 3, 7; cars Corolla, Prado, X5; stays 1, 3, 6.
        waitUntil("the promos") { activity.itemCount(R.id.rvBusPromos) == 3 }
        // Checked without waiting, so these rows must already be filled by the time the bus promos
        // are.
        assertEquals(3, activity.itemCount(R.id.rvCarDeals))
        assertEquals(3, activity.itemCount(R.id.rvStayPackages))
        assertTrue("Land Cruiser Prado" in activity.texts(R.id.rvCarDeals, R.id.tvFeaturedTitle))

        // After the refresh ends, the same count and no empty-state label must show; a refresh
        // that emptied the list and never refilled it would fail here.
        activity.pullToRefresh()
        waitUntil("the refresh to end") { !activity.find<SwipeRefreshLayout>(R.id.swipeRefresh).isRefreshing }
        assertEquals(events, activity.itemCount(R.id.rvEvents))
        assertFalse(activity.isShown(R.id.tvNoDataEvents))

        // The first row's title is taken before the click so it can be matched against the event
        // parcelled into EventBookingActivity's intent.
        val title = activity.texts(R.id.rvEvents, R.id.tvEventTitle).first()
        activity.row(R.id.rvEvents, 0).performClick()
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(EventBookingActivity::class.java.name, intent.component!!.className)
        assertEquals(title, intent.getParcelableExtra(EventBookingActivity.EXTRA_EVENT, Event::class.java)!!.title)
    }

    @Test
    fun busTabListsRoutesSearchesSwapsAndOpensBooking() = onMain { activity ->
        activity.tapTab(1, R.id.busListFragment)
        // All eight seeded routes are listed while the search fields are empty.
        waitUntil("the routes") { activity.itemCount(R.id.rvBusResults) == 8 }
        assertTrue("Juldan Motors" in activity.texts(R.id.rvBusResults, R.id.tvCompanyName))

        // A route nobody runs shows the empty state.
        activity.find<EditText>(R.id.etOrigin).setText("Atlantis")
        // An origin that no route has leaves no results; layoutEmpty is shown in place of the
        // list.
        activity.find<View>(R.id.btnMainSearch).performClick()
        waitUntil("the empty state") { activity.isShown(R.id.layoutEmpty) }
        assertFalse(activity.isShown(R.id.rvBusResults))

        // Lower case and surrounding spaces must still match a single route, so the search is
        // expected to ignore both.
        activity.find<EditText>(R.id.etOrigin).setText("ndola")
        activity.find<EditText>(R.id.etDestination).setText(" Lusaka ")
        activity.find<View>(R.id.btnMainSearch).performClick()
        waitUntil("Ndola to Lusaka") { activity.texts(R.id.rvBusResults, R.id.tvOrigin) == listOf("Ndola") }
        // Swapping searches the way back: Lusaka to Ndola.
        activity.find<View>(R.id.btnSwap).performClick()
        waitUntil("Lusaka to Ndola") { activity.texts(R.id.rvBusResults, R.id.tvDestination) == listOf("Ndola") }
        // The swap moves the destination into the origin field; trim() allows for any space
        // carried over from the padded text.
        assertEquals("Lusaka", activity.find<EditText>(R.id.etOrigin).text.toString().trim())

        // The first row opens BookingActivity with that route's parcel, of type BUS.
        activity.row(R.id.rvBusResults, 0).performClick()
        val route = activity.bookingOpened("BUS", BusRoute::class.java)
        assertEquals("22222222-0000-4000-8000-000000000001", route.id)
        assertEquals("Juldan Motors", route.company?.name)
    }

    /**
     * Before the cars are listed, the test leaves the car screen mid-load and checks the main
     * thread recorded no crash.
     */
    @Test
    fun carsTabFiltersByCategoryAndModelAndOpensOnlyBookableCars() = onMain { activity ->
        // Leaving the screen while its cars still load drops that load quietly: the screen is left
        // as soon as its view is made. A crash on the main thread would end the app.
        val crashes = mutableListOf<Throwable>()
        // The thread's own handler is kept so it can be put back. Until then, main-thread
        // exceptions are collected in crashes instead of stopping the run.
        val onCrash = Thread.currentThread().uncaughtExceptionHandler
        Thread.currentThread().setUncaughtExceptionHandler { _, e -> crashes += e }
        // The tab screens live in the nav host's child manager. On CarListFragment's first view
        // the callback removes itself, so it acts only once, and navigates to explore while the
        // car load is still running.
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        host.childFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentViewCreated(fm: FragmentManager, f: Fragment, v: View, state: Bundle?) {
                if (f !is CarListFragment) return
                fm.unregisterFragmentLifecycleCallbacks(this)
                host.navController.navigate(R.id.exploreFragment)
            }
        }, false)
        // Tapping the cars tab ends on explore, because of the callback above.
        activity.tapTab(2, R.id.exploreFragment)
        waitUntil("the events") { activity.itemCount(R.id.rvEvents) > 0 }
        // The handler is restored before the assertion, so a failure never leaves the collector
        // installed.
        Thread.currentThread().setUncaughtExceptionHandler(onCrash)
        // Compared with an empty list so that any collected exception is printed in the failure
        // message.
        assertEquals(emptyList<Throwable>(), crashes)
        // The callback is gone by now, so this tap stays on the car list.
        activity.tapTab(2, R.id.carListFragment)
        // Available and rented cars; the Ranger in maintenance is left out.
        waitUntil("the cars") { activity.itemCount(R.id.rvCarResults) == 7 }
        // The model texts are joined so that a partial match on any row counts.
        assertFalse("Ranger" in activity.texts(R.id.rvCarResults, R.id.tvModelYear).joinToString())

        // The rented Fit is shown as such and does nothing when tapped.
        val fit = activity.rows(R.id.rvCarResults).single { "Fit" in it.find<TextView>(R.id.tvModelYear).text }
        // The rented car's button is disabled and relabelled, and clicking the whole row starts
        // nothing either.
        assertFalse(fit.find<View>(R.id.btnRent).isEnabled)
        assertEquals("Currently rented", fit.find<TextView>(R.id.btnRent).text.toString())
        fit.performClick()
        assertNull(shadowOf(activity).nextStartedActivity)

        // tapChip idles the looper so the chip's filter is applied before the wait begins.
        activity.tapChip(R.id.chipSuv)
        waitUntil("the SUVs") { activity.itemCount(R.id.rvCarResults) == 2 }
        // A search that nothing matches, combined with the SUV chip, leaves the empty state.
        activity.find<EditText>(R.id.etCarSearch).setText("zzz")
        activity.find<View>(R.id.btnMainSearch).performClick()
        waitUntil("the empty state") { activity.isShown(R.id.layoutEmpty) }

        activity.find<EditText>(R.id.etCarSearch).setText("trail")
        activity.find<View>(R.id.btnMainSearch).performClick()
        // The one match after an empty result is laid out on screen, not only handed to the adapter.
        waitUntil("the X-Trail") { activity.texts(R.id.rvCarResults, R.id.tvModelYear) == listOf("X-Trail · 2021") }
        // Only the rent button is clicked here, not the row; it must open a CAR booking for that
        // car.
        activity.row(R.id.rvCarResults, 0).find<View>(R.id.btnRent).performClick()
        assertEquals("33333333-0000-4000-8000-000000000006", activity.bookingOpened("CAR", CarRental::class.java).id)
    }

    @Test
    fun staysTabShowsFeaturedAndTypesSearchesAndOpensBooking() = onMain { activity ->
        activity.tapTab(3, R.id.homeFragment)
        // Promo homes 1, 3, 6 lead; the other four are counted below.
        waitUntil("the featured stays") { activity.itemCount(R.id.rvFeaturedHomes) == 3 }
        assertEquals(4, activity.itemCount(R.id.rvHomeResults))
        assertEquals("4 stays", activity.find<TextView>(R.id.tvResultCount).text.toString())
        val chips = activity.find<ChipGroup>(R.id.chipGroupHomeFilters)
        // The chips' order matters: index 2 is used below as the house chip.
        assertEquals(listOf("All", "Apartment", "House", "Lodge", "Villa"), (0 until chips.childCount).map { (chips.getChildAt(it) as Chip).text.toString() })

        // A type chip drops the featured row and lists the matching homes.
        (chips.getChildAt(2) as Chip).performClick()
        // The featured row must be hidden, not only emptied, while a type chip is on.
        waitUntil("the houses") { activity.itemCount(R.id.rvHomeResults) == 2 && !activity.isShown(R.id.rvFeaturedHomes) }

        // A search that matches nothing shows the empty state; its action clears the filters.
        activity.find<EditText>(R.id.etStaySearch).setText("zzz")
        activity.find<View>(R.id.btnMainSearch).performClick()
        // The empty state here has an action button; tapping it must bring back all three featured
        // stays and show their row again.
        waitUntil("the empty state") { activity.isShown(R.id.btnStateAction) }
        assertEquals(activity.getString(R.string.stays_empty_title), activity.find<TextView>(R.id.tvStateTitle).text.toString())
        activity.find<View>(R.id.btnStateAction).performClick()
        waitUntil("every stay again") { activity.itemCount(R.id.rvFeaturedHomes) == 3 && activity.isShown(R.id.rvFeaturedHomes) }

        // A lower-case place name must still find the one matching stay.
        activity.find<EditText>(R.id.etStaySearch).setText("siavonga")
        activity.find<View>(R.id.btnMainSearch).performClick()
        waitUntil("the villa") { activity.texts(R.id.rvHomeResults, R.id.tvHomeName) == listOf("Siavonga Lakeside Villa") }
        // Tapping a stay row opens a HOME booking carrying that home's parcel.
        activity.row(R.id.rvHomeResults, 0).performClick()
        assertEquals("44444444-0000-4000-8000-000000000006", activity.bookingOpened("HOME", Home::class.java).id)
    }

    // ── helpers ──

    private inline fun <reified T : View> Activity.find(id: Int): T = findViewById<T>(id)!!
    private inline fun <reified T : View> View.find(id: Int): T = findViewById<T>(id)!!

    /**
     * launch followed by onActivity runs the block on the main thread with the resumed activity;
     * use closes the scenario afterwards, even if the block throws.
     */
    private fun onMain(block: (MainActivity) -> Unit) {
        ActivityScenario.launch(MainActivity::class.java).use { scenario -> scenario.onActivity(block) }
    }

    /**
     * Waits until the header tab at position is bound before clicking its item view. It then waits
     * until the nav controller reaches destination (positions 1, 2 and 3 are bus, cars and stays
     * here).
     */
    private fun MainActivity.tapTab(position: Int, destination: Int) {
        val host = supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        waitUntil("the header tabs") { find<RecyclerView>(R.id.categoryTabsSection).findViewHolderForAdapterPosition(position) != null }
        find<RecyclerView>(R.id.categoryTabsSection).findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        waitUntil("the tab's screen") { host.navController.currentDestination?.id == destination }
    }

    private fun Activity.tapChip(id: Int) {
        find<Chip>(id).performClick()
        // idle() runs every task already queued on the main looper, so the filter has been applied
        // when the call returns.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The rows a list has laid out, in adapter order. */
    private fun Activity.rows(listId: Int): List<View> {
        // Lets the next frames draw, so the list lays out what it shows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        // Children with no adapter position, such as views being removed, are dropped. The rest
        // are sorted, since child order need not follow adapter order.
        val list = find<RecyclerView>(listId)
        return (0 until list.childCount).map { list.getChildAt(it) }
            .filter { list.getChildAdapterPosition(it) != RecyclerView.NO_POSITION }
            .sortedBy { list.getChildAdapterPosition(it) }
    }

    /**
     * The index is among laid-out rows, so position 0 is adapter position 0 only while the list is
     * scrolled to the top.
     */
    private fun Activity.row(listId: Int, position: Int): View = rows(listId)[position]

    private fun Activity.texts(listId: Int, textId: Int): List<String> =
        rows(listId).map { it.find<TextView>(textId).text.toString() }

    /**
     * There is no gesture. The listener is read from SwipeRefreshLayout's private mListener field
     * by reflection and called directly, after isRefreshing is set as a real pull would set it;
     * the screen is expected to clear the flag.
     */
    private fun Activity.pullToRefresh() {
        val swipe = find<SwipeRefreshLayout>(R.id.swipeRefresh)
        val field = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        swipe.isRefreshing = true
        (field.get(swipe) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
    }

    /**
     * Consumes the next started intent, checks that it targets BookingActivity with the given
     * type, and returns the DATA parcel read with the class-typed overload.
     */
    private fun <T : android.os.Parcelable> Activity.bookingOpened(type: String, dataClass: Class<T>): T {
        val intent: Intent = shadowOf(this).nextStartedActivity
        assertEquals(BookingActivity::class.java.name, intent.component!!.className)
        assertEquals(type, intent.getStringExtra("BOOKING_TYPE"))
        return intent.getParcelableExtra("DATA", dataClass)!!
    }
}
