// Stand-in for the ad SDK's download state listener.
package com.kwad.sdk.core.download.b;

public interface c {
    void a(int progress); // paused

    void onDownloadFailed();

    void onDownloadFinished();

    void onIdle();

    void onInstalled();

    void onProgressUpdate(int progress);
}
