/*
 * Enumerates three labels: play, menu and options.
 */
package com.fenvonor.android.components;

public enum Label {
    play,
    menu,
    options
}
