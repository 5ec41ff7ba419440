/*
 * Holds a list of topic ids whose equality and hash ignore element order.
 */
package topics

import java.util.Objects

internal class Topics(val topics: List<Int>) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Topics) return false

        val thisTopics = this.topics
        if (thisTopics.size != other.topics.size) return false
        // Sizes must match first, then the sets; so [1,2] equals [2,1], and [1,1,2] also equals
        // [1,2,2].
        return HashSet(thisTopics) == HashSet(other.topics)
    }

    /**
     * Hashing the same set keeps equal objects on equal hashes.
     */
    override fun hashCode(): Int = Objects.hash(HashSet(topics))
    override fun toString(): String = "Topics=$topics"
}
