package app.chat.callback.audio;

/**
 * Something a player can play: a local audio file.
 */
public interface AudioItem {
    String getPath();
}
