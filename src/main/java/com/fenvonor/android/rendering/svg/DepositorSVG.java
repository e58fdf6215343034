/*
 * Declares an empty class with no fields or methods.
 */
package com.fenvonor.android.rendering.svg;

public class DepositorSVG {
}
