/*
 * Lets DiffUtil pair Home rows across list updates by id, then use equals to decide whether a
 * paired row needs rebinding.
 */
package com.solnevio.easyticket.app.adapter

import androidx.recyclerview.widget.DiffUtil
import com.solnevio.easyticket.app.model.Home

/** Homes are the same item when their ids match, and unchanged when every field is equal. */
class HomeDiffCallback : DiffUtil.ItemCallback<Home>() {
    override fun areItemsTheSame(oldItem: Home, newItem: Home): Boolean = oldItem.id == newItem.id
    override fun areContentsTheSame(oldItem: Home, newItem: Home): Boolean = oldItem == newItem
}
