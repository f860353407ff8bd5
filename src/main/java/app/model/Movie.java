/*
 * Gson fills a Movie from the movie API's JSON, mapping snake_case keys through SerializedName and
 * leaving absent keys null or zero. As a Parcelable it crosses screens inside an Intent.
 * writeToParcel writes the fields in one fixed order and the Parcel constructor reads them back in
 * that same order, so the two lists must change together. The setters let code other than Gson
 * build a Movie field by field.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * A movie as the movie API sends it (snake_case JSON) and as the favorite table stores it. Travels
 * between screens as the "MOVIE" extra.
 */
public class Movie implements Parcelable {
    /**
     * A string, so AppTestSupport.movie matches it against String.valueOf of an int id.
     */
    private String id;
    private String title;
    @SerializedName("original_title")
    private String originalTitle;
    @SerializedName("poster_path")
    private String posterPath;
    @SerializedName("backdrop_path")
    private String backdropPath;
    private String overview;
    /**
     * Primitives, so a missing average or count reads as 0, not null.
     */
    @SerializedName("vote_average")
    private float voteAverage;
    @SerializedName("vote_count")
    private int voteCount;
    @SerializedName("original_language")
    private String originalLanguage;
    /**
     * writeStringArray and createStringArray carry a null array through the parcel as null.
     */
    @SerializedName("genre_ids")
    private String[] genreIds;
    @SerializedName("release_date")
    private String releaseDate;
    /**
     * A boxed Boolean, so an absent value stays null. writeValue and readValue carry that null
     * through the parcel, which a plain boolean write could not.
     */
    private Boolean video;

    public Movie() {
    }

    /**
     * Reads in exactly writeToParcel's order. Any mismatch would shift every later field, for
     * example reading voteAverage's float bytes as a string.
     */
    protected Movie(Parcel in) {
        id = in.readString();
        title = in.readString();
        originalTitle = in.readString();
        posterPath = in.readString();
        backdropPath = in.readString();
        overview = in.readString();
        voteAverage = in.readFloat();
        voteCount = in.readInt();
        originalLanguage = in.readString();
        genreIds = in.createStringArray();
        releaseDate = in.readString();
        video = (Boolean) in.readValue(Boolean.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(originalTitle);
        dest.writeString(posterPath);
        dest.writeString(backdropPath);
        dest.writeString(overview);
        dest.writeFloat(voteAverage);
        dest.writeInt(voteCount);
        dest.writeString(originalLanguage);
        dest.writeStringArray(genreIds);
        dest.writeString(releaseDate);
        dest.writeValue(video);
    }

    @Override
    public int describeContents() {
        // The parcel holds no file descriptors, so no flags are set.
        return 0;
    }

    /**
     * Android's Parcelable contract looks up this static field by name to rebuild a Movie, for
     * example when a screen reads the "MOVIE" extra.
     */
    public static final Creator<Movie> CREATOR = new Creator<Movie>() {
        @Override
        public Movie createFromParcel(Parcel in) {
            return new Movie(in);
        }

        @Override
        public Movie[] newArray(int size) {
            return new Movie[size];
        }
    };

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getOriginalTitle() { return originalTitle; }
    public void setOriginalTitle(String originalTitle) { this.originalTitle = originalTitle; }
    public String getPosterPath() { return posterPath; }
    public void setPosterPath(String posterPath) { this.posterPath = posterPath; }
    public String getBackdropPath() { return backdropPath; }
    public void setBackdropPath(String backdropPath) { this.backdropPath = backdropPath; }
    public String getOverview() { return overview; }
    public void setOverview(String overview) { this.overview = overview; }
    public float getVoteAverage() { return voteAverage; }
    public void setVoteAverage(float voteAverage) { this.voteAverage = voteAverage; }
    public int getVoteCount() { return voteCount; }
    public void setVoteCount(int voteCount) { this.voteCount = voteCount; }
    public String getOriginalLanguage() { return originalLanguage; }
    public void setOriginalLanguage(String originalLanguage) { this.originalLanguage = originalLanguage; }
    public String[] getGenreIds() { return genreIds; }
    public void setGenreIds(String[] genreIds) { this.genreIds = genreIds; }
    public String getReleaseDate() { return releaseDate; }
    public void setReleaseDate(String releaseDate) { this.releaseDate = releaseDate; }
    public Boolean getVideo() { return video; }
    public void setVideo(Boolean video) { this.video = video; }
}
