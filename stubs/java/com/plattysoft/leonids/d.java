package com.plattysoft.leonids;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.ImageView;

import java.util.Random;

/**
 * Stand-in for the particle library's ParticleSystem (obfuscated name d): emit() adds image views
 * of the drawable at the emitter point to the parent and lets each fly off with a random angle,
 * speed, scale and spin, fading out at the end of its life.
 */
public class d {
    private final Activity activity;
    private final int maxParticles;
    private final int drawableId;
    private final long timeToLive;
    private final Random random = new Random();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ViewGroup parent;
    private float minScale = 1f, maxScale = 1f;
    private float minSpeed, maxSpeed;
    private float minRotation, maxRotation;
    private long fadeOutDuration;
    private Interpolator fadeOutInterpolator;

    public d(Activity activity, int maxParticles, int drawableId, long timeToLive) {
        this.activity = activity;
        this.maxParticles = maxParticles;
        this.drawableId = drawableId;
        this.timeToLive = timeToLive;
    }

    /** setParentViewGroup */
    public d a(ViewGroup parent) {
        this.parent = parent;
        return this;
    }

    /** setScaleRange */
    public d b(float min, float max) {
        minScale = min;
        maxScale = max;
        return this;
    }

    /** setSpeedRange, in pixels per millisecond */
    public d a(float min, float max) {
        minSpeed = min;
        maxSpeed = max;
        return this;
    }

    /** setRotationSpeedRange, in degrees per second */
    public d c(float min, float max) {
        minRotation = min;
        maxRotation = max;
        return this;
    }

    /** setFadeOut */
    public d a(long duration, Interpolator interpolator) {
        fadeOutDuration = duration;
        fadeOutInterpolator = interpolator;
        return this;
    }

    /** emit(x, y, particlesPerSecond, emittingTime in ms) */
    public void a(int x, int y, int particlesPerSecond, int emittingTime) {
        if (parent == null) {
            parent = (ViewGroup) activity.findViewById(android.R.id.content);
        }
        // The library keeps a pool of maxParticles, reuses each one once its time to live ends and
        // draws them on one overlay view. This stub instead adds a new ImageView per particle and
        // makes at most maxParticles in all, spaced evenly. For example, 50 per second for 2000 ms
        // with a limit of 30 gives 30 particles, 2000 / 30 = 66 ms apart.
        int count = Math.min(maxParticles, Math.max(1, particlesPerSecond * emittingTime / 1000));
        for (int i = 0; i < count; i++) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    spawn(x, y);
                }
            }, (long) i * emittingTime / count);
        }
    }

    private void spawn(int x, int y) {
        final ImageView particle = new ImageView(activity);
        particle.setImageResource(drawableId);
        parent.addView(particle, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        particle.setX(x);
        particle.setY(y);
        float scale = range(minScale, maxScale);
        particle.setScaleX(scale);
        particle.setScaleY(scale);
        double angle = random.nextDouble() * 2 * Math.PI;
        float distance = range(minSpeed, maxSpeed) * timeToLive;
        particle.animate()
                .translationXBy((float) (Math.cos(angle) * distance))
                .translationYBy((float) (Math.sin(angle) * distance))
                .rotationBy(range(minRotation, maxRotation) * timeToLive / 1000f)
                .setDuration(timeToLive)
                .start();
        long fadeStart = Math.max(0, timeToLive - fadeOutDuration);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                particle.animate().alpha(0f).setDuration(fadeOutDuration).setStartDelay(0)
                        .setInterpolator(fadeOutInterpolator).start();
            }
        }, fadeStart);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                parent.removeView(particle);
            }
        }, timeToLive);
    }

    private float range(float min, float max) {
        return min + random.nextFloat() * (max - min);
    }
}
