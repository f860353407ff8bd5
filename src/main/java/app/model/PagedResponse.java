package app.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/** A page of the movie API: results for lists and videos, cast for credits. */
public class PagedResponse<T> {
    private int page;
    @SerializedName("total_pages")
    private int totalPages;
    @SerializedName("total_results")
    private int totalResults;
    private List<T> results = new ArrayList<>();
    private List<T> cast = new ArrayList<>();

    public int getPage() { return page; }
    public int getTotalPages() { return totalPages; }
    public int getTotalResults() { return totalResults; }
    public List<T> getResults() { return results; }
    public List<T> getCast() { return cast; }
}
