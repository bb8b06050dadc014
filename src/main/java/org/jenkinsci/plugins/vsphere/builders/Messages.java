/*
 * Maps each key of this package's message bundle to a pair of static accessors. The plain method
 * formats the message at once for the current locale. The underscore-prefixed one wraps the same
 * key and arguments in a Localizable, so formatting waits until the text is shown. All pairs share
 * one bundle holder and differ only in key and argument count, so the key strings here must stay
 * in step with the bundle's entries. Positional arguments arg0 and arg1 fill placeholders {0} and
 * {1} in that order.
 */
package org.jenkinsci.plugins.vsphere.builders;

import org.jvnet.localizer.Localizable;
import org.jvnet.localizer.ResourceBundleHolder;
import org.kohsuke.accmod.Restricted;
import org.kohsuke.accmod.restrictions.NoExternalUse;

/**
 * Marks these accessors as internal to this plugin, so other plugins built with access-modifier
 * checks are refused if they call them.
 */
@Restricted(NoExternalUse.class)
public class Messages {

    /**
     * Resolved once, when the class is initialized, from Messages.class, so the bundle used is the
     * Messages bundle beside this class in the same package. Every accessor below reads through
     * this single holder, which picks the locale-specific entries on each format call.
     */
    private final static ResourceBundleHolder holder = ResourceBundleHolder.get(Messages.class);

    /**
     * With no arguments, the empty array still sends the bundle text through message-pattern
     * formatting, so a literal brace or single quote in that entry must be escaped in the bundle.
     */
    public static String plugin_title_BuildStep() {
        // A key absent from the bundle makes the lookup fail at call time with a missing-resource
        // exception, not at build time, so a mistyped key here only surfaces when this title is
        // requested.
        return holder.format("plugin.title.BuildStep", new Object[] {  });
    }

    /**
     * Returns the deferred form: nothing is looked up yet, so a missing key or the chosen locale
     * only matters when toString is later called on the result.
     */
    public static Localizable _plugin_title_BuildStep() {
        return new Localizable(holder, "plugin.title.BuildStep",
            new Object[] {  });
    }

    public static String vm_title_TakeSnapshot() {
        return holder.format("vm.title.TakeSnapshot", new Object[] {  });
    }

    public static Localizable _vm_title_TakeSnapshot() {
        return new Localizable(holder, "vm.title.TakeSnapshot",
            new Object[] {  });
    }

    public static String vm_title_ReconfigureDisk() {
        return holder.format("vm.title.ReconfigureDisk", new Object[] {  });
    }

    public static Localizable _vm_title_ReconfigureDisk() {
        return new Localizable(holder, "vm.title.ReconfigureDisk",
            new Object[] {  });
    }

    public static String validation_serverExistence() {
        return holder.format("validation.serverExistence", new Object[] {  });
    }

    public static Localizable _validation_serverExistence() {
        return new Localizable(holder, "validation.serverExistence",
            new Object[] {  });
    }

    public static String validation_macAddress_malformed() {
        return holder.format("validation.macAddress.malformed", new Object[] {  });
    }

    public static Localizable _validation_macAddress_malformed() {
        return new Localizable(holder, "validation.macAddress.malformed",
            new Object[] {  });
    }

    public static String vm_title_ReconfigureMemory() {
        return holder.format("vm.title.ReconfigureMemory", new Object[] {  });
    }

    public static Localizable _vm_title_ReconfigureMemory() {
        return new Localizable(holder, "vm.title.ReconfigureMemory",
            new Object[] {  });
    }

    /**
     * Formats with arg0 in slot {0}. For example, a call with 1000 yields the maxValue entry with
     * the number substituted there; a Number argument is rendered by message formatting with
     * locale-specific grouping, so it may read as 1,000.
     */
    public static String validation_maxValue(Object arg0) {
        return holder.format("validation.maxValue", new Object[] { arg0 });
    }

    /**
     * Keeps arg0 itself in the array rather than its text, so the value is converted only when the
     * Localizable is rendered.
     */
    public static Localizable _validation_maxValue(Object arg0) {
        return new Localizable(holder, "validation.maxValue",
            new Object[] { arg0 });
    }

