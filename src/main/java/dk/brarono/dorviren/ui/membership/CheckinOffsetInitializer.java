/*
 * Supplies, as a zero-argument function for a lazy holder, the device-to-server time delta stored
 * in app preferences, read once on first access.
 */
package dk.brarono.dorviren.ui.membership;

import dk.brarono.dorviren.ui2.AppPreferences;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class CheckinOffsetInitializer extends Lambda<Long> implements Function0<Long> {

    public static final CheckinOffsetInitializer INSTANCE = new CheckinOffsetInitializer();

    @Override
    public final Long invoke() {
        return AppPreferences.companion.getInstance().getDeviceServerTimeDelta();
    }

    CheckinOffsetInitializer() {
        super(0);
    }
}
