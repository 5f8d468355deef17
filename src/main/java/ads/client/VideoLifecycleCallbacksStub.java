/*
 * Receives video lifecycle callbacks over a binder under the IVideoLifecycleCallbacks descriptor
 * that is passed to the Jc base. Y5 dispatches each transaction code to one abstract method, which
 * a subclass implements. Codes 1 to 4 carry no payload.
 */
package ads.client;

import android.os.Parcel;

import com.google.android.gms.internal.ads.Jc;
import com.google.android.gms.internal.ads.Kc;

/**
 * Codes: 1 start, 2 play, 3 pause, 4 end, 5 mute change with a boolean written as int. Unknown
 * codes return false.
 */
public abstract class VideoLifecycleCallbacksStub extends Jc {
    public VideoLifecycleCallbacksStub() {
        super("com.google.android.gms.ads.internal.client.IVideoLifecycleCallbacks");
    }

    public abstract void onVideoStart();

    public abstract void onVideoPlay();

    public abstract void onVideoPause();

    public abstract void onVideoEnd();

    public abstract void onVideoMuteChange(boolean muted);

    @Override
    protected final boolean Y5(int code, Parcel parcel, Parcel reply, int flags) {
        switch (code) {
            case 1:
                onVideoStart();
                break;
            case 2:
                onVideoPlay();
                break;
            case 3:
                onVideoPause();
                break;
            case 4:
                onVideoEnd();
                break;
            case 5:
                boolean muted = Kc.g(parcel);
                Kc.c(parcel);
                onVideoMuteChange(muted);
                break;
            default:
                // Returning false marks the code as unhandled, and no reply status is written for
                // it.
                return false;
        }
        // This runs only after a handled callback returns without throwing, so the caller reads a
        // no-exception status before any result.
        reply.writeNoException();
        return true;
    }
}
