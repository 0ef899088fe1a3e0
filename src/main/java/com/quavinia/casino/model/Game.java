/*
 * Holds one game's display data, fixed at construction; icon is an int that GameListAdapter passes
 * to setImageResource as a drawable resource id.
 */
package com.quavinia.casino.model;

public class Game {
    private String name;
    private int icon;
    private String description;

    public Game(String name, int icon, String description) {
        this.name = name;
        this.icon = icon;
        this.description = description;
    }

    public String getName() {
        return name;
    }

    public int getIcon() {
        return icon;
    }

    public String getDescription() {
        return description;
    }
}
