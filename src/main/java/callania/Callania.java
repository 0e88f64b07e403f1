/*
 * Background service that keeps a connectivity receiver registered for as long as it runs: it
 * registers in onCreate, unregisters in onDestroy and refuses binding.
 */
package callania;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.IBinder;

/**
 * Catch_internet_service: while it runs, MyBroadcastReceiver hears connectivity changes.
 */
public class Callania extends Service {
    /**
     * One instance serves the service's whole life, so onDestroy unregisters the same object that
     * onCreate registered.
     */
    private MyBroadcastReceiver receiver = new MyBroadcastReceiver();

    @Override
    public void onCreate() {
        super.onCreate();
        registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
