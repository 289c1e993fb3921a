/*
 * Position x, y plus deltas dx, dy; toString shows only "x, y".
 */
package com.evrinia.musicplayer.modelClasses;

public class Point {
    public float x, y, dx, dy;

    @Override
    public String toString() {
        return x + ", " + y;
    }
}
