// Stand-in for the Shizuku server, which on a device the Shizuku app runs as the shell user and
// hands to each app through the app's ShizukuProvider. Here it runs in the app's own process: a
// request grants the permission, and the calls that ShizukuBinderWrapper wraps are carried to
// their target binder. Only the tests and the README's start command start and stop it.
package privileged;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import moe.shizuku.api.BinderContainer;
import moe.shizuku.server.IRemoteProcess;
import moe.shizuku.server.IShizukuApplication;
import moe.shizuku.server.IShizukuService;
import moe.shizuku.server.IShizukuServiceConnection;
import rikka.shizuku.Shizuku;
import rikka.shizuku.ShizukuApiConstants;
import rikka.shizuku.ShizukuProvider;

public class ShizukuServer extends IShizukuService.Stub {

    private static final String EXTRA_BINDER = "moe.shizuku.privileged.api.intent.extra.BINDER";
    private static final int SHELL_UID = 2000;

    private IShizukuApplication application;
    private boolean granted;

    /** Sends a fresh server, which has granted nothing yet, to the app's provider. */
    public static void start(Context context) {
        // The API ignores a new binder while it holds a living one.
        Shizuku.onBinderReceived(null, context.getPackageName());
        Bundle extras = new Bundle();
        extras.putParcelable(EXTRA_BINDER, new BinderContainer(new ShizukuServer()));
        Uri provider = Uri.parse("content://" + context.getPackageName() + ".shizuku");
        context.getContentResolver().call(provider, ShizukuProvider.METHOD_SEND_BINDER, null, extras);
    }

    /** Leaves the API as it is when Shizuku does not run: no binder and no grant remembered. */
    public static void stop(Context context) {
        // The API keeps a grant until a server binds without one.
        Shizuku.onBinderReceived(new ShizukuServer(), context.getPackageName());
        Shizuku.onBinderReceived(null, context.getPackageName());
    }

    @Override
    public void attachApplication(IShizukuApplication application, Bundle args) throws RemoteException {
        this.application = application;
        Bundle reply = new Bundle();
        reply.putInt(ShizukuApiConstants.BIND_APPLICATION_SERVER_VERSION, ShizukuApiConstants.SERVER_VERSION);
        reply.putInt(ShizukuApiConstants.BIND_APPLICATION_SERVER_UID, SHELL_UID);
        reply.putBoolean(ShizukuApiConstants.BIND_APPLICATION_PERMISSION_GRANTED, granted);
        application.bindApplication(reply);
    }

    // The answer comes later on another thread, as it comes on a binder thread from the server of
    // a device; the API then posts it to the main thread.
    @Override
    public void requestPermission(int requestCode) {
        granted = true;
        Bundle reply = new Bundle();
        reply.putBoolean(ShizukuApiConstants.REQUEST_PERMISSION_REPLY_ALLOWED, true);
        new Thread(() -> {
            try {
                application.dispatchRequestPermissionResult(requestCode, reply);
            } catch (RemoteException e) {
                throw new IllegalStateException(e);
            }
        }).start();
    }

    @Override
    public boolean checkSelfPermission() {
        return granted;
    }

    @Override
    public int getVersion() {
        return ShizukuApiConstants.SERVER_VERSION;
    }

    @Override
    public int getUid() {
        return SHELL_UID;
    }

    // The wrapper sends the token, the target binder, its code and flags, then the original data.
    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code != ShizukuApiConstants.BINDER_TRANSACTION_transact) {
            return super.onTransact(code, data, reply, flags);
        }
        data.enforceInterface(ShizukuApiConstants.BINDER_DESCRIPTOR);
        IBinder target = data.readStrongBinder();
        int targetCode = data.readInt();
        int targetFlags = data.readInt();
        Parcel targetData = Parcel.obtain();
        try {
            targetData.appendFrom(data, data.dataPosition(), data.dataAvail());
            target.transact(targetCode, targetData, reply, targetFlags);
        } finally {
            targetData.recycle();
        }
        return true;
    }

    @Override
    public int checkPermission(String permission) {
        return 0;
    }

    @Override
    public IRemoteProcess newProcess(String[] cmd, String[] env, String dir) {
        return null;
    }

    @Override
    public String getSELinuxContext() {
        return null;
    }

    @Override
    public String getSystemProperty(String name, String defaultValue) {
        return defaultValue;
    }

    @Override
    public void setSystemProperty(String name, String value) {
    }

    @Override
    public int addUserService(IShizukuServiceConnection connection, Bundle args) {
        return 0;
    }

    @Override
    public int removeUserService(IShizukuServiceConnection connection, Bundle args) {
        return 0;
    }

    @Override
    public boolean shouldShowRequestPermissionRationale() {
        return false;
    }

    @Override
    public void exit() {
    }

    @Override
    public void attachUserService(IBinder binder, Bundle options) {
    }

    @Override
    public void dispatchPackageChanged(Intent intent) {
    }

    @Override
    public boolean isHidden(int uid) {
        return false;
    }

    @Override
    public void dispatchPermissionConfirmationResult(int requestUid, int requestPid, int requestCode, Bundle data) {
    }

    @Override
    public int getFlagsForUid(int uid, int mask) {
        return 0;
    }

    @Override
    public void updateFlagsForUid(int uid, int mask, int value) {
    }
}
