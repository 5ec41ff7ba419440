// Stand-in for the function type SQLiteDatabase cursor factories take (Function4 in the shrunk code).
package app.functions

typealias CursorFunction = (Any?, Any?, Any?, Any?) -> Any?
