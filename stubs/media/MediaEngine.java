// Stand-in declaration for a Pangle SDK internal (not served): the media engine behind its player.
package media;

public interface MediaEngine {
}
