package app.model;

/** One of a movie's videos; key is the video's id on its site. */
public class VideoInfo {
    private String key;
    private String name;

    public String getKey() { return key; }
    public String getName() { return name; }
}
