package com.fenvonor.android.gamegui.achievements;

/**
 * An achievement's name and description as shown to the player. Several achievements may share
 * a name; they then count as one.
 */
public class Achievement {

    private final String name;
    private final String description;

    public Achievement(String name, String description) {
        this.name = name;
        this.description = description;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }
}
