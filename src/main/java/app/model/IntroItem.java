/*
 * An immutable walkthrough page, with its image given as an Android resource id and every field
 * fixed at construction.
 */
package app.model;

/** One walkthrough page. */
public class IntroItem {
    private final String title;
    private final String description;
    private final int imageResId;

    public IntroItem(String title, String description, int imageResId) {
        this.title = title;
        this.description = description;
        this.imageResId = imageResId;
    }

    public String getTitle() { return title; }
    public String getDescription() { return description; }
    public int getImageResId() { return imageResId; }
}
