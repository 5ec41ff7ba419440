// Stand-in for the shrunk privacy-sandbox outlines that the measurement wrapper calls before it gives up (unreached by the app).
package compat

object RequestCompat {
    @JvmStatic fun topicsRequest() = Unit
    @JvmStatic fun webSourceRequest() = Unit
    @JvmStatic fun webTriggerRequest() = Unit
}
