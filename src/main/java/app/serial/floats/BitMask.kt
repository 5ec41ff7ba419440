/*
 * Sets up a per-element bit set for a descriptor, with the first 64 elements in mask and any
 * further ones in extraMasks.
 */
package app.serial.floats

import kotlinx.serialization.descriptors.SerialDescriptor

class BitMask(val descriptor: SerialDescriptor, val serializer: (SerialDescriptor, Int) -> Boolean) {
    companion object {
        val EMPTY_LONGS = LongArray(0)
    }

    var mask: Long = 0L
    val extraMasks: LongArray

    init {
        val elementsCount = descriptor.elementsCount
        if (elementsCount <= 64) {
            // For 3 elements, the low 3 bits stay 0 and every higher bit is 1; 64 needs 0L because
            // a JVM Long shift by 64 acts as a shift by 0.
            mask = if (elementsCount == 64) 0L else -1L shl elementsCount
            extraMasks = EMPTY_LONGS
        } else {
            // elements past the first 64 are tracked in extra 64-bit words
            val size = ((elementsCount - 1) ushr 6)
            val masks = LongArray(size)
            val mod = elementsCount and 0b111111
            if (mod != 0)
                masks[masks.lastIndex] = -1L shl mod
            extraMasks = masks
        }
    }
}
