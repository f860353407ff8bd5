/*
 * Binds each CastMember to an item_cast row. onBindViewHolder sets the name and character text and
 * asks Picasso to load the profile photo, showing movie_bg while loading and on error. The adapter
 * holds the list it was given and reads it at each bind and count.
 */
package com.velnobex.mobitv.livestream.slider

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.model.CastMember
import com.squareup.picasso.Picasso
import com.velnobex.mobitv.livestream.R

/** A movie's cast: photo, name and character. */
class CastAdapter(private val context: Context, private val casts: List<CastMember>) :
    RecyclerView.Adapter<CastAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_cast, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val cast = casts[position]
        holder.name.text = cast.name
        holder.character.text = cast.character
        // profilePath is appended to the w200 image prefix. Unlike MovieAdapter, this load sets no
        // network policy, so Picasso's caches apply.
        Picasso.get().load("https://image.tmdb.org/t/p/w200" + cast.profilePath)
            .placeholder(R.drawable.movie_bg).error(R.drawable.movie_bg)
            .into(holder.photo)
    }

    override fun getItemCount(): Int = casts.size

    /**
     * The three views are found once per holder, not on every bind.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val photo: ImageView = itemView.findViewById(R.id.castImage)
        val name: TextView = itemView.findViewById(R.id.castName)
        val character: TextView = itemView.findViewById(R.id.castCharacter)
    }
}
