/*
 * A ScheduledJob whose execute calls b on its action and then returns -1.
 */
package app.scheduler;

public final class ActionJob extends ScheduledJob{
    public final p7.a_2 action;

    public ActionJob(p7.a_2 action, String prefsKey, boolean auto, String name, boolean enabled) {
        super(name, enabled);
        this.action = action;
    }

    @Override
    public long execute() {
        action.b();
        return -1;
    }
}
