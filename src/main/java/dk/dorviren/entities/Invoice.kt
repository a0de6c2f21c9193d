/*
 * An empty class with no properties, constructor arguments or methods of its own.
 */
package dk.dorviren.entities

class Invoice
