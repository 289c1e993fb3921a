/*
 * Callbacks for a download's start, its periodic progress with speed and file details, and its
 * finish with the final speed.
 */
package com.evrinia.musicplayer.listeners;

public interface DownloadProgressListener {
    public void onDownloadStart();

    void onProgressUpdate(float completedPercent, int speed, String speedUnit, String timeUnit, String url, String filePath, int completedPercentLeft, Integer progressPercent);

    public void onDownloadFinish(float finalSpeed, String finalUnit, String filePath);
}
