/*
 * Tests the registry that counts builds per vSphere agent against the agent's limit and keeps the
 * counts in vsphere-cloud-usage.xml under the Jenkins root. Before each test a new Jenkins stub
 * starts over a temporary folder with vm1 (limit 2) and vm2 (limit 3), and calling start() again
 * imitates a restart with a changed set of agents. Most tests reach the registry through get().
 * The save-scheduling and broken-file tests build their own registry from the store file and a
 * scheduler lambda, and two tests use inMemory(). The persistence tests check what a later
 * loadAtStartup restores, so they depend on the file being written first.
 */
package org.jenkinsci.plugins.vsphere;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import hudson.model.Run;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import jenkins.model.Jenkins;

import org.jenkinsci.plugins.vSphereCloudSlave;
import org.jenkinsci.plugins.vsphere.AgentUsageRegistry.Acquired;
import org.jenkinsci.plugins.vsphere.AgentUsageRegistry.Outcome;
import org.jenkinsci.plugins.vsphere.AgentUsageRegistry.Released;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class AgentUsageRegistryTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private File store;

    @Before
    public void startJenkins() {
        start(new vSphereCloudSlave("vm1", 2), new vSphereCloudSlave("vm2", 3));
        // The file name must match the one the registry writes under the Jenkins root, because the
        // tests check it and later reload from it.
        store = new File(folder.getRoot(), "vsphere-cloud-usage.xml");
    }

    /** A Jenkins over the temporary folder with these agents, as after a (re)start. */
    private void start(vSphereCloudSlave... agents) {
        // Making a Jenkins makes it the current instance, so later get() and loadAtStartup calls
        // see these agents and this folder.
        Jenkins jenkins = new Jenkins(folder.getRoot());
        for (vSphereCloudSlave agent : agents) {
            jenkins.addNode(agent);
        }
    }

    @Test
    public void countsBuildsAgainstTheLimitAndRecyclesTheAgentOnRelease() {
        AgentUsageRegistry registry = AgentUsageRegistry.get();
        Run<?, ?> first = new Run<>();
        Run<?, ?> second = new Run<>();
        Run<?, ?> third = new Run<>();

        // vm1 has a limit of 2. The first two runs count 1 and 2, and the third is OVER_LIMIT with
        // the count left at 2. Releasing a counted run at the limit answers RECYCLE and sets the
        // whole counter back to 0, not just that run's share. After that the refused run counts
        // from 1.
        assertEquals(new Acquired(Outcome.COUNTED, 1), registry.acquire("vm1", 2, first));
        assertEquals(new Acquired(Outcome.COUNTED, 2), registry.acquire("vm1", 2, second));
        assertEquals(new Acquired(Outcome.OVER_LIMIT, 2), registry.acquire("vm1", 2, third));
        assertEquals(Released.RECYCLE, registry.release(first, 2));
        assertEquals(0, registry.count("vm1"));
        assertEquals(new Acquired(Outcome.COUNTED, 1), registry.acquire("vm1", 2, third));
    }

    @Test
    public void tellsWhereARunCountsAndTheCounts() {
        AgentUsageRegistry registry = AgentUsageRegistry.get();
        Run<?, ?> counted = new Run<>();
        Run<?, ?> other = new Run<>();
        registry.acquire("vm1", 2, counted);
        registry.acquire("vm2", 3, new Run<>());

        // nodeOf gives the agent a run is charged to, or null for a run never acquired. count is 0
        // for an unknown agent, and snapshot lists only agents that have a count.
        assertEquals("vm1", registry.nodeOf(counted));
        assertNull(registry.nodeOf(other));
        assertTrue(registry.isCounted(counted));
        assertFalse(registry.isCounted(other));
        assertEquals(1, registry.count("vm2"));
        assertEquals(0, registry.count("vm3"));
        assertEquals(Map.of("vm1", 1, "vm2", 1), registry.snapshot());
    }

    @Test
    public void keepsTheCountersInStepWithTheAgents() {
        AgentUsageRegistry registry = AgentUsageRegistry.get();
        Run<?, ?> run = new Run<>();
        registry.acquire("vm1", 2, run);
        registry.acquire("vm2", 3, new Run<>());
        registry.acquire("vm3", 1, new Run<>());

        // rename carries the counter and the runs charged to it over to the new name. reset zeroes
        // a counter and forget drops it, and neither vm2 nor vm3 shows in the snapshot afterwards.
        registry.rename("vm1", "vm1-new");
        assertEquals("vm1-new", registry.nodeOf(run));
        registry.reset("vm2");
        assertEquals(0, registry.count("vm2"));
        registry.forget("vm3");
        assertEquals(Map.of("vm1-new", 1), registry.snapshot());

        // at its limit, but a counted run still holds the counter
        registry.reconcile("vm1-new", 1);
        // With count 1 and limit 1 the counter would be cleared, but reconcile keeps it while run
        // is still charged to it. Once run is released, the same call sets it to 0.
        assertEquals(1, registry.count("vm1-new"));
        registry.release(run, 0);
        registry.reconcile("vm1-new", 1);
        assertEquals(0, registry.count("vm1-new"));
        registry.acquire("vm1-new", 2, new Run<>());
        // With limit 0 the agent is untracked, so reconcile removes the counter although the run
        // just acquired is still building and charged to it.
        registry.reconcile("vm1-new", 0);
        assertEquals(Map.of(), registry.snapshot());
    }

    @Test
    public void keepsTheCountsAcrossARestart() throws Exception {
        // No file exists yet. Each acquire below changes the counts, and the file appears only
        // once the deferred save has run.
        AgentUsageRegistry.loadAtStartup();
        AgentUsageRegistry registry = AgentUsageRegistry.get();
        registry.acquire("vm1", 2, new Run<>());
        registry.acquire("vm2", 3, new Run<>());
        registry.acquire("vm2", 3, new Run<>());
        registry.acquire("vm3", 2, new Run<>());
        // Polls for up to 100 × 100 ms = 10 s, because the save happens later and not within
        // acquire.
        for (int i = 0; i < 100 && !store.exists(); i++) {
            Thread.sleep(100);
        }
        assertTrue("the deferred save ran", store.exists());

        // vm2 is at its limit now, vm3 was removed
        start(new vSphereCloudSlave("vm1", 2), new vSphereCloudSlave("vm2", 2));
        AgentUsageRegistry.loadAtStartup();
        registry = AgentUsageRegistry.get();
        // loadAtStartup keeps vm1 at 1. It drops vm3 because vm3 is no longer an agent, and it
        // drops vm2 because its saved count of 2 has reached the new limit of 2.
        assertEquals(Map.of("vm1", 1), registry.snapshot());
        registry.acquire("vm2", 2, new Run<>());
        // saveAtShutdown writes at once, so the next start needs no polling and restores vm2's new
        // count of 1 next to vm1's.
        AgentUsageRegistry.saveAtShutdown();

        start(new vSphereCloudSlave("vm1", 2), new vSphereCloudSlave("vm2", 2));
        AgentUsageRegistry.loadAtStartup();
        assertEquals(Map.of("vm1", 1, "vm2", 1), AgentUsageRegistry.get().snapshot());
    }

    @Test
    public void acquireLeavesOutUntrackedEndedAndAlreadyCountedRuns() {
        AgentUsageRegistry registry = AgentUsageRegistry.inMemory();
        Run<?, ?> ended = new Run<>();
        ended.onEndBuilding();
        Run<?, ?> run = new Run<>();
        registry.acquire("vm1", 2, run);

        // A limit of 0 gives UNTRACKED with count 0. An ended run gives NOT_BUILDING and reports
        // vm1's current 1 without raising it. A run already charged to vm1 gives ALREADY_COUNTED
        // on vm2 with count 0. Only the first acquire counted, so vm1 stays at 1.
        assertEquals(new Acquired(Outcome.UNTRACKED, 0), registry.acquire("vm1", 0, new Run<>()));
        assertEquals(new Acquired(Outcome.NOT_BUILDING, 1), registry.acquire("vm1", 2, ended));
        assertEquals(new Acquired(Outcome.ALREADY_COUNTED, 0), registry.acquire("vm2", 2, run));
        assertEquals(1, registry.count("vm1"));
    }

    @Test
    public void releaseTellsUncountedStaleAndKeptRuns() {
        AgentUsageRegistry registry = AgentUsageRegistry.inMemory();
        Run<?, ?> forgotten = new Run<>();
        Run<?, ?> belowLimit = new Run<>();
        Run<?, ?> unlimited = new Run<>();
        registry.acquire("vm1", 2, forgotten);
        registry.forget("vm1");
        registry.acquire("vm2", 3, belowLimit);
        registry.acquire("vm2", 3, unlimited);

        // A run never acquired gives NOT_COUNTED, and a run whose agent was forgotten gives STALE.
        // Below the limit (2 of 3) or with limit 0 the answer is KEEP. Releasing the same run
        // twice gives NOT_COUNTED. A release that does not recycle leaves the count alone, so vm2
        // stays at 2.
        assertEquals(Released.NOT_COUNTED, registry.release(new Run<>(), 2));
        assertEquals(Released.STALE, registry.release(forgotten, 2));
        assertEquals(Released.KEEP, registry.release(belowLimit, 3));
        assertEquals(Released.KEEP, registry.release(unlimited, 0));
        assertEquals(Released.NOT_COUNTED, registry.release(unlimited, 0));
        assertEquals(2, registry.count("vm2"));
    }

    @Test
    public void schedulesOneSaveAtATimeAndNoneAfterTheFinalOne() throws Exception {
        List<Runnable> saves = new ArrayList<>();
        boolean[] reject = {true};
        // The lambda takes the timer's place. Its first call throws, and later calls collect the
        // save tasks instead of running them.
        AgentUsageRegistry registry = new AgentUsageRegistry(store, save -> {
            if (reject[0]) {
                reject[0] = false;
                throw new IllegalStateException("rejected");
            }
            saves.add(save);
        });
        // The first acquire's schedule is rejected and the second one schedules a save. reset
        // finds that save still pending, so only one task is queued.
        registry.acquire("vm1", 2, new Run<>());
        registry.acquire("vm1", 2, new Run<>());
        registry.reset("vm1");
        assertEquals("a rejected schedule lets the next change schedule", 1, saves.size());

        // Running the queued save lets the next change schedule another one.
        saves.get(0).run();
        registry.acquire("vm2", 3, new Run<>());
        assertEquals(2, saves.size());

        // The queued second save never runs, yet the reload below finds vm2 at 1, so terminate
        // itself writes the final counts. The acquire after it schedules nothing and is never
        // written, which is why vm2 is not 2.
        registry.terminate();
        registry.acquire("vm2", 3, new Run<>());
        assertEquals(2, saves.size());
        start(new vSphereCloudSlave("vm2", 3));
        AgentUsageRegistry.loadAtStartup();
        assertEquals(Map.of("vm2", 1), AgentUsageRegistry.get().snapshot());
    }

    @Test
    public void ignoresABrokenOrForeignFile() throws Exception {
        // The first text is cut-off XML and the second is well-formed XML of another type. Loading
        // either one must leave the counts in memory as they were.
        for (String content : new String[] {"<usage><counts", "<string>vm1</string>"}) {
            Files.writeString(store.toPath(), content);
            AgentUsageRegistry registry = new AgentUsageRegistry(store, save -> {});
            registry.acquire("vm1", 2, new Run<>());
            // load takes which names are agents and their limits. Every name here is an agent with
            // limit 2, so only the file's content could change vm1's count of 1.
            registry.load(name -> true, name -> 2);
            assertEquals(Map.of("vm1", 1), registry.snapshot());
        }
    }
}
