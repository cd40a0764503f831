/*
 * Helpers over PendingTask: forValue returns an already completed task, and await blocks on its
 * latch, then returns the result or wraps the exception in ExecutionException.
 */
package taskutil;

import java.util.concurrent.ExecutionException;

import tasks.PendingTask;
import tasks.TaskResultSource;

public final class TaskUtils {
    public static PendingTask forValue(Object value) {
        TaskResultSource source = new TaskResultSource();
        source.setResult(value);
        return source.task;
    }

    public static Object await(PendingTask task) throws ExecutionException, InterruptedException {
        task.done.await();
        if (task.exception != null) {
            throw new ExecutionException(task.exception);
        }
        return task.result;
    }
}
