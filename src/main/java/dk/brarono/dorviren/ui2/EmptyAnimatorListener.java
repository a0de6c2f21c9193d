/*
 * Empty cancel, repeat and start handlers, so subclasses implement only onAnimationEnd.
 */
package dk.brarono.dorviren.ui2;

import android.animation.Animator;

public abstract class EmptyAnimatorListener implements Animator.AnimatorListener {

    @Override
    public void onAnimationCancel(final Animator animator) {
    }

    @Override
    public void onAnimationRepeat(final Animator animator) {
    }

    @Override
    public void onAnimationStart(final Animator animator) {
    }
}
