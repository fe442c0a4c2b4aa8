/*
 * Registers a single OneKit component that needs a Context and can use an SdkMonitor if one is
 * available. When the container runs the factory, it starts crash monitoring for this module
 * through that SdkMonitor. The factory returns null in every case, so it only has this side effect
 * and builds no object.
 */
package com.volcengine.push.frontier;

import android.content.Context;

import com.volcengine.onekit.component.Component;
import com.volcengine.onekit.component.ComponentRegistrar;
import com.volcengine.onekit.component.Dependency;
import com.volcengine.onekit.service.SdkMonitor;

import java.util.ArrayList;
import java.util.List;

public class FrontierComponentRegistrar implements ComponentRegistrar {
    @Override
    public List<Component> getComponents() {
        Component component = new Component.Builder(FrontierComponentRegistrar.class)
                .addDependency(Dependency.required(Context.class))
                .addDependency(Dependency.optional(SdkMonitor.class))
                .factory(container -> {
                    Context context = container.get(Context.class);
                    SdkMonitor sdkMonitor = container.get(SdkMonitor.class);
                    // SdkMonitor is declared optional, so the container may supply null; crash
                    // monitoring is then skipped.
                    if (sdkMonitor == null) {
                        return null;
                    }
                    sdkMonitor.initMonitorCrash(context, "376970", 10002903L, "1.0.2", "com.volcengine.push.frontier");
                    return null;
                })
                .build();
        List<Component> components = new ArrayList<>();
        components.add(component);
        return components;
    }
}
