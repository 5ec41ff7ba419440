/*
 * Empty abstract base for media items; subclasses supply all state and behaviour.
 */
package app.music.model;

public abstract class MediaItem {

    public MediaItem() {

    }
}
