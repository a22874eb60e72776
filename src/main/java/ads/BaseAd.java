package ads;

/**
 * An ad slot as the ad manager drives it: paused and resumed with the game's main activity and destroyed with
 * it. The ad SDK here has no ads to load into a slot, so only its state changes.
 */
public class BaseAd {
    public boolean paused;
    public boolean destroyed;

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    public void destroy() {
        destroyed = true;
    }
}
