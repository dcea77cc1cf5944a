/*
 * Reports, as the string "true" or "false", whether the device appears rooted. It first scans
 * installed apps for known superuser package names or labels, and only if none match does it try
 * to start su. Both methods write the shared static isCheck, so each resets it before use.
 */
package jp.jalbevia.rootcheck;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.io.IOException;
import java.util.List;

public class RootCheck {

    /**
     * Shared result flag, reset at the start of both methods and set before each returns.
     */
    static boolean isCheck = false;
    static String judge = "";

    public static String getIsRootDevice(Activity context) {
        isCheck = false;
        judge = "";

        // The scan always answers "true" or "false", so this loop runs exactly once.
        while (judge.equals("")) {
            judge = getPackageName(context);
        }

        if (judge.equals("true")) {
            isCheck = true;
        } else {
            // fall back to checking whether the su binary can be started
            try {
                Process ps = Runtime.getRuntime().exec("su");
                // The process is destroyed at once, because only whether su could be started
                // matters.
                ps.destroy();
                isCheck = true;
            } catch (IOException e) {
                // An IOException means su could not be started, which is read as not rooted.
                isCheck = false;
            }
        }
        return isCheck ? "true" : "false";
    }



    /**
     * Answers from the apps installed now alone.
     */
    public static String getPackageName(Activity context) {
        isCheck = false;
        PackageManager manager = context.getPackageManager();
        // Flags of 0 request the list with no extra metadata.
        List<ApplicationInfo> installedPackages = manager.getInstalledApplications(0);

        for (ApplicationInfo installedPackage : installedPackages) {
            // known superuser manager packages
            if (installedPackage.packageName.equals("com.noshufou.android.su") || installedPackage.packageName.equals("eu.chainfire.supersu")
                    || installedPackage.packageName.equals("com.noshufou.android.su.elite")) {
                isCheck = true;
                // The first match is enough, so the scan stops there.
                break;
            }

            // superuser apps recognised by their label
            if (installedPackage.loadLabel(manager).toString().equals("Superuser")
                    || installedPackage.loadLabel(manager).toString().equals("SuperSU")) {
                isCheck = true;
                break;
            }
        }
        return isCheck ? "true" : "false";
    }
}
