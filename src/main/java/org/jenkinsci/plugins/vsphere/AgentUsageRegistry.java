package org.jenkinsci.plugins.vsphere;

import hudson.Extension;
import hudson.ExtensionList;
import hudson.XmlFile;
import hudson.init.InitMilestone;
import hudson.init.Initializer;
import hudson.init.Terminator;
import hudson.model.Node;
import hudson.model.Run;
import hudson.util.XStream2;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;
import java.util.function.Predicate;
import java.util.function.ToIntFunction;
import java.util.logging.Level;
import java.util.logging.Logger;

import jenkins.model.Jenkins;
import jenkins.util.Timer;

import org.jenkinsci.plugins.vSphereCloudSlave;
import org.kohsuke.accmod.Restricted;
import org.kohsuke.accmod.restrictions.NoExternalUse;

/**
 * Counts, per vSphere agent node, how many builds have been run on it, so that
 * the agent can be recycled once its limit of test runs is reached.
 *
 * <p>Each {@link Run} is counted at most once. When a counted run is released
 * and the node's count has reached the limit, the counter is reset and the
 * caller is told to recycle the agent.
 *
 * <p>Non-zero counts are saved to a file in the Jenkins root directory and
 * restored at startup for nodes that still exist and are still below their
 * limit. The mapping of runs to counters is kept in memory only.
 */
@Restricted(NoExternalUse.class)
@Extension
public final class AgentUsageRegistry {

    /**
     * The result of trying to count a run on a node.
     */
    public enum Outcome {
        /** The node has no limit of test runs, the run is not counted. */
        UNTRACKED,

        /** The run is no longer building, it is not counted. */
        NOT_BUILDING,

        /** The run is already counted. */
        ALREADY_COUNTED,

        /** The run has been counted on the node. */
        COUNTED,

        /** The node has reached its limit, the run is not counted. */
        OVER_LIMIT
    }

    /**
     * What happened to the counter when a run is released.
     */
    public enum Released {
        /** The run was not counted. */
        NOT_COUNTED,

        /** The run was counted on a counter that has since been forgotten or replaced. */
        STALE,

        /** The agent is kept, the counter continues with the next builds. */
        KEEP,

        /** The limit was reached and the counter has been reset: the agent should be recycled. */
        RECYCLE
    }

    /**
     * The result of {@link #acquire}, with the node's count after it.
     */
    public record Acquired(Outcome outcome, int count) {}

    /**
     * The counter of a node.
     *
     * <p>{@link #name} is mutable on purpose: a node rename swaps the key in
     * {@link #usages}, and the runs counted on the node keep pointing to the
     * same counter under the new name.
     */
    private static final class Entry {
        /** the current Jenkins node name of this counter. */
        String name;

        /** the builds counted since the last reset. */
        int count;

        /**
         * A new counter starts at zero and keeps this name until rename changes it.
         */
        Entry(String name) {
            this.name = name;
        }
    }

    /**
     * The snapshot persisted in the {@link #STORE_NAME} file.
     */
    private static final class Usage {
        /** the per node usage counters. */
        Map<String, Integer> counts = new TreeMap<>();
    }

    private static final XStream2 XSTREAM = new XStream2();

    private static final Logger LOGGER = Logger.getLogger(AgentUsageRegistry.class.getName());

    /**
     * the file name of the persisted counters, stored in the root dir of the controller.
     */
    private static final String STORE_NAME = "vsphere-cloud-usage.xml";

    // guards all the counter state
    private final Object lock = new Object();

    /**
     * the counters, keyed by node name.
     */
    private final Map<String, Entry> usages = new HashMap<>();

    /**
     * the runs that are currently counted, with the counter each one is counted on.
     * Kept in memory only.
     */
    private final Map<Run<?, ?>, Entry> countedRuns = new HashMap<>();

    /**
     * Where the counters are persisted across controller restarts, or null for
     * an in-memory only registry.
     */
    private final File store;

    /**
     * Schedules the deferred save, see {@link #changed()}.
     */
    private final Consumer<Runnable> scheduler;

    /**
     * Set while a deferred save is scheduled, so that at most one is pending.
     */
    private final AtomicBoolean savePending = new AtomicBoolean();

    /**
     * Keeps saves from different threads sequential.
     */
    private final Object saveLock = new Object();

    /**
     * The final save has been done and later changes must not schedule another one.
     */
    private volatile boolean terminated;

    static {
        // The root element is written as "usage" instead of the nested class name, and load reads
        // it back as a Usage only while this alias stays.
        XSTREAM.alias("usage", Usage.class);
    }

    public AgentUsageRegistry() {
        // Saves wait one second on the Jenkins timer, so a burst of changes ends in a single
        // write.
        this(new File(Jenkins.get().getRootDir(), STORE_NAME), save -> Timer.get().schedule(save, 1L, TimeUnit.SECONDS));
    }

