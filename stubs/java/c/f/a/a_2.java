package c.f.a;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for a view of an outside library, under the name its holder uses: a plain view.
 */
public class a_2 extends View {

    public a_2(Context context) {
        super(context);
    }
}
