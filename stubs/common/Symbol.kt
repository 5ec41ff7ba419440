// Stand-in for kotlinx.coroutines' internal Symbol as the shrunk build merged it (name plus the merged class's kind).
package common

class Symbol(@JvmField val symbol: String, @JvmField val kind: Int) {
    override fun toString(): String = "<$symbol>"
}
