package com.obdemex.player.bean;

/**
 * A permission the app asks for, as the guide dialog shows it: icon, name and why.
 */
public class PermissionGroup {

    private final int icon;
    private final String title;
    private final String desc;

    public PermissionGroup(int icon, String title, String desc) {
        this.icon = icon;
        this.title = title;
        this.desc = desc;
    }

    public int getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }
}
