package ads;

/**
 * A splash ad slot.
 */
public class SplashAd extends BaseAd {
}
