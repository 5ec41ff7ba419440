// Stand-in for an ExoPlayer extension decoder (e.g. FFmpeg; no extension is served): SimpleDecoder with its buffer release opened.
package decoder;

import com.google.android.exoplayer2.decoder.DecoderOutputBuffer;
import com.google.android.exoplayer2.decoder.SimpleDecoderOutputBuffer;

public class ExtensionOutputBuffer extends SimpleDecoderOutputBuffer {
    public ExtensionOutputBuffer(DecoderOutputBuffer.Owner<SimpleDecoderOutputBuffer> owner) {
        super(owner);
    }
}
