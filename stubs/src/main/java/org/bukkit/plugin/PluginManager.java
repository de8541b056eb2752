// Stand-in for Bukkit's PluginManager: the enabled plug-ins by name, and the @EventHandler methods
// of the registered listeners, called by event type.
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Runs handlers in registration order, ignoring priority; Bukkit sorts them by priority.
 */
public class PluginManager {
	public final Map<String, JavaPlugin> plugins = new LinkedHashMap<String, JavaPlugin>();
	private final List<Object[]> handlers = new ArrayList<Object[]>();

	public JavaPlugin getPlugin(String name) {
		return plugins.get(name);
	}

	public void registerEvents(Listener listener, JavaPlugin plugin) {
		for (Method m : listener.getClass().getMethods()) {
			if (m.isAnnotationPresent(EventHandler.class)) {
				handlers.add(new Object[] { m, listener });
			}
		}
	}

	public void callEvent(Event event) throws Exception {
		for (Object[] h : handlers) {
			Method m = (Method) h[0];
			if (m.getParameterTypes()[0].isInstance(event)) {
				// Handler exceptions propagate here; Bukkit logs them.
				m.invoke(h[1], event);
			}
		}
	}
}
