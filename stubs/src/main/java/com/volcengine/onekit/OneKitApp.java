// Stand-in for the OneKit plug-in host: holds its services and creates registrars' components.
package com.volcengine.onekit;

import com.volcengine.onekit.component.Component;
import com.volcengine.onekit.component.ComponentContainer;
import com.volcengine.onekit.component.ComponentRegistrar;
import com.volcengine.onekit.component.Dependency;

import java.util.HashMap;
import java.util.Map;

public final class OneKitApp implements ComponentContainer {
    private static final OneKitApp INSTANCE = new OneKitApp();
    private final Map<Class<?>, Object> mInstances = new HashMap<>();

    public static OneKitApp getInstance() {
        return INSTANCE;
    }

    public <T> void put(Class<T> type, T instance) {
        mInstances.put(type, instance);
    }

    @Override
    public <T> T get(Class<T> type) {
        return type.cast(mInstances.get(type));
    }

    public void register(ComponentRegistrar registrar) {
        for (Component component : registrar.getComponents()) {
            for (Dependency dependency : component.dependencies) {
                if (dependency.required && get(dependency.type) == null) {
                    throw new IllegalStateException("Missing " + dependency.type);
                }
            }
            Object instance = component.factory.create(this);
            component.types.forEach(type -> mInstances.put(type, instance));
        }
    }
}
