package ads;

/**
 * An app-open ad slot.
 */
public class OpenAd extends BaseAd {
}
