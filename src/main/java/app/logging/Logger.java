/*
 * Contract for a logging sink with plain, debug and error-with-throwable entry points.
 */
package app.logging;

public interface Logger
{
	void log(String message);

	void logDebug(String message);

	void logError(String message, Throwable throwable);
}
