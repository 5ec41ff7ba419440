// Stand-in for the function type kotlinx-serialization's element-marker takes ((SerialDescriptor, Int) -> Boolean).
package app.functions

import kotlinx.serialization.descriptors.SerialDescriptor

typealias CoroutineBlock = (SerialDescriptor, Int) -> Boolean
