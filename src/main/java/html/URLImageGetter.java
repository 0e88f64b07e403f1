package html;

import android.content.Context;
import android.widget.TextView;

import com.zaltetro.lib.image.html.HtmlImageGetter;

/**
 * The article bodies' image getter: the same as HtmlImageGetter.
 */
public class URLImageGetter extends HtmlImageGetter {
    public URLImageGetter(Context context, TextView textView) {
        // Adds nothing of its own to HtmlImageGetter.
        super(context, textView);
    }
}
