package ads;

/**
 * An insert (pop-up) ad slot.
 */
public class InsertAd extends BaseAd {
}
