// Stand-in for the V3D EQualOne SDK: source of the SDK configuration.
package com.v3d.equalcore.internal;

public interface ConfigurationProvider {
}
