/*
 * Keeps the application context in a static field from process start. It also logs when the whole
 * app moves to the foreground or background, through the process lifecycle observer registered in
 * onCreate.
 */
package galmerix.media;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

public class ApplicationLoader extends Application implements LifecycleObserver {

    /**
     * volatile so that a thread other than main sees the context once onCreate has stored it.
     */
    public static volatile Context applicationContext;

    @Override
    public void onCreate() {
        super.onCreate();
        applicationContext = getApplicationContext();
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onAppForegrounded() {
        Log.d("ApplicationLoader", "App in foreground");
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onAppBackgrounded() {
        Log.d("ApplicationLoader", "App in background");
    }
}
