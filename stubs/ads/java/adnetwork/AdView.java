package adnetwork;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

/**
 * STAND-IN for the ad network's banner view. It shows the word AD on a plain strip and touches no
 * network.
 */
public class AdView extends TextView {

    public AdView(Context context) {
        super(context);
        setText("AD");
        setGravity(Gravity.CENTER);
        setTextColor(Color.BLACK);
        setBackgroundColor(Color.rgb(255, 224, 96));
        setMinHeight((int) (48 * context.getResources().getDisplayMetrics().density));
    }
}
