// Stand-in for the ActivityResultRegistry subclass inside androidx.activity's ComponentActivity.
package activity;

import androidx.activity.result.a_2;

public class ComponentResultRegistry extends a_2 {
}
