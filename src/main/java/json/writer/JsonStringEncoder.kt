package json.writer

import app.music.model.JsonLiteral
import b.LuaEngine
import com.valbelor.basemusic.utils.PlaylistStore
import kotlinx.serialization.json.internal.a_2

// Writes numbers as unsigned, unquoted literals under the given tag.
class JsonStringEncoder(
    val writer: a_2,
    val tag: String,
) : LuaEngine() {
    override val config: PlaylistStore = writer.b_4.b
    fun writeToken(value: String) {
        // isString = false writes the value unquoted.
        writer.M(JsonLiteral(value, isString = false), tag)
    }
    /**
     * Negative inputs print as their unsigned value, e.g. -1 becomes 4294967295.
     */
    override fun writeUInt(i: Int) {
        writeToken(i.toUInt().toString())
    }

    override fun writeUByte(b: Byte) {
        writeToken(b.toUByte().toString())
    }

    override fun writeLong(l: Long) {
        // Longs are also written as unsigned, so -1L becomes 18446744073709551615.
        writeToken(l.toULong().toString())
    }

    override fun writeUShort(s: Short) {
        writeToken(s.toUShort().toString())
    }
}
