// Stand-in for the V3D EQualOne SDK: filter of the operator messages to refresh.
package com.v3d.equalcore.external.manager.message;

import java.io.Serializable;

public class MessageFilter implements Serializable {
}
