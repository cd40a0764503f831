/*
 * Immutable holder for an int kind; TaskRunnableTest checks it is 0 for kind 0.
 */
package app.tasks;

public final class TaskResult {
    public final int kind;

    public TaskResult(int kind) {
        this.kind = kind;
    }
}
