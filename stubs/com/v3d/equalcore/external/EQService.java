// Stand-in for the V3D EQualOne SDK: the measured services (sent to the SDK service as ordinals).
package com.v3d.equalcore.external;

public enum EQService {
    APPLICATION,
    APPLICATIONS_STATISTICS,
    BOOT,
    CHAINED_TEST,
    COMLINK,
    CONNECTION,
    COVERAGE,
    DATA_APP,
    EVENT_QUESTIONNAIRE,
    FTP,
    HANDSFREE_DETECTION,
    HTTP,
    ISHO,
    MAIL,
    MMS,
    NETSTAT,
    PING,
    SCORING,
    SHOOTER,
    SMS,
    TBM_BATTERY,
    TBM_BEARER,
    TBM_BEARER_AGG,
    TICKET,
    VIDEO_STREAMING,
    VOICE,
    WEB
}
