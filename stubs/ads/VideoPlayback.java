// Stand-in for the ad SDK's video controller, which no registry here serves: only its callbacks
// are used; nothing reaches a network.
package ads;

public final class VideoPlayback {
    public interface Callbacks {
        void onVideoStart();

        void onVideoPlay();

        void onVideoPause();

        void onVideoEnd();

        void onVideoMute(boolean muted);
    }
}
