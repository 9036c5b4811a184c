// Plain stand-in for the Pandora debug tool (not served by any registry): no debug panel.
package tech.linjiang.pandora;

import android.app.Application;

public class Pandora {
    public static Pandora init(Application application) {
        return new Pandora();
    }

    /**
     * Unlike Pandora, shaking opens nothing.
     */
    public void enableShakeOpen() {
    }
}
