/*
 * Converts between a fling velocity and the distance it travels, using a logarithmic deceleration
 * model scaled by scroll friction and screen density. getFlingDistance and getVelocityForDistance
 * are inverses of each other. All state is static, so the density from the most recently
 * constructed instance applies to every instance, and a FlingUtils must be constructed before
 * either method is used.
 */
package com.pelranor.tianlang.utils;

import android.content.Context;
import android.view.ViewConfiguration;

/**
 * 获取滑动停止距离、速度
 */
public class FlingUtils {
    /**
     * About 2.358; the distance exponent used below is this value divided by itself minus one,
     * about 1.736.
     */
    private static float decelerationRate = (float) (Math.log(0.78D) / Math.log(0.9D));

    private static float friction = ViewConfiguration.getScrollFriction();
    private static float physicalCoeff;

    public FlingUtils(Context context) {
        physicalCoeff = context.getResources().getDisplayMetrics().density * 160.0F * 386.0878F * 0.84F;
    }

    private double getSplineDeceleration(int velocity) {
        return Math.log(Math.abs(velocity) * INFLEXION / (friction * physicalCoeff));
    }

    private double getInverseSplineDeceleration(double deceleration) {
        return (decelerationRate - 1.0) * Math.log(deceleration / (friction * physicalCoeff)) / decelerationRate;
    }

    /**
     * The distance is friction times coeff times (|v| times 0.35 over friction times coeff) raised
     * to about 1.736; the sign of v is dropped, and v = 0 gives log 0 = -infinity and so a
     * distance of 0.
     */
    public double getFlingDistance(int velocity) {
        double flingDistance = getSplineDeceleration(velocity);
        flingDistance = flingDistance * (decelerationRate / (decelerationRate - 1.0));
        return Math.exp(flingDistance) * (friction * physicalCoeff);
    }

    /**
     * Solves the same formula for |v|, so getVelocityForDistance(getFlingDistance(v)) returns
     * about |v|, truncated to an int.
     */
    public int getVelocityForDistance(double distance) {
        double splineDeceleration = getInverseSplineDeceleration(distance);
        return Math.abs((int) (Math.exp(splineDeceleration) * friction * physicalCoeff / INFLEXION));
    }

    private static final float INFLEXION = 0.35F;
}
