package com.github.mikephil.charting.animation;

import android.animation.TimeInterpolator;

/**
 * Stand-in for MPAndroidChart (not served): the easing options and their easing functions (interpolators for a chart's
 * animation phase).
 */
public class Easing {

    public interface EasingFunction extends TimeInterpolator {
        @Override
        float getInterpolation(float input);
    }

    public enum EasingOption {
        Linear,
        EaseInQuad, EaseOutQuad, EaseInOutQuad,
        EaseInCubic, EaseOutCubic, EaseInOutCubic,
        EaseInQuart, EaseOutQuart, EaseInOutQuart,
        EaseInSine, EaseOutSine, EaseInOutSine,
        EaseInExpo, EaseOutExpo, EaseInOutExpo,
        EaseInCirc, EaseOutCirc, EaseInOutCirc,
        EaseInElastic, EaseOutElastic, EaseInOutElastic,
        EaseInBack, EaseOutBack, EaseInOutBack,
        EaseInBounce, EaseOutBounce, EaseInOutBounce
    }

    private static final float DOUBLE_PI = (float) (2 * Math.PI);
    private static final float BACK = 1.70158f;

    public static final EasingFunction Linear = t -> t;
    public static final EasingFunction EaseInQuad = t -> t * t;
    public static final EasingFunction EaseOutQuad = t -> -t * (t - 2f);
    public static final EasingFunction EaseInOutQuad = t -> {
        t *= 2f;
        if (t < 1f) {
            return 0.5f * t * t;
        }
        t -= 1f;
        return -0.5f * (t * (t - 2f) - 1f);
    };
    public static final EasingFunction EaseInCubic = t -> t * t * t;
    public static final EasingFunction EaseOutCubic = t -> {
        t -= 1f;
        return t * t * t + 1f;
    };
    public static final EasingFunction EaseInOutCubic = t -> {
        t *= 2f;
        if (t < 1f) {
            return 0.5f * t * t * t;
        }
        t -= 2f;
        return 0.5f * (t * t * t + 2f);
    };
    public static final EasingFunction EaseInQuart = t -> t * t * t * t;
    public static final EasingFunction EaseOutQuart = t -> {
        t -= 1f;
        return -(t * t * t * t - 1f);
    };
    public static final EasingFunction EaseInOutQuart = t -> {
        t *= 2f;
        if (t < 1f) {
            return 0.5f * t * t * t * t;
        }
        t -= 2f;
        return -0.5f * (t * t * t * t - 2f);
    };
    public static final EasingFunction EaseInSine = t -> 1f - (float) Math.cos(t * Math.PI / 2);
    public static final EasingFunction EaseOutSine = t -> (float) Math.sin(t * Math.PI / 2);
    public static final EasingFunction EaseInOutSine = t -> -0.5f * ((float) Math.cos(Math.PI * t) - 1f);
    public static final EasingFunction EaseInExpo = t -> t == 0f ? 0f : (float) Math.pow(2, 10 * (t - 1));
    public static final EasingFunction EaseOutExpo = t -> t == 1f ? 1f : 1f - (float) Math.pow(2, -10 * t);
    public static final EasingFunction EaseInOutExpo = t -> {
        if (t == 0f || t == 1f) {
            return t;
        }
        t *= 2f;
        if (t < 1f) {
            return 0.5f * (float) Math.pow(2, 10 * (t - 1));
        }
        return 0.5f * (2f - (float) Math.pow(2, -10 * (t - 1)));
    };
    public static final EasingFunction EaseInCirc = t -> 1f - (float) Math.sqrt(1 - t * t);
    public static final EasingFunction EaseOutCirc = t -> {
        t -= 1f;
        return (float) Math.sqrt(1 - t * t);
    };
    public static final EasingFunction EaseInOutCirc = t -> {
        t *= 2f;
        if (t < 1f) {
            return -0.5f * ((float) Math.sqrt(1 - t * t) - 1f);
        }
        t -= 2f;
        return 0.5f * ((float) Math.sqrt(1 - t * t) + 1f);
    };
    public static final EasingFunction EaseInElastic = t -> {
        if (t == 0f || t == 1f) {
            return t;
        }
        float p = 0.3f;
        float s = p / DOUBLE_PI * (float) Math.asin(1);
        t -= 1f;
        return -((float) Math.pow(2, 10 * t) * (float) Math.sin((t - s) * DOUBLE_PI / p));
    };
    public static final EasingFunction EaseOutElastic = t -> {
        if (t == 0f || t == 1f) {
            return t;
        }
        float p = 0.3f;
        float s = p / DOUBLE_PI * (float) Math.asin(1);
        return 1f + (float) Math.pow(2, -10 * t) * (float) Math.sin((t - s) * DOUBLE_PI / p);
    };
    public static final EasingFunction EaseInOutElastic = t -> {
        if (t == 0f || t == 1f) {
            return t;
        }
        float p = 0.45f;
        float s = p / DOUBLE_PI * (float) Math.asin(1);
        t = 2f * t - 1f;
        if (t < 0f) {
            return -0.5f * (float) Math.pow(2, 10 * t) * (float) Math.sin((t - s) * DOUBLE_PI / p);
        }
        return 1f + 0.5f * (float) Math.pow(2, -10 * t) * (float) Math.sin((t - s) * DOUBLE_PI / p);
    };
    public static final EasingFunction EaseInBack = t -> t * t * ((BACK + 1f) * t - BACK);
    public static final EasingFunction EaseOutBack = t -> {
        t -= 1f;
        return t * t * ((BACK + 1f) * t + BACK) + 1f;
    };
    public static final EasingFunction EaseInOutBack = t -> {
        float s = BACK * 1.525f;
        t *= 2f;
        if (t < 1f) {
            return 0.5f * (t * t * ((s + 1f) * t - s));
        }
        t -= 2f;
        return 0.5f * (t * t * ((s + 1f) * t + s) + 2f);
    };
    public static final EasingFunction EaseOutBounce = t -> {
        if (t < 1f / 2.75f) {
            return 7.5625f * t * t;
        } else if (t < 2f / 2.75f) {
            t -= 1.5f / 2.75f;
            return 7.5625f * t * t + 0.75f;
        } else if (t < 2.5f / 2.75f) {
            t -= 2.25f / 2.75f;
            return 7.5625f * t * t + 0.9375f;
        }
        t -= 2.625f / 2.75f;
        return 7.5625f * t * t + 0.984375f;
    };
    public static final EasingFunction EaseInBounce = t -> 1f - EaseOutBounce.getInterpolation(1f - t);
    public static final EasingFunction EaseInOutBounce = t -> t < 0.5f
            ? EaseInBounce.getInterpolation(t * 2f) * 0.5f
            : EaseOutBounce.getInterpolation(t * 2f - 1f) * 0.5f + 0.5f;
}
