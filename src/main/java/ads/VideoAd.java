package ads;

/**
 * A video ad slot.
 */
public class VideoAd extends BaseAd {
}
