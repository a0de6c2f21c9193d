/*
 * Kotlin one-argument function that casts its argument to Animation, does nothing with it, and
 * returns Unit; an argument of any other non-null type throws ClassCastException.
 */
package dk.brarono.dorviren.ui2;

import android.view.animation.Animation;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class NoOpAnimationAction extends Lambda implements Function1 {
    public static final NoOpAnimationAction instance = new NoOpAnimationAction();

    @Override
    public Object invoke(Object object) {
        Animation animation = (Animation) object;
        ignore(animation);
        return Unit.INSTANCE;
    }

    public final void ignore(Animation animation) {
    }

    NoOpAnimationAction() {
        // Arity 1 matches Function1.
        super(1);
    }
}
