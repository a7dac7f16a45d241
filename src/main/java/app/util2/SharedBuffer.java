/*
 * Holds one StringBuilder in a public, mutable static field that lasts for the life of the
 * process.
 */
package app.util2;

public class SharedBuffer {

    public static StringBuilder buffer = new StringBuilder();
}
