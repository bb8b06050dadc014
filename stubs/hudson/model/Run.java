// Stand-in for Jenkins core, which no registry reachable here serves: see README.
package hudson.model;

/**
 * One build of a job. It is building from its creation until Jenkins ends it.
 */
public class Run<JobT, RunT> {

    private volatile boolean building = true;

    public boolean isBuilding() {
        return building;
    }

    /** Jenkins calls this when the build is over. */
    public void onEndBuilding() {
        // Public here, but protected in Jenkins' Run.
        building = false;
    }
}
