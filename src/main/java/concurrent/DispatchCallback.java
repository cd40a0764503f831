package concurrent;

public final class DispatchCallback {
    public final int kind;

    public DispatchCallback(int kind) {
        this.kind = kind;
    }
}
