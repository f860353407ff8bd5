/*
 * Shows each VideoInfo's name in an item_trailer row. A tap starts an ACTION_VIEW intent for a
 * watch page built from the video's key, and Android chooses the app or browser that opens it. The
 * list is read at each bind and count.
 */
package com.velnobex.mobitv.livestream.slider

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.model.VideoInfo
import com.velnobex.mobitv.livestream.R

/** A movie's videos by name; a tap opens the video's page. */
class TrailerAdapter(private val context: Context, private val trailers: List<VideoInfo>) :
    RecyclerView.Adapter<TrailerAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_trailer, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val trailer = trailers[position]
        holder.name.text = trailer.name
        // The listener is reset on every bind, so a recycled row opens its current trailer.
        holder.itemView.setOnClickListener {
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/watch?v=" + trailer.key)))
        }
    }

    override fun getItemCount(): Int = trailers.size

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val name: TextView = itemView.findViewById(R.id.trailerName)
    }
}
