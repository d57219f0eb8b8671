package ana.delete.cache.accelerator.optimization.fixsystem.pro;

import ana.delete.cache.accelerator.optimization.DS.DSPro;

/**
 * The dashboard's repair tile opens this; it is the same screen as DSPro.
 */
public class MainActivity extends DSPro {
}
