// Stand-in for Jenkins: the one short example, which starts the plugin's code the way Jenkins
// would (see README).

import hudson.model.Node;
import hudson.model.Run;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import jenkins.model.Jenkins;

import org.jenkinsci.plugins.vSphereCloudSlave;
import org.jenkinsci.plugins.vsphere.AgentUsageRegistry;

/**
 * Arguments: the Jenkins root folder, then NAME=LIMIT for each vSphere agent, then one NAME for
 * each build, in the order the builds start.
 */
public final class Example {

    public static void main(String[] args) throws IOException {
        Jenkins jenkins = new Jenkins(new File(args[0]));
        List<String> builds = new ArrayList<>();
        for (int i = 1; i < args.length; i++) {
            String[] agent = args[i].split("=", 2);
            if (agent.length == 2) {
                jenkins.addNode(new vSphereCloudSlave(agent[0], Integer.parseInt(agent[1])));
            } else {
                builds.add(args[i]);
            }
        }
        // the initializers run once the system configuration, with the nodes, is loaded
        AgentUsageRegistry.loadAtStartup();
        AgentUsageRegistry registry = AgentUsageRegistry.get();
        System.out.println("restored: " + new TreeMap<>(registry.snapshot()));

        List<Run<?, ?>> runs = new ArrayList<>();
        for (String name : builds) {
            Run<?, ?> run = new Run<>();
            runs.add(run);
            AgentUsageRegistry.Acquired acquired = registry.acquire(name, limitOf(jenkins, name), run);
            System.out.println("build " + runs.size() + " on " + name + " starts: " + acquired.outcome()
                    + ", count " + acquired.count());
        }
        for (int i = 0; i < runs.size(); i++) {
            String name = builds.get(i);
            runs.get(i).onEndBuilding();
            System.out.println("build " + (i + 1) + " on " + name + " ends: "
                    + registry.release(runs.get(i), limitOf(jenkins, name)));
        }

        // the terminators run as Jenkins shuts down
        AgentUsageRegistry.saveAtShutdown();
        File saved = new File(jenkins.getRootDir(), "vsphere-cloud-usage.xml");
        System.out.println("saved to " + saved + ":");
        System.out.println(Files.readString(saved.toPath()));
    }

    /** The agent's limit of test runs, 0 for a name that is no vSphere agent. */
    private static int limitOf(Jenkins jenkins, String name) {
        Node node = jenkins.getNode(name);
        return node instanceof vSphereCloudSlave ? ((vSphereCloudSlave) node).getLimitedTestRunCount() : 0;
    }
}
