/*
 * Shared step interval and alpha limits for the stepped fade animations.
 */
package com.fenvonor.android.rendering;

public interface AnimationValues {
    int INTERVAL = 16;

    float MINALPHA = 0.0f;
    float MAXALPHA = 1.0f;
}
