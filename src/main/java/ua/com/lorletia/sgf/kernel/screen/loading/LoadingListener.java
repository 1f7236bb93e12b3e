/*
 * Receives a text describing what is being loaded, alongside the progress and end calls.
 */
package ua.com.lorletia.sgf.kernel.screen.loading;

/**
 * Told how loading goes: progress from 0 to 1, and when it ends.
 */
public interface LoadingListener
{
	void loadDescription(String description);

	void loadProgress(float percent);

	void loadingFinished();
}