    public static String validation_macAddress_hostGenerated() {
        return holder.format("validation.macAddress.hostGenerated",
            new Object[] {  });
    }

    public static Localizable _validation_macAddress_hostGenerated() {
        return new Localizable(holder, "validation.macAddress.hostGenerated",
            new Object[] {  });
    }

    public static String vm_title_SuspendVM() {
        return holder.format("vm.title.SuspendVM", new Object[] {  });
    }

    public static Localizable _vm_title_SuspendVM() {
        return new Localizable(holder, "vm.title.SuspendVM",
            new Object[] {  });
    }

    public static String vm_title_ConvertToVM() {
        return holder.format("vm.title.ConvertToVM", new Object[] {  });
    }

    public static Localizable _vm_title_ConvertToVM() {
        return new Localizable(holder, "vm.title.ConvertToVM",
            new Object[] {  });
    }

    public static String validation_useCurrentAndNamedSnapshots() {
        return holder.format("validation.useCurrentAndNamedSnapshots",
            new Object[] {  });
    }

    public static Localizable _validation_useCurrentAndNamedSnapshots() {
        return new Localizable(holder,
            "validation.useCurrentAndNamedSnapshots", new Object[] {  });
    }

    /**
     * The argument is turned into text by message formatting, so a null arg0 prints as the word
     * null and a Date is rendered in the locale's date style.
     */
    public static String console_buildStepStart(Object arg0) {
        return holder.format("console.buildStepStart", new Object[] { arg0 });
    }

    public static Localizable _console_buildStepStart(Object arg0) {
        return new Localizable(holder, "console.buildStepStart",
            new Object[] { arg0 });
    }

    public static String vm_title_Clone() {
        return holder.format("vm.title.Clone", new Object[] {  });
    }

    public static Localizable _vm_title_Clone() {
        return new Localizable(holder, "vm.title.Clone", new Object[] {  });
    }

    /**
     * Like the other one-argument accessors, any Object is accepted, so checking the argument's
     * value is left to the caller; this method only places it into {0}.
     */
    public static String validation_positiveInteger(Object arg0) {
        return holder.format("validation.positiveInteger", new Object[] { arg0 });
    }

    public static Localizable _validation_positiveInteger(Object arg0) {
        return new Localizable(holder, "validation.positiveInteger",
            new Object[] { arg0 });
    }

    public static String vm_title_ReconfigureCpu() {
        return holder.format("vm.title.ReconfigureCpu", new Object[] {  });
    }

    public static Localizable _vm_title_ReconfigureCpu() {
        return new Localizable(holder, "vm.title.ReconfigureCpu",
            new Object[] {  });
    }

    public static String validation_notActually(Object arg0) {
        return holder.format("validation.notActually", new Object[] { arg0 });
    }

    public static Localizable _validation_notActually(Object arg0) {
        return new Localizable(holder, "validation.notActually",
            new Object[] { arg0 });
    }

    /**
     * The bundle entry decides whether {0} is used; if the pattern lacks that placeholder, arg0 is
     * ignored instead of causing an error.
     */
    public static String validation_notFound(Object arg0) {
        return holder.format("validation.notFound", new Object[] { arg0 });
    }

    public static Localizable _validation_notFound(Object arg0) {
        return new Localizable(holder, "validation.notFound",
            new Object[] { arg0 });
    }

    public static String vm_title_Deploy() {
        return holder.format("vm.title.Deploy", new Object[] {  });
    }

    public static Localizable _vm_title_Deploy() {
        return new Localizable(holder, "vm.title.Deploy", new Object[] {  });
    }

    public static String vm_title_ConvertToTemplate() {
        return holder.format("vm.title.ConvertToTemplate", new Object[] {  });
    }

    public static Localizable _vm_title_ConvertToTemplate() {
        return new Localizable(holder, "vm.title.ConvertToTemplate",
            new Object[] {  });
    }

    public static String vm_reconfigure_Add() {
        return holder.format("vm.reconfigure.Add", new Object[] {  });
    }

    public static Localizable _vm_reconfigure_Add() {
        return new Localizable(holder, "vm.reconfigure.Add",
            new Object[] {  });
    }

