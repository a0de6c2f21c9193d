/*
 * Each constant carries its resource type string; DRAWABLE, the only constant, carries "drawable".
 */
package dk.dorviren.misc.constants;

/**
 * Resource types looked up by name; ext is the type name Resources.getIdentifier takes.
 */
public enum ResourceType {
    DRAWABLE("drawable");

    public final String ext;

    ResourceType(String ext) {
        this.ext = ext;
    }
}
