// Stand-in for a shrunk class whose static instance the weak-slot constructor touches (class initialisation only).
package script;

public final class ScriptDefaults {
    public static final ScriptDefaults instance = new ScriptDefaults();

    private ScriptDefaults() {}
}
