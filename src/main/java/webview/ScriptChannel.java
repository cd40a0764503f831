/*
 * Holds the ScriptChannelApi that kind 6 posts this channel's messages through.
 */
package webview;

public final class ScriptChannel {
    public final ScriptChannelApi api;

    public ScriptChannel(ScriptChannelApi api) {
        this.api = api;
    }
}
