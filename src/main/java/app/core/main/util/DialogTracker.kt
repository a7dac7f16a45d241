/*
 * The Int overloads widen the event id to Long and forward it. The Long forms pass the dialog's
 * context, the id and the module to EventTracker as either a view or a click.
 */
package app.core.main.util

import android.app.Dialog
import app.core.common.stat.EventTracker

/** A dialog's analytics events, reported under the dialog's context. */
fun trackDialogViewEvent(dialog: Dialog, eventId: Int, module: Int) = trackDialogLongEvent(dialog, eventId.toLong(), module)

fun trackDialogClick(dialog: Dialog, eventId: Int, module: Int) = trackDialogClickLong(dialog, eventId.toLong(), module)

fun trackDialogLongEvent(dialog: Dialog, eventId: Long, module: Int) = EventTracker.trackView(dialog.context, eventId, module)

fun trackDialogClickLong(dialog: Dialog, eventId: Long, module: Int) = EventTracker.trackClick(dialog.context, eventId, module)
