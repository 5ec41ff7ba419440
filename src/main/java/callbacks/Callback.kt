package callbacks

/** A deferred action, such as "open the search screen", run once an ad has been handled. */
typealias Callback = () -> Any?
