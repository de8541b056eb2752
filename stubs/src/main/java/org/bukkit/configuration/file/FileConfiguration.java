// Stand-in for Bukkit's FileConfiguration: a YAML file read and written with snakeyaml, where
// dotted paths go into nested maps and defaults fill what the file lacks.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {
	private final File file;
	private final Map<String, Object> defaults = new LinkedHashMap<String, Object>();
	private Map<String, Object> data;
	private boolean copyDefaults;

	/**
	 * Built straight from a File in this stub; Bukkit's FileConfiguration is abstract and is
	 * loaded through YamlConfiguration.
	 */
	public FileConfiguration(File file) {
		this.file = file;
		try (Reader r = Files.newBufferedReader(file.toPath())) {
			data = new Yaml().load(r);
		} catch (IOException e) {
			// No file yet: the plug-in starts from its defaults.
		}
		if (data == null) {
			data = new LinkedHashMap<String, Object>();
		}
	}

	public FileConfiguration options() {
		return this;
	}

	public FileConfiguration copyDefaults(boolean value) {
		copyDefaults = value;
		return this;
	}

	public void addDefault(String path, Object value) {
		defaults.put(path, value);
	}

	private Object find(String path) {
		Object o = data;
		for (String key : path.split("\\.")) {
			o = o instanceof Map ? ((Map<?, ?>) o).get(key) : null;
		}
		return o;
	}

	public Object get(String path) {
		Object o = find(path);
		return o != null ? o : defaults.get(path);
	}

	public String getString(String path) {
		Object o = get(path);
		return o == null ? null : o.toString();
	}

	public int getInt(String path) {
		Object o = get(path);
		return o instanceof Number ? ((Number) o).intValue() : 0;
	}

	public List<String> getStringList(String path) {
		List<String> list = new ArrayList<String>();
		Object o = get(path);
		if (o instanceof List) {
			for (Object x : (List<?>) o) {
				list.add(String.valueOf(x));
			}
		}
		return list;
	}

	@SuppressWarnings("unchecked")
	public void set(String path, Object value) {
		Map<String, Object> map = data;
		String[] keys = path.split("\\.");
		for (int i = 0; i < keys.length - 1; i++) {
			if (!(map.get(keys[i]) instanceof Map)) {
				map.put(keys[i], new LinkedHashMap<String, Object>());
			}
			map = (Map<String, Object>) map.get(keys[i]);
		}
		map.put(keys[keys.length - 1], value);
	}

	/**
	 * Takes no argument and writes back to the file it was read from; Bukkit's save takes a File
	 * or path and throws IOException.
	 */
	public void save() {
		if (copyDefaults) {
			for (Map.Entry<String, Object> d : defaults.entrySet()) {
				if (find(d.getKey()) == null) {
					set(d.getKey(), d.getValue());
				}
			}
		}
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		file.getParentFile().mkdirs();
		try (Writer w = Files.newBufferedWriter(file.toPath())) {
			new Yaml(options).dump(data, w);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
