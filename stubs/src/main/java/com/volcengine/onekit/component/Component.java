// Stand-in for the OneKit plug-in host: a component's types, dependencies and factory.
package com.volcengine.onekit.component;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Component {
    public final List<Class<?>> types = new ArrayList<>();
    public final List<Dependency> dependencies = new ArrayList<>();
    public ComponentFactory<?> factory;

    public static class Builder {
        private final Component mComponent = new Component();

        public Builder(Class<?> type, Class<?>... moreTypes) {
            mComponent.types.add(type);
            Collections.addAll(mComponent.types, moreTypes);
        }

        /** The host's privacy consent is not rebuilt: every component is created at once. */
        public Builder enablePrivacy() {
            return this;
        }

        public Builder addDependency(Dependency dependency) {
            mComponent.dependencies.add(dependency);
            return this;
        }

        public Builder factory(ComponentFactory<?> factory) {
            mComponent.factory = factory;
            return this;
        }

        public Component build() {
            return mComponent;
        }
    }
}
