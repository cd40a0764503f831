/*
 * Operation that returns an Object and may throw any Exception.
 */
package messaging;

public interface SyncOperation {
    Object execute() throws Exception;
}
