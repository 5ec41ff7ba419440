/*
 * Grows a FloatArray as floats are appended and counts the used slots in size; data must be
 * assigned before any other call.
 */
package app.serial.floats

class FloatArrayBuilder : PrimitiveArrayBuilder<FloatArray>() {
    lateinit var data: FloatArray
    var size = 0

    override fun toArray(): FloatArray = data.copyOf(size)

    override fun ensureCapacity(requiredCapacity: Int) {
        if (data.size < requiredCapacity) {
            // Doubles when that is enough and otherwise jumps to the request: 10 slots needing 11
            // become 20, and 0 slots needing 5 become 5.
            val newSize = if (data.size * 2 > requiredCapacity) data.size * 2 else requiredCapacity
            data = data.copyOf(newSize)
        }
    }

    override val position: Int
        get() = size
}
