/*
 * Looks up localized strings in the metric messages resource bundle, which is loaded once when the
 * class is initialized.
 */
package com.obmevan.accessor.model.metric;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class Messages {
    
    private static final String BUNDLE_NAME = "com.obmevan.accessor.model.metric.messages"; //$NON-NLS-1$
    
    private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle.getBundle(BUNDLE_NAME);
    
    private Messages() {
    }
    
    public static String getString(String key) {
        try {
            return RESOURCE_BUNDLE.getString(key);
        } catch (MissingResourceException e) {
            // A missing key returns the key wrapped in exclamation marks instead of throwing; for
            // example, "X" becomes "!X!".
            return new StringBuilder().append('!').append(key).append('!').toString();
        }
    }
}
