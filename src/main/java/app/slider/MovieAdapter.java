/*
 * Binds each Movie of the caller's list to an item_movie row. onBindViewHolder sets the title,
 * asks Picasso to load the poster into the row's image, and sets a tap handler that starts
 * MovieDetailActivity with the movie as the Parcelable "MOVIE" extra. The adapter keeps no copy,
 * so counting and binding read the list as it stands at that moment.
 */
package app.slider;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.model.Movie;

import com.velnobex.mobitv.livestream.MovieDetailActivity;
import com.velnobex.mobitv.livestream.R;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Grid of movie posters with titles. Shows the list it is given, so callers refill that same list
 * and call notifyDataSetChanged. A tap opens the movie's detail screen.
 */
public final class MovieAdapter extends RecyclerView.Adapter<MovieAdapter.ViewHolder> {
    private final Context context;
    private final List<Movie> movies;

    public MovieAdapter(Context context, List<Movie> movies) {
        this.context = context;
        this.movies = movies;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself, while inflating against
        // parent still applies the layout's own LayoutParams.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_movie, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final Movie movie = movies.get(position);
        holder.titleView.setText(movie.getTitle());
        // The poster path is appended as it is, so a null path becomes the text null at the end of
        // the address. NO_STORE and NO_CACHE make Picasso skip its disk cache when reading and
        // when writing, so each uncached bind fetches from the network. movie_bg shows while
        // loading and on error.
        Picasso.get().load("https://image.tmdb.org/t/p/w500" + movie.getPosterPath())
                .networkPolicy(NetworkPolicy.NO_STORE, NetworkPolicy.NO_CACHE)
                .placeholder(R.drawable.movie_bg).error(R.drawable.movie_bg)
                .into(holder.posterView);
        // The listener is set again on every bind because holders are recycled. The captured movie
        // is the one at this position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, MovieDetailActivity.class);
                intent.putExtra("MOVIE", movie);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return movies.size();
    }

    /**
     * Looks up the two views once per holder, so binding does no findViewById.
     */
    static final class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView posterView;
        final TextView titleView;

        ViewHolder(View itemView) {
            super(itemView);
            posterView = itemView.findViewById(R.id.moviePoster);
            titleView = itemView.findViewById(R.id.movieTitle);
        }
    }
}
