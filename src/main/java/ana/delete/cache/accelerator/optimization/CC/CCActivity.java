package ana.delete.cache.accelerator.optimization.CC;

import ana.delete.cache.accelerator.optimization.ui.JunkCleanActivity;

/**
 * The cache cleaner opened below KitKat: the same screen as JunkCleanActivity.
 */
public class CCActivity extends JunkCleanActivity {
}
