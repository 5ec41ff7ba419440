/*
 * Encoder for one tagged value that reinterprets signed integers by bit pattern. Each override
 * converts to the unsigned type of the same width and passes the decimal text to the writer. Other
 * kinds fall to AbstractEncoder's defaults, which throw.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package json.writer

import kotlinx.serialization.json.JsonLiteral
import kotlinx.serialization.encoding.AbstractEncoder
import kotlinx.serialization.modules.SerializersModule
import kotlinx.serialization.json.internal.a_2

// Writes numbers as unsigned, unquoted literals under the given tag.
class JsonStringEncoder(
    val writer: a_2,
    val tag: String,
) : AbstractEncoder() {
    override val serializersModule: SerializersModule = writer.b_4.serializersModule
    fun writeToken(value: String) {
        writer.M(JsonLiteral(value, isString = false), tag)
    }
    override fun encodeInt(i: Int) {
        // For example, Int -1 becomes 4294967295 and Byte -1 becomes 255.
        writeToken(i.toUInt().toString())
    }

    override fun encodeByte(b: Byte) {
        writeToken(b.toUByte().toString())
    }

    override fun encodeLong(l: Long) {
        writeToken(l.toULong().toString())
    }

    override fun encodeShort(s: Short) {
        writeToken(s.toUShort().toString())
    }
}
