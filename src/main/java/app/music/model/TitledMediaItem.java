/*
 * Media item whose string form is its title.
 */
package app.music.model;

public abstract class TitledMediaItem extends MediaItem {

    @Override
    public String toString() {
        // Returns whatever getTitle gives, including null, so subclasses decide what printing an
        // item shows.
        return getTitle();
    }

    public abstract String getTitle();

}
