package com.v3d.equalcore.internal.utils;

import com.v3d.equalcore.external.manager.result.enums.EQNetworkDetailedGeneration;
import com.v3d.equalcore.external.manager.result.enums.EQNetworkGeneration;
import com.v3d.equalcore.external.manager.result.enums.EQRadioBearer;
import com.v3d.equalcore.internal.kpi.enums.EQNetworkType;

import java.util.Locale;

/**
 * Converts the SDK enums into the numeric values of the report protocol: the constant's ordinal,
 * or null when there is no value.
 */
public final class ProtoEnumConverter {

    public static final Converter converter = new Converter();

    public static final GenerationConverter generationConverter = new GenerationConverter();

    private ProtoEnumConverter() {
    }

    public static Integer convert(Enum<?> value) {
        return value == null ? null : value.ordinal();
    }

    public static Integer convert(Boolean value) {
        return value == null ? null : (value ? 1 : 0);
    }

    /** The converted value as written in the SDK's text records. */
    public static String formatEnum(Enum<?> value) {
        return ValueFormatter.format(convert(value));
    }

    public static final class Converter {

        /**
         * A bearer as the server configuration writes it ("3G", "4G+", "WIFI", "NORM_3GP"...); null
         * when absent, UNKNOWN when not recognised.
         */
        public EQNetworkDetailedGeneration convert(String bearer) {
            if (bearer == null) {
                return null;
            }
            String name = bearer.trim().toUpperCase(Locale.ROOT).replace("+", "P");
            if (!name.startsWith("NORM_") && !name.equals("WIFI") && !name.equals("UNKNOWN")) {
                name = "NORM_" + name;
            }
            try {
                return EQNetworkDetailedGeneration.valueOf(name);
            } catch (IllegalArgumentException e) {
                return EQNetworkDetailedGeneration.UNKNOWN;
            }
        }

        /** The generation of a network technology. */
        public EQNetworkGeneration convert(EQNetworkType technology) {
            return toGeneration(technology);
        }

        public EQNetworkGeneration toGeneration(EQNetworkType technology) {
            return technology == null ? EQNetworkGeneration.UNKNOWN : technology.getGeneration();
        }

        /** The radio bearer of a technology key (see EQNetworkType). */
        public EQRadioBearer toRadioBearer(int technologyKey) {
            switch (technologyKey) {
                case 1:
                    return EQRadioBearer.GPRS;
                case 2:
                    return EQRadioBearer.EDGE;
                case 3:
                    return EQRadioBearer.UMTS;
                case 8:
                    return EQRadioBearer.HSDPA;
                case 9:
                    return EQRadioBearer.HSUPA;
                case 10:
                    return EQRadioBearer.HSPA;
                case 15:
                    return EQRadioBearer.HSPAP;
                case 13:
                case 31:
                    return EQRadioBearer.LTE;
                default:
                    return EQRadioBearer.UNKNOWN;
            }
        }
    }

    public static final class GenerationConverter {

        /** The generation of a detailed generation (2G+ is 2G...); null stays null. */
        public EQNetworkGeneration convert(EQNetworkDetailedGeneration norm) {
            if (norm == null) {
                return null;
            }
            switch (norm) {
                case NORM_GSM:
                case NORM_2G:
                case NORM_2GP:
                    return EQNetworkGeneration.NORM_2G;
                case NORM_3G:
                case NORM_3GP:
                    return EQNetworkGeneration.NORM_3G;
                case NORM_4G:
                case NORM_4GP:
                    return EQNetworkGeneration.NORM_4G;
                case NORM_5G:
                    return EQNetworkGeneration.NORM_5G;
                case WIFI:
                    return EQNetworkGeneration.WIFI;
                default:
                    return EQNetworkGeneration.UNKNOWN;
            }
        }
    }
}
