// Stand-in for Glide's package-private Poolable: a key that goes back to its pool when offered.
package pool;

public interface PoolKey {
    void offer();
}
