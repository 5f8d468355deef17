// Stand-in for the lookup of a system service by name. On a device it is the Shizuku API's
// SystemServiceHelper, which finds the service in the device's ServiceManager. The host has no
// "package" binder there and cannot be given one (Robolectric's ServiceManager.addService does
// nothing), so this one answers the two IPackageManager calls the app makes on the app's own
// PackageManager, and sends the package-changed broadcast that a device sends.
package privileged;

import android.app.ActivityThread;
import android.content.Intent;
import android.content.pm.IPackageManager;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import java.lang.reflect.Field;

public abstract class SystemServices {

    private static final IBinder packageService = new PackageService();

    public static IBinder getSystemService(String name) {
        return "package".equals(name) ? packageService : null;
    }

    private static class PackageService extends Binder {
        private static final int GET_ENABLED = transactionCode("getApplicationEnabledSetting");
        private static final int SET_ENABLED = transactionCode("setApplicationEnabledSetting");

        private static int transactionCode(String method) {
            try {
                Field field = IPackageManager.Stub.class.getDeclaredField("TRANSACTION_" + method);
                field.setAccessible(true);
                return field.getInt(null);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }

        // Arguments are read in the order the Proxy writes them; the user id and calling package
        // are not used.
        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            android.app.Application app = ActivityThread.currentApplication();
            PackageManager pm = app.getPackageManager();
            if (code == GET_ENABLED) {
                data.enforceInterface(IPackageManager.Stub.DESCRIPTOR);
                int state = pm.getApplicationEnabledSetting(data.readString());
                data.readInt();
                reply.writeNoException();
                reply.writeInt(state);
                return true;
            }
            if (code == SET_ENABLED) {
                data.enforceInterface(IPackageManager.Stub.DESCRIPTOR);
                String packageName = data.readString();
                pm.setApplicationEnabledSetting(packageName, data.readInt(), data.readInt());
                data.readInt();
                data.readString();
                reply.writeNoException();
                Intent intent = new Intent(Intent.ACTION_PACKAGE_CHANGED, Uri.fromParts("package", packageName, null));
                intent.putExtra(Intent.EXTRA_CHANGED_COMPONENT_NAME_LIST, new String[]{packageName});
                app.sendBroadcast(intent);
                return true;
            }
            return super.onTransact(code, data, reply, flags);
        }
    }
}
