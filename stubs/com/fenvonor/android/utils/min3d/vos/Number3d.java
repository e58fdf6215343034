// Stand-in for min3d's vos.Number3d (min3d is on no registry): a plain x, y, z triple.
package com.fenvonor.android.utils.min3d.vos;

public class Number3d {
    public float x;
    public float y;
    public float z;

    public void setZ(float z) {
        this.z = z;
    }
}
