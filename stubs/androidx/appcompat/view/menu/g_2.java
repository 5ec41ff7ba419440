// Stand-in for an androidx internal (obfuscated name): ContentInfoCompat's API 31 builder; hands on to the public ContentInfoCompat.Builder.
package androidx.appcompat.view.menu;

import android.content.ClipData;
import android.net.Uri;
import android.os.Bundle;
import androidx.core.view.ContentInfoCompat;
import androidx.core.view.e_2;

public final class g_2 implements e_2 {
    private final ContentInfoCompat.Builder builder;

    public g_2(ClipData clip, int source) { builder = new ContentInfoCompat.Builder(clip, source); }

    @Override public void a(Uri linkUri) { builder.setLinkUri(linkUri); }

    @Override public void setExtras(Bundle extras) { builder.setExtras(extras); }

    @Override public ContentInfoCompat build() { return builder.build(); }
}
