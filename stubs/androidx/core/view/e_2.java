// Stand-in for an androidx.core 1.12.0 internal (obfuscated name): ContentInfoCompat's private builder interface.
package androidx.core.view;

import android.net.Uri;
import android.os.Bundle;

public interface e_2 {
    void a(Uri linkUri);

    void setExtras(Bundle extras);

    ContentInfoCompat build();
}
