// Stand-in declaration for a shrunk library interface (an encoder/decoder role) that the app's interfaces extend; no members are called.
package playback;

public interface PlaybackListener {
}
