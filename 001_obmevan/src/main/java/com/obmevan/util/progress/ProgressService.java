package com.obmevan.util.progress;

import java.util.ArrayList;

public class ProgressService {
	private volatile ArrayList<IProgressHandler> handlers_;
	private volatile int numOfWorks_;
	
	/**
	 * Creates a new instance.
	 * 
	 * @param numOfWorks		the total number of works.
	 */
	public ProgressService(int numOfWorks) {
		handlers_ = new ArrayList<IProgressHandler>();
		numOfWorks_ = 0;
		numOfWorks_ = numOfWorks;
	}
	
	/**
	 * Adds the specified progress handler.
	 * 
	 * @param handler	the progress handler to add.
	 */
	public synchronized void addProgressHandler(IProgressHandler handler) {
		handlers_.add(handler);
	}
	
	/**
	 * Removes the specified progress handler.
	 * 
	 * @param handler	the progress handler to remove.
	 */
	public synchronized void removeProgressHandler(IProgressHandler handler) {
		handlers_.remove(handler);
	}
	
	/**
	 * Gets the remaining number of works.
	 * @return
	 */
	public synchronized int getNumberOfWorks() {
		return numOfWorks_;
	}
	
	/**
	 * Notifies that a certain number (or percentage) of a evaluation, execution or any long computation task is done.
	 * 
	 * @param worked	the number of worked.
	 * @param message	any message notifying the progress.
	 * 
	 */
	public synchronized void worked(int worked, String message) {
		// The remaining count clamps at zero. With 5 remaining, worked(7) leaves 0, while handlers
		// still receive 7.
		if (numOfWorks_ - worked <= 0)
			numOfWorks_ = 0;
		else
			numOfWorks_ -= worked;

		// Handlers run while this lock is held. A handler adding or removing handlers on another
		// thread waits until the loop ends.
		for (IProgressHandler handler: handlers_) {
			handler.worked(worked, message);
		}
	}
	
	/**
	 * Notifies that a evalution, execution or any long computation task is done.
	 */
	public synchronized void done() {
		numOfWorks_ = 0;

		for (IProgressHandler handler: handlers_) {
			handler.done();
		}
	}
}
