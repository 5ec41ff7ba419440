// Stand-in for kotlinx-serialization-json's private tree encoder (AbstractJsonTreeEncoder) as the shrunk build named it.
package kotlinx.serialization.json.internal

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement

abstract class a_2(@JvmField val b_4: Json) {
    /** Puts [element] under [tag] in the tree being built. */
    abstract fun M(element: JsonElement, tag: String)
}
