/*
 * Robolectric tests that drive the ad client's binder proxies and stubs end to end and record what
 * reaches each listener in the shared events list, which every test checks in order. Proxies are
 * called through their interfaces. call() writes an interface token and arguments itself to reach
 * a stub's transaction code directly. remote() hides a stub behind a plain Binder so that
 * asInterface has to build a proxy rather than return the local object. readBack round-trips
 * parcelables through their CREATORs.
 */
package ads.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.internal.ads.Jc;
import com.google.android.gms.internal.ads.Kc;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ads.AdError;
import ads.AdEventListener;
import ads.LoadCallback;
import ads.VideoPlayback;

/**
 * Each call goes proxy -> Binder.transact -> stub -> listener, or straight into the stub binder
 * where no proxy sends the code.
 */
@RunWith(RobolectricTestRunner.class)
public class BinderRoundTripTest {
    /**
     * Descriptor prefix. call() appends the interface name to form the token it writes first.
     */
    private static final String CLIENT = "com.google.android.gms.ads.internal.client.";
    /**
     * JUnit makes a fresh test instance per test method, so this list starts empty in every test.
     */
    private final List<Object> events = new ArrayList<>();

    /**
     * A binder with no local interface that forwards to target, as one from another process.
     */
    private static IBinder remote(IBinder target) {
        // An anonymous Binder has no attached interface, so queryLocalInterface returns null on it
        // and asInterface falls back to a proxy.
        return new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
                return target.transact(code, data, reply, flags);
            }
        };
    }

    /**
     * Sends code with ints and parcelables as a proxy would, and returns the reply past its header.
     */
    private static Parcel call(IBinder binder, String iface, int code, Object... args) throws RemoteException {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(CLIENT + iface);
        // Arguments are written in order: an Integer as a raw int, anything else as a parcelable
        // through Kc.d.
        for (Object arg : args) {
            if (arg instanceof Integer) {
                data.writeInt((Integer) arg);
            } else {
                Kc.d(data, (Parcelable) arg);
            }
        }
        Parcel reply = Parcel.obtain();
        // transact returns what the target's onTransact returns, so an unhandled code fails the
        // test here.
        assertTrue(binder.transact(code, data, reply, 0));
        // readException throws if the stub reported an exception. Otherwise it steps past the
        // reply header so the caller reads the return value next.
        reply.readException();
        return reply;
    }

    private String describe(AdError error) {
        // Flattens an error so it can sit in the events list: code 3, "No fill", "ads" becomes
        // "failed 3 No fill ads".
        return "failed " + error.getCode() + " " + error.getMessage() + " " + error.getDomain();
    }

    @Test
    public void adListenerEventsReachTheAdEventListener() {
        RemoteAdListener proxy = new AdListenerProxy(new AdListenerForwarder(new AdEventListener() {
            public void onAdClicked() { events.add("clicked"); }
            public void onAdClosed() { events.add("closed"); }
            public void onAdFailedToLoad(AdError error) { events.add(describe(error)); }
            public void onAdImpression() { events.add("impression"); }
            public void onAdOpened() { events.add("opened"); }
            public void onAdSwipeGestureClicked() { events.add("swipe clicked"); }
            public void onAdSwipeGestureShown() { events.add("swipe shown"); }
        }));
        proxy.onAdClicked();
        proxy.onAdFailedToLoadCode(3);
        proxy.onAdLoaded();
        proxy.onAdOpened();
        proxy.onAdClosed();
        proxy.onAdImpression();
        proxy.onAdSwipeGestureShown();
        proxy.onAdSwipeGestureClicked();
        proxy.onAdFailedToLoadError(new AdErrorParcel(3, "No fill", "ads"));
        // The expected list has no entry for onAdFailedToLoadCode(3) or onAdLoaded. Only the
        // AdErrorParcel form reaches onAdFailedToLoad.
        assertEquals(Arrays.asList("clicked", "opened", "closed", "impression", "swipe shown", "swipe clicked",
                "failed 3 No fill ads"), events);
    }

    @Test
    public void loadCallbackReachesTheLoadCallback() {
        LoadCallback callback = new LoadCallback() {
            public void onAdFailedToLoad(AdError error) { events.add(describe(error)); }
            public void onAdLoaded(Object ad) { events.add(ad); }
        };
        // The adapter holds the object handed to onAdLoaded, here the string "banner".
        AdLoadCallback proxy = new AdLoadCallbackProxy(new AdLoadCallbackAdapter(callback, "banner"));
        proxy.onAdLoaded();
        proxy.onAdFailedToLoad(new AdErrorParcel(2, "Network error", "ads"));
        // With a null ad the load is not reported, so the list still ends with the failure.
        new AdLoadCallbackProxy(new AdLoadCallbackAdapter(callback, null)).onAdLoaded();
        assertEquals(Arrays.asList("banner", "failed 2 Network error ads"), events);
    }

    @Test
    public void adLoaderStubAnswersCodesOneToFive() throws RemoteException {
        AdLoaderStub stub = new AdLoaderStub() {
            public void loadAd(AdRequestParcel r) { events.add(r.contentUrl + " " + r.tagForChildDirectedTreatment); }
            public String getAdapterName() { return "adapter"; }
            public boolean isLoading() { return true; }
            public String getResponseInfo() { return "info"; }
            public void loadAdWithLimit(AdRequestParcel r, int limit) { events.add(r.contentUrl + " x" + limit); }
        };
        AdRequestParcel request = new AdRequestParcel("https://example.com/", 1);
        // loadAd goes through the proxy. The event records the request's contentUrl and its tag
        // int after the round trip.
        new AdLoaderProxy(stub).loadAd(request);
        assertEquals("adapter", call(stub, "IAdLoader", 2).readString());
        // A boolean return crosses the binder as an int, so isLoading's true reads back as 1.
        assertEquals(1, call(stub, "IAdLoader", 3).readInt());
        assertEquals("info", call(stub, "IAdLoader", 4).readString());
        // Code 5 takes the request parcelable first, then the limit int.
        call(stub, "IAdLoader", 5, request, 3);
        assertEquals(Arrays.asList("https://example.com/ 1", "https://example.com/ x3"), events);
    }

    @Test
    public void paidEventsAndTheEnabledFlagCrossTheBinder() {
        PaidEventListener proxy = new PaidEventListenerProxy(new PaidEventListenerStub() {
            public void onPaidEvent(AdValueParcel v) { events.add(v.precisionType + " " + v.currencyCode + " " + v.valueMicros); }
            public boolean isPaidEventEnabled() { return false; }
        });
        proxy.onPaidEvent(new AdValueParcel(3, "EUR", 1250L));
        assertFalse(proxy.isPaidEventEnabled());
        assertEquals(Arrays.asList("3 EUR 1250"), events);

        // The no-op listener is itself a stub binder, so asInterface hands the same object back.
        NoOpPaidEventListener noOp = new NoOpPaidEventListener(null);
        assertSame(noOp, PaidEventListenerStub.asInterface(noOp));
        // Behind remote() the same listener is reached through a proxy. It accepts the event and
        // reports paid events as enabled.
        PaidEventListener remote = PaidEventListenerStub.asInterface(remote(noOp));
        assertTrue(remote instanceof PaidEventListenerProxy);
        remote.onPaidEvent(new AdValueParcel(0, "USD", 1L));
        assertTrue(remote.isPaidEventEnabled());
    }

    @Test
    public void clickAndMetadataListenersAreCalled() throws RemoteException {
        AdClickListenerStub click = new AdClickListenerStub() {
            public void onAdClicked() { events.add("clicked"); }
        };
        // Code 1 carries no arguments and reaches onAdClicked.
        call(click, "IAdClickListener", 1);
        AdMetadataListenerStub metadata = new AdMetadataListenerStub() {
            public void onAdMetadataChanged() { events.add("metadata"); }
        };
        // asInterface on null returns null rather than a proxy.
        assertNull(AdMetadataListenerStub.asInterface(null));
        assertSame(metadata, AdMetadataListenerStub.asInterface(metadata));
        AdMetadataListener remote = AdMetadataListenerStub.asInterface(remote(metadata));
        assertTrue(remote instanceof AdMetadataChangedProxy);
        remote.onAdMetadataChanged();
        assertEquals(Arrays.asList("clicked", "metadata"), events);
    }

    @Test
    public void createdOutOfContextTesterPassesStringAndObjects() {
        IObjectWrapper first = ObjectWrapper.wrap("first");
        IObjectWrapper second = ObjectWrapper.wrap("second");
        IBinder tm = new Binder();
        OutOfContextTesterStub tester = new OutOfContextTesterStub() {
            public void runTest(String str, IObjectWrapper a, IObjectWrapper b) { events.addAll(Arrays.asList(str, a, b)); }
        };
        // Records the transaction code, both strong binders and the int that follows them. It then
        // replies with the tester behind remote(), so the creator proxy must wrap the returned
        // binder in an OutOfContextTesterProxy.
        Jc creator = new Jc(CLIENT + "IOutOfContextTesterCreator") {
            @Override
            protected boolean Y5(int code, Parcel data, Parcel reply, int flags) {
                events.addAll(Arrays.asList(code, data.readStrongBinder(), data.readStrongBinder(), data.readInt()));
                reply.writeNoException();
                reply.writeStrongBinder(remote(tester));
                return true;
            }
        };
        // The lambda's asBinder supplies tm as the second binder argument.
        OutOfContextTester made = new OutOfContextTesterCreatorProxy(creator).newOutOfContextTester(first, () -> tm, 5);
        assertTrue(made instanceof OutOfContextTesterProxy);
        made.runTest("page", first, second);
        // The int read after the two binders is 241806000, not the 5 passed in. After that come
        // the runTest arguments, unchanged.
        assertEquals(Arrays.asList(1, first, tm, 241806000, "page", first, second), events);
    }

    @Test
    public void videoEventsReachTheCallbacks() throws RemoteException {
        VideoEventForwarder forwarder = new VideoEventForwarder(new VideoPlayback.Callbacks() {
            public void onVideoStart() { events.add("start"); }
            public void onVideoPlay() { events.add("play"); }
            public void onVideoPause() { events.add("pause"); }
            public void onVideoEnd() { events.add("end"); }
            public void onVideoMute(boolean muted) { events.add("mute " + muted); }
        });
        // Codes 1 to 4 map, in order, to start, play, pause and end.
        for (int code = 1; code <= 4; code++) {
            call(forwarder, "IVideoLifecycleCallbacks", code);
        }
        // Code 5 carries one int, and 1 arrives as muted true.
        call(forwarder, "IVideoLifecycleCallbacks", 5, 1);
        assertEquals(Arrays.asList("start", "play", "pause", "end", "mute true"), events);
    }

    /**
     * Writes value and a trailing int, which the creator must leave unread.
     */
    private static <T> T readBack(Parcelable value, Parcelable.Creator<T> creator) {
        Parcel parcel = Parcel.obtain();
        value.writeToParcel(parcel, 0);
        parcel.writeInt(7);
        // Writing leaves the position at the end, so it is rewound before the creator reads.
        parcel.setDataPosition(0);
        T read = creator.createFromParcel(parcel);
        // Reading 7 next shows the creator consumed exactly the bytes writeToParcel wrote, no
        // fewer and no more.
        assertEquals(7, parcel.readInt());
        parcel.recycle();
        return read;
    }

    @Test
    public void sizeAndVideoOptionsReadBackThroughTheirCreators() {
        AdSizeParcel size = readBack(new AdSizeParcel(320, 50), AdSizeParcel.CREATOR);
        assertEquals(320, size.width);
        assertEquals(50, size.height);
        // The mixed values true, false, true make a swapped field order fail.
        VideoOptionsParcel options = readBack(new VideoOptionsParcel(true, false, true), VideoOptionsParcel.CREATOR);
        assertTrue(options.startMuted);
        assertFalse(options.clickToExpand);
        assertTrue(options.customControlsEnabled);
    }
}
