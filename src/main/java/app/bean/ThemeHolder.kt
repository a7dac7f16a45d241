/*
 * Declares a class with an empty body, carrying no state or members.
 */
package app.bean

class ThemeHolder {

}
