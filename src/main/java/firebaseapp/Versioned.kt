/*
 * Interface for types that expose an integer version number.
 */
package firebaseapp

public interface Versioned {
    public val version: Int
}
