package listener;

import android.app.Activity;

/**
 * Told when the game's main activity is created and destroyed. This default does nothing; a game's
 * AdApplication.createInitializer may hand in a subclass.
 */
public class ActivityAdListener {

    public void onActivityEnter(Activity activity) {
    }

    public void onActivityExit(Activity activity) {
    }
}
