// Stand-in for Glide's internal encoder-to-file interface (ResourceEncoder as the shrunk code calls it).
package codec;

import com.bumptech.glide.load.EncodeStrategy;
import com.bumptech.glide.load.Options;
import java.io.File;

public interface FileEncoder {
    boolean encode(Object data, File file, Options options);

    EncodeStrategy getEncodeStrategy(Options options);
}
