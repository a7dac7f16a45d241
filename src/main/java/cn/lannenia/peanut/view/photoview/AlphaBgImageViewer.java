package cn.lannenia.peanut.view.photoview;

/**
 * The image viewer over a see-through background; the floating room entry stays off it as it does
 * off ImageViewer.
 */
public class AlphaBgImageViewer extends ImageViewer {
}
