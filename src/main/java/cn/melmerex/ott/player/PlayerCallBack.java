package cn.melmerex.ott.player;

/**
 * Receives player state events. Implementers must define every method, even the ones they ignore.
 */
public interface PlayerCallBack {
	/**
	 * buffering started
	 */
	void bufStart();

	/**
	 * buffering ended
	 */
	void bufEnd();

	/**
	 * @param what
	 *            buffer state
	 */
	void bufUpdate(int what);

	/**
	 * @param currentPosition
	 *            current playback position
	 */
	void currUpdate(int currentPosition);

	void start();

	void pause();

	void isprepared();

	void stop();

	/**
	 * err0 and err1 are passed through together with a text message.
	 */
	void error(int err0, int err1, String msg);

	/**
	 * loading the video
	 */
	void ffStart();

	/**
	 * played the entire video
	 */
	void completion();

	/**
	 * @param netState
	 *            network state
	 */
	void netchange(int netState);

	void loadFail();
}
