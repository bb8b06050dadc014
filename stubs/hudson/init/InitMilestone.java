// Stand-in for Jenkins core, which no registry reachable here serves: see README.
package hudson.init;

/**
 * The steps of Jenkins' start that initializers run after.
 */
public enum InitMilestone {
    /** the system configuration, with the nodes, is loaded. */
    SYSTEM_CONFIG_LOADED
}
