package ads;

/**
 * The ad loader slot.
 */
public class AdLoader extends BaseAd {
}
