/*
 * Same success and failure pair as CallBack, with each carrying a Bitmap.
 */
package callback;

import android.graphics.Bitmap;

public interface CallBackByte {
    void onSuccee(Bitmap bitmap);

    void onFailure(Bitmap bitmap);

}
