/*
 * Declares a pair type whose constructor takes a key and a value.
 */
package app.common.ui;

public class CharSequencePair {
    public CharSequencePair(CharSequence key, CharSequence value) {
    }
}
