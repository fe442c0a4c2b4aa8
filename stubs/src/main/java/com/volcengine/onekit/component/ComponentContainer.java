// Stand-in for the OneKit plug-in host: what a component factory reads its dependencies from.
package com.volcengine.onekit.component;

public interface ComponentContainer {
    <T> T get(Class<T> type);
}
