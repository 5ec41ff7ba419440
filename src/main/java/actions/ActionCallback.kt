package actions

import callbacks.Callback

/** A deferred action handed to the load-and-show interstitial. */
interface ActionCallback : Callback
