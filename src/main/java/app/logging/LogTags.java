/*
 * Shared tag strings for labelling log output, one for jobs and one for networking.
 */
package app.logging;

public final class LogTags
{
	public static String JOB_TAG = "Job";

	public static String NET_TAG = "Net";

	public LogTags()
	{
	}
}
