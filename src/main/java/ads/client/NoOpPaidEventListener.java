/*
 * Paid-event listener that discards every event and ignores the handler passed in, yet answers
 * true when asked whether paid events are enabled.
 */
package ads.client;

import ads.PaidEventHandler;

public final class NoOpPaidEventListener extends PaidEventListenerStub {
    public NoOpPaidEventListener(PaidEventHandler handler) {
    }

    @Override
    public final void onPaidEvent(AdValueParcel value) {
    }

    @Override
    public final boolean isPaidEventEnabled() {
        return true;
    }
}
