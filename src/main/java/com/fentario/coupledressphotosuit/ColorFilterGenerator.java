/*
 * Builds colour filters from a single int: a hue turn in degrees, a saturation step in percent and
 * a brightness offset, each as a 4×5 colour matrix.
 */
package com.fentario.coupledressphotosuit;

import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;

/**
 * Colour filters for the Beauty tab's bars. A value of 0 gives the identity, so a bar at its
 * start leaves the photo as it is.
 */
public class ColorFilterGenerator {

    /**
     * Turns the hue by value degrees, keeping the luminance (the hue rotation of the W3C filter
     * effects).
     */
    public static ColorFilter adjustHue(int value) {
        double angle = Math.toRadians(value);
        float cos = (float) Math.cos(angle);
        float sin = (float) Math.sin(angle);
        // The three weights add up to 1, and every row of the matrix below also sums to 1 at any
        // angle, so greys stay unchanged; at 0 degrees cos is 1 and sin is 0, which gives the
        // identity, and at 120 degrees (160, 80, 80) becomes about (51, 115, 51).
        float lumR = 0.213f, lumG = 0.715f, lumB = 0.072f;
        return new ColorMatrixColorFilter(new float[]{
                lumR + cos * (1 - lumR) - sin * lumR, lumG - cos * lumG - sin * lumG, lumB - cos * lumB + sin * (1 - lumB), 0, 0,
                lumR - cos * lumR + sin * 0.143f, lumG + cos * (1 - lumG) + sin * 0.140f, lumB - cos * lumB - sin * 0.283f, 0, 0,
                lumR - cos * lumR - sin * (1 - lumR), lumG - cos * lumG + sin * lumG, lumB + cos * (1 - lumB) + sin * lumB, 0, 0,
                0, 0, 0, 1, 0});
    }

    /**
     * Raises the saturation: 100 doubles the distance of each colour from its grey.
     */
    public static ColorFilter adjustSaturation(int value) {
        ColorMatrix matrix = new ColorMatrix();
        // A negative value lowers the saturation: -100 gives 0, a grey picture.
        matrix.setSaturation(1 + value / 100f);
        return new ColorMatrixColorFilter(matrix);
    }

    /**
     * Brightens by adding value to each colour channel (0 to 255).
     */
    public static ColorFilter adjustBrightness(int value) {
        // The fifth column is an offset on the 0 to 255 scale: 50 takes (160, 80, 80) to (210,
        // 130, 130).
        return new ColorMatrixColorFilter(new float[]{
                1, 0, 0, 0, value,
                0, 1, 0, 0, value,
                0, 0, 1, 0, value,
                0, 0, 0, 1, 0});
    }
}
