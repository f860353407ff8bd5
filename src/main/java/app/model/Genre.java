package app.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A movie genre: a row of the genre table, an entry of the movie API's genre list, and the
 * "MOVIE_CATEGORY" extra of MovieSearchActivity.
 */
public class Genre implements Parcelable {
    private int id;
    private String name;

    public Genre() {
    }

    protected Genre(Parcel in) {
        id = in.readInt();
        name = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Genre> CREATOR = new Creator<Genre>() {
        @Override
        public Genre createFromParcel(Parcel in) {
            return new Genre(in);
        }

        @Override
        public Genre[] newArray(int size) {
            return new Genre[size];
        }
    };

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
}
