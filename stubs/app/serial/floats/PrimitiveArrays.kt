// Stand-ins for kotlinx-serialization's primitive-array serializer base classes and primitive
// descriptor (internal in the library): an array is written as a list of its elements.
package app.serial.floats

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.listSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/** The library's own descriptor for kotlin.Float. */
fun PrimitiveFloatDescriptor(name: String, kind: PrimitiveKind): SerialDescriptor =
    Float.serializer().descriptor.also { require(it.serialName == name && it.kind == kind) }

abstract class PrimitiveArrayBuilder<Array> {
    abstract val position: Int
    abstract fun ensureCapacity(requiredCapacity: Int = position + 1)
    abstract fun toArray(): Array
}

@OptIn(ExperimentalSerializationApi::class)
abstract class PrimitiveArraySerializer<Array, Builder : PrimitiveArrayBuilder<Array>>(
    primitiveSerializer: KSerializer<*>
) : KSerializer<Array> {
    override val descriptor: SerialDescriptor = listSerialDescriptor(primitiveSerializer.descriptor)

    abstract fun toBuilder(obj: Array): Builder
    abstract fun Array.getSize(): Int
    abstract fun readElement(decoder: CompositeDecoder, index: Int, builder: Builder, checkIndex: Boolean)
    abstract fun writeContent(encoder: CompositeEncoder, content: Array, size: Int)
    abstract fun empty(): Array

    override fun serialize(encoder: Encoder, value: Array) {
        val size = value.getSize()
        val composite = encoder.beginCollection(descriptor, size)
        writeContent(composite, value, size)
        composite.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): Array {
        val builder = toBuilder(empty())
        val composite = decoder.beginStructure(descriptor)
        if (composite.decodeSequentially()) {
            val size = composite.decodeCollectionSize(descriptor)
            builder.ensureCapacity(size)
            for (index in 0 until size) readElement(composite, index, builder, false)
        } else {
            while (true) {
                val index = composite.decodeElementIndex(descriptor)
                if (index == CompositeDecoder.DECODE_DONE) break
                readElement(composite, index, builder, true)
            }
        }
        composite.endStructure(descriptor)
        return builder.toArray()
    }
}
