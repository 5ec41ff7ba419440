package app.serial.floats

import app.serial.PrimitiveKind
import app.serial.SerialDescriptor
import app.serial.codec.PlaybackListener
import app.serial.codec.QueueListener
import app.serial.core.ValueSerializer

/**
 * Stateless singleton, shared as the element serializer of FloatArraySerializer.instance.
 */
object FloatSerializer : ValueSerializer<Float> {
    override val descriptor: SerialDescriptor =
        PrimitiveFloatDescriptor("kotlin.Float", PrimitiveKind.FLOAT)
    override fun serialize(encoder: QueueListener, value: Float) = encoder.encodeFloat(value)
    override fun deserialize(decoder: PlaybackListener) = decoder.decodeFloat()
}
