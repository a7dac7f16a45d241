/*
 * Binds a GridView to a fixed array of emoji strings through an ArrayAdapter and routes taps to an
 * EmoticonListener. The listener is read when a tap happens, so setListener can swap it after
 * show(). The DELETE marker entry is drawn with its own symbol instead of its marker text.
 */
package app.chat.im.emoticon.picker.grid;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.TextView;

import app.chat.emoticon.EmoticonListener;

/**
 * Fills the emoji grid: one cell per emoji and a last cell that deletes backwards. A tap types the
 * emoji into the input through the listener.
 */
public class EmoticonGridPresenter {

    public static final String DELETE = "/DEL";
    /**
     * Grid positions are indexes into this array, both in getView and in the click listener, so
     * reordering entries moves cells and their actions together.
     */
    public static final String[] EMOJIS = {
            "\uD83D\uDE00", "\uD83D\uDE02", "\uD83D\uDE0D", "\uD83D\uDE18", "\uD83D\uDE0E", "\uD83D\uDE2D",
            "\uD83D\uDE21", "\uD83D\uDE31", "\uD83D\uDC4D", "\uD83D\uDC4F", "\uD83C\uDF39", "\u2764\uFE0F", DELETE};

    public final Context context;
    public final GridView gridView;
    public EmoticonListener listener;

    public EmoticonGridPresenter(Context context, EmoticonListener listener, GridView gridView) {
        this.context = context;
        this.listener = listener;
        this.gridView = gridView;
    }

    public void setListener(EmoticonListener listener) {
        this.listener = listener;
    }

    public void show() {
        if (gridView == null) {
            return;
        }
        // simple_list_item_1 has a TextView as its root, which the cast in getView relies on; the
        // text super.getView sets is replaced below.
        gridView.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, EMOJIS) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView view = (TextView) super.getView(position, convertView, parent);
                view.setGravity(Gravity.CENTER);
                view.setText(DELETE.equals(EMOJIS[position]) ? "\u232B" : EMOJIS[position]);
                return view;
            }
        });
        gridView.setOnItemClickListener((parent, view, position, id) -> {
            // With no listener bound, a tap does nothing.
            if (listener == null) {
                return;
            }
            if (DELETE.equals(EMOJIS[position])) {
                listener.deleteBackward();
            } else {
                listener.insertText(EMOJIS[position]);
            }
        });
    }
}
