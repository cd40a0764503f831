/*
 * Holds a Result callback that receives either a success value or an error code, message and
 * details.
 */
package files;

public final class FileWriteRequest {
    public final Result result;

    public FileWriteRequest(Result result) {
        this.result = result;
    }

    public interface Result {
        void success(Object value);

        void error(String code, String message, Object details);
    }
}
