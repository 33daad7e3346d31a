/*
 * Carries an integer theme value, set and read through its accessors.
 */
package com.obdemex.player.event;

public class ChangeThemeEvent {
    private int theme;

    public ChangeThemeEvent() {


    }
    public int getTheme() {
        return theme;
    }

    public void setTheme(int theme) {
        this.theme = theme;
    }
}
