// Stand-in declaration for a Pangle SDK internal (not served): the view side of its video player.
package video;

public interface VideoComponent {
}
