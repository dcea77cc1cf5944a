/*
 * Robolectric tests for RootCheck's two string verdicts. They fake installed apps through the
 * shadow package manager and write an su script into the directory PATH names, toggling its
 * execute bit between assertions.
 */
package jp.jalbevia.rootcheck;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RootCheckTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).get();
    // surefire sets PATH to target/ alone
    private final File su = new File(System.getenv("PATH"), "su");

    private void install(String packageName, String label) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(activity.getPackageManager()).installPackage(info);
    }

    /**
     * Rewrites the script on each call, so su always exists and only its execute bit differs.
     */
    private void su(boolean startable) throws Exception {
        Files.writeString(su.toPath(), "#!/bin/sh\n");
        su.setExecutable(startable);
    }

    @Test
    public void rootVerdict() throws Exception {
        install("org.notes", "Notes");
        su(false);
        // Present but not executable, with no suspect package installed, su yields "false".
        assertEquals("false", RootCheck.getIsRootDevice(activity));
        su(true);
        assertEquals("true", RootCheck.getIsRootDevice(activity));
        su(false);
        // su is non-executable again, so this "true" comes from the package name alone.
        install("eu.chainfire.supersu", "Tools");
        assertEquals("true", RootCheck.getIsRootDevice(activity));
    }

    @Test
    public void superuserApp() throws Exception {
        install("org.notes", "Notes");
        su(true);
        assertEquals("true", RootCheck.getIsRootDevice(activity));
        // A startable su does not affect getPackageName, which reflects installed packages only.
        assertEquals("false", RootCheck.getPackageName(activity));
        install("org.admin", "Superuser");
        // The package name is ordinary, so the match comes from the label.
        assertEquals("true", RootCheck.getPackageName(activity));
    }
}
