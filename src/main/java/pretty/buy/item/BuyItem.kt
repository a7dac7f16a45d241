/*
 * Carries the list position of a bought number as a logged event.
 */
package pretty.buy.item

class BuyItem(val position:Int) {
}
