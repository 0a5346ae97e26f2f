/*
 * Callbacks that a splash ad screen receives when the ad appears and when it closes.
 */
package splashad;

/** Hears about the splash ad. */
public interface SplashAdListener {
    void onAdClosed();

    /** The ad is on screen for time milliseconds. */
    void onAdShown(long time);
}
