/*
 * Stand-in for the NetBeans MIDP component of the same name, which no registry serves:
 * a task that runs its Executable.
 */
package org.netbeans.microedition.util;

public class SimpleCancellableTask {
    private Executable executable;
    
    public void setExecutable(Executable executable) {
        this.executable = executable;
    }
    
    /**
     * An exception from the Executable reaches the caller in this stub; the NetBeans task is a
     * Runnable, which keeps it and reports it through hasFailed.
     */
    public void run() throws Exception {
        if (executable != null) {
            executable.execute();
        }
    }
}
