/*
 * Serializes FloatArray element by element through FloatSerializer and collects floats in a
 * FloatArrayBuilder while decoding; the companion holds a ready-made instance.
 */
package app.serial.floats

import kotlinx.serialization.encoding.CompositeEncoder as ControlCallback
import kotlinx.serialization.encoding.CompositeDecoder as MediaCallback
import kotlinx.serialization.KSerializer as ValueSerializer

class FloatArraySerializer(
    primitiveSerializer: ValueSerializer<Float>
) : PrimitiveArraySerializer<FloatArray, FloatArrayBuilder>(primitiveSerializer) {
    companion object {
        val instance = FloatArraySerializer(FloatSerializer)
    }

    /**
     * Seeds the builder with the given array and its length, then makes sure there is room for at
     * least 10 floats.
     */
    override fun toBuilder(obj: FloatArray) = FloatArrayBuilder().apply {
        data = obj
        size = obj.size
        ensureCapacity(10)
    }

    override fun FloatArray.getSize() = size

    override fun readElement(decoder: MediaCallback, index: Int, builder: FloatArrayBuilder, checkIndex: Boolean) {
        val value = decoder.decodeFloatElement(descriptor, index)
        builder.ensureCapacity()
        // Appends at the current size and then advances it, so values land in decode order.
        builder.data[builder.size++] = value
    }

    override fun writeContent(encoder: ControlCallback, content: FloatArray, size: Int) {
        // Writes only the first size floats, using each one's position as its element index.
        for (i in 0 until size)
            encoder.encodeFloatElement(descriptor, i, content[i])
    }

    override fun empty() = FloatArray(0)
}
