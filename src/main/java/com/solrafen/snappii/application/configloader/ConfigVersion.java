/*
 * A config version parsed from trimmed text as a whole number, so versions compare numerically: 10
 * sorts after 9.
 */
package com.solrafen.snappii.application.configloader;

public class ConfigVersion implements Comparable<ConfigVersion> {

    private final long version;

    public ConfigVersion(String version) {
        this.version = Long.parseLong(version.trim());
    }

    @Override
    public int compareTo(ConfigVersion other) {
        return Long.compare(version, other.version);
    }

    @Override
    public String toString() {
        return Long.toString(version);
    }
}
