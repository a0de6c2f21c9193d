/*
 * Attaches one Animation.AnimationListener that forwards start and end events to two Kotlin
 * functions, each receiving the animation the framework passes; repeat events are ignored.
 */
package dk.brarono.dorviren.ui2;

import android.view.animation.Animation;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Syntactic sugar: allows us to supply lambdas as Animation.AnimationListener(s).
 */
public final class AnimationListeners {

    static {
        // loads the default no-op action
        NoOpAnimationAction unused = NoOpAnimationAction.instance;
    }

    /**
     * Replaces any listener already on _this, since setAnimationListener keeps only one; onStart
     * and onEnd must be non-null because they are invoked unchecked.
     */
    public static final void setStartEndListener(final Animation _this, final Function1<? super Animation, Unit> onStart, final Function1<? super Animation, Unit> onEnd) {
        _this.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                onEnd.invoke(animation);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationStart(Animation animation) {
                onStart.invoke(animation);
            }
        });
    }

}
