/*
 * Declares no constants; values() returns an empty array.
 */
package dk.dorviren.entities.subscription

enum class MembershipType
