/*
 * Encodes and decodes a single Float as a primitive value under the serial name kotlin.Float with
 * kind FLOAT, and acts as the element serializer that FloatArraySerializer is built with.
 */
package app.serial.floats

import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder as PlaybackListener
import kotlinx.serialization.encoding.Encoder as QueueListener
import kotlinx.serialization.KSerializer as ValueSerializer

object FloatSerializer : ValueSerializer<Float> {
    override val descriptor: SerialDescriptor =
        PrimitiveFloatDescriptor("kotlin.Float", PrimitiveKind.FLOAT)
    override fun serialize(encoder: QueueListener, value: Float) = encoder.encodeFloat(value)
    override fun deserialize(decoder: PlaybackListener) = decoder.decodeFloat()
}
