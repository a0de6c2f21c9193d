/*
 * Holds one non-null text, set once at construction.
 */
package dk.dorviren.entities

class Status(val text: String)
