/*
 * Producer side of a PendingTask: setResult throws if the task is already complete, while
 * setException ignores a second completion.
 */
package tasks;

public final class TaskResultSource {
    public final PendingTask task = new PendingTask();

    public void setResult(Object result) {
        if (!task.complete(result, null)) {
            throw new IllegalStateException("Task is already complete");
        }
    }

    public void setException(Exception exception) {
        task.complete(null, exception);
    }
}
