// Stand-in for the OneKit plug-in host: a plug-in's list of components.
package com.volcengine.onekit.component;

import java.util.List;

public interface ComponentRegistrar {
    List<Component> getComponents();
}
