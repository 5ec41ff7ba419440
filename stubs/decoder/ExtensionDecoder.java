// Stand-in for an ExoPlayer extension decoder (e.g. FFmpeg; no extension is served): SimpleDecoder with its buffer release opened.
package decoder;

import com.google.android.exoplayer2.decoder.DecoderException;
import com.google.android.exoplayer2.decoder.DecoderInputBuffer;
import com.google.android.exoplayer2.decoder.SimpleDecoder;

public abstract class ExtensionDecoder extends SimpleDecoder<DecoderInputBuffer, ExtensionOutputBuffer, DecoderException> {
    protected ExtensionDecoder(DecoderInputBuffer[] inputBuffers, ExtensionOutputBuffer[] outputBuffers) {
        super(inputBuffers, outputBuffers);
    }

    @Override
    public void releaseOutputBuffer(ExtensionOutputBuffer outputBuffer) {
        super.releaseOutputBuffer(outputBuffer);
    }
}
