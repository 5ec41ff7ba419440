package handlers

typealias AdapterListener = app.ui.adapter.AdapterListener
