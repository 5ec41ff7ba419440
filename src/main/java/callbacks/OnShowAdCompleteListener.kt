package callbacks

/** Told when a full-screen ad has closed or could not be shown; [kind] names the caller. */
class OnShowAdCompleteListener(val kind: Int) {
    var completed = false

    fun onShowAdComplete() {
        completed = true
    }
}
