package com.obmevan.util.progress;

/**
 * 실행시간이 오래 걸리는 작업을 UI에서 블럭 되지 않게 백그라운드 작업으로 처리할 때 프로그래스 처리를 지원하는 핸들러
 *
 */
public interface IProgressHandler {

	/**
	 * Notifies that a evaluation, execution or any long computation task is announced.
	 * @param progress    number of unit works.
	 * @param message     message.
	 */
	public void worked(int progress, String message);
	
	/**
	 * Notifies that a evaluation, execution or any long computation task is done.
	 */
	public void done();
	
}
