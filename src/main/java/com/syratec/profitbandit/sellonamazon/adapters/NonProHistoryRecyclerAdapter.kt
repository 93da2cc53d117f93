/*
 * Feeds a RecyclerView from a fixed list of NPHistoryEntity items. Every row is created as a
 * NonProHistoryActivity.HistoryHolder and is handed its entity together with the click and delete
 * callbacks, so the holder, not the adapter, wires up each row's views and listeners.
 */
package com.syratec.profitbandit.sellonamazon.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.syratec.profitbandit.sellonamazon.main.NonProHistoryActivity
import com.syratec.profitbandit.sellonamazon.models.NPHistoryEntity

class NonProHistoryRecyclerAdapter(val context: Context, val historyItems: List<NPHistoryEntity>, val onClickListener : (action: NPHistoryEntity) -> Unit,
                                   val onDeleteListener : (action: NPHistoryEntity) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return NonProHistoryActivity.HistoryHolder(inflater, parent)
    }

    override fun getItemCount(): Int {
        return historyItems.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever returns HistoryHolder instances, and
        // position stays within 0 until historyItems.size as reported by getItemCount.
        val historyEntity =  historyItems[position]
        (holder as NonProHistoryActivity.HistoryHolder).bind(context, historyEntity, onClickListener, onDeleteListener)
    }
}
