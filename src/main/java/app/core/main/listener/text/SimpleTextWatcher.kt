package app.core.main.listener.text

import android.text.Editable
import android.text.TextWatcher

/**
 * A TextWatcher whose hooks do nothing unless a listener overrides them.
 */
interface SimpleTextWatcher : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {}
}
