/*
 * Passes lifecycle events from a LifecycleOwner to a MemberApplication: ON_START calls
 * onEnteredForeground and ON_STOP calls onEnteredBackground, each optionally gated by a
 * MethodCallsLogger.
 */
package dk.brarono.dorviren;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class MemberApplication_LifecycleAdapter implements GeneratedAdapter {
    final MemberApplication application;

    MemberApplication_LifecycleAdapter(MemberApplication memberApplication) {
        this.application = memberApplication;
    }

    @Override
    public void callMethods(LifecycleOwner lifecycleOwner, Lifecycle.Event event, boolean onAny, MethodCallsLogger methodCallsLogger) {
        boolean hasLogger = methodCallsLogger != null;
        // Calls flagged onAny are ignored, so each event triggers at most one callback, from the
        // specific-event pass.
        if (onAny) {
            return;
        }
        // When a logger is present, each callback runs only once it has been approved
        if (event == Lifecycle.Event.ON_START) {
            if (hasLogger && !methodCallsLogger.approveCall("onEnteredForeground", 1)) {
                return;
            }
            this.application.onEnteredForeground();
        } else if (event != Lifecycle.Event.ON_STOP) {
        } else {
            if (hasLogger && !methodCallsLogger.approveCall("onEnteredBackground", 1)) {
                return;
            }
            this.application.onEnteredBackground();
        }
    }
}
