// Stand-in for kotlinx.coroutines' internal CLOSED marker of its concurrent linked list.
package app.collections

import common.Symbol

object LuaSearchCallback {
    @JvmField val CLOSED = Symbol("CLOSED", 0)
}
