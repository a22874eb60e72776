package placement;

/**
 * Where an ad shows.
 */
public final class AdPlacement {

    public enum AdType {
        SPLASH
    }
}
