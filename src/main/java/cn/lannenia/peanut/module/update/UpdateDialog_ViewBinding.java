/*
 * Wires UpdateDialog's views for ButterKnife.bind. It finds the three views by id, assigns them to
 * the dialog's fields, and sends clicks on the update text and the close icon to onViewClicked
 * through debouncing listeners. unbind clears those fields and listeners and may run only once; a
 * second call throws IllegalStateException.
 */
package cn.lannenia.peanut.module.update;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.mgg.planet.R;

public class UpdateDialog_ViewBinding implements Unbinder {
  public UpdateDialog target;

  public View closeView;

  public View updateTextView;

  public UpdateDialog_ViewBinding(UpdateDialog target, View source) {
    this.target = target;

    target.mTvUpdateContent = Utils.findRequiredViewAsType(source, R.id.text_update_content, "field 'mTvUpdateContent'", TextView.class);
    View view = Utils.findRequiredView(source, R.id.text_update, "field 'mTextUpdate' and method 'onViewClicked'");
    target.mTextUpdate = Utils.castView(view, R.id.text_update, "field 'mTextUpdate'", TextView.class);
    updateTextView = view;
    // The debouncing listener ignores a click that arrives while an earlier one is still pending,
    // so one quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View arg0) {
        target.onViewClicked(arg0);
      }
    });
    view = Utils.findRequiredView(source, R.id.image_close, "field 'mIvClose' and method 'onViewClicked'");
    target.mIvClose = Utils.castView(view, R.id.image_close, "field 'mIvClose'", ImageView.class);
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View arg0) {
        target.onViewClicked(arg0);
      }
    });
  }

  @Override
  public void unbind() {
    UpdateDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind fail the check above.
    this.target = null;

    target.mTvUpdateContent = null;
    target.mTextUpdate = null;
    target.mIvClose = null;

    this.updateTextView.setOnClickListener(null);
    this.updateTextView = null;
    this.closeView.setOnClickListener(null);
    this.closeView = null;
  }
}
