package ads;

/**
 * A native ad slot.
 */
public class NativeAd extends BaseAd {
}
