/*
 * Singleton factory for ObjectAnimator instances that animate a named float property of a View
 * over a given duration.
 */
package com.pelranor.tianlang.manager;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.TimeInterpolator;
import android.view.View;

public class AnimatorProvider {

    private static class InstanceHolder {
        private static AnimatorProvider instance = new AnimatorProvider();
    }

    private AnimatorProvider() {

    }

    public static AnimatorProvider getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * The varargs values are keyframes, for example "alpha" with 0f, 1f fades in; passing a null
     * interpolator keeps the animator's default.
     */
    public Animator createAnimator(View target, long duration, TimeInterpolator interpolator, String property, float... value) {
        PropertyValuesHolder propertyValuesHolder = PropertyValuesHolder.ofFloat(property, value);
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(target, propertyValuesHolder);
        animator.setDuration(duration);
        if (interpolator != null)
            animator.setInterpolator(interpolator);

        return animator;
    }

    /**
     * Same result as createAnimator with no interpolator, built directly with ofFloat.
     */
    public ObjectAnimator createFloatAnimator(View target, String property, long duration, float... values) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(target, property, values);
        animator.setDuration(duration);

        return animator;
    }
}
