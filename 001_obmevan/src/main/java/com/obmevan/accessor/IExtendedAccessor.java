/*
 * Keyed extension accessor whose stored analysis data can be cleared by key.
 */
package com.obmevan.accessor;

public interface IExtendedAccessor {

    public boolean clearAnalysisData(String extensionKey); 
    
    public String getKey();
  
}
