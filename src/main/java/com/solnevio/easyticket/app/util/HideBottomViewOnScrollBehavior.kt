/*
 * A CoordinatorLayout behavior that moves its child down by its height plus bottom margin when
 * nested content scrolls forward, and back to zero when it scrolls back. The hidden flag holds the
 * last direction, so show and hide animate only on a change, and other code can call them directly
 * to force either state.
 */
package com.solnevio.easyticket.app.util

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat

/**
 * Slides a bottom view (the dock) out of sight while the content scrolls down and back in when it
 * scrolls up. Attached from the layout through app:layout_behavior, hence the (Context,
 * AttributeSet) constructor.
 */
class HideBottomViewOnScrollBehavior<V : View>(
    context: Context? = null,
    attrs: AttributeSet? = null
) : CoordinatorLayout.Behavior<V>(context, attrs) {

    private var hidden = false

    /**
     * Only vertical nested scrolls are accepted; for any other axis onNestedScroll is never
     * called.
     */
    override fun onStartNestedScroll(
        coordinatorLayout: CoordinatorLayout,
        child: V,
        directTargetChild: View,
        target: View,
        axes: Int,
        type: Int
    ): Boolean = axes == ViewCompat.SCROLL_AXIS_VERTICAL

    override fun onNestedScroll(
        coordinatorLayout: CoordinatorLayout,
        child: V,
        target: View,
        dxConsumed: Int,
        dyConsumed: Int,
        dxUnconsumed: Int,
        dyUnconsumed: Int,
        type: Int,
        consumed: IntArray
    ) {
        // A dyConsumed of zero, such as when the content cannot move any further, leaves the view
        // where it is.
        if (dyConsumed > 0) hide(child) else if (dyConsumed < 0) show(child)
    }

    /** Takes a plain View so that callers holding the behavior as HideBottomViewOnScrollBehavior<*> can call it. */
    fun show(view: View) {
        if (!hidden) return
        hidden = false
        view.animate().cancel()
        view.animate().translationY(0f).setDuration(ANIMATION_MS).start()
    }

    fun hide(view: View) {
        if (hidden) return
        hidden = true
        val bottomMargin = (view.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0
        view.animate().cancel()
        // For a 56 px view with a 16 px bottom margin the view moves 72 px; cancelling first makes
        // a reversal start from the current position.
        view.animate().translationY((view.height + bottomMargin).toFloat()).setDuration(ANIMATION_MS).start()
    }

    private companion object {
        const val ANIMATION_MS = 200L
    }
}