    /**
     * The only two-argument pair in this class, so order matters: arg0 fills {0} and arg1 fills
     * {1}. For example, validation_alreadySet("x", "y") puts x where {0} stands, even if a
     * locale's pattern places {1} first.
     */
    public static String validation_alreadySet(Object arg0, Object arg1) {
        return holder.format("validation.alreadySet", new Object[] { arg0, arg1 });
    }

    /**
     * Both arguments travel in one array in the same order; swapping them here but not in the
     * String variant would make the two forms of the message disagree.
     */
    public static Localizable _validation_alreadySet(Object arg0, Object arg1) {
        return new Localizable(holder, "validation.alreadySet",
            new Object[] { arg0, arg1 });
    }

    public static String vm_title_Delete() {
        return holder.format("vm.title.Delete", new Object[] {  });
    }

    public static Localizable _vm_title_Delete() {
        return new Localizable(holder, "vm.title.Delete", new Object[] {  });
    }

    public static String vm_reconfigure_Edit() {
        return holder.format("vm.reconfigure.Edit", new Object[] {  });
    }

    public static Localizable _vm_reconfigure_Edit() {
        return new Localizable(holder, "vm.reconfigure.Edit",
            new Object[] {  });
    }

    public static String vm_reconfigure_Remove() {
        return holder.format("vm.reconfigure.Remove", new Object[] {  });
    }

    public static Localizable _vm_reconfigure_Remove() {
        return new Localizable(holder, "vm.reconfigure.Remove",
            new Object[] {  });
    }

    /**
     * If a translated entry refers to {1} while only arg0 is supplied, formatting leaves the
     * literal {1} in the output rather than failing.
     */
    public static String validation_required(Object arg0) {
        return holder.format("validation.required", new Object[] { arg0 });
    }

    public static Localizable _validation_required(Object arg0) {
        return new Localizable(holder, "validation.required",
            new Object[] { arg0 });
    }

    public static String validation_macAddress_vmwareReserved() {
        return holder.format("validation.macAddress.vmwareReserved",
            new Object[] {  });
    }

    public static Localizable _validation_macAddress_vmwareReserved() {
        return new Localizable(holder, "validation.macAddress.vmwareReserved",
            new Object[] {  });
    }

    /**
     * Returns the formatted String at once, so the locale in effect on the calling thread is the
     * one used; code that stores text for later display needs the underscore variant.
     */
    public static String validation_instanceNotFound(Object arg0) {
        return holder.format("validation.instanceNotFound", new Object[] { arg0 });
    }

    public static Localizable _validation_instanceNotFound(Object arg0) {
        return new Localizable(holder, "validation.instanceNotFound",
            new Object[] { arg0 });
    }

    public static String vm_title_Reconfigure() {
        return holder.format("vm.title.Reconfigure", new Object[] {  });
    }

    public static Localizable _vm_title_Reconfigure() {
        return new Localizable(holder, "vm.title.Reconfigure",
            new Object[] {  });
    }

    /**
     * Like every no-argument accessor, each call formats again, so callers receive a new String
     * per call rather than a shared constant.
     */
    public static String validation_success() {
        return holder.format("validation.success", new Object[] {  });
    }

    public static Localizable _validation_success() {
        return new Localizable(holder, "validation.success", new Object[] {  });
    }

    public static String vm_title_ReconfigureAnnotation() {
        return holder.format("vm.title.ReconfigureAnnotation", new Object[] {  });
    }

    public static Localizable _vm_title_ReconfigureAnnotation() {
        return new Localizable(holder, "vm.title.ReconfigureAnnotation",
            new Object[] {  });
    }

    public static String vm_title_PowerOff() {
        return holder.format("vm.title.PowerOff", new Object[] {  });
    }

    public static Localizable _vm_title_PowerOff() {
        return new Localizable(holder, "vm.title.PowerOff", new Object[] {  });
    }

    public static String validation_buildParameter(Object arg0) {
        return holder.format("validation.buildParameter", new Object[] { arg0 });
    }

    public static Localizable _validation_buildParameter(Object arg0) {
        return new Localizable(holder, "validation.buildParameter",
            new Object[] { arg0 });
    }

    public static String vm_title_RevertToSnapshot() {
        return holder.format("vm.title.RevertToSnapshot", new Object[] {  });
    }

