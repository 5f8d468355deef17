/*
 * Adapts remote load-callback events to an app-side LoadCallback, handing it the object given at
 * construction when a load succeeds.
 */
package ads.client;

import ads.LoadCallback;

public final class AdLoadCallbackAdapter extends AdLoadCallbackStub {
    private final LoadCallback listener;
    private final Object data;

    public AdLoadCallbackAdapter(LoadCallback listener, Object data) {
        this.listener = listener;
        this.data = data;
    }

    @Override
    public final void onAdFailedToLoad(AdErrorParcel event) {
        if (listener != null) {
            listener.onAdFailedToLoad(event.toAdError());
        }
    }

    @Override
    public final void onAdLoaded() {
        // Success is reported only when both the listener and the stored data are non-null;
        // otherwise the event is silently dropped.
        if (listener != null && this.data != null) {
            listener.onAdLoaded(this.data);
        }
    }
}
