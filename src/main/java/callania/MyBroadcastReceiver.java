/*
 * Checks connectivity whenever its broadcast arrives and reports the result with toasts. If the
 * active network is available and Wi-Fi is connected, a short reassuring toast appears. If it is
 * available without Wi-Fi, it only logs. If there is no active network, or it is unavailable, a
 * long warning toast appears.
 */
package callania;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.widget.Toast;

public class MyBroadcastReceiver extends BroadcastReceiver{


        @Override
        public void onReceive(Context context, Intent intent) {

            //步骤一：创建一个ConnectivityManager对象
            ConnectivityManager cwjManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            //步骤二：获取wifi网络状态
            NetworkInfo wifiNetInfo = cwjManager
                    .getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            // Only the active network decides between the two toasts.
            NetworkInfo mNetworkInfo = cwjManager.getActiveNetworkInfo();
            if (mNetworkInfo != null && mNetworkInfo.isAvailable()) {
                    Log.d("TAG", "网络已经连接");

                    // getNetworkInfo(TYPE_WIFI) returns null on devices without Wi-Fi.
                    if (wifiNetInfo != null && wifiNetInfo.isConnected()) {
                        Log.d("TAG", "网络已经连接");
                        // 提示消息
                        Toast.makeText(context.getApplicationContext(),"WIFI已连接,请放心使用",Toast.LENGTH_SHORT).show();
                    }
            } else {
                // Reached for a null or unavailable active network, whatever the Wi-Fi info says.
                // The application context is what the toast is shown with.
                Toast.makeText(context.getApplicationContext(),"亲 请检查网络是否可用",Toast.LENGTH_LONG).show();
            }


        }

}
