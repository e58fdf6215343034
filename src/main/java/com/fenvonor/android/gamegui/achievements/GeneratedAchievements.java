/*
 * Returns a new map from UUID keys to Achievement entries. Both entries share the name "test", so
 * Achievements counts and lists them as one.
 */
package com.fenvonor.android.gamegui.achievements;

import java.util.HashMap;

public class GeneratedAchievements {
    public static HashMap<String, Achievement> getAchievements() {
        HashMap<String, Achievement> achievements = new HashMap<>();
        achievements.put("726efa07-4acd-4275-a8bd-a89f8b55b570", new Achievement("test", "test"));
        achievements.put("733c9f7b-275a-4cfb-b71a-4d45c86bb01c", new Achievement("test", "test"));
        return achievements;
    }
}
