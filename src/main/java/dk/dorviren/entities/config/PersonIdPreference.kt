/*
 * An enum that declares no constants, so values() returns an empty array.
 */
package dk.dorviren.entities.config

enum class PersonIdPreference
