// Stand-in for the V3D EQualOne SDK: state of an operator message.
package com.v3d.equalcore.external.manager.message;

public enum EQMessageStatus {
    MESSAGE_NEW_STATUS,
    MESSAGE_NOT_READ_STATUS,
    MESSAGE_READ_STATUS,
    MESSAGE_DELETED_STATUS
}
