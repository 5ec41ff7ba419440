// Stand-in for emoji2's internal EmojiEditableFactory (emoji2 is not in this build): the plain Editable factory, one shared instance.
package emoji;

import android.text.Editable;

public final class EmojiEditableFactory extends Editable.Factory {
    public static final Object lock = new Object();
    public static volatile EmojiEditableFactory instance;
    public static Class<?> watcherClass;
}
