package com.solnevio.easyticket.app.viewmodel

/**
 * One independently-loading section of a screen.
 *
 * Each section carries its own state, so a failure in one doesn't force the
 * others into an error state.
 *
 * [T] is the rendered item type.
 */
sealed interface Section<out T> {
    /** The successful, rendered result of one section. */
    data class Content<T>(val items: List<T>) : Section<T>

    /** The section's fetch is still in flight. Distinct from an empty
     *  [Content], which means the fetch returned no rows. */
    object Loading : Section<Nothing>

    /** The section's fetch failed; only this section shows an error. */
    object Failed : Section<Nothing>
}
