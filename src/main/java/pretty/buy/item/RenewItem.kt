/*
 * Empty value logged after a renewal order succeeds, holding no data.
 */
package pretty.buy.item

class RenewItem {
}
