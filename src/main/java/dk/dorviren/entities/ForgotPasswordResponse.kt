/*
 * A class with no properties; an instance carries only its type.
 */
package dk.dorviren.entities

class ForgotPasswordResponse
