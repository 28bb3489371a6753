// Stand-in for the V3D EQualOne SDK: listener of live measurement updates.
package com.v3d.equalcore.external.manager.instantdata;

public interface InstantDataListener {
}
