// Stand-in for the JuMeng SDK's JuMengControl: fetches a share code from the JuMeng service and
// copies it to the clipboard. There is no service here, so nothing is fetched or copied.
package jumeng.control;

import android.app.Activity;

public class JuMengControl {
    public void fetchAndCopy(Activity activity) {
    }
}
