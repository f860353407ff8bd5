/*
 * One credits entry read by Gson. CastAdapter appends profile_path to its image prefix.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

/** One entry of a movie's credits. */
public class CastMember {
    private String name;
    private String character;
    @SerializedName("profile_path")
    private String profilePath;

    public String getName() { return name; }
    public String getCharacter() { return character; }
    public String getProfilePath() { return profilePath; }
}
