package com.obdemex.player.bean;

/**
 * A choice of the player's side panels (speed, picture, sleep): its position and its label.
 */
public class Speed {

    private final int position;
    private final String name;

    public Speed(int position, String name) {
        this.position = position;
        this.name = name;
    }

    public int getPosition() {
        return position;
    }

    public String getName() {
        return name;
    }
}
