/*
 * Looks up localized strings in a resource bundle that is loaded once, when the class initialises,
 * and returns a marked key instead of throwing when a key is missing.
 */
package com.obmevan.accessor.model.relation;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class Messages {
    private final static String BUNDLE_NAME = "com.obmevan.accessor.model.relation.messages"; //$NON-NLS-1$
    private final static ResourceBundle RESOURCE_BUNDLE = ResourceBundle.getBundle(BUNDLE_NAME);
    
    private Messages() {
    }

    public static String getString(String key) {
        try {
            return RESOURCE_BUNDLE.getString(key);
        }
        catch (MissingResourceException e) {
            // A missing key comes back wrapped, so key X yields !X!, which is visible in any label
            // built from it.
            return '!' + key + '!';
        }
    }
}
