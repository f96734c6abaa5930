package com.solnevio.easyticket.app.util

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.PathInterpolator
import android.widget.PopupWindow
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.solnevio.easyticket.app.adapter.NotificationAdapter
import com.solnevio.easyticket.app.model.AppNotification
import com.solnevio.easyticket.app.viewmodel.NotificationShadeViewModel
import com.solnevio.easyticket.databinding.PopupNotificationShadeBinding
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.math.min

/**
 * Notification shade popup: it inflates the sheet, measures/positions it relative to
 * [anchor] (the bell icon), runs the open/close animation, wires swipe-to-dismiss and
 * "mark all read", and collects the [viewModel] into the list. Call [show] to open.
 */
class NotificationPopup(
    private val anchor: View,
    private val owner: LifecycleOwner,
    private val viewModel: NotificationShadeViewModel,
    private val onOpen: (AppNotification) -> Unit = {}
) : PopupWindow(anchor.context) {

    private val ctx = anchor.context
    // Density is needed for the dp-derived popup geometry.
    private val density = ctx.resources.displayMetrics.density
    private fun dp(v: Int) = (v * density).toInt()

    private val binding = PopupNotificationShadeBinding.inflate(LayoutInflater.from(ctx))
    private val adapter = NotificationAdapter { n ->
        viewModel.markRead(n.id)
        onOpen(n)
    }

    private var collectJob: Job? = null
    private var closing = false
    // Decelerate easing (0.2,0,0,1): fast start, gentle settle.
    private val easing = PathInterpolator(0.2f, 0f, 0f, 1f)

    init {
        contentView = binding.root
        // Transparent window background.
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Focusable plus outside-touchable sends outside taps and back presses to dismiss(), which
        // plays the close animation.
        isFocusable = true
        isOutsideTouchable = true
        elevation = 0f
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT

        binding.rvNotifications.apply {
            layoutManager = LinearLayoutManager(ctx)
            this.adapter = this@NotificationPopup.adapter
        }
        ItemTouchHelper(object : ItemTouchHelper.SimpleCallback(
            0, ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT
        ) {
            override fun onMove(
                rv: RecyclerView,
                vh: RecyclerView.ViewHolder,
                t: RecyclerView.ViewHolder
            ) = false
            override fun onSwiped(vh: RecyclerView.ViewHolder, direction: Int) {
                // NO_POSITION when the holder is no longer bound to an adapter item; such swipes
                // are ignored.
                val pos = vh.bindingAdapterPosition
                if (pos != RecyclerView.NO_POSITION) {
                    // The row leaves the list only when items emits a list without this id.
                    viewModel.dismiss(adapter.itemAt(pos).id)
                }
            }
        }).attachToRecyclerView(binding.rvNotifications)

        binding.btnMarkAllRead.setOnClickListener { viewModel.markAllRead() }
    }

    /** Measure, position under the bell, and play the open animation. */
    fun show() {
        val root = anchor.rootView
        val screenW = root.width
        val screenH = root.height
        val margin = dp(16)
        val pad = dp(12)
        val cardW = min(screenW - margin * 2, dp(380))
        val popupW = pad * 2 + cardW

        // Cap the list at 55% of the screen height measured above.
        binding.rvNotifications.maxHeightPx = (screenH * 0.55f).toInt()

        width = popupW

        // Position under the bell, right edge inset by the margin from the screen edge —
        // read the anchor's window location right before showing.
        val loc = IntArray(2)
        anchor.getLocationInWindow(loc)
        val bellCx = loc[0] + anchor.width / 2f
        val bellCy = loc[1] + anchor.height / 2f
        // Places the card's right edge, not the window's, margin from the screen edge; the
        // transparent pad hangs outside it. With density 3 and screenW 1080: margin 48, pad 36,
        // cardW 984, popupW 1056, x = 12, so the card starts at 48.
        val x = (screenW - margin) + pad - popupW
        // The card top sits 4dp below the anchor; subtracting pad cancels the window's transparent
        // padding.
        val y = loc[1] + anchor.height + dp(4) - pad

        // Hidden before showing so no full-size frame is drawn before the open animation starts.
        binding.root.alpha = 0f
        showAtLocation(anchor, Gravity.NO_GRAVITY, x, y)

        // Scaling grows FROM the bell, not the popup center.
        binding.root.pivotX = bellCx - x
        binding.root.pivotY = bellCy - y
        binding.root.scaleX = 0.2f
        binding.root.scaleY = 0.2f
        binding.root.animate()
            .alpha(1f)
            .scaleX(1f)
            .scaleY(1f)
            .setDuration(260)
            .setInterpolator(easing)
            .start()

        // Tied to the owner's lifecycle, not the popup's; cancelled in dismiss() and dismissNow().
        collectJob = owner.lifecycleScope.launch {
            viewModel.items.collect { list ->
                adapter.submitList(list)
                binding.emptyState.visibility = if (list.isEmpty()) View.VISIBLE else View.GONE
                binding.rvNotifications.visibility = if (list.isEmpty()) View.GONE else View.VISIBLE
                binding.btnMarkAllRead.visibility =
                    if (viewModel.unreadCount(list) > 0) View.VISIBLE else View.GONE
            }
        }
    }

    override fun dismiss() {
        // Re-entrancy guard: a second close tap during the animation must not
        // re-run the exit animation or re-enter the listener.
        if (closing || !isShowing) return
        // Never cleared, so after the first close every later dismiss() on this instance returns
        // early.
        closing = true
        // Stop list updates before the exit animation so it runs over a fixed list.
        collectJob?.cancel()
        binding.root.animate()
            .alpha(0f)
            .scaleX(0.2f)
            .scaleY(0.2f)
            .setDuration(180)
            .setInterpolator(easing)
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(a: Animator) {
                    // Clear the listener before dismissing so it can't re-fire.
                    binding.root.animate().setListener(null)
                    // Calls PopupWindow's dismiss directly, skipping this override's guard.
                    super@NotificationPopup.dismiss()
                }
            })
            .start()
    }

    /** Cancel any in-flight close animation and tear down immediately. */
    fun dismissNow() {
        collectJob?.cancel()
        binding.root.animate().cancel()
        if (isShowing) super.dismiss()
    }
}
