// Stand-in for an androidx.core 1.12.0 internal (obfuscated name): ContentInfoCompat's pre-31 builder; builds through the public ContentInfoCompat.Builder.
package androidx.core.view;

import android.content.ClipData;
import android.net.Uri;
import android.os.Bundle;

public final class f_2 implements e_2 {
    public ClipData t;
    public int u;
    private Uri linkUri;
    private Bundle extras;

    @Override public void a(Uri linkUri) { this.linkUri = linkUri; }

    @Override public void setExtras(Bundle extras) { this.extras = extras; }

    @Override public ContentInfoCompat build() {
        return new ContentInfoCompat.Builder(t, u).setLinkUri(linkUri).setExtras(extras).build();
    }
}
