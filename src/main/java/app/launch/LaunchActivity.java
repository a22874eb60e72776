package app.launch;

import android.app.Activity;
import android.content.Intent;

import com.ht.adsdk.core.config.AdConfigHolder;

/**
 * The base of the launcher: it starts the game's main activity that the manifest's meta-data names.
 */
public abstract class LaunchActivity extends Activity {

    public void startMainActivity() {
        startActivity(new Intent().setClassName(this, AdConfigHolder.mainClassName));
    }
}
