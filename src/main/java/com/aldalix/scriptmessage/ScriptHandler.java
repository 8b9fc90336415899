package com.aldalix.scriptmessage;

/**
 * Acts on one request from the game script; ScriptMessageMgr hands the message in, then calls
 * action on the UI thread.
 */
public class ScriptHandler {

    private ScriptMessage message;

    /**
     * Package-private: only the dispatcher sets the message, and it does so before action runs.
     */
    void set_message(ScriptMessage message) {
        this.message = message;
    }

    protected ScriptMessage get_message() {
        return message;
    }

    /**
     * Does nothing unless a handler overrides it.
     */
    public void action() {
    }
}
