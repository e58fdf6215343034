// Stand-in for min3d's core.Scene (min3d is on no registry): keeps the lights and objects added
// to it; nothing renders them.
package com.fenvonor.android.utils.min3d.core;

import com.fenvonor.android.utils.min3d.vos.Light;

import java.util.ArrayList;
import java.util.List;

public class Scene {
    private final List<Light> lights = new ArrayList<>();
    private final List<Object3dContainer> children = new ArrayList<>();

    public List<Light> lights() {
        return lights;
    }

    public void addChild(Object3dContainer child) {
        children.add(child);
    }
}
