/*
 * Builds a new list of the registrar's components in their original order. Each component with a
 * non-null name is replaced by a new ComponentDescriptor that keeps its name, interfaces,
 * dependencies, instantiation, type and published events and takes a TaskCallbackHandler built
 * from 12, the name and the original component. Components without a name are added as the same
 * object.
 */
package app.firebase.registry;

import com.google.firebase.components.ComponentRegistrar;

import app.tasks.TaskCallbackHandler;

import components.ComponentDescriptor;
import components.ComponentProcessor;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class ComponentRegistrarAdapter implements ComponentProcessor {
    @Override
    public final List process(ComponentRegistrar componentRegistrar) {
        ArrayList arrayList = new ArrayList();
        Iterator it = componentRegistrar.getComponents().iterator();
        while (it.hasNext()) {
            ComponentDescriptor component = (ComponentDescriptor) it.next();
            String name = component.name;
            if (name != null) {
                // Named components get their factory wrapped; everything else is copied unchanged.
                TaskCallbackHandler businessCallback = new TaskCallbackHandler(12, name, component);
                int type = component.type;
                Set publishedEvents = component.publishedEvents;
                Set providedInterfaces = component.providedInterfaces;
                Set dependencies = component.dependencies;
                component = new ComponentDescriptor(name, providedInterfaces, dependencies, component.instantiation, type,
                        businessCallback, publishedEvents);
            }
            // Runs for wrapped and unwrapped components alike, so the result has exactly as many
            // entries as the registrar returned.
            arrayList.add(component);
        }
        return arrayList;
    }
}