    /**
     * A null store turns persistence off. The scheduler receives each deferred save task.
     */
    AgentUsageRegistry(File store, Consumer<Runnable> scheduler) {
        this.store = store;
        this.scheduler = scheduler;
    }

    /**
     * changed() returns early on a null store, so the no-op scheduler is never called.
     */
    static AgentUsageRegistry inMemory() {
        return new AgentUsageRegistry(null, save -> {});
    }

    public static AgentUsageRegistry get() {
        return ExtensionList.lookupSingleton(AgentUsageRegistry.class);
    }

    /**
     * Counts the run against the node's limit, unless the node has no limit,
     * the run is no longer building, the run is already counted or the node
     * has reached its limit.
     */
    public Acquired acquire(String node, int limit, Run<?, ?> run) {
        // The run's own building state decides whether it may still be counted.
        return acquire(node, limit, run, run::isBuilding);
    }

    Acquired acquire(String node, int limit, Run<?, ?> run, BooleanSupplier stillBuilding) {
        // A limit of zero or less means no tracking: no counter is created and the count reported
        // is 0.
        if (limit <= 0) {
            return new Acquired(Outcome.UNTRACKED, 0);
        }
        synchronized (lock) {
            // Checked before any counter is created, so a finished run leaves nothing behind.
            if (!stillBuilding.getAsBoolean()) {
                // the run finished before it could be counted
                return new Acquired(Outcome.NOT_BUILDING, countOf(node));
            }
            // A run is counted at most once, even when acquire is called again with another node.
            if (countedRuns.containsKey(run)) {
                return new Acquired(Outcome.ALREADY_COUNTED, countOf(node));
            }
            // A new counter is at zero, so with a limit of at least 1 it always accepts the run.
            Entry entry = usages.computeIfAbsent(node, Entry::new);
            // Example: with limit 3 and count 3, a fourth run is refused and the count stays 3.
            if (entry.count >= limit) {
                // does not commit, the count stays as it is
                return new Acquired(Outcome.OVER_LIMIT, entry.count);
            }
            // Example: with limit 3, counts go 1, 2, 3, and the run that makes 3 is still
            // accepted.
            entry.count++;
            // The run keeps the Entry object, not the name, so release can detect a later forget
            // or replacement.
            countedRuns.put(run, entry);
            changed();
            return new Acquired(Outcome.COUNTED, entry.count);
        }
    }

    /**
     * Stops counting the run. If the counter it was counted on is still the
     * node's current one and has reached the limit, the counter is reset and
     * {@link Released#RECYCLE} is returned.
     */
    public Released release(Run<?, ?> run, int limit) {
        synchronized (lock) {
            // Removed first, so a second release of the same run returns NOT_COUNTED.
            Entry entry = countedRuns.remove(run);
            if (entry == null) {
                return Released.NOT_COUNTED;
            }
            // Identity, not name: after forget, or after a new counter is made under the same
            // name, the current counter is left alone.
            if (usages.get(entry.name) != entry) {
                return Released.STALE;
            }
            if (limit <= 0) {
                // the node stopped enforcing the limit while it counted, the
                // counter is left untouched for the node in question
                return Released.KEEP;
            }
            // Example: with limit 3, releasing a run once the count is 3 sets it to 0 and asks for
            // recycling. Other runs still counted on this Entry stay mapped to it.
            if (entry.count >= limit) {
                entry.count = 0;
                changed();
                return Released.RECYCLE;
            }
            return Released.KEEP;
        }
    }

    /**
     * Looks for the node in which this run counts at the time of the call.
     */
    public String nodeOf(Run<?, ?> run) {
        synchronized (lock) {
            Entry entry = countedRuns.get(run);
            // The name is read from the shared Entry, so it follows renames made since the run was
            // counted. Null when the run is not counted.
            return entry == null ? null : entry.name;
        }
    }

    public boolean isCounted(Run<?, ?> run) {
        synchronized (lock) {
            return countedRuns.containsKey(run);
        }
    }

    public int count(String node) {
        synchronized (lock) {
            return countOf(node);
        }
    }

    /** Resets the node's counter to zero. */
    public void reset(String node) {
        synchronized (lock) {
            Entry entry = usages.get(node);
            if (entry != null) {
                entry.count = 0;
                changed();
            }
        }
    }

    /** Discards the node's counter. */
    public void forget(String node) {
        synchronized (lock) {
            // Runs still counted on the removed counter release as STALE.
            if (usages.remove(node) != null) {
                changed();
            }
        }
    }

    /**
     * The agent changed its Jenkins name: carry its counter and its counted
     * runs over to the new name.
     */
    public void rename(String from, String to) {
        synchronized (lock) {
            // If the new name already had a counter, it is replaced, and the runs counted on it
            // release as STALE.
            Entry entry = usages.remove(from);
            if (entry != null) {
                entry.name = to;
                usages.put(to, entry);
                changed();
            }
        }
    }

