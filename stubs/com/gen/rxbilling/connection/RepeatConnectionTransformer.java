// Stand-in for the store connection of com.gen.rxbilling, not the real library (it is not served
// here). The stand-in store has no connection to lose, so there is nothing to repeat: the app only
// constructs this and hands it to the factories.
package com.gen.rxbilling.connection;

public class RepeatConnectionTransformer {
}
