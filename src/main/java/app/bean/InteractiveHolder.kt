/*
 * Wraps one mutable CombineBeanWrapper so it can be passed or replaced as a unit.
 */
package app.bean

import app.message.wrapper.CombineBeanWrapper

class InteractiveHolder(var interactive: CombineBeanWrapper)
