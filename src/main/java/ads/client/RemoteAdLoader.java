package ads.client;

import android.os.IInterface;

/**
 * Binder interface of an ad loader; the codes are listed on AdLoaderStub. AdLoaderProxy sends only
 * loadAd, so the other calls throw unless a stub implements them.
 */
public interface RemoteAdLoader extends IInterface {
    public abstract void loadAd(AdRequestParcel request);

    default String getAdapterName() {
        throw new UnsupportedOperationException();
    }

    default boolean isLoading() {
        throw new UnsupportedOperationException();
    }

    default String getResponseInfo() {
        throw new UnsupportedOperationException();
    }

    default void loadAdWithLimit(AdRequestParcel request, int limit) {
        throw new UnsupportedOperationException();
    }
}
