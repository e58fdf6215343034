// Stand-in for min3d's vos.Light (min3d is on no registry): only a position, no lighting.
package com.fenvonor.android.utils.min3d.vos;

public class Light {
    public final Number3d position = new Number3d();
}
