package function

/** A click callback of the library lists: called with the tapped item (an entity or an id). */
typealias ComputeFunction = (Any?) -> Unit
