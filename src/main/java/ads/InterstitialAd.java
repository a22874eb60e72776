package ads;

/**
 * An interstitial ad slot.
 */
public class InterstitialAd extends BaseAd {
}
