/*
 * Forwards each video lifecycle callback one to one to a VideoPlayback.Callbacks instance, with
 * mute changes going to onVideoMute.
 */
package ads.client;

import ads.VideoPlayback;

public final class VideoEventForwarder extends VideoLifecycleCallbacksStub {

    /**
     * Unlike the ad forwarders, nothing checks this for null, so it must be non-null by the time
     * any event arrives.
     */
    private final VideoPlayback.Callbacks callback;

    public VideoEventForwarder(VideoPlayback.Callbacks callback) {
        this.callback = callback;
    }

    @Override
    public final void onVideoStart() {
        callback.onVideoStart();
    }

    @Override
    public final void onVideoPlay() {
        callback.onVideoPlay();
    }

    @Override
    public final void onVideoPause() {
        callback.onVideoPause();
    }

    @Override
    public final void onVideoEnd() {
        callback.onVideoEnd();
    }

    @Override
    public final void onVideoMuteChange(boolean muted) {
        callback.onVideoMute(muted);
    }
}
