/*
 * Thin wrapper over the PackageManager of the stored context. a, b and c look up application info,
 * the application label and package info by package name, and each throws NameNotFoundException
 * when the package is not installed.
 */
package k3;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Binder;

import app.util3.h_2;

public class b_2 {
    public final Context a;

    public b_2(Context context) {
        this.a = context;
    }

    public ApplicationInfo a(String packageName, int flags) throws PackageManager.NameNotFoundException {
        PackageManager pm = this.a.getPackageManager();
        return pm.getApplicationInfo(packageName, flags);
    }

    public CharSequence b(String packageName) throws PackageManager.NameNotFoundException {
        PackageManager pm = this.a.getPackageManager();
        return pm.getApplicationLabel(pm.getApplicationInfo(packageName, 0));
    }

    public PackageInfo c(String packageName, int flags) throws PackageManager.NameNotFoundException {
        return this.a.getPackageManager().getPackageInfo(packageName, flags);
    }

    public boolean d() {
        // Outside a binder call from another process, getCallingUid equals this process's uid, and
        // the answer comes from a_2.a.
        if (Binder.getCallingUid() == android.os.Process.myUid()) {
            return a_2.a(this.a);
        } else {
            if (h_2.b()) {
                String nameForUid = this.a.getPackageManager().getNameForUid(Binder.getCallingUid());
                // A calling uid with no package name gives false.
                return nameForUid != null && this.a.getPackageManager().isInstantApp(nameForUid);
            }
            return false;
        }
    }

}
