package com.obmevan.util.progress;

/**
 * Gives callers a ProgressService to attach progress handlers to.
 */
public interface IProgressServiceProvider {
	
	/**
	 * Gets a progress service.
	 * 
	 * @return	a progress service.
	 */
	public ProgressService getProgressService();
}
