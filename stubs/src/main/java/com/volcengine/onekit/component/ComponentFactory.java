// Stand-in for the OneKit plug-in host: creates a component's instance.
package com.volcengine.onekit.component;

public interface ComponentFactory<T> {
    T create(ComponentContainer container);
}
