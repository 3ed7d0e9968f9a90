package com.talvario.sdk;

import androidx.annotation.NonNull;

import java.util.Map;

/**
* RemoteAction with a name and arguments
*/
public class RemoteAction {

    /**
     * identification of the action
     */
    String name;

    /**
     * arguments with values for the action, expressed as a key-value mapping
     */
    Map<String, String> arguments;

    /**
     * constructs a new remote action
     */
    public RemoteAction(String name, Map<String, String> arguments) {
        // The map is stored as passed, not copied, so later changes by the caller show through.
        this.name = name;
        this.arguments = arguments;
    }

    /**
     * factory method creating a remote action with a name and arguments.
     *
     * @return the created RemoteAction
     */
    static public RemoteAction make(String name, Map<String, String> arguments) {
        return new RemoteAction(name, arguments);
    }

    /**
     * get the arguments
     *
     * @return the arguments
     */
    public Map<String, String> getArguments() { return arguments; }

    /**
     * get the name of the remote action
     *
     * @return the name
     */
    public String getName() { return name; }

    /**
     * returns the string representation of the object
     *
     * @return the string
     */
    @NonNull
    @Override
    public String  toString() {
        // A null map is printed as "null", the same as String.format gives for a null argument.
        return String.format("<RemoteAction: %1$s with arguments: %2$s>",
                name, arguments != null ? arguments.toString() : arguments);
    }
}
