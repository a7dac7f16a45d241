package app.swipecard;

/**
 * How a card stack looks and whom it tells: how many cards show, how much smaller and lower each
 * card under the top one sits, how far the top card turns while dragged.
 */
public class CardSwipeOptions {
    /** Cards laid out at once, the top one included. */
    public int showCount = 3;
    /** Each card under the top one is this much smaller (0.05 = 5%). */
    public float scaleGap = 0.05f;
    /** Each card under the top one sits this many pixels lower. */
    public int translationGap = 30;
    /** The top card's turn, in degrees, when dragged a full card width. */
    public float rotateDegree = 15f;
    /** A drag past this part of the card's width throws the card. */
    public float swipeThreshold = 0.3f;
    public CardSwipeListener swipeListener;
}
