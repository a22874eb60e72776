package ads;

/**
 * A rewarded ad slot.
 */
public class RewardAd extends BaseAd {
}
