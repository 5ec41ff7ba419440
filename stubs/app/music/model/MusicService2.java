// Stand-in declaration for a shrunk library internal (a serialization configuration), named only as a constructor argument.
package app.music.model;

public class MusicService2 {
}
