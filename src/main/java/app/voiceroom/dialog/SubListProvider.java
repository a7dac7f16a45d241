package app.voiceroom.dialog;

import java.util.List;

/**
 * An item of a linked picker that holds the items of the next level.
 */
public interface SubListProvider {
    List getSubList();
}
