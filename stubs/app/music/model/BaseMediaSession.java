// Stand-in declaration for a shrunk library internal (a serialization format base), with only the constructor its subclasses call.
package app.music.model;

public abstract class BaseMediaSession {
    public final MusicService2 configuration;
    public final Object module;

    protected BaseMediaSession(MusicService2 configuration, Object module) {
        this.configuration = configuration;
        this.module = module;
    }
}
