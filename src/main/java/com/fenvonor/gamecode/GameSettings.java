/*
 * String settings of a game, by name, filled during parsing; Game reads keys such as "SSUUID" and
 * "EUUID" from them.
 */
package com.fenvonor.gamecode;

import java.util.HashMap;

public class GameSettings {

    private HashMap<String, String> settings;
    public GameSettings() {
        settings = new HashMap<String, String>();
    }

    public void modifyValue(String name, String value){
        settings.remove(name);
        settings.put(name, value);
    }

    public void addValue(String name, String value){
        settings.put(name, value);
    }

    public void removeValue(String name){
        settings.remove(name);
    }

    public String get(String name){
        return settings.get(name);
    }

    public void setSettings(HashMap<String, String> settings) {
        // The map is held and returned by reference, so later changes by callers show up in get.
        this.settings = settings;
    }

    public HashMap<String, String> getSettings() {
        return settings;
    }
}
