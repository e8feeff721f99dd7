/*
 * Base for named jobs with an enabled flag, a JobQueue owner field and a lastRunTime that starts
 * at -1; subclasses supply execute, and toString returns the name.
 */
package app.scheduler;

import q7.i_2;

public abstract class ScheduledJob {
    public final boolean enabled;
    public final String name;
    public JobQueue owner;
    public long lastRunTime;

    public ScheduledJob(String name, boolean enabled) {
        i_2.f(name, "name");
        this.name = name;
        this.enabled = enabled;
        this.lastRunTime = -1L;
    }

    public abstract long execute();

    @Override
    public String toString(){
        return name;
    }
}
