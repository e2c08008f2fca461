// Stand-in for Bukkit's FileConfiguration: top-level keys, as YAML through SnakeYAML.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.configuration.InvalidConfigurationException;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.error.YAMLException;

public class FileConfiguration {
	private Map<String, Object> values = new LinkedHashMap<String, Object>();
	private String header;
	private boolean copyHeader;

	public FileConfiguration options() {
		return this;
	}

	public void header(String header) {
		this.header = header;
	}

	public void copyHeader(boolean copyHeader) {
		this.copyHeader = copyHeader;
	}

	/**
	 * Keys are taken whole, with no defaults; Bukkit would split a dotted path into nested
	 * sections and fall back to a default value.
	 */
	public Object get(String path) {
		return values.get(path);
	}

	public String getString(String path) {
		Object value = values.get(path);
		return value == null ? null : value.toString();
	}

	public List<?> getList(String path) {
		Object value = values.get(path);
		return value instanceof List ? (List<?>) value : null;
	}

	public void set(String path, Object value) {
		if (value == null) {
			values.remove(path);
		}
		else {
			values.put(path, value);
		}
	}

	// A copy, so that keys can be set while it is walked
	public Set<String> getKeys(boolean deep) {
		return new LinkedHashSet<String>(values.keySet());
	}

	public void load(File file) throws IOException, InvalidConfigurationException {
		try {
			Map<String, Object> loaded = new Yaml().load(Files.readString(file.toPath()));
			values = loaded == null ? new LinkedHashMap<String, Object>() : loaded;
		} catch (YAMLException | ClassCastException e) {
			throw new InvalidConfigurationException();
		}
	}

	// The header goes first, as comment lines, when copyHeader is on
	public void save(File file) throws IOException {
		String text = "";
		if (copyHeader && header != null) {
			text = "# " + header.replace("\n", "\n# ") + "\n";
		}
		DumperOptions dumper = new DumperOptions();
		dumper.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		// Bukkit also creates missing parent folders before writing; this stub does not.
		Files.writeString(file.toPath(), text + new Yaml(dumper).dump(values));
	}
}
