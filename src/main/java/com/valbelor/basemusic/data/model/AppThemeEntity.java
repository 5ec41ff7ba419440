package com.valbelor.basemusic.data.model;

/**
 * One entry of the theme picker: its night mode (an AppCompatDelegate MODE_NIGHT_* value), shown
 * name and icon. The picker builds it with the mode and the adapter reads that mode as its id.
 */
public class AppThemeEntity {
    public final int mode;
    public final String name;
    public final int icon;

    public AppThemeEntity(int mode, String name, int icon) {
        this.mode = mode;
        this.name = name;
        this.icon = icon;
    }

    public final int getId() {
        return mode;
    }
}
