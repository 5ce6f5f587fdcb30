/*
 * Runs short show and hide animations on Android views: fades on alpha and slides on translationX
 * or translationY, each with an ObjectAnimator that starts at once. The show methods make the view
 * visible and set its start value before animating. The hide methods leave it INVISIBLE (4) and
 * restore alpha or translation when done, so a later show starts from rest. An optional onEnd
 * callback runs when the animation ends.
 */
package app.ui.layout;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class ViewAnimator {
    public static final ViewAnimator INSTANCE = new ViewAnimator();

    private ViewAnimator() {
    }

    /**
     * Direction of motion: slideIn UP rises into place from below, and slideOut UP moves the view
     * upward away from its place.
     */
    public enum Direction {
        UP,
        DOWN,
        LEFT,
        RIGHT
    }

    /**
     * When bit 4 of mask is set, onEnd was not supplied and null is used instead; view and
     * duration pass through unchanged.
     */
    public static /* synthetic */ void fadeIn$default(ViewAnimator viewAnimator, View view, int duration, Function0 onEnd, int mask, Object unused) {
        if ((mask & 4) != 0) {
            onEnd = null;
        }
        viewAnimator.fadeIn(view, duration, onEnd);
    }

    public static /* synthetic */ void fadeOut$default(ViewAnimator viewAnimator, View view, int duration, Function0 onEnd, int mask, Object unused) {
        if ((mask & 4) != 0) {
            onEnd = null;
        }
        viewAnimator.fadeOut(view, duration, onEnd);
    }

    /**
     * Places the view at (fromX, fromY), makes it visible (0 is VISIBLE) and animates property
     * back to 0. Both axes are set, so the axis that is not animated starts at 0. The listener is
     * attached only when onEnd is non-null.
     */
    private final void animateTranslation(View view, float fromX, float fromY, String property, int duration, final Function0 onEnd, Animator.AnimatorListener animatorListener) {
        view.setTranslationX(fromX);
        view.setTranslationY(fromY);
        view.setVisibility(0);
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, property, 0.0f);
        objectAnimator.setDuration(duration);
        if (onEnd != null) {
            objectAnimator.addListener(animatorListener);
        }
        objectAnimator.start();
    }

    /**
     * Animates property from its current value to target. Unlike animateTranslation, it always
     * attaches the listener, because the listener also hides the view.
     */
    private final void animateProperty(final View view, float target, String property, int duration, Animator.AnimatorListener animatorListener) {
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, property, target);
        objectAnimator.setDuration(duration);
        objectAnimator.addListener(animatorListener);
        objectAnimator.start();
    }

    public final void fadeIn(View v, int duration, final Function0 onEnd) {
        Intrinsics.checkNotNullParameter(v, "v");
        // Alpha is set to 0 before the view becomes visible, so it never appears at full opacity
        // first. onEnd runs once alpha reaches 1.
        v.setAlpha(0.0f);
        v.setVisibility(0);
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(v, "alpha", 1.0f);
        objectAnimator.setDuration(duration);
        if (onEnd != null) {
            objectAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationCancel(Animator animator) {
                    Intrinsics.checkNotNullParameter(animator, "animator");
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    Intrinsics.checkNotNullParameter(animator, "animator");
                    onEnd.invoke();
                }

                @Override
                public void onAnimationRepeat(Animator animator) {
                    Intrinsics.checkNotNullParameter(animator, "animator");
                }

                @Override
                public void onAnimationStart(Animator animator) {
                    Intrinsics.checkNotNullParameter(animator, "animator");
                }
            });
        }
        objectAnimator.start();
    }

    public final void fadeOut(final View v, int duration, final Function0 onEnd) {
        Intrinsics.checkNotNullParameter(v, "v");
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(v, "alpha", 0.0f);
        objectAnimator.setDuration(duration);
        objectAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationCancel(Animator animator) {
                Intrinsics.checkNotNullParameter(animator, "animator");
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                Intrinsics.checkNotNullParameter(animator, "animator");
                // INVISIBLE keeps the view's layout space. Alpha returns to 1, so a later plain
                // visibility change shows the view fully opaque.
                v.setVisibility(4);
                v.setAlpha(1.0f);
                Function0 callback = onEnd;
                if (callback != null) {
                    callback.invoke();
                }
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
                Intrinsics.checkNotNullParameter(animator, "animator");
            }

            @Override
            public void onAnimationStart(Animator animator) {
                Intrinsics.checkNotNullParameter(animator, "animator");
            }
        });
        objectAnimator.start();
    }

    public final void slideIn(View v, Direction dir, int distance, int duration, final Function0 onEnd) {
        Intrinsics.checkNotNullParameter(v, "v");
        Intrinsics.checkNotNullParameter(dir, "dir");
        EmptyAnimatorListener emptyAnimatorListener = new EmptyAnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animator) {
                Intrinsics.checkNotNullParameter(animator, "animator");
                Function0 callback = onEnd;
                if (callback != null) {
                    callback.invoke();
                }
            }
        };
        // The view starts offset on the far side and moves to 0. For example, UP with distance 100
        // starts at translationY 100, below its place, and rises; RIGHT with 100 starts at
        // translationX -100.
        switch (dir) {
            case UP:
                animateTranslation(v, 0.0f, distance, "translationY", duration, onEnd, emptyAnimatorListener);
                return;
            case DOWN:
                animateTranslation(v, 0.0f, -distance, "translationY", duration, onEnd, emptyAnimatorListener);
                return;
            case LEFT:
                animateTranslation(v, distance, 0.0f, "translationX", duration, onEnd, emptyAnimatorListener);
                return;
            case RIGHT:
                animateTranslation(v, -distance, 0.0f, "translationX", duration, onEnd, emptyAnimatorListener);
                return;
            default:
                return;
        }
    }

    public final void slideOut(final View v, Direction dir, int distance, int duration, final Function0 onEnd) {
        Intrinsics.checkNotNullParameter(v, "v");
        Intrinsics.checkNotNullParameter(dir, "dir");
        EmptyAnimatorListener emptyAnimatorListener = new EmptyAnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animator) {
                Intrinsics.checkNotNullParameter(animator, "animator");
                v.setVisibility(4);
                v.setTranslationX(0.0f);
                v.setTranslationY(0.0f);
                Function0 callback = onEnd;
                if (callback != null) {
                    callback.invoke();
                }
            }
        };
        // Both axes are reset first, so the slide starts from the resting position even if an
        // earlier animation left an offset.
        v.setTranslationX(0.0f);
        v.setTranslationY(0.0f);
        // UP and LEFT move to a negative offset, DOWN and RIGHT to a positive one. For example,
        // DOWN with distance 80 ends at translationY 80, then the end listener hides the view and
        // resets it.
        float target = (dir == Direction.UP || dir == Direction.LEFT) ? -distance : distance;
        animateProperty(v, target, (dir == Direction.UP || dir == Direction.DOWN) ? "translationY" : "translationX", duration, emptyAnimatorListener);
    }

    /**
     * Base listener whose cancel, repeat and start callbacks do nothing. Subclasses supply
     * onAnimationEnd, which is left abstract here.
     */
    public static abstract class EmptyAnimatorListener implements Animator.AnimatorListener {
        @Override
        public void onAnimationCancel(Animator animator) {
            Intrinsics.checkNotNullParameter(animator, "animator");
        }

        @Override
        public void onAnimationRepeat(Animator animator) {
            Intrinsics.checkNotNullParameter(animator, "animator");
        }

        @Override
        public void onAnimationStart(Animator animator) {
            Intrinsics.checkNotNullParameter(animator, "animator");
        }
    }
}
