// Stand-in for ExoPlayer's DefaultTrackSelector.TrackInfo.Factory (its element type is private in the
// served exoplayer-core): the factory role as a public interface.
package com.google.android.exoplayer2.trackselection;

import com.google.android.exoplayer2.source.TrackGroup;

import java.util.List;

public interface TrackInfoFactory {
    List<?> create(int rendererIndex, TrackGroup group, int[] supportedTrackIndices);
}
