/*
 * Holds one tool entry's label and its optional click listener.
 */
package seat.tools

import android.view.View

class SeatToolItem(val title: String, val listener: View.OnClickListener?)
