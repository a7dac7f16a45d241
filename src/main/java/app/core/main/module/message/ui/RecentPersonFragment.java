package app.core.main.module.message.ui;

import app.message.RecentContactFragment;

/**
 * The people the user has talked with lately: the recent conversations, newest on top; a tap
 * opens the chat.
 */
public class RecentPersonFragment extends RecentContactFragment {
}
