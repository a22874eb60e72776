package ads;

/**
 * A feed (in-list) ad slot.
 */
public class FeedAd extends BaseAd {
}
