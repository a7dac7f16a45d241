/*
 * Abstract base whose subclasses must supply coroutineContext as a CoroutineScope.
 */
package ui.nav

import kotlinx.coroutines.CoroutineScope

abstract class NavBase : CoroutineScope {

}
