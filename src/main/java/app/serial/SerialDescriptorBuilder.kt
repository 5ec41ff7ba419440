/*
 * Collects the elements of a serial descriptor in parallel lists indexed by insertion order,
 * keeping names, descriptors, per-element annotations and optional flags aligned.
 */
package app.serial

import kotlinx.serialization.descriptors.SerialDescriptor

class SerialDescriptorBuilder internal constructor(serialName: String) {
    var annotations: List<Annotation> = listOf()

    private val names = ArrayList<String>()
    private val namesSet = HashSet<String>()
    private val _descriptors = ArrayList<SerialDescriptor>()
    private val _annotations = ArrayList<List<Annotation>>()
    private val _optional = ArrayList<Boolean>()


    fun addElement(
        elementName: String,
        descriptor: SerialDescriptor,
        ) {
        // Duplicate names are rejected before any list changes, so the parallel lists stay the
        // same length.
        if (!namesSet.add(elementName)) {
            throw IllegalArgumentException("Element with name '$elementName' is already registered")
        }
        names.add(elementName)
        _descriptors.add(descriptor)
        _annotations.add(listOf())
        _optional.add(false)
    }
}
