// Stand-in for the ad network's SDK, which is not rebuilt here: its banner shows nothing and its
// interstitial never fills, so whatever waits on an ad goes straight on.
package ads;

import android.content.Context;
import android.view.View;
import android.widget.Space;

public final class AdNetwork {
    private AdNetwork() {
    }

    /** A banner that takes no room and shows nothing. */
    public static View banner(Context context) {
        return new Space(context);
    }

    /** Asks for an interstitial; none ever fills, so whenDone runs at once, as it would after a shown ad closes. */
    public static void loadInterstitial(Context context, Runnable whenDone) {
        whenDone.run();
    }
}
