package ana.delete.cache.accelerator.optimization.CC;

import ana.delete.cache.accelerator.optimization.after.Already_CC;
import ana.delete.cache.accelerator.optimization.ui.JunkCleanActivity;

/**
 * The same clean as JunkCleanActivity, ending in Already_CC.
 */
public class CCjActivity extends JunkCleanActivity {

    /**
     * Only the screen opened after cleaning differs from JunkCleanActivity.
     */
    @Override
    protected Class<?> nextScreen() {
        return Already_CC.class;
    }
}
