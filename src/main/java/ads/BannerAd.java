package ads;

/**
 * A banner slot.
 */
public class BannerAd extends BaseAd {
}