    public static Localizable _vm_title_RevertToSnapshot() {
        return new Localizable(holder, "vm.title.RevertToSnapshot",
            new Object[] {  });
    }

    /**
     * Same formatting path as console_buildStepStart; the two differ only in key, so keeping the
     * key string identical to the bundle entry is the thing to check when editing either.
     */
    public static String console_usingServerConfig(Object arg0) {
        return holder.format("console.usingServerConfig", new Object[] { arg0 });
    }

    public static Localizable _console_usingServerConfig(Object arg0) {
        return new Localizable(holder, "console.usingServerConfig",
            new Object[] { arg0 });
    }

    public static String validation_requiredValues() {
        return holder.format("validation.requiredValues", new Object[] {  });
    }

    public static Localizable _validation_requiredValues() {
        return new Localizable(holder, "validation.requiredValues",
            new Object[] {  });
    }

    public static String validation_noSnapshots() {
        return holder.format("validation.noSnapshots", new Object[] {  });
    }

    public static Localizable _validation_noSnapshots() {
        return new Localizable(holder, "validation.noSnapshots",
            new Object[] {  });
    }

    public static String validation_wrongSwitchSelection() {
        return holder.format("validation.wrongSwitchSelection", new Object[] {  });
    }

    public static Localizable _validation_wrongSwitchSelection() {
        return new Localizable(holder, "validation.wrongSwitchSelection",
            new Object[] {  });
    }

    public static String validation_macAddress_vpxRange() {
        return holder.format("validation.macAddress.vpxRange", new Object[] {  });
    }

    public static Localizable _validation_macAddress_vpxRange() {
        return new Localizable(holder, "validation.macAddress.vpxRange",
            new Object[] {  });
    }

    public static String vm_title_ReconfigureNetworkAdapter() {
        return holder.format("vm.title.ReconfigureNetworkAdapter",
            new Object[] {  });
    }

    public static Localizable _vm_title_ReconfigureNetworkAdapter() {
        return new Localizable(holder, "vm.title.ReconfigureNetworkAdapter",
            new Object[] {  });
    }

    public static String vm_title_ExposeGuestInfo() {
        return holder.format("vm.title.ExposeGuestInfo", new Object[] {  });
    }

    public static Localizable _vm_title_ExposeGuestInfo() {
        return new Localizable(holder, "vm.title.ExposeGuestInfo",
            new Object[] {  });
    }

    /**
     * The bundle lookup matches keys exactly and is case-sensitive, so validation.exists and
     * validation.Exists would be two different entries.
     */
    public static String validation_exists(Object arg0) {
        return holder.format("validation.exists", new Object[] { arg0 });
    }

    public static Localizable _validation_exists(Object arg0) {
        return new Localizable(holder, "validation.exists",
            new Object[] { arg0 });
    }

    public static String vm_title_PowerOn() {
        return holder.format("vm.title.PowerOn", new Object[] {  });
    }

    public static Localizable _vm_title_PowerOn() {
        return new Localizable(holder, "vm.title.PowerOn", new Object[] {  });
    }

    public static String vm_title_DeleteSnapshot() {
        return holder.format("vm.title.DeleteSnapshot", new Object[] {  });
    }

    public static Localizable _vm_title_DeleteSnapshot() {
        return new Localizable(holder, "vm.title.DeleteSnapshot",
            new Object[] {  });
    }

    public static String vm_title_RenameSnapshot() {
        return holder.format("vm.title.RenameSnapshot", new Object[] {  });
    }

    public static Localizable _vm_title_RenameSnapshot() {
        return new Localizable(holder, "vm.title.RenameSnapshot",
            new Object[] {  });
    }

    /**
     * Both members of each pair must carry the same key string; vm.title.Rename appears in both,
     * and changing one alone would make the String and Localizable forms resolve different
     * entries.
     */
    public static String vm_title_Rename() {
        return holder.format("vm.title.Rename", new Object[] {  });
    }

    /**
     * The last pair follows the same pattern, so a new key is added by writing both forms together
     * with the matching bundle entry.
     */
    public static Localizable _vm_title_Rename() {
        return new Localizable(holder, "vm.title.Rename", new Object[] {  });
    }
}
