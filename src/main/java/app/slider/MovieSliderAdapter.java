/*
 * Feeds an auto image slider with movies, one slide per list entry showing the title and a poster
 * fetched by Picasso, and opens MovieDetailActivity with the movie whose poster is tapped.
 * onCreateViewHolder inflates the slide layout into a ViewHolder that looks up the name and image
 * views once, and onBindViewHolder fills them for a position. A null list counts as empty, and
 * binding tolerates a null movie for the title and the click listener. The constructor's context
 * is used both to inflate slides and to start the detail screen.
 */
package app.slider;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.model.Movie;

import com.velnobex.mobitv.livestream.MovieDetailActivity;
import com.velnobex.mobitv.livestream.R;
import com.smarteist.autoimageslider.SliderViewAdapter;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import java.util.List;

public final class MovieSliderAdapter extends SliderViewAdapter<MovieSliderAdapter.ViewHolder> {
    public Context context;
    public List<? extends Movie> movies;

    public MovieSliderAdapter(Context context, List<? extends Movie> latestMoviesList) {
        this.context = context;
        movies = latestMoviesList;
    }

    @Override
    public int getCount() {
        List<? extends Movie> movies = this.movies;
        // A null list gives a count of 0, so the slider shows no slides instead of failing.
        return movies != null ? movies.size() : 0;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        List<? extends Movie> movies = this.movies;
        Movie movie;
        if (movies != null) {
            movie = movies.get(position);
        } else {
            movie = null;
        }
        if (viewHolder != null) {
            TextView nameView = viewHolder.getNameView();
            if (nameView != null) {
                nameView.setText(movie != null ? movie.getTitle() : null);
            }
        }
        // Poster images are loaded from TMDB without caching
        Picasso.get().load("https://image.tmdb.org/t/p/w500" + (movie != null ? movie.getPosterPath() : null))
                .networkPolicy(NetworkPolicy.NO_STORE, NetworkPolicy.NO_CACHE)
                .placeholder(R.drawable.movie_bg).error(R.drawable.movie_bg)
                .into(viewHolder != null ? viewHolder.getImageView() : null);
        if (viewHolder != null) {
            ImageView imageView = viewHolder.getImageView();
            if (imageView != null) {
                // Copied into a final local so the anonymous listener can capture it; the movie is
                // fixed at bind time, and a holder rebound to another position gets a new listener
                // carrying the new movie.
                final Movie selectedMovie = movie;
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View clickedView) {
                        Intent intent = new Intent(context, MovieDetailActivity.class);
                        // The movie travels as an extra under the key "MOVIE"; for putExtra to
                        // accept it, Movie must be Parcelable or Serializable.
                        intent.putExtra("MOVIE", selectedMovie);
                        // The field is read again at click time, since it is public and may have
                        // changed after binding; with a null context the tap does nothing.
                        Context currentContext = context;
                        if (currentContext != null) {
                            currentContext.startActivity(intent);
                        }
                    }
                });
            }
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.slider_layout, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Keeps the title and poster views found once per inflated slide, so binding avoids repeated
     * findViewById calls; the setters allow either view to be replaced.
     */
    public final class ViewHolder extends SliderViewAdapter.ViewHolder {
        public ImageView imageView;
        public TextView nameView;

        public ViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.movieName);
            imageView = (ImageView) itemView.findViewById(R.id.movieImage);
        }

        public final ImageView getImageView() {
            return imageView;
        }

        public final void setImageView(ImageView imageView) {
            this.imageView = imageView;
        }

        public final void setNameView(TextView nameView) {
            this.nameView = nameView;
        }

        public final TextView getNameView() {
            return nameView;
        }
    }
}
