// Stand-in for min3d's core.Object3dContainer (min3d is on no registry): position, scale and
// rotation of an object that is never drawn.
package com.fenvonor.android.utils.min3d.core;

import com.fenvonor.android.utils.min3d.vos.Number3d;

public class Object3dContainer {
    private final Number3d position = new Number3d();
    private final Number3d scale = new Number3d();
    private final Number3d rotation = new Number3d();

    public Number3d position() {
        return position;
    }

    public Number3d scale() {
        return scale;
    }

    public Number3d rotation() {
        return rotation;
    }
}
