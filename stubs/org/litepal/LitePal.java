// Plain stand-in for LitePal (not served by any registry): the app keeps its data through SQLiteOpenHelper.
package org.litepal;

import android.content.Context;

public class LitePal {
    public static void initialize(Context context) {
    }
}
