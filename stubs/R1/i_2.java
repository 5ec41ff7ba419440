// Stand-in declaration: a short (obfuscated) name for a library's internal class, with only the members the app's code calls.
// Glide's SafeKeyGenerator.PoolableDigestContainer: n = a SHA-256 digest.
package R1;

import com.bumptech.glide.util.pool.FactoryPools;
import com.bumptech.glide.util.pool.StateVerifier;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class i_2 implements FactoryPools.Poolable {
    public final MessageDigest n;
    private final StateVerifier verifier = StateVerifier.newInstance();

    public i_2() {
        try {
            n = MessageDigest.getInstance("SHA-256");
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public StateVerifier getVerifier() {
        return verifier;
    }
}
