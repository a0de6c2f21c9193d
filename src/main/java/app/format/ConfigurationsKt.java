/*
 * Finds the first feature of the given type in a configuration by scanning its features in
 * iteration order. It returns null when nothing matches or the list is empty, and any later
 * feature of the same type is never reached.
 */
package app.format;

import dk.dorviren.entities.config.Configuration;
import dk.dorviren.entities.config.Feature;

import java.util.Iterator;

import kotlin.jvm.internal.Intrinsics;

public final class ConfigurationsKt {
    public static final Feature findFeature(Configuration configuration, Feature.Type type) {
        Object next;
        Intrinsics.checkNotNullParameter(configuration, "<this>");
        Intrinsics.checkNotNullParameter(type, "type");
        Iterator<Feature> it = configuration.getFeatures().iterator();
        while (true) {
            if (!it.hasNext()) {
                next = null;
                break;
            }
            next = it.next();
            if (((Feature) next).getType() == type) {
                break;
            }
        }
        return (Feature) next;
    }
}
