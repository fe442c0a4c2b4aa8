// Stand-in for the OneKit plug-in host: a type that a component reads from the container.
package com.volcengine.onekit.component;

public final class Dependency {
    public final Class<?> type;
    public final boolean required;

    private Dependency(Class<?> type, boolean required) {
        this.type = type;
        this.required = required;
    }

    public static Dependency required(Class<?> type) {
        return new Dependency(type, true);
    }

    public static Dependency optional(Class<?> type) {
        return new Dependency(type, false);
    }
}
