/*
 * Holds a version string and test-system flag, and versionNumber parses the third dot-separated
 * part.
 */
package dk.dorviren.entities.config

data class SystemConfiguration(val version: String,
                               val testSystem: Boolean) {
    val versionNumber: Int
        get() {
            val versions = version.split(".")
            // For "2.4.17" the split gives three parts and the result is 17, while fewer parts or
            // a non-numeric third part throws.
            return versions[2].toInt()
        }
}
