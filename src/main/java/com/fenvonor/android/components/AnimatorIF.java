/*
 * Declares two animation callbacks for implementers to provide.
 */
package com.fenvonor.android.components;

public interface AnimatorIF {
    void animateTimeLeap();
    void animateEpisodeOneScreen();
}
