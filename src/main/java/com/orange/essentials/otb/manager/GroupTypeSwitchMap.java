/*
 * Holds three lookup tables, each indexed by a GroupType ordinal, that turn a constant into a
 * small positive case number so an int switch can branch on the group. The static initializer
 * fills all three once, when the class loads. The tables differ only in which constants they list
 * and in how they number them. A constant a table does not list keeps the int default 0, which
 * matches no numbered case.
 */
package com.orange.essentials.otb.manager;

import com.orange.essentials.otb.model.type.GroupType;

public final class GroupTypeSwitchMap {
    /**
     * Numbers sixteen constants, from LOCATION as 1 up to CUSTOM_DATA as 16.
     */
    public static final int[] $SwitchMap$com$orange$essentials$otb$model$type$GroupType;
    /**
     * Numbers fifteen constants; CUSTOM_DATA is not listed, so its slot stays 0.
     */
    public static final int[] $SwitchMap$com$orange$essentials$otb$model$type$GroupType$;
    /**
     * Numbers only ACCOUNT_CREDENTIALS, ADVERTISE, ACCOUNT_INFO and IMPROVEMENT_PROGRAM, as 1 to
     * 4, and every other slot holds 0. For example, ADVERTISE reads 2 here, 13 in the table above
     * and 14 in the first table.
     */
    public static final int[] $SwitchMap$com$orange$essentials$otb$model$type$GroupType$$;

    static {
        // Sizing each array from values().length gives every constant a slot, so indexing by any
        // ordinal stays in bounds, even for constants a table leaves at 0.
        $SwitchMap$com$orange$essentials$otb$model$type$GroupType$$ = new int[GroupType.values().length];
        $SwitchMap$com$orange$essentials$otb$model$type$GroupType$$[GroupType.ACCOUNT_CREDENTIALS.ordinal()] = 1;
        $SwitchMap$com$orange$essentials$otb$model$type$GroupType$$[GroupType.ADVERTISE.ordinal()] = 2;
        $SwitchMap$com$orange$essentials$otb$model$type$GroupType$$[GroupType.ACCOUNT_INFO.ordinal()] = 3;
        $SwitchMap$com$orange$essentials$otb$model$type$GroupType$$[GroupType.IMPROVEMENT_PROGRAM.ordinal()] = 4;
        $SwitchMap$com$orange$essentials$otb$model$type$GroupType$ = new int[GroupType.values().length];
        $SwitchMap$com$orange$essentials$otb$model$type$GroupType$[GroupType.ACCOUNT_CREDENTIALS.ordinal()] = 1;
        $SwitchMap$com$orange$essentials$otb$model$type$GroupType$[GroupType.LOCATION.ordinal()] = 2;
        $SwitchMap$com$orange$essentials$otb$model$type$GroupType$[GroupType.STORAGE.ordinal()] = 3;
        $SwitchMap$com$orange$essentials$otb$model$type$GroupType$[GroupType.IMPROVEMENT_PROGRAM.ordinal()] = 4;
        $SwitchMap$com$orange$essentials$otb$model$type$GroupType$[GroupType.CONTACTS.ordinal()] = 5;
        $SwitchMap$com$orange$essentials$otb$model$type$GroupType$[GroupType.CAMERA.ordinal()] = 6;
        $SwitchMap$com$orange$essentials$otb$model$type$GroupType$[GroupType.CALENDAR.ordinal()] = 7;
        $SwitchMap$com$orange$essentials$otb$model$type$GroupType$[GroupType.SMS.ordinal()] = 8;
        $SwitchMap$com$orange$essentials$otb$model$type$GroupType$[GroupType.MICROPHONE.ordinal()] = 9;
        $SwitchMap$com$orange$essentials$otb$model$type$GroupType$[GroupType.PHONE.ordinal()] = 10;
        $SwitchMap$com$orange$essentials$otb$model$type$GroupType$[GroupType.SENSORS.ordinal()] = 11;
        $SwitchMap$com$orange$essentials$otb$model$type$GroupType$[GroupType.NOTIFICATIONS.ordinal()] = 12;
        $SwitchMap$com$orange$essentials$otb$model$type$GroupType$[GroupType.ADVERTISE.ordinal()] = 13;
        $SwitchMap$com$orange$essentials$otb$model$type$GroupType$[GroupType.HISTORY.ordinal()] = 14;
        $SwitchMap$com$orange$essentials$otb$model$type$GroupType$[GroupType.ACCOUNT_INFO.ordinal()] = 15;
        // The three arrays are independent, so the order in which these blocks run changes no
        // value.
        $SwitchMap$com$orange$essentials$otb$model$type$GroupType = new int[GroupType.values().length];
        $SwitchMap$com$orange$essentials$otb$model$type$GroupType[GroupType.LOCATION.ordinal()] = 1;
        $SwitchMap$com$orange$essentials$otb$model$type$GroupType[GroupType.CONTACTS.ordinal()] = 2;
        $SwitchMap$com$orange$essentials$otb$model$type$GroupType[GroupType.STORAGE.ordinal()] = 3;
        $SwitchMap$com$orange$essentials$otb$model$type$GroupType[GroupType.CALENDAR.ordinal()] = 4;
        $SwitchMap$com$orange$essentials$otb$model$type$GroupType[GroupType.PHONE.ordinal()] = 5;
        $SwitchMap$com$orange$essentials$otb$model$type$GroupType[GroupType.SMS.ordinal()] = 6;
        $SwitchMap$com$orange$essentials$otb$model$type$GroupType[GroupType.CAMERA.ordinal()] = 7;
        $SwitchMap$com$orange$essentials$otb$model$type$GroupType[GroupType.MICROPHONE.ordinal()] = 8;
        $SwitchMap$com$orange$essentials$otb$model$type$GroupType[GroupType.SENSORS.ordinal()] = 9;
        $SwitchMap$com$orange$essentials$otb$model$type$GroupType[GroupType.NOTIFICATIONS.ordinal()] = 10;
        $SwitchMap$com$orange$essentials$otb$model$type$GroupType[GroupType.ACCOUNT_CREDENTIALS.ordinal()] = 11;
        $SwitchMap$com$orange$essentials$otb$model$type$GroupType[GroupType.ACCOUNT_INFO.ordinal()] = 12;
        $SwitchMap$com$orange$essentials$otb$model$type$GroupType[GroupType.IMPROVEMENT_PROGRAM.ordinal()] = 13;
        $SwitchMap$com$orange$essentials$otb$model$type$GroupType[GroupType.ADVERTISE.ordinal()] = 14;
        $SwitchMap$com$orange$essentials$otb$model$type$GroupType[GroupType.HISTORY.ordinal()] = 15;
        $SwitchMap$com$orange$essentials$otb$model$type$GroupType[GroupType.CUSTOM_DATA.ordinal()] = 16;
    }
}
