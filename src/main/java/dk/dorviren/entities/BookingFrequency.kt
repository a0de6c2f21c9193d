/*
 * Subclasses fix the repeat unit as a Type and an integer interval.
 */
package dk.dorviren.entities

/**
 * How a repeated booking repeats; the JSON "type" field picks the subclass.
 */
abstract class BookingFrequency {
    abstract val type: Type
    abstract val interval: Int

    enum class Type { DAILY, WEEKLY, MONTHLY }
}
