package listeners

typealias AdapterListener = app.ui.adapter.AdapterListener
