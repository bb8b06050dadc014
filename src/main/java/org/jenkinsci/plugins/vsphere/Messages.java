/*
 * Exposes two localized offline-reason messages, each as a pair. The String method formats its key
 * against the bundle at once. The underscore variant returns a Localizable that formats the same
 * key later, in whatever locale it is rendered.
 */
package org.jenkinsci.plugins.vsphere;

import org.jvnet.localizer.Localizable;
import org.jvnet.localizer.ResourceBundleHolder;
import org.kohsuke.accmod.Restricted;
import org.kohsuke.accmod.restrictions.NoExternalUse;

@Restricted(NoExternalUse.class)
public class Messages {

    private final static ResourceBundleHolder holder = ResourceBundleHolder.get(Messages.class);

    public static String vSphereCloudRetentionStrategy_OfflineReason_LifespanReached(
        Object arg0) {
        return holder.format(
            "vSphereCloudRetentionStrategy.OfflineReason.LifespanReached",
            new Object[] { arg0 });
    }

    /**
     * Returned unformatted, so a caller can keep it and have arg0 put into {0} only when the text
     * is shown.
     */
    public static Localizable _vSphereCloudRetentionStrategy_OfflineReason_LifespanReached(
        Object arg0) {
        return new Localizable(holder,
            "vSphereCloudRetentionStrategy.OfflineReason.LifespanReached",
            new Object[] { arg0 });
    }

    /**
     * With no arguments, the empty array still sends the entry through formatting.
     */
    public static String runOnceCloudRetentionStrategy_OfflineReason_BuildHasRun() {
        return holder.format(
            "runOnceCloudRetentionStrategy.OfflineReason.BuildHasRun",
            new Object[] {  });
    }

    public static Localizable _runOnceCloudRetentionStrategy_OfflineReason_BuildHasRun() {
        return new Localizable(holder,
            "runOnceCloudRetentionStrategy.OfflineReason.BuildHasRun",
            new Object[] {  });
    }
}