    /**
     * Discards the counter of a node without a limit, and resets the counter of
     * a node at its limit when no counted run holds it any more.
     */
    public void reconcile(String node, int limit) {
        synchronized (lock) {
            Entry entry = usages.get(node);
            if (entry == null) {
                return;
            }
            if (limit <= 0) {
                usages.remove(node);
                changed();
            } else if (entry.count >= limit && !hasCountedRuns(entry)) {
                entry.count = 0;
                changed();
            }
        }
    }

    /**
     * A copy of the counters, zero counts omitted.
     */
    public Map<String, Integer> snapshot() {
        synchronized (lock) {
            // Zero counts are left out, so counters that were reset disappear from the saved file.
            Map<String, Integer> copy = new HashMap<>();
            usages.forEach((name, entry) -> {
                if (entry.count > 0) {
                    copy.put(name, entry.count);
                }
            });
            return copy;
        }
    }

    /**
     * The counters changed, at most one deferred save is scheduled at a time.
     */
    private void changed() {
        // The flag is cleared inside the task before it saves, so a change made during the write
        // schedules another save instead of being lost.
        if (store != null && !terminated && savePending.compareAndSet(false, true)) {
            try {
                scheduler.accept(() -> {
                    savePending.set(false);
                    save();
                });
            } catch (RuntimeException e) {
                // a rejected schedule must not leave saves disabled
                savePending.set(false);
                LOGGER.log(Level.WARNING, "Failed to schedule saving the usage of the vSphere agents", e);
            }
        }
    }

    /**
     * Makes the final save; later changes no longer schedule saves.
     */
    void terminate() {
        // Set before the save, so changes racing with shutdown no longer schedule a save after
        // this final one.
        terminated = true;
        save();
    }

    /**
     * Writes the current non-zero counters to the store.
     */
    void save() {
        if (store == null) {
            return;
        }
        // The write happens outside the counter lock. snapshot() holds that lock only while it
        // copies.
        synchronized (saveLock) {
            try {
                // TreeMap, a stable file. snapshot() alone is a HashMap, its
                // iteration order may change between runs
                Usage usage = new Usage();
                snapshot().forEach((name, count) -> {
                    // A TreeMap rejects a null key, which the HashMap of counters can hold.
                    if (name != null) {
                        usage.counts.put(name, count);
                    }
                });
                new XmlFile(XSTREAM, store).write(usage);
            } catch (IOException | RuntimeException e) {
                LOGGER.log(Level.WARNING, "Failed to save the usage of the vSphere agents to " + store, e);
            }
        }
    }

    /**
     * Restores the saved counts of existing nodes that are still below their limit.
     */
    void load(Predicate<String> nodeExists, ToIntFunction<String> limitOf) {
        if (store == null || !store.exists()) {
            return;
        }
        Usage saved;
        try {
            Object read = new XmlFile(XSTREAM, store).read();
            // A file with any other root type is ignored, and the counters stay as they are.
            if (!(read instanceof Usage)) {
                return;
            }
            saved = (Usage) read;
        } catch (IOException | RuntimeException e) {
            LOGGER.log(Level.WARNING, "Failed to read the usage of the vSphere agents from " + store, e);
            return;
        }
        // XStream can leave the field null when the file has no counts element, because the field
        // initializer does not run then.
        if (saved.counts == null) {
            return;
        }
        synchronized (lock) {
            saved.counts.forEach((name, count) -> {
                if (count == null || count <= 0 || !nodeExists.test(name)) {
                    // removed agents must not be resurrected
                    return;
                }
                int limit = limitOf.applyAsInt(name);
                // Example: with limit 5, a saved count of 5 is dropped and a saved count of 4 is
                // restored.
                if (limit <= 0 || count >= limit) {
                    // agents without a limit and agents already at their
                    // limit are not restored
                    return;
                }
                // Overwrites any count already set for this node before load ran.
                usages.computeIfAbsent(name, Entry::new).count = count;
            });
        }
    }

    /**
     * Runs after the system configuration is loaded, so the nodes and their limits can be looked
     * up.
     */
    @Initializer(after = InitMilestone.SYSTEM_CONFIG_LOADED)
    public static void loadAtStartup() {
        get().load(name -> Jenkins.get().getNode(name) instanceof vSphereCloudSlave,
                name -> {
                    Node node = Jenkins.get().getNode(name);
                    return node instanceof vSphereCloudSlave
                            ? ((vSphereCloudSlave) node).getLimitedTestRunCount()
                            : 0;
                });
    }

    /**
     * terminate sets the flag before saving, so no deferred save follows the final one.
     */
    @Terminator
    public static void saveAtShutdown() {
        // nothing to save when there is no Jenkins instance
        if (Jenkins.getInstanceOrNull() != null) {
            get().terminate();
        }
    }

    // ---- helpers, called with the lock held

    private int countOf(String node) {
        Entry entry = usages.get(node);
        return entry == null ? 0 : entry.count;
    }

    private boolean hasCountedRuns(Entry entry) {
        // Scans all counted runs. Entry does not override equals, so this matches by identity.
        return countedRuns.containsValue(entry);
    }
}
